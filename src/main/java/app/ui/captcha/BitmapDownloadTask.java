/*
 * Downloads an image with an HTTP GET on a background thread and hands the decoded bitmap to a
 * captcha on the main thread. Only a 200 response is decoded; any other status or an exception
 * leaves the result null.
 */
package app.ui.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tallalia.lego.view.captcha.Captcha;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapDownloadTask extends AsyncTask {
    public BitmapCallback callback;

    public BitmapDownloadTask(BitmapCallback bitmapCallback) {
        callback = bitmapCallback;
    }


    @Override
    public Object doInBackground(Object[] strings) {
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            // The Object array is cast to String[], so the task must be executed with String
            // arguments; only the first is used as the URL.
            URL url = new URL(((String[]) strings)[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and connection are released whether or not decoding succeeded; an error
            // while closing is only printed.
            try {
                if (is != null) {
                    is.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is null after any failed download and is still passed on; the callback must
        // be a Captcha.BitmapLoadCallback or the cast below throws.
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // Hands the downloaded picture to the captcha that owns the callback.
        ((Captcha.BitmapLoadCallback) callback).captcha.setBitmap(bitmap);
    }

    public interface BitmapCallback {

    }
}
