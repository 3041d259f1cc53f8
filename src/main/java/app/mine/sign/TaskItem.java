/*
 * Holder for one task row; its texts default to empty strings rather than null.
 */
package app.mine.sign;

import kotlin.jvm.internal.Intrinsics;

public final class TaskItem {
    public boolean done;
    public int imageRes;
    public String subTitle = "";
    public String title = "";

    /**
     * Builds an item from the given image, texts and done flag. A null title or subTitle throws
     * NullPointerException from the Kotlin checks before any field is set.
     */
    public static final TaskItem create(boolean ignored, int img, String title, String subTitle, boolean done) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        TaskItem item = new TaskItem();
        item.imageRes = img;
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        item.title = title;
        Intrinsics.checkNotNullParameter(subTitle, "<set-?>");
        item.subTitle = subTitle;
        item.done = done;
        return item;
    }
}
