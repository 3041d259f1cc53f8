/*
 * Holds helper extensions used across screens: phone and password checks with masking, string
 * slicing and hashing, view visibility, dp conversion, toasts, clipboard, Glide image loading,
 * multipart file parts, HTML wrapping for a WebView and activity launches with extras. Most
 * helpers accept null receivers and return an empty or unchanged result instead of throwing.
 * maskPhone depends on isPhoneNumber and the clamping replaceRange, and setImage depends on
 * ossResizeUrl. The receiver-first functions near the end forward to the extension forms, so the
 * target can also be passed as an argument.
 */
package app.api

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.article.SpanTextBuilder
import app.article.runInLifeCycleCoroutine
import app.article.runInViewLifeCycleCoroutine
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tallalia.lego.R
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * 通用扩展方法:手机号、图片加载、Toast 等。
 */
interface AppExtensions

        // 对手机号码进行脱敏处理
        fun String.maskPhone(): String =
            // Only an 11-digit string passing the phone check is masked: characters 3 to 6 become
            // "****", e.g. 13812345678 gives 138****5678. Any other string is returned unchanged.
            if (isPhoneNumber()) replaceRange(3, 6 + 1, "****").toString() else this

        fun CharSequence.appendBlock(text: String, block: (SpanTextBuilder) -> SpanTextBuilder): SpannableStringBuilder {
            val builder = SpannableStringBuilder(this)
            // The receiver is copied into a new builder, so it is never modified; the block's
            // result for text is appended after it.
            builder.append(block(SpanTextBuilder(text)).spannable)
            return builder
        }

        /**
         * Launched in the activity's lifecycleScope, so the block is cancelled when the activity
         * is destroyed.
         */
        fun AppCompatActivity.runInLifecycle(block: suspend () -> Unit) {
            lifecycleScope.launch { runInLifeCycleCoroutine(block) }
        }

        /**
         * Uses the view lifecycle, so the block is cancelled when the fragment's view is destroyed
         * even if the fragment itself lives on. Reading viewLifecycleOwner while the fragment has
         * no view throws.
         */
        fun Fragment.runInViewLifecycle(block: suspend () -> Unit) {
            viewLifecycleOwner.lifecycleScope.launch { runInViewLifeCycleCoroutine(block) }
        }

        /**
         * A caller may pass a different regex, but the 11-character length check still applies to
         * it. The default accepts 1, then a digit from 3 to 9, then nine more digits: 13812345678
         * matches and 12812345678 does not.
         */
        @JvmOverloads
        fun CharSequence?.isPhoneNumber(regex: String = "(^(13|14|15|16|17|18|19)[0-9]{9}$)"): Boolean =
            // Null or empty input is false; the length of 11 is checked before the regex runs.
            if (this == null || length == 0) false else 11 == length && Pattern.compile(regex).matcher(this).matches()

        fun isPassword(password: String?): Boolean {
            // 8 to 20 letters or digits, not all digits and not all letters: "abc12345" passes,
            // "12345678" and "abcdefgh" fail. A null password is false.
            val regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$"
            val pattern = Pattern.compile(regex)
            return if (password == null) false else pattern.matcher(password).matches()
        }

        /**
         * The start index is inclusive and the end index exclusive, so the 3 and 7 that maskPhone
         * passes cover four characters.
         */
        fun String?.replaceRange(startIndex: Int, endIndex: Int, place: String): String {
            if (startIndex <= endIndex && this != null) {
                // Bounds are clamped, not rejected: a negative start becomes 0 and an end past the
                // length becomes the length. Start after end or a null string gives "". E.g.
                // "abcdef" with -2..10 and "*" gives "*"; start 8, end 10 clamps to 8..6 and gives
                // "".
                return if (startIndex < 0) replaceRange(0, endIndex, place) else if (endIndex > length) replaceRange(startIndex, length, place) else (this as CharSequence).replaceRange(startIndex, endIndex, place).toString()
            } else {
                return ""
            }
        }

        /**
         * Length defaults to 4. Null gives "", and a string shorter than the length is returned
         * whole: "12345678" gives "5678", "12" gives "12".
         */
        @JvmOverloads
        fun String?.takeLast(length: Int = 4): String {
            // Blank input, such as a string of only spaces, also returns "" rather than its last
            // characters.
            if (this == null || isBlank()) {
                return ""
            }
            if (this.length >= length) {
                return substring(this.length - length, this.length)
            }
            return this
        }

        @JvmOverloads
        fun BaseViewHolder.setImage(viewId: Int, url: String?, errId: Int = 0, placeholderId: Int = 0): BaseViewHolder {
            val view = getViewOrNull<ImageView>(viewId)
            // A zero placeholder, the default, falls back to R.mipmap.default_img.
            val placeholder = if (placeholderId == 0) R.mipmap.default_img else placeholderId
            // A missing view is skipped; images are always requested at 600 by 600 through
            // ossResizeUrl.
            if (view != null) {
                Glide.with(view).load(url.ossResizeUrl(600, 600)).placeholder(placeholder).into(view)
            }
            return this
        }

        fun String?.ossResizeUrl(height: Int, width: Int): String? =
            // Resize parameters are added only for URLs containing both "oss-" and "aliyuncs.com"
            // that carry no resize yet, so repeated calls don't stack. E.g. 600 by 600 appends
            // "?x-oss-process=image/resize,h_600,w_600,m_lfit". Null stays null.
            if (this == null) null else if (!contains("oss-") || !contains("aliyuncs.com") || contains("?x-oss-process=image/resize,")) this else (this + "?x-oss-process=image/resize," + "h_" + height + ",w_" + width + ",m_lfit")

        fun String.createFilePart(fieldName: String): MultipartBody.Part {
            // The receiver is a file path, and the last segment of that path is the file name sent
            // in the part.
            val file = File(this)
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The disposition names the form field and, when the file has a name, the file name;
            // the body is sent as multipart/form-data.
            return MultipartBody.Part.createFormData(fieldName, file.name, requestFile)
        }

        fun View?.hideView() {
            // Null views are ignored and visibility is set only when it differs.
            if (this != null && visibility != View.GONE) visibility = View.GONE
        }

        fun View?.showView() {
            if (this != null && visibility != View.VISIBLE) visibility = View.VISIBLE
        }

        /**
         * INVISIBLE keeps the view's space in the layout, unlike the GONE that hideView sets.
         */
        fun View?.invisibleView() {
            if (this != null && visibility != View.INVISIBLE) visibility = View.INVISIBLE
        }

        fun String?.isNotEmpty(): Boolean =
            // True only for a non-null, non-empty string; whitespace alone counts as not empty.
            (this ?: "").length > 0

        fun Context.dip(value: Int): Int {
            val density = resources.displayMetrics.density
            // The pixel value is truncated toward zero: 10 dp at density 2.75 gives 27, not 28.
            return (value.toFloat() * density).toInt()
        }

        /**
         * This calls requireContext, so it throws when the fragment is not attached.
         */
        fun Fragment.dip(value: Int): Int = requireContext().dip(value)

        fun Fragment.toast(message: CharSequence): Toast? =
            // Returns null and shows nothing when activity is null.
            activity?.showToast(message)

        /**
         * Rounding uses DecimalFormat's default half-even mode: 0.125 gives "0.12" and 0.375 gives
         * "0.38".
         */
        fun Double?.formatDecimal(): String =
            // At most two decimals with trailing zeros dropped, and null treated as 0: 3.14159
            // gives "3.14", 2.0 gives "2". The decimal separator follows the default locale.
            DecimalFormat("0.##").format(this ?: 0.0)

        /**
         * The minimum is checked first, so arguments of 3, 2 and 1 throw only the minimum-zoom
         * message.
         */
        fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
            // Requires strictly min < mid < max; equal values also throw.
            if (minZoom >= midZoom) {
                throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
            } else if (midZoom >= maxZoom) {
                throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
            }
        }

        fun Context.showToast(message: CharSequence): Toast? {
            // An empty message shows nothing and returns null. The application context is used, so
            // the toast does not hold on to the caller.
            if (message.length == 0) {
                return null
            }
            val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
            toast.show()
            return toast
        }

        // The same helpers with the receiver passed first, the form that several callers write.
        @JvmName("showToastOn")
        fun showToast(context: Context, message: CharSequence): Toast? = context.showToast(message)

        /**
         * Both toast overloads share the JVM name toastOn, and their different parameter types
         * keep the two signatures apart.
         */
        @JvmName("toastOn")
        fun toast(fragment: Fragment, message: CharSequence): Toast? = fragment.toast(message)

        @JvmName("toastOn")
        fun toast(context: Context, message: CharSequence): Toast? = context.showToast(message)

        /**
         * Java callers see this as runInLifecycleOf(activity, block).
         */
        @JvmName("runInLifecycleOf")
        fun runInLifecycle(activity: AppCompatActivity, block: suspend () -> Unit) = activity.runInLifecycle(block)

        /**
         * The default MIME type and encoding both declare UTF-8, matching the meta charset written
         * into the page head.
         */
        @JvmOverloads
        fun WebView.loadHtml(content: String?, mimeType: String = "text/html; charset=utf-8", encoding: String = "utf-8") {
            val html = StringBuilder()
            html.append("<!DOCTYPE html>\n")
            html.append("<html lang=\"en\">\n")
            html.append("<head>\n")
            html.append("    <meta charset=\"UTF-8\">")
            // Fixes the page scale at 1 and turns off user zoom, so the content is laid out to the
            // WebView's width.
            html.append("    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\"/>\n")
            html.append("    <script>")
            html.append("    </script>")
            html.append("    <style>")
            // Every element gets a small margin and no padding, and images are capped at their
            // container's width, so a wide picture does not force horizontal scrolling.
            html.append("        *{margin:0.1rem;padding:0;}")
            html.append("body{height:100%;overflow-x: hidden;}")
            html.append("img{max-width:100% !important;}")
            html.append("    </style>")
            html.append("</head>")
            html.append("<body>")
            // The content is inserted as is, so any markup in it is rendered as HTML.
            html.append("    <div id=\"content\" style=\"overflow-x: hidden;\">" + content + "</div>")
            html.append("</body>")
            html.append("</html>")
            // loadData takes the page as a string rather than a URL, using the given MIME type and
            // encoding.
            loadData(html.toString(), mimeType, encoding)
        }

        fun String?.md5(): String {
            // A null input, a missing MD5 algorithm or a null pointer during hashing all give "".
            if (this == null) {
                return ""
            } else {
                try {
                    val algorithm = MessageDigest.getInstance("MD5")
                    algorithm.update(toByteArray(Charsets.UTF_8))
                    // Integer.toHexString writes lowercase digits, so the hash comes out as
                    // lowercase hex.
                    val buf = StringBuffer()
                    for (byt in algorithm.digest()) {
                        // Negative bytes get 256 added to land in 0 to 255, e.g. -1 becomes 255,
                        // written "ff".
                        var i = byt.toInt()
                        if (i < 0) i += 256
                        // Values below 16 are zero-padded so every byte gives two characters and
                        // the result is always 32 characters long.
                        if (i < 16) {
                            buf.append("0")
                        }
                        buf.append(Integer.toHexString(i))
                    }
                    return buf.toString()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                    return ""
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    return ""
                }
            }
        }

        fun String?.toEditable(): Editable =
            // Null becomes an empty Editable.
            Editable.Factory.getInstance().newEditable(this ?: "")

        fun Context.copyToClipboard(text: String?) {
            // If the clipboard service is missing, nothing is copied, but the confirmation toast
            // still shows.
            (getSystemService("clipboard") as? ClipboardManager)?.setPrimaryClip(ClipData.newPlainText("", text))
            showToast("已复制到剪切板")
        }

        fun AppCompatImageView?.loadImage(url: String?): AppCompatImageView? {
            if (this != null) {
                // A null or empty url clears the image with resource 0; a null view is skipped and
                // returned as null.
                if (url != null && url.length != 0) {
                    Glide.with(this).load(url).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(this)
                } else {
                    setImageResource(0)
                }
            }
            return this
        }

        /**
         * Starts T with the pairs as extras, each put under its own type as bundleOf does.
         */
        inline fun <reified T : Activity> Context.startActivity(vararg pairs: Pair<String, Any?>) =
            startActivity(Intent(this, T::class.java).putExtras(bundleOf(*pairs)))

        /**
         * The requestCode is returned to the caller's onActivityResult, which lets the caller tell
         * which launch a result belongs to.
         */
        inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg pairs: Pair<String, Any?>) =
            startActivityForResult(Intent(this, T::class.java).putExtras(bundleOf(*pairs)), requestCode)
