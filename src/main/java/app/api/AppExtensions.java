package app.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.article.RunInLifeCycleCoroutine;
import app.article.RunInLifeCycleCoroutine2;
import app.article.SpanTextBuilder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.regex.Pattern;

import l.q.k_2;

import n.j_2;
import n.n.b.l_2;

import o.f0;
import o.u;
import o.x;
import o.y;

/**
 * 通用扩展方法:手机号、图片加载、Toast 等。
 */
public interface AppExtensions {

    public static final class AppExtensionsKt {

        /**
         * Mask bits mark omitted arguments: bit 2 takes args from n.k.f.e_3, bit 4 sets showLog
         * true, bit 8 sets loading true. E.g. mask 6 replaces args and showLog but keeps the given
         * loading.
         */
        public static Object coroutinesPostDefault(AppExtensions $receiver, String $this$coroutinesPost, Map args, boolean showLog, boolean loading, n.l.d_2 continuation, int mask, Object handler) {
            if ((mask & 2) != 0) {
                args = (Map)n.k.f.e_3;
            }

            if ((mask & 4) != 0) {
                showLog = true;
            }

            if ((mask & 8) != 0) {
                loading = true;
            }

            return ((Api)$receiver).coroutinesPost($this$coroutinesPost, (Map)args, showLog, loading, continuation);
        }

        public static Object coroutinesGetDefault(AppExtensions $receiver, String $this$coroutinesGet, Map args, n.l.d_2 continuation, int mask, Object handler) {
            args = (mask & 2) != 0 ? (Map)n.k.f.e_3 : null;

            return ((Api)$receiver).coroutinesGet($this$coroutinesGet, (Map)args, continuation);
        }

        /**
         * Same mask rules as coroutinesPostDefault.
         */
        public static Object coroutinesPutDefault(AppExtensions $receiver, String $this$coroutinesPut, Map args, boolean showLog, boolean loading, n.l.d_2 continuation, int mask, Object handler) {
            if ((mask & 2) != 0) {
                args = (Map)n.k.f.e_3;
            }

            if ((mask & 4) != 0) {
                showLog = true;
            }

            if ((mask & 8) != 0) {
                loading = true;
            }

            return ((Api)$receiver).coroutinesPut($this$coroutinesPut, (Map)args, showLog, loading, continuation);
        }

        // 对手机号码进行脱敏处理
        public static final String maskPhone(String $this$hidePhone) {
            n.n.c.h.e($this$hidePhone, "$this$hidePhone");
            // Only an 11-digit string passing the phone check is masked: characters 3 to 6 become
            // "****", e.g. 13812345678 gives 138****5678. Any other string is returned unchanged.
            return isPhoneNumber$default((CharSequence)$this$hidePhone, (String)null, 1) ? n.r.g.i((CharSequence)$this$hidePhone, 3, 6 + 1, (CharSequence)"****").toString() : $this$hidePhone;
        }

        public static final SpannableStringBuilder appendBlock(CharSequence $this$appendBlock, String text, l_2<? super SpanTextBuilder, SpanTextBuilder> block) {
            n.n.c.h.e(text, "content");
            n.n.c.h.e(block, "block");
            SpannableStringBuilder builder = new SpannableStringBuilder($this$appendBlock);
            // The receiver is copied into a new builder, so it is never modified; the block's
            // result for text is appended after it.
            builder.append(((SpanTextBuilder)block.h(new SpanTextBuilder(text))).spannable);
            return builder;
        }

        public static final void runInLifecycle(l.b.c.i $this$runInLifeCycle, l_2<? super n.l.d_2<? super j_2>, ? extends Object> block) {
            n.n.c.h.e($this$runInLifeCycle, "$this$runInLifeCycle");
            n.n.c.h.e(block, "block");
            m.a.a.h.a.y(l.q.l_2.a($this$runInLifeCycle), null, null, new RunInLifeCycleCoroutine(block, null), 3, null);
        }

        public static final void runInViewLifecycle(Fragment $this$runInLifeCycle, l_2<? super n.l.d_2<? super j_2>, ? extends Object> block) {
            n.n.c.h.e($this$runInLifeCycle, "$this$runInLifeCycle");
            n.n.c.h.e(block, "block");
            k_2 lifecycleOwner = $this$runInLifeCycle.v();
            n.n.c.h.d(lifecycleOwner, "viewLifecycleOwner");
            m.a.a.h.a.y(l.q.l_2.a(lifecycleOwner), null, null, new RunInLifeCycleCoroutine2(block, null), 3, null);
        }

