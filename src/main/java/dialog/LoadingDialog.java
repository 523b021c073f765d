package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ZALVATO.thumbnailmaker.IdRes;

/**
 * The progress dialog of the video screen: its content (progress_dialog) shows a message and a
 * progress line. The texts are looked up when set, so they may be set once the content is.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(String message) {
        TextView view = findViewById(IdRes.msg);
        if (view != null) view.setText(message);
    }

    public void setProgressMessage(String message) {
        TextView view = findViewById(IdRes.txt_persentage);
        if (view != null) view.setText(message);
    }
}
