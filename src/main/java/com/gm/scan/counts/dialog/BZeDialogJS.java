/*
 * A dialog with a cancel icon and a confirm action, closable by touching outside it and drawn
 * without enter or exit animators. Confirming calls the optional listener first, then closes the
 * dialog.
 */
package com.gm.scan.counts.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.gm.scan.counts.R;

public class BZeDialogJS extends BaseDialogJS {

    /**
     * May stay null; the confirm handler checks for null before calling it, so the dialog works
     * without a listener.
     */
    public OnBZClickLisenter onBZClickLisenter;

    public BZeDialogJS(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        findViewById(R.id.iv_pre_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dismiss();
            }
        });
        findViewById(R.id.tv_pre_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBZClickLisenter != null) {
                    onBZClickLisenter.onBzClick();
                }
                // Dismisses whether or not a listener was set, so the dialog always closes after
                // confirming.
                dismiss();
            }
        });
    }

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.yd_dialog_bze;
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    public float setWidthScale() {
        // Width factor handed to the base class: 0.8 of whatever width it scales against.
        return 0.8f;
    }

    public interface OnBZClickLisenter {
        void onBzClick();
    }
}