        public static boolean isPhoneNumber$default(CharSequence $this$isPhoneNumber, String regex, int mask) {
            // Default pattern: 11 digits whose first two are 13 to 19, e.g. 13912345678.
            String pattern = (mask & 1) != 0 ? "(^(13|14|15|16|17|18|19)[0-9]{9}$)" : null;
            n.n.c.h.e(pattern, "regex");
            // Null or empty input is false; the length of 11 is checked before the regex runs.
            return $this$isPhoneNumber == null || $this$isPhoneNumber.length() == 0 ? false : 11 == $this$isPhoneNumber.length() && Pattern.compile(pattern).matcher($this$isPhoneNumber).matches();
        }

        public static final boolean isPassword(String password) {
            // 8 to 20 letters or digits, not all digits and not all letters: "abc12345" passes,
            // "12345678" and "abcdefgh" fail. A null password is false.
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$";
            n.n.c.h.e(regex, "pattern");
            Pattern pattern = Pattern.compile(regex);
            n.n.c.h.d(pattern, "Pattern.compile(pattern)");
            return password == null ? false : pattern.matcher(password).matches();
        }

        public static final String replaceRange(String $this$replaceRange, int startIndex, int endIndex, String place) {
            n.n.c.h.e(place, "place");
            if (startIndex <= endIndex && $this$replaceRange != null) {
                // Bounds are clamped, not rejected: a negative start becomes 0 and an end past the
                // length becomes the length. Start after end or a null string gives "". E.g.
                // "abcdef" with -2..10 and "*" gives "*"; start 8, end 10 clamps to 8..6 and gives
                // "".
                return startIndex < 0 ? replaceRange($this$replaceRange, 0, endIndex, place) : (endIndex > $this$replaceRange.length() ? replaceRange($this$replaceRange, startIndex, $this$replaceRange.length(), place) : n.r.g.i((CharSequence)$this$replaceRange, startIndex, endIndex, (CharSequence)place).toString());
            } else {
                return "";
            }
        }

        /**
         * Length defaults to 4. Null gives "", and a string shorter than the length is returned
         * whole: "12345678" gives "5678", "12" gives "12".
         */
        public static String takeLast$default(String $this$takeLast, int length, int mask) {
            if ((mask & 1) != 0) {
                length = 4;
            }

            if ($this$takeLast == null || n.r.g.g($this$takeLast)) {
                return "";
            }
            if ($this$takeLast.length() >= length) {
                return $this$takeLast.substring($this$takeLast.length() - length, $this$takeLast.length());
            }
            return $this$takeLast;
        }

        public static BaseViewHolder setImage$default(BaseViewHolder $this$setImage, int viewId, String url, int errId, int placeholderId, int mask) {
            if ((mask & 4) != 0) {
                errId = 0;
            }

            if ((mask & 8) != 0) {
                placeholderId = 0;
            }

            n.n.c.h.e($this$setImage, "$this$setImage");
            ImageView view = (ImageView)$this$setImage.getViewOrNull(viewId);
            // A zero placeholder, including the mask default, falls back to R.mipmap.default_img.
            if (placeholderId == 0) {
                placeholderId = R.mipmap.default_img;
            }

            // A missing view is skipped; images are always requested at 600 by 600 through
            // ossResizeUrl.
            if (view != null) {
                ((d.d.a.g)d.d.a.b.f(view).o(ossResizeUrl(url, 600, 600)).k(placeholderId)).y(view);
            }

            return $this$setImage;
        }

        public static final String ossResizeUrl(String $this$ossResizeUrl, int height, int width) {
            // Resize parameters are added only for URLs containing both "oss-" and "aliyuncs.com"
            // that carry no resize yet, so repeated calls don't stack. E.g. 600 by 600 appends
            // "?x-oss-process=image/resize,h_600,w_600,m_lfit". Null stays null.
            return $this$ossResizeUrl == null ? null : ((!n.r.g.a((CharSequence)$this$ossResizeUrl, (CharSequence)"oss-", false, 2) || !n.r.g.a((CharSequence)$this$ossResizeUrl, (CharSequence)"aliyuncs.com", false, 2) || n.r.g.a((CharSequence)$this$ossResizeUrl, (CharSequence)"?x-oss-process=image/resize,", false, 2)) ? $this$ossResizeUrl : ($this$ossResizeUrl + "?x-oss-process=image/resize," + "h_" + height + ",w_" + width + ",m_lfit"));
        }

