// Stand-in for the XXPermissions library (not served by any registry): checks and asks for the real
// permissions. Runtime ones go through the system dialog, MANAGE_EXTERNAL_STORAGE through the
// all-files access settings page (Android 11+; below that it means READ + WRITE_EXTERNAL_STORAGE).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 应用已适配分区存储；这里的申请流程不因它而变
     */
    public static void setScopedStorage(boolean adapted) {
    }

    /**
     * 申请结果经由挂在该 Activity 上的无界面 Fragment 返回，所以需要 FragmentActivity
     */
    public static XXPermissions with(Activity activity) {
        // The argument is ignored in this stub, while XXPermissions stores it as a global setting
        // that the library reads later.
        return new XXPermissions((FragmentActivity) activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /**
     * 已全部授予时立即回调；否则向系统申请，按真实结果回调
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!granted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean granted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 与无参版本相同（主外部存储），但不依赖系统列出的存储目录（Robolectric 下为空）
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            return isGranted(context, Permission.Group.STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开本应用的设置页；列表含所有文件访问权限时（Android 11+）打开该权限的设置页
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivity(settingsIntent(activity, permissions));
    }

    public static void startPermissionActivity(Fragment fragment, List<String> permissions) {
        fragment.startActivity(settingsIntent(fragment.requireContext(), permissions));
    }

    private static Intent settingsIntent(Context context, List<String> permissions) {
        if (permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return manageIntent(context);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    private static Intent manageIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * 无界面 Fragment：先弹系统权限框，再（需要时）打开所有文件访问设置页，回来后检查结果、回调并移除自己
     */
    public static final class PermissionFragment extends Fragment {
        List<String> permissions;
        OnPermissionCallback callback;
        /** 在系统弹窗中申请的运行时权限 */
        private final List<String> asked = new ArrayList<>();
        private boolean askManage;

        private final ActivityResultLauncher<String[]> runtimeLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> afterRuntime());
        private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> finishRequest());

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // 被系统重建，回调已丢失
                remove();
                return;
            }
            for (String permission : permissions) {
                if (granted(requireContext(), permission)) {
                    continue;
                }
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    addAsked(permission);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    askManage = true;
                } else {
                    addAsked(Permission.READ_EXTERNAL_STORAGE);
                    addAsked(Permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            if (asked.isEmpty()) {
                afterRuntime();
            } else {
                runtimeLauncher.launch(asked.toArray(new String[0]));
            }
        }

        private void addAsked(String permission) {
            if (!asked.contains(permission)) {
                asked.add(permission);
            }
        }

        private void afterRuntime() {
            if (askManage) {
                settingsLauncher.launch(manageIntent(requireContext()));
            } else {
                finishRequest();
            }
        }

        private void finishRequest() {
            Context context = requireContext();
            List<String> grantedList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                (granted(context, permission) ? grantedList : deniedList).add(permission);
            }
            // 拒绝后系统不再给出说明，即不会再弹窗
            boolean never = false;
            for (String permission : asked) {
                if (!granted(context, permission) && !shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            remove();
            if (!grantedList.isEmpty()) {
                callback.onGranted(grantedList, deniedList.isEmpty());
            }
            if (!deniedList.isEmpty()) {
                callback.onDenied(deniedList, never);
            }
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
