// Stand-in for the XXPermissions library (not served by any registry): the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions 已授予的权限
     * @param all         是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions 被拒绝的权限
     * @param never       系统不会再弹窗询问（被永久拒绝）
     */
    void onDenied(List<String> permissions, boolean never);
}
