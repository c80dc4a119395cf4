/*
 * Shows a modal dialog for picking male or female and saves the choice through SettingManager.
 * onCreateDialog inflates and binds the layout, so the four buttons reach saveFemale, saveMale and
 * touchDown, and onDestroy releases that binding. Each save calls close(), which broadcasts
 * ACTION_UPDATE_SEX_LIST and then dismisses, letting SettingFragment's receiver refresh its label.
 * touchDown only animates the pressed button.
 */
package com.evbetec.ttshengqian.home.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.config.SettingManager;

public class SexDialogFragment extends DialogFragment {
    /**
     * SettingFragment's receiver filters on exactly this string, so both sides must change
     * together.
     */
    public static final String ACTION_UPDATE_SEX_LIST = "com.evbetec.maisha.view.fragment.updataSexDiscountsList";
    private Unbinder mUnbinder;
    boolean mIsMove;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View sexView = getActivity().getLayoutInflater().inflate(R.layout.dialog_sex, null);
        mUnbinder = ButterKnife.bind(this, sexView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog alertDialog = builder.create();
        // Consuming the back key, together with setCanceledOnTouchOutside(false), leaves picking a
        // sex as the only way to close the dialog.
        alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                boolean result = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        result = true;
                        break;
                    default:
                        break;
                }
                return result;
            }
        });
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        // getDimension returns pixels as a float and the cast truncates, e.g. 24.75 gives 24; the
        // same value pads all four sides of the view.
        final int dimens = (int) getResources().getDimension(R.dimen.sex_dialog_spacing);
        alertDialog.setView(sexView, dimens, dimens, dimens, dimens);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the click and touch listeners added by the bind in onCreateDialog.
        mUnbinder.unbind();
    }

    protected void close() {
        // Both callers save before calling this, so the save call has already returned when the
        // broadcast asks the receiver to re-read the value.
        Intent intent = new Intent(ACTION_UPDATE_SEX_LIST);
        getActivity().sendBroadcast(intent);
        dismiss();
    }

    @OnClick({R.id.imgbtn_female, R.id.btn_female})
    protected void saveFemale() {
        // SettingFragment.getSex shows anything other than SEX_MALE as female.
        SettingManager.saveSex(getActivity(), SettingManager.SEX_FEMALE);
        close();
    }

    @OnClick({R.id.imgbtn_male, R.id.btn_male})
    protected void saveMale() {
        SettingManager.saveSex(getActivity(), SettingManager.SEX_MALE);
        close();
    }

    /**
     * Returning false leaves the event unconsumed, so the view still performs the click after
     * ACTION_UP.
     */
    @OnTouch({R.id.imgbtn_male, R.id.btn_male, R.id.imgbtn_female, R.id.btn_female})
    protected boolean touchDown(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMove = true;
                animationDown(view);
                break;
            case MotionEvent.ACTION_UP: // 特别注意，是先Up再Click
                animationUp(view);
                break;
            case MotionEvent.ACTION_MOVE: // 移动的时候会一直分发
                if (mIsMove) {// 一次性的方法，使Move后放大功能只会进入一次，用boolean值来判断
                    mIsMove = false;
                    animationUp(view);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                animationUp(view);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Shrinks to 80% over 200 ms while pressed; animationUp restores full size in 50 ms, and a new
     * animate() on the view replaces any running scale animation.
     */
    private void animationDown(View view) {
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    private void animationUp(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(50).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }
}
