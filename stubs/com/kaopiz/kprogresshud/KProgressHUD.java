// Stand-in for com.kaopiz:kprogresshud's KProgressHUD (not served): a plain non-cancellable
// progress dialog with the members the app calls (create, setCancellable, show, isShowing, dismiss).
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class KProgressHUD {
    private final Dialog dialog;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        // Only a bare ProgressBar on a transparent window is shown, unlike the library's HUD,
        // which draws its spinner inside a dark rounded box.
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
