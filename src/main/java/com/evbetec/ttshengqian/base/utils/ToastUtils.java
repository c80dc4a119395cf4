/*
 * Shows toasts through one static Toast that the first call creates and later calls reuse, so a
 * new message replaces the current text instead of stacking another toast. showText builds a
 * standard Toast. showTextView inflates R.layout.toast_normal and keeps its tv_content TextView in
 * sTextView. Whichever method runs first fixes the toast's look and duration for the rest of the
 * process. Later calls only change the text, and they write it through sTextView whenever that
 * view exists.
 */
package com.evbetec.ttshengqian.base.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetec.ttshengqian.R;

public class ToastUtils {
    /**
     * Built from the application context, so no activity is kept; nothing here ever resets it to
     * null.
     */
    private static Toast sToast = null;
    private static TextView sTextView = null;

    /**
     * The duration is used only when the Toast is first created; on reuse it is ignored.
     */
    public static void showText(Context context, CharSequence message, int duration) {
        if (context == null) {
            return;
        }
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        } else if (sTextView != null) {
            // A Toast made by showTextView takes the text in its own TextView.
            sTextView.setText(message);
        } else {
            sToast.setText(message);
        }
        sToast.show();
    }

    /**
     * Same as the CharSequence form, but the text comes from a string resource.
     */
    public static void showText(Context context, int rid, int duration) {
        if (context == null) {
            return;
        }
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), rid, duration);
        } else if (sTextView != null) {
            sTextView.setText(rid);
        } else {
            sToast.setText(rid);
        }
        sToast.show();
    }

    public static void showTextView(Context context, CharSequence message, int duration) {
        if (context == null) {
            return;
        }
        if (sToast == null) {
            View view = null;
            if (sTextView == null) {
                // initToastView also stores the layout's TextView in sTextView, so later calls
                // from either method write into it.
                view = initToastView(context.getApplicationContext(), message);
            }
            sToast = new Toast(context.getApplicationContext());
            sToast.setDuration(duration);
            sToast.setView(view);
        } else {
            // Only the text changes on reuse. The Toast keeps its original view and duration; one
            // made by showText takes the text itself.
            if (sTextView != null) {
                sTextView.setText(message);
            } else {
                sToast.setText(message);
            }
        }
        sToast.show();
    }

    public static void showTextView(Context context, int rid, int duration) {
        if (context == null) {
            return;
        }
        if (sToast == null) {
            View view = null;
            if (sTextView == null) {
                view = initToastView(context.getApplicationContext(), rid);
            }
            sToast = new Toast(context.getApplicationContext());
            sToast.setDuration(duration);
            sToast.setView(view);
        } else {
            if (sTextView != null) {
                sTextView.setText(rid);
            } else {
                sToast.setText(rid);
            }
        }
        sToast.show();
    }

    private static View initToastView(Context context, CharSequence message) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_normal, null);
        // R.id.tv_content must exist in toast_normal; otherwise findViewById returns null and
        // setText throws.
        sTextView = view.findViewById(R.id.tv_content);
        sTextView.setText(message);
        return view;
    }

    private static View initToastView(Context context, int rid) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_normal, null);
        sTextView = view.findViewById(R.id.tv_content);
        sTextView.setText(rid);
        return view;
    }

    /**
     * Hides the current toast only; the next show call reuses the same Toast object.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }
}
