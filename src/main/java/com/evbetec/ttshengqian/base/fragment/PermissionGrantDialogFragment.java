/*
 * Shows an alert explaining why permissions are needed. When the user confirms, it asks the system
 * for those permissions on behalf of the host activity. The factory stores the message, the
 * permission names and the request code in the fragment arguments. onCreateDialog reads them back
 * each time the dialog is built, so they survive the fragment being recreated.
 */
package com.evbetec.ttshengqian.base.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class PermissionGrantDialogFragment extends DialogFragment {
    private static final String BUNDLE_REQUEST_CODE = "bundleRequestCode";
    private static final String BUNDLE_PERMISSIONS = "bundlePermissions";
    private static final String BUNDLE_MESSAGE = "bundlePermissionMessage";
    private String[] mPermissions;
    private int mRequestCode;

    /**
     * Always build through this factory: onCreateDialog reads getArguments() without a null check,
     * so an instance made with the bare constructor fails there.
     */
    public static PermissionGrantDialogFragment getInstance(String message, String[] permissions, int requestCode) {
        PermissionGrantDialogFragment fragment = new PermissionGrantDialogFragment();
        Bundle bd = new Bundle();
        bd.putString(BUNDLE_MESSAGE, message);
        bd.putStringArray(BUNDLE_PERMISSIONS, permissions);
        bd.putInt(BUNDLE_REQUEST_CODE, requestCode);
        fragment.setArguments(bd);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString(BUNDLE_MESSAGE);
        mPermissions = getArguments().getStringArray(BUNDLE_PERMISSIONS);
        mRequestCode = getArguments().getInt(BUNDLE_REQUEST_CODE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request goes through the activity, so the result arrives in the activity's
                // onRequestPermissionsResult with this request code, not in this fragment.
                ActivityCompat.requestPermissions(getActivity(), mPermissions, mRequestCode);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Allowing state loss means dismissing does not throw even if the host has already
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        return builder.create();
    }
}
