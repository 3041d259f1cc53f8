// Stand-in for EasyPhotos' com.huantansheng.easyphotos.setting.Setting (the static fields callers set).
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class Setting {
    /** Most photos the album returns. */
    public static int count = 1;
    /** True when only the camera is started, false for the album. */
    public static boolean onlyStartCamera = false;
    /** FileProvider authority for the camera's output file. */
    public static String fileProviderAuthority;
    public static ImageEngine imageEngine;
}
