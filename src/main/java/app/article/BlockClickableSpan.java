/*
 * A ClickableSpan that runs a Kotlin lambda when the span is tapped.
 */
package app.article;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BlockClickableSpan extends ClickableSpan {

    public final Function0 block;

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        this.block.invoke();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Does not call super, so the default link styling (link colour and underline) is not
        // applied, and the text keeps its own look.
        Intrinsics.checkNotNullParameter(ds, "ds");
    }

    public BlockClickableSpan(Function0 block) {
        super();
        this.block = block;
    }
}
