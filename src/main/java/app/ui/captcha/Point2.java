package app.ui.captcha;

/**
 * Mutable pair of int coordinates, with no range checks.
 */
public class Point2 {
    public int x;
    public int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
