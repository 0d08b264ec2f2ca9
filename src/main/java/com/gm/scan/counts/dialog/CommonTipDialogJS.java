/*
 * Shows a tip with title, message, a confirm button and an optional cancel button. The texts are
 * kept in fields, so setTitle and setType work before the view exists (init applies them) and also
 * while it shows.
 */
package com.gm.scan.counts.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gm.scan.counts.R;

/**
 * A title, a message and confirm / cancel buttons; the texts may be set before or after show.
 */
public class CommonTipDialogJS extends BaseDialogJS {
    public OnClickListen confirmListen;
    private CharSequence title;
    private String content;
    private final boolean showCancel;

    public CommonTipDialogJS(Context context, String title, String content, boolean showCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.showCancel = showCancel;
    }

    /**
     * This form always shows the cancel button.
     */
    public CommonTipDialogJS(Context context, String title, String content) {
        this(context, title, content, true);
    }

    public interface OnClickListen {
        void onClickConfrim();
    }

    public interface OnCancleClickListen {
        void onClickCancle();
    }

    public void setConfirmListen(OnClickListen confirmListen) {
        this.confirmListen = confirmListen;
    }

    /**
     * Stores the message text; before the dialog is shown findViewById finds nothing, and init
     * shows the stored text later.
     */
    public void setType(String content) {
        this.content = content;
        if (findViewById(R.id.tv_content) != null) {
            ((TextView) findViewById(R.id.tv_content)).setText(content);
        }
    }

    /**
     * Overridden so the text goes to tv_title, as the window has no title bar; super is not
     * called.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (findViewById(R.id.tv_title) != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.yd_dialog_common_tip;
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }

    @Override
    public void init() {
        setTitle(title);
        setType(content);
        // With showCancel false only the confirm button remains among the dialog's own buttons.
        findViewById(R.id.tv_cancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Dismisses before the callback, so a listener that opens another dialog or leaves the
            // screen does so after this one is closed.
            dismiss();
            if (confirmListen != null) {
                confirmListen.onClickConfrim();
            }
        });
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }
}
