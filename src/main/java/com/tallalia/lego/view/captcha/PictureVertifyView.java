/*
 * Draws the picture scaled to the view, a dark square for the hole, and a white square for the
 * block at the hole's height and at blockPosition.x. The hole is chosen lazily by target() and
 * kept until reset(). release() compares the block's x with it and reports to the Captcha reached
 * through callback.
 */
package com.tallalia.lego.view.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import app.ui.captcha.CaptchaVertifyListener;
import app.ui.captcha.PositionInfo;

/**
 * The puzzle picture: a hole at a random place and the block the slider moves onto it.
 * state: 0 idle, 1 touch started, 2 dragging, 3 released.
 */
public class PictureVertifyView extends View {
    public long startTime;
    public int state;
    public final PositionInfo blockPosition = new PositionInfo(0, 0);
    public int blockSize;
    public PositionInfo target;
    public Callback callback;
    public Bitmap bitmap;
    private final Paint paint = new Paint();

    /** Must be a CaptchaVertifyListener at run time: release() reports to its captcha. */
    public interface Callback {
    }

    public PictureVertifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50dp in pixels, for example 150 at density 3.
        blockSize = (int) (50 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        reset();
    }

    /** A new hole; the block goes back to the left edge. */
    public void reset() {
        state = 0;
        target = null;
        blockPosition.x = 0;
        invalidate();
    }

    /** The hole, placed in the right two thirds once the size is known. */
    public PositionInfo target() {
        if (target == null) {
            // max(1, ...) keeps the bound positive, as nextInt requires. With width 900 and block
            // 150, room is 450, so x falls in 300..749 and the hole's right edge stays inside.
            int room = Math.max(1, getWidth() - blockSize - getWidth() / 3);
            // y centres the hole vertically and is clamped to 0 when the view is shorter than the
            // block.
            target = new PositionInfo(getWidth() / 3 + new Random().nextInt(room), Math.max(0, (getHeight() - blockSize) / 2));
        }
        return target;
    }

    /** The block lands within a tenth of its size of the hole, or the attempt fails. */
    public void release() {
        state = 3;
        Captcha captcha = ((CaptchaVertifyListener) callback).captcha;
        // The tolerance uses integer division: block 150 gives 15, so x 310 against a hole at 300
        // passes and 316 fails.
        if (Math.abs(blockPosition.x - target().x) <= blockSize / 10) {
            captcha.onVerified(System.currentTimeMillis() - startTime);
        } else {
            captcha.onFailed();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PositionInfo hole = target();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        } else {
            canvas.drawColor(Color.rgb(0x9c, 0xc8, 0xe8));
        }
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        canvas.drawRect(hole.x, hole.y, hole.x + blockSize, hole.y + blockSize, paint);
        paint.setColor(Color.WHITE);
        // The block uses the hole's y, so only its x ever moves.
        canvas.drawRect(blockPosition.x, hole.y, blockPosition.x + blockSize, hole.y + blockSize, paint);
    }
}
