package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;

/**
 * Draws the selected item as a rounded bar and the others as dots, in one row.
 */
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
        // A single item or none draws nothing beyond the base class.
        if (indicatorSize <= 1) return;
        // Matches the 4-pixel padding that onMeasure adds on each side.
        float offset = 4;
        // Starts at radius plus padding, so the first dot's left edge sits at x = 4.
        float x = this.radius + offset;
        int i = 0;
        while (i < indicatorSize) {
            IndicatorConfig config2 = this.config;
            if (config2.getCurrentPosition() == i) {
                Paint mPaint = this.mPaint;
                IndicatorConfig config3 = this.config;
                mPaint.setColor(config3.getSelectedColor());
                if (canvas != null) {
                    float left = x - this.radius;
                    IndicatorConfig config4 = this.config;
                    // The bar runs from x - radius to x - radius + selectedWidth.
                    float selectedWidth = (config4.getSelectedWidth() + x) - this.radius;
                    IndicatorConfig config5 = this.config;
                    canvas.drawRoundRect(left, offset, selectedWidth, config5.getHeight() + offset, this.cornerRadius, this.cornerRadius, this.mPaint);
                }
                IndicatorConfig config6 = this.config;
                x += config6.getSelectedWidth();
            } else {
                Paint mPaint2 = this.mPaint;
                IndicatorConfig config7 = this.config;
                mPaint2.setColor(config7.getNormalColor());
                if (canvas != null) {
                    canvas.drawCircle(x, offset + this.radius, this.radius, this.mPaint);
                }
                IndicatorConfig config8 = this.config;
                // The cursor always moves on by the item's own width plus the spacing.
                x += config8.getNormalWidth();
            }
            IndicatorConfig config9 = this.config;
            x += config9.getIndicatorSpace();
            i++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        IndicatorConfig config = this.config;
        int indicatorSize = config.getIndicatorSize();
        // With one item or none, radius and cornerRadius keep their previous values.
        if (indicatorSize <= 1) return;
        IndicatorConfig config2 = this.config;
        // Dots and bar ends are both half the configured height.
        this.radius = config2.getHeight() / 2;
        IndicatorConfig config3 = this.config;
        this.cornerRadius = config3.getHeight() / 2;
        float gapCount = indicatorSize - 1;
        IndicatorConfig config4 = this.config;
        float indicatorSpace = gapCount * config4.getIndicatorSpace();
        IndicatorConfig config5 = this.config;
        float selectedWidth = indicatorSpace + config5.getSelectedWidth();
        IndicatorConfig config6 = this.config;
        // Width is (n-1)*space + selectedWidth + (n-1)*normalWidth + 8. Example: 3 items, space
        // 10, selected 20, normal 10 give 20+20+20+8 = 68.
        int normalWidth = ((int) (selectedWidth + (gapCount * config6.getNormalWidth()))) + 8;
        IndicatorConfig config7 = this.config;
        // 4 pixels of padding above and below the row.
        setMeasuredDimension(normalWidth, config7.getHeight() + 8);
    }
}
