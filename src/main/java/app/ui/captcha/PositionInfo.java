/*
 * Carries an x and a y that are set at construction and can be changed afterwards.
 */
package app.ui.captcha;

/**
 * Mutable pair of int coordinates, with no range checks.
 */
public class PositionInfo {
    public int x;
    public int y;

    public PositionInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
