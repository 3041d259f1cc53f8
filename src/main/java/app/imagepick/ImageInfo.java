/*
 * Holds a file together with a url string as one value. equals and hashCode both compare the two
 * fields with null-safe checks, so instances with equal parts act as the same key in maps and
 * sets.
 */
package app.imagepick;

import java.io.File;

// 图像信息类
public final class ImageInfo {
    public final File file;
    public final String url;

    // getAbsolutePath
    public final String getAbsolutePath() {
        // This throws NullPointerException when file is null, unlike equals and hashCode, which
        // accept null.
        return file.getAbsolutePath();
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj){
            if(obj instanceof ImageInfo){
                ImageInfo fileVar = (ImageInfo) obj;
                return java.util.Objects.equals(file, fileVar.file) && java.util.Objects.equals(url, fileVar.url);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        File file2 = file;
        // For example, with file null and url "a": 0 * 31 + "a".hashCode() = 0 + 97 = 97.
        int hashCode = (file2 != null ? file2.hashCode():0) * 31;
        String str2 = url;
        if(str2 != null){
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    // 构建Image(file= ,url = )
    @Override
    public String toString() {
        return "Image(file=" + file + ", url=" + url + ")";
    }

    public ImageInfo(File file, String str) {
        this.file = file;
        this.url = str;
    }
}
