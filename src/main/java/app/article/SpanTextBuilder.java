/*
 * Wraps fixed content in a SpannableStringBuilder and lays spans over it, with each method
 * returning the same builder for chaining. color and size always cover the whole current text.
 * clickable$default and bold$default cover start to end, using defaults chosen by mask bits. A
 * start or end outside the text makes setSpan throw.
 */
package app.article;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SpanTextBuilder {
    public final SpannableStringBuilder spannable;

    /**
     * Bit 1 of mask sets start to 0 and bit 2 sets end to the text length, so mask 3 makes the
     * whole text clickable. The TextView showing it needs a movement method such as
     * LinkMovementMethod before onClick fires.
     */
    public static SpanTextBuilder clickable$default(SpanTextBuilder builder, int start, int end, Function0 block, int mask) {
        if ((mask & 1) != 0) {
            start = 0;
        }

        if ((mask & 2) != 0) {
            end = builder.spannable.length();
        }

        Intrinsics.checkNotNullParameter(block, "block");
        builder.spannable.setSpan(new BlockClickableSpan(block), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Same mask bits as clickable$default, plus bit 4, which sets style to Typeface.BOLD. For
     * example, mask 7 bolds the whole text.
     */
    public static SpanTextBuilder bold$default(SpanTextBuilder builder, int start, int end, int style, int mask) {
        if ((mask & 1) != 0) {
            start = 0;
        }

        if ((mask & 2) != 0) {
            end = builder.spannable.length();
        }

        if ((mask & 4) != 0) {
            style = Typeface.BOLD;
        }

        StyleSpan span = new StyleSpan(style);
        builder.spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public final SpanTextBuilder color(Context context, int color) {
        Intrinsics.checkNotNullParameter(context, "context");
        int length = this.spannable.length();
        Intrinsics.checkNotNullParameter(context, "context");
        // color is a colour resource id resolved through ContextCompat.getColor, not an ARGB
        // value.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        this.spannable.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public final SpanTextBuilder size(int size) {
        int length = this.spannable.length();
        // size is in dip because of the true dip flag.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        this.spannable.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder(CharSequence content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.spannable = new SpannableStringBuilder(content);
    }
}
