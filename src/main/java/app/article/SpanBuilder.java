/*
 * Builds styled text one piece at a time. Each call wraps a piece in its own size, colour and
 * optional italic or bold spans, then appends it to the shared SpannableStringBuilder and returns
 * that builder for chaining.
 */
package app.article;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import kotlin.jvm.internal.Intrinsics;

public final class SpanBuilder {
    public final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Bits 8 and 16 of mask reset italic and bold to false. size is in dip because
     * AbsoluteSizeSpan gets true for its dip flag.
     */
    public static SpanBuilder append(SpanBuilder spanBuilder, final CharSequence value, final int color, final int size, boolean italic, boolean bold, int mask) {
        if ((mask & 8) != 0) {
            italic = false;
        }

        if ((mask & 16) != 0) {
            bold = false;
        }

        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(value, "value");
        // The spans are set on this piece before appending, so in the final text they cover only
        // the piece. An empty value adds zero-length spans.
        SpannableString spannable = new SpannableString(value);
        spannable.setSpan(new AbsoluteSizeSpan(size, true), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (italic) {
            spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (bold) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spanBuilder.builder.append(spannable);
        return spanBuilder;
    }
}
