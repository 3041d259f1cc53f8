/*
 * Draws a banner page indicator as a row of circles, with the current page shown as a rounded bar,
 * and sizes the view to fit that row. onMeasure sets radius and cornerRadius from the configured
 * height and onDraw depends on them. With one page or fewer, both methods stop after the base
 * class call.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;

public final class DotIndicator extends BaseIndicator {
    public float radius;
    public float cornerRadius;

    // Bit 4 of defaultsMask makes the style attribute fall back to 0.
    public DotIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IndicatorConfig config = this.config;
        int indicatorSize = config.getIndicatorSize();
        if (indicatorSize <= 1) return;
        // A 4 px margin is kept at the top and left, matching the 8 px that onMeasure adds.
        float offset = 4;
        float x = this.radius + offset;
        int i = 0;
        while (i < indicatorSize) {
            if (config.getCurrentPosition() == i) {
                mPaint.setColor(config.getSelectedColor());
                if (canvas != null) {
                    float left = x - this.radius;
                    float right = (config.getSelectedWidth() + x) - this.radius;
                    canvas.drawRoundRect(left, offset, right, config.getHeight() + offset, this.cornerRadius, this.cornerRadius, this.mPaint);
                }
                x += config.getSelectedWidth();
            } else {
                mPaint.setColor(config.getNormalColor());
                if (canvas != null) {
                    canvas.drawCircle(x, offset + this.radius, this.radius, this.mPaint);
                }
                x += config.getNormalWidth();
            }
            // x advances by the width just drawn plus the spacing; with radius 5, normal width 10
            // and spacing 6, dots centre at 9, 25 and 41.
            x += config.getIndicatorSpace();
            i++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        IndicatorConfig config = this.config;
        int indicatorSize = config.getIndicatorSize();
        if (indicatorSize <= 1) return;
        // Integer division happens before the float conversion, so a height of 9 gives radius 4.
        this.radius = config.getHeight() / 2;
        this.cornerRadius = config.getHeight() / 2;
        float gapCount = indicatorSize - 1;
        float indicatorSpace = gapCount * config.getIndicatorSpace();
        float selectedWidth = indicatorSpace + config.getSelectedWidth();
        // The width is the selected bar, one normal width per other dot, the gaps and an 8 px
        // margin; 3 dots, spacing 6, selected 20 and normal 10 give 12+20+20+8 = 60.
        int width = ((int) (selectedWidth + (gapCount * config.getNormalWidth()))) + 8;
        setMeasuredDimension(width, config.getHeight() + 8);
    }
}
