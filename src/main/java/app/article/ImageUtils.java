/*
 * Shrinks and re-encodes a photo. compressImage reads the image bounds, picks a sample size, and
 * decodes at reduced size and color depth. It then straightens the image with readExifRotation and
 * rotateBitmap and writes a quality-70 JPEG into the given directory. Failures are printed rather
 * than thrown.
 */
package app.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public final class ImageUtils {
   public static final File compressImage(File dir, String filePath) {
      // The name is the source path's hash code plus .jpg, so the same path always maps to and
      // overwrites the same file.
      StringBuilder nameBuilder = new StringBuilder();
      nameBuilder.append("");
      nameBuilder.append(filePath.hashCode());
      nameBuilder.append(".jpg");
      String path = (new File(dir, nameBuilder.toString())).getAbsolutePath();
      FileOutputStream outputStream = null;
      Bitmap bitmap = null;

      try {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(filePath, options);
         int minSide = Math.min(options.outWidth, options.outHeight);
         int maxSide = Math.max(options.outWidth, options.outHeight);
         float scale = 1.0F;
         // Examples: 3000x4000 has a short side of at least 800, giving 4000/800 = 5.0. 600x1500
         // gets 1500/1200 = 1.25. 700x1000 keeps 1.0.
         if(minSide >= 800) {
            scale = (float)maxSide / 800.0F;
         } else if(maxSide >= 1200) {
            scale = (float)maxSide / 1200.0F;
         }

         // Rounds half up, so 5.0 gives 5 and 1.25 gives 1. Since scale is never below 1, the
         // sample size is at least 1.
         int sampleSize = (new BigDecimal((double)scale)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
         options.inPreferredConfig = Bitmap.Config.RGB_565;
         options.inJustDecodeBounds = false;
         options.inSampleSize = sampleSize;
         options.inPurgeable = true;
         options.inInputShareable = true;
         bitmap = BitmapFactory.decodeFile(filePath, options);

         // The saved JPEG carries no orientation tag, so the pixels themselves are rotated
         // upright.
         int rotation = readExifRotation(filePath);
         bitmap = rotateBitmap(bitmap, rotation);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
         if(!dir.exists()) {
            dir.mkdirs();
         }

         outputStream = new FileOutputStream(path);
         outputStream.write(bytes.toByteArray());
      } catch (Exception e) {
         e.printStackTrace();
      } catch (OutOfMemoryError e) {
         System.gc();
         e.printStackTrace();
      } finally {
         if(outputStream != null) {
            try {
               outputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if(bitmap != null) {
            bitmap.recycle();
         }
      }

      // Returned even when decoding or writing failed.
      return new File(path);
   }

   public static final Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
      Matrix matrix = new Matrix();
      matrix.postRotate((float)degrees);
      Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      return rotated;
   }

   /**
    * Maps the EXIF orientation to clockwise degrees: the three rotate values give 90, 180 or 270.
    * A missing tag, any other orientation, or an IOException gives 0; the exception leaves the
    * labeled block and falls through to the final return.
    */
   public static final int readExifRotation(String path) {
      readOrientation: {
         int orientation;
         try {
            orientation = (new ExifInterface(path)).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
         } catch (IOException e) {
            e.printStackTrace();
            break readOrientation;
         }

         if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
         }

         if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
         }

         if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
         }
      }

      return 0;
   }
}
