/*
 * getInstance puts the message into the fragment's arguments, so it survives when the framework
 * recreates the fragment. onCreateDialog reads it back and builds an indeterminate ProgressDialog.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Spinner with a message, shown while a product page is being opened.
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String BUNDLE_MESSAGE = "bundleProgressMessage";

    public static ProgressDialogFragment getInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bd = new Bundle();
        bd.putString(BUNDLE_MESSAGE, message);
        fragment.setArguments(bd);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Expects creation through getInstance, which sets the arguments read here.
        dialog.setMessage(getArguments().getString(BUNDLE_MESSAGE));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
