/*
 * Builds a message dialog with an optional title, an optional cancel button and a confirm button,
 * and the full constructor shows it before returning. The shorter message constructors feed the
 * full one, giving no title, default button text, no cancel button and closing on confirm. Button
 * clicks reach an optional MyDialogListener. The one-argument constructor only creates a plain
 * Dialog with the default style and no layout, and does not show it.
 */
package com.brivevan.mapp.lib.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.brivevan.mapp.lib.base.R;

public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
    }

    public MyDialog(Context context, CharSequence message) {
        this(context, message, null);
    }

    public MyDialog(Context context, CharSequence message, MyDialogListener listener) {
        this(context, null, message, null, null, true, listener);
    }

    /**
     * Back press and outside taps do not close the dialog, and it is already showing when the
     * constructor returns, so callers need not call show.
     */
    public MyDialog(Context context, CharSequence title, CharSequence message, String cancelText, String confirmText, boolean cancelOnConfirm, MyDialogListener listener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_my);
        // The dialog is 75% of the screen width.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.75);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With a 1080-pixel screen width this is (int) 810.0 = 810; the cast drops any fraction.
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.25f;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        TextView dialogTitle = findViewById(R.id.my_dialog_title);
        // An empty or null title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }
        TextView dialogMessage = findViewById(R.id.my_dialog_message);
        dialogMessage.setText(message);
        dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());   //设置链接超链接可用（否则是黑色文本无法点击）
        Button dialogButtonConfirm = findViewById(R.id.my_dialog_button_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            dialogButtonConfirm.setText(confirmText);
        }
        // When cancelOnConfirm is set, the dialog closes before the listener runs; when it is
        // false, the dialog stays open until the listener or the caller closes it.
        dialogButtonConfirm.setOnClickListener(v -> {
            if (cancelOnConfirm) {
                MyDialog.this.cancel();
            }
            if (listener != null) {
                listener.onConfirm();
            }
        });
        Button dialogButtonCancel = findViewById(R.id.my_dialog_button_cancel);
        // The cancel button appears only when text is given; without it the confirm button stands
        // alone and takes the single-button background.
        if (!TextUtils.isEmpty(cancelText)) {
            dialogButtonCancel.setVisibility(View.VISIBLE);
            dialogButtonCancel.setText(cancelText);
            dialogButtonCancel.setOnClickListener(v -> {
                MyDialog.this.cancel();
                if (listener != null) {
                    listener.onCancel();
                }
            });
        } else {
            dialogButtonCancel.setVisibility(View.GONE);
            dialogButtonConfirm.setBackgroundResource(R.drawable.my_dialog_button_single_selector);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Applies the computed width and wrap-content height once more through setLayout before
        // showing.
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        show();
    }

    /**
     * Both callbacks have empty bodies, so a subclass overrides only the one it needs; onCancel is
     * called only from the cancel button's click.
     */
    public static abstract class MyDialogListener {

        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
