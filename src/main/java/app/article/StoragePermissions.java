/*
 * Holds the read and write external-storage permission names in one array, so both can be
 * requested together.
 */
package app.article;

public final class StoragePermissions {

    public static final String[] storagePermissions;
    static {
        storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
