// Stand-in for the XXPermissions library (not served by any registry): the permission names the app asks for.
package com.hjq.permissions;

public final class Permission {

    private Permission() {
    }

    /** 所有文件访问权限（Android 11+ 的特殊权限，更低版本按读写存储处理） */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final class Group {

        private Group() {
        }

        public static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    }
}
