/*
 * Gates opening the feedback screen behind camera and storage access. requestPermission finds
 * which of the two is missing. It then either asks the system directly or shows
 * PermissionGrantDialogFragment through grantedCallback, and the request code it picks tells
 * onRequestPermissionsResult which case answers. When both are already granted, or a result case
 * allows it, FeedbackAPI opens the feedback activity. Results reach this class only through
 * onRequestPermissionsResult, so the host screen has to pass them on.
 */
package com.evbetec.ttshengqian.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.fragment.PermissionGrantDialogFragment;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ToastUtils;

/**
 * Asks for camera and storage access before opening the feedback screen. It uses
 * FEEDBACK_PERMISSION_REQUEST_CODE for both, and PermissionManager's camera or storage code for one.
 */
public class FeedbackPermissionRequester implements PermissionRequester {
    public static final int FEEDBACK_PERMISSION_REQUEST_CODE = 105;
    /**
     * Used only to show the explanation dialog; when it is null, grantedCallback shows nothing and
     * that path makes no request at all.
     */
    private FragmentManager mFragmentManager;

    public FeedbackPermissionRequester(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        // Both permissions are required, and a null context reads as not granted.
        return context != null && PermissionManager.isGrantedCameraPermission(context) && PermissionManager.isGrantedWriteExternalPermission(context);
    }

    @Override
    public void requestPermission(Activity activity) {
        // A null activity makes the whole call do nothing.
        if (activity != null) {
            Resources res = activity.getResources();
            // The combined result case reads grantResults in this order, so the two entries must
            // not be swapped.
            String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // These flags are false on a first request and after a permanent denial, so those
            // cases go to the dialog rather than straight to the system prompt.
            boolean shouldCamera = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]);
            boolean shouldWriteExternal = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[1]);
            LogCat.d("permission", "shouldCamera: " + shouldCamera + ", shouldWriteExternal: " + shouldWriteExternal);
            if (!PermissionManager.isGrantedCameraPermission(activity) && !PermissionManager.isGrantedWriteExternalPermission(activity)) {
                LogCat.d("permission", "FEEDBACK_PERMISSION_REQUEST_CODE");
                // A direct request needs both flags; if either is false, for example camera denied
                // once but storage never asked, the dialog asks for both.
                if (shouldCamera && shouldWriteExternal) {
                    ToastUtils.showTextView(activity, R.string.hint_feedback_permission, Toast.LENGTH_LONG);
                    ActivityCompat.requestPermissions(activity, permissions, FEEDBACK_PERMISSION_REQUEST_CODE);
                    return;
                }
                grantedCallback(res.getString(R.string.hint_feedback_permission), permissions, FEEDBACK_PERMISSION_REQUEST_CODE);
            } else if (!PermissionManager.isGrantedCameraPermission(activity)) {
                LogCat.d("permission", "CAMERA_PERMISSION_REQUEST_CODE");
                // Without a rationale flag the explanation dialog asks; with one, a toast explains
                // and the system prompt follows.
                if (!shouldCamera) {
                    grantedCallback(res.getString(R.string.hint_camera_permission), new String[]{permissions[0]}, PermissionManager.CAMERA_PERMISSION_REQUEST_CODE);
                    return;
                }
                ToastUtils.showTextView(activity, R.string.hint_camera_permission, Toast.LENGTH_LONG);
                ActivityCompat.requestPermissions(activity, new String[]{permissions[0]}, PermissionManager.CAMERA_PERMISSION_REQUEST_CODE);
            } else if (!PermissionManager.isGrantedWriteExternalPermission(activity)) {
                LogCat.d("permission", "WRITE_EXTERNAL_PERMISSION_REQUEST_CODE");
                if (!shouldWriteExternal) {
                    grantedCallback(res.getString(R.string.hint_write_external_storage_permission), new String[]{permissions[1]}, PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE);
                    return;
                }
                ToastUtils.showTextView(activity, R.string.hint_write_external_storage_permission, Toast.LENGTH_LONG);
                ActivityCompat.requestPermissions(activity, new String[]{permissions[1]}, PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE);
            } else {
                // Both are already granted, so the feedback screen opens at once.
                FeedbackAPI.openFeedbackActivity();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The camera-only result opens feedback whatever grantResults holds.
            case PermissionManager.CAMERA_PERMISSION_REQUEST_CODE:
                LogCat.d("permission", "CAMERA_PERMISSION_REQUEST_CODE");
                FeedbackAPI.openFeedbackActivity();
                break;
            case PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE:
                LogCat.d("permission", "WRITE_EXTERNAL_PERMISSION_REQUEST_CODE");
                // Feedback opens only if storage was granted; an interrupted request gives no
                // results and opens nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FeedbackAPI.openFeedbackActivity();
                }
                break;
            case FEEDBACK_PERMISSION_REQUEST_CODE:
                LogCat.d("permission", "FEEDBACK_PERMISSION_REQUEST_CODE");
                // Index 0 is camera and 1 is storage, in the order requested. If both are denied,
                // or the request was interrupted and gave no results, nothing opens.
                if (grantResults.length == 0 || PackageManager.PERMISSION_DENIED == grantResults[0]
                        && PackageManager.PERMISSION_DENIED == grantResults[1]) {
                    return;
                }
                // Camera denied but storage granted: the camera hint shows and feedback still
                // opens.
                if (PackageManager.PERMISSION_DENIED == grantResults[0]) {
                    ToastUtils.showTextView(context, R.string.hint_camera_permission, Toast.LENGTH_LONG);
                    FeedbackAPI.openFeedbackActivity();
                } else if (PackageManager.PERMISSION_DENIED == grantResults[1]) {
                    ToastUtils.showTextView(context, R.string.hint_write_external_storage_permission, Toast.LENGTH_LONG);
                } else {
                    FeedbackAPI.openFeedbackActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void grantedCallback(String message, String[] permissions, int requestCode) {
        if (mFragmentManager != null) {
            DialogFragment fragment = PermissionGrantDialogFragment.getInstance(message, permissions, requestCode);
            fragment.show(mFragmentManager, "permissionDialog");
        }
    }
}
