/*
 * Dialog used as a loading overlay. One constructor builds a ready full-screen view that can't be
 * cancelled; the other leaves the content to the caller. Two setters write text into views found
 * by id.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StyleResources;

public class LoadingDialog extends Dialog {

    /**
     * The user can't close it with back or an outside tap, so whoever shows it must dismiss it;
     * the window null check guards the layout and full-screen flags.
     */
    public LoadingDialog(Context context) {
        super(context, StyleResources.TransparentDialogTheme);
        setContentView(LayoutRes.dialog_ad_loading);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The video screen's progress dialog: the caller sets its content (progress_dialog), which
     * shows a message and a progress line.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * findViewById gives null if the content lacks this id or isn't set yet, and then the text is
     * dropped.
     */
    public void setMessage(String message) {
        TextView view = findViewById(IdRes.msg);
        if (view != null) view.setText(message);
    }

    public void setProgressMessage(String message) {
        TextView view = findViewById(IdRes.txt_persentage);
        if (view != null) view.setText(message);
    }

}
