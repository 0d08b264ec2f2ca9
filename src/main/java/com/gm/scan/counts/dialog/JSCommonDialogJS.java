/*
 * Inflates the subclass's layout in a DialogFragment, hands the view to viewCreated once it
 * exists, and on each start sizes the window to a share of the screen width, 0.8 unless
 * overridden.
 */
package com.gm.scan.counts.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment whose layout and set-up come from the subclass.
 */
public abstract class JSCommonDialogJS extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void viewCreated(View view, Bundle savedInstanceState);

    public float setWidthScale() {
        return 0.8f;
    }

    /**
     * showNow commits at once, so a second call right after sees isAdded and adds nothing; the
     * simple class name is the tag.
     */
    public void showDialog(FragmentManager manager) {
        if (!isAdded()) {
            showNow(manager, getClass().getSimpleName());
        }
    }

    /**
     * Marked NonNull, yet super.getView is null before onCreateView and after the view is
     * destroyed.
     */
    @NonNull
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart because the dialog's window exists by then; e.g. 720 px at 0.8 gives
            // 576 px, with height following the content.
            getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * setWidthScale()),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
