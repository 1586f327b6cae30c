/*
 * Requests runtime permissions through XXPermissions, with one overload for an Activity and one
 * for a Fragment. When every requested permission is granted, the caller's listener runs. When
 * only some are granted, or the request is denied, a QMUI message dialog offers to open the system
 * permission settings for the list the callback reported. The dialog helpers are private and are
 * reached only from these request callbacks, so callers see just the two request methods and the
 * listener interface.
 */
package com.braletor.film.video.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class MyPermissionsUtils {

    /**
     * The varargs go straight to XXPermissions, and the listener may be null, in which case a full
     * grant has no visible effect.
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {

        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; a partial
                        // grant skips the listener and falls through to the settings prompt with
                        // the list this callback receives.
                        if (all) {
                            if (listener != null) {
                                listener.havePermission();
                            }
                        } else {
                            turnSystemPermission(activity, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The never flag is not read, so a one-time denial and a permanent denial
                        // both lead to the same settings prompt.
                        turnSystemPermission(activity, permissions);
                    }
                });
    }

    /**
     * Same flow as the Activity overload, but the request is bound to the Fragment and the prompt
     * is built from its context.
     */
    public static void requestPermissionsTurn(Fragment fragment, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(fragment)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (listener != null) {
                                listener.havePermission();
                            }
                        } else {
                            turnSystemPermission(fragment, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        turnSystemPermission(fragment, permissions);
                    }
                });
    }

    /**
     * 跳转到权限设置界面
     */
    private static void turnSystemPermission(Activity activity, List<String> permissions) {
        // Choosing "否" only closes the dialog; choosing "是" closes it first and then opens the
        // settings page for the given permissions.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setMessage(
                        "未授予相关权限，功能无法正常使用，是否跳转应用管理权限？"
                )
                .addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(activity, permissions);
                })
                .show();
    }

    private static void turnSystemPermission(Fragment fragment, List<String> permissions) {
        // getContext() returns null once the fragment is detached, so this relies on the fragment
        // still being attached when the result arrives.
        new QMUIDialog.MessageDialogBuilder(fragment.getContext())
                .setMessage(
                        "未授予相关权限，功能无法正常使用，是否跳转应用管理权限？"
                )
                .addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(fragment, permissions);
                })
                .show();
    }

    /**
     * Called only when every requested permission was granted.
     */
    public interface HavePermissionListener {
        void havePermission();
    }
}
