/*
 * Value holder for one image's path, byte size and pixel dimensions, with equality, hashing and
 * text form built over all four fields.
 */
package app.imagepick;

import java.util.Objects;

public final class PicInfo {
    public String path;
    public long size;
    public int width;
    public int height;

    /**
     * Static and shared, reassigned by every constructor call to four column names given in the
     * same order as the fields.
     */
    public static String[] projection;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PicInfo) {
                PicInfo other = (PicInfo) obj;
                if (Objects.equals(this.path, other.path) && this.size == other.size && this.width == other.width && this.height == other.height) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String path = this.path;
        // Folds the fields with multiplier 31, and a null path counts as 0.
        return (((path != null ? path.hashCode() : 0) * 31 + Long.hashCode(this.size)) * 31 + this.width) * 31 + this.height;
    }

    @Override
    public String toString() {
        return "PicInfo(path=" + this.path + ", size=" + this.size + ", width=" + this.width + ", height=" + this.height + ")";
    }

    // Each set bit of mask replaces the matching argument with its default value
    public PicInfo(String path, long size, int width, int height, int mask) {
        if ((mask & 1) != 0) {
            path = "";
        }

        if ((mask & 2) != 0) {
            size = 0L;
        }

        if ((mask & 4) != 0) {
            width = 0;
        }

        if ((mask & 8) != 0) {
            height = 0;
        }

        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        projection = new String[]{"_data", "_size", "width", "height"};
    }

    /**
     * Mask 15 sets bits 1, 2, 4 and 8, so the null path becomes an empty string and every number
     * becomes 0.
     */
    public PicInfo() {
        this((String) null, 0L, 0, 0, 15);
    }
}
