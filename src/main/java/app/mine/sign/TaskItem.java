package app.mine.sign;

import n.n.c.h;

public final class TaskItem {
    public boolean done;
    public int imageRes;
    public String subTitle = "";
    public String title = "";

    /**
     * The first argument is never read. title and subTitle start as "" before they are assigned.
     */
    public static final TaskItem create(boolean ignored, int img, String title, String subTitle, boolean done) {
        h.e(title, "title");
        h.e(subTitle, "subTitle");
        TaskItem item = new TaskItem();
        item.imageRes = img;
        h.e(title, "<set-?>");
        item.title = title;
        h.e(subTitle, "<set-?>");
        item.subTitle = subTitle;
        item.done = done;
        return item;
    }
}
