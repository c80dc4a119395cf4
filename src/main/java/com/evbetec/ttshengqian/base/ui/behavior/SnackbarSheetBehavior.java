/*
 * Lifts a CoordinatorLayout child so it stays above a Snackbar in the same layout. layoutDependsOn
 * registers each SnackbarLayout as a dependency, and onDependentViewChanged shifts the child up by
 * the bar's height, less how far the bar is still slid down.
 */
package com.evbetec.ttshengqian.base.ui.behavior;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.evbetec.ttshengqian.base.utils.LogCat;

public class SnackbarSheetBehavior extends CoordinatorLayout.Behavior {
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) dependency;
        int height = layout.getHeight();
        // Example: a 120px bar slid 40px down gives min(0, 40 - 120) = -80, so the child rises
        // 80px. The min stops a bar that slides further than its height from pushing the child
        // below its rest position.
        float translationY = Math.min(0, layout.getTranslationY() - height);
        LogCat.d(getClass(), "TranslationY: " + translationY);
        LogCat.d(getClass(), "height: " + height);
        child.setTranslationY(translationY);
        return true;
    }
}
