package app.util;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture inside a template slot: an ImageView that fills the slot (centre crop). The slot's
 * touch listener takes every gesture, so the view itself handles none.
 */
public class SubsampleImageView extends AppCompatImageView {

    public SubsampleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