        public static final y.b createFilePart(String $this$toRequestBody, String fieldName) {
            n.n.c.h.e($this$toRequestBody, "$this$toRequestBody");
            n.n.c.h.e(fieldName, "name");
            File file = new File($this$toRequestBody);
            x mediaType = x.c("multipart/form-data");
            f0 requestFile = new f0(mediaType, file);
            String fileName = file.getName();
            // The disposition names the form field and, when the file has a name, the file name;
            // the body is sent as multipart/form-data.
            StringBuilder disposition = new StringBuilder("form-data; name=");
            y.f(disposition, fieldName);
            if (fileName != null) {
                disposition.append("; filename=");
                y.f(disposition, fileName);
            }

            u.a headers = new u.a();
            String dispositionValue = disposition.toString();
            u.a("Content-Disposition");
            headers.a.add("Content-Disposition");
            headers.a.add(dispositionValue.trim());
            y.b part = y.b.a(new u(headers), requestFile);
            n.n.c.h.d(part, "MultipartBody.Part.creat… file.name, requestFile)");
            return part;
        }

        public static final void hideView(View $this$hideView) {
            // 8 is View.GONE, 0 VISIBLE and 4 INVISIBLE; null views are ignored and visibility is
            // set only when it differs.
            if ($this$hideView != null && $this$hideView.getVisibility() != 8) {
                $this$hideView.setVisibility(8);
            }
        }

        public static final void showView(View $this$showView) {
            if ($this$showView != null && $this$showView.getVisibility() != 0) {
                $this$showView.setVisibility(0);
            }
        }

        public static final void invisibleView(View $this$invisibleView) {
            if ($this$invisibleView != null && $this$invisibleView.getVisibility() != 4) {
                $this$invisibleView.setVisibility(4);
            }
        }

        public static final boolean isNotEmpty(String $this$isNotEmpty) {
            // True only for a non-null, non-empty string; whitespace alone counts as not empty.
            return ($this$isNotEmpty != null ? (CharSequence)$this$isNotEmpty : "").toString().length() > 0;
        }

        public static final int dip(Context $this$dip, int value) {
            n.n.c.h.e($this$dip, "$this$dip");
            Resources resources = $this$dip.getResources();
            n.n.c.h.d(resources, "resources");
            float density = resources.getDisplayMetrics().density;
            // The pixel value is truncated toward zero: 10 dp at density 2.75 gives 27, not 28.
            return (int)((float)value * density);
        }

        public static final int dip(Fragment $this$dip, int value) {
            n.n.c.h.e($this$dip, "$this$dip");
            Context context = $this$dip.k0();
            n.n.c.h.d(context, "requireContext()");
            Resources resources = context.getResources();
            n.n.c.h.d(resources, "resources");
            float density = resources.getDisplayMetrics().density;
            return (int)((float)value * density);
        }

        public static final Toast toast(Fragment $this$toast, CharSequence message) {
            n.n.c.h.e($this$toast, "$this$toast");
            n.n.c.h.e(message, "message");
            l.n.b.e activity = $this$toast.d();
            // Returns null and shows nothing when d() returns null.
            return activity != null ? showToast(activity, message) : null;
        }

        public static final String formatDecimal(Double $this$formatDecimal) {
            // At most two decimals with trailing zeros dropped, and null treated as 0: 3.14159
            // gives "3.14", 2.0 gives "2". The decimal separator follows the default locale.
            String formatted = (String)(new DecimalFormat("0.##")).format($this$formatDecimal != null ? $this$formatDecimal : 0.0D);
            n.n.c.h.d(formatted, "DecimalFormat(\"0.##\").format(this?: 0.0)");
            return formatted;
        }

        public static final void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
            // Requires strictly min < mid < max; equal values also throw.
            if (minZoom >= midZoom) {
                throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
            } else if (midZoom >= maxZoom) {
                throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
            }
        }

