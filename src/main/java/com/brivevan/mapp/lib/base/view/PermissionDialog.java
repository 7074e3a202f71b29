/*
 * Shows the given permission explanation in a dialog as wide as the screen, pinned to the top,
 * with the content behind dimmed by 0.3. It has no button and ignores back press and outside taps.
 * Because it shows itself from the constructor, closing it is left to whoever holds the instance.
 */
package com.brivevan.mapp.lib.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.brivevan.mapp.lib.base.R;

public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, String permissionDetail) {
        super(context, R.style.PermissionDialog);
        setContentView(R.layout.dialog_permission);
        int width = ScreenUtils.getScreenWidth();
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.3f;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        TextView detail = findViewById(R.id.permission_detail);
        detail.setText(permissionDetail);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }
}
