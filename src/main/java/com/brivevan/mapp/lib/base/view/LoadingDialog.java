/*
 * Non-cancelable loading dialog centered on screen, whose view is inflated once in the constructor
 * and attached again on every show.
 */
package com.brivevan.mapp.lib.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivevan.mapp.lib.base.R;

public class LoadingDialog extends Dialog {

    private Context context;
    private View dialogView;
    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        loadingText = dialogView.findViewById(R.id.loading_text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Reattaching the same inflated view keeps any text set earlier through show(String).
        setContentView(dialogView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 90% opaque with a dim amount of zero, so although FLAG_DIM_BEHIND is
        // added, nothing behind it darkens.
        lp.alpha = 0.9f;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.show();
    }

    /**
     * Sets the message before showing; the no-argument show keeps whatever text the view last had.
     */
    public void show(String text) {
        loadingText.setText(text);
        show();
    }
}