        public static final Toast showToast(Context $this$toast, CharSequence message) {
            n.n.c.h.e($this$toast, "$this$toast");
            n.n.c.h.e(message, "message");
            // An empty message shows nothing and returns null. The application context is used, so
            // the toast does not hold on to the caller.
            if (message.length() == 0) {
                return null;
            }
            Toast toast = Toast.makeText($this$toast.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            return toast;
        }

        public static void loadHtml(WebView $this$loadDataAutoFill, String content, String mimeType, String encoding, int mask) {
            String resolvedMimeType = (mask & 2) != 0 ? "text/html; charset=utf-8" : null;
            String resolvedEncoding = (mask & 4) != 0 ? "utf-8" : null;
            n.n.c.h.e($this$loadDataAutoFill, "$this$loadDataAutoFill");
            n.n.c.h.e(resolvedMimeType, "mimeType");
            n.n.c.h.e(resolvedEncoding, "encoding");
            StringBuilder html = new StringBuilder();
            html.append("<!DOCTYPE html>\n");
            html.append("<html lang=\"en\">\n");
            html.append("<head>\n");
            html.append("    <meta charset=\"UTF-8\">");
            html.append("    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\"/>\n");
            html.append("    <script>");
            html.append("    </script>");
            html.append("    <style>");
            html.append("        *{margin:0.1rem;padding:0;}");
            html.append("body{height:100%;overflow-x: hidden;}");
            html.append("img{max-width:100% !important;}");
            html.append("    </style>");
            html.append("</head>");
            html.append("<body>");
            // The content is inserted as is, so any markup in it is rendered as HTML.
            html.append("    <div id=\"content\" style=\"overflow-x: hidden;\">" + content + "</div>");
            html.append("</body>");
            html.append("</html>");
            $this$loadDataAutoFill.loadData(((StringBuilder)html).toString(), resolvedMimeType, resolvedEncoding);
        }

        public static final String md5(String $this$md5) {
            // A null input, a missing MD5 algorithm or a null pointer during hashing all give "".
            if ($this$md5 == null) {
                return "";
            } else {
                String hex;
                try {
                    MessageDigest algorithm = MessageDigest.getInstance("MD5");
                    algorithm.update(((String)$this$md5).getBytes(n.r.a.a));
                    StringBuffer buf = new StringBuffer();
                    byte[] b = algorithm.digest();
                    n.n.c.h.d(b, "b");
                    int length = b.length;

                    for(int index = 0; index < length; ++index) {
                        byte byt = b[index];
                        // Negative bytes get 256 added to land in 0 to 255, e.g. -1 becomes 255,
                        // written "ff".
                        int i = byt;
                        if (byt < 0) {
                            i = byt + 256;
                        }

                        // Values below 16 are zero-padded so every byte gives two characters and
                        // the result is always 32 characters long.
                        if (i < 16) {
                            buf.append("0");
                        }

                        buf.append(Integer.toHexString(i));
                    }

                    hex = buf.toString();
                    n.n.c.h.d(hex, "buf.toString()");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    return "";
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return "";
                }

                return hex;
            }
        }

        public static final Editable toEditable(String $this$toEditable) {
            // Null becomes an empty Editable.
            return Editable.Factory.getInstance().newEditable($this$toEditable != null ? (CharSequence)$this$toEditable : "");
        }

        public static final void copyToClipboard(Context $this$copyToClipboard, String text) {
            Object service = $this$copyToClipboard.getSystemService("clipboard");
            // If the clipboard service is missing, nothing is copied, but the confirmation toast
            // still shows.
            ClipboardManager clipboard = (ClipboardManager)(service instanceof ClipboardManager ? service : null);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("", text));
            }

            showToast($this$copyToClipboard, (CharSequence)"已复制到剪切板");
        }

        public static final AppCompatImageView loadImage(AppCompatImageView $this$loadImage, String url) {
            if ($this$loadImage != null) {
                // A null or empty url clears the image with resource 0; a null view is skipped and
                // returned as null.
                if (url != null && url.length() != 0) {
                    ((d.d.a.g)((d.d.a.g)d.d.a.b.f($this$loadImage).o(url).k(R.mipmap.default_img)).e(R.mipmap.default_img)).y($this$loadImage);
                } else {
                    $this$loadImage.setImageResource(0);
                }
            }

            return $this$loadImage;
        }
    }
}
