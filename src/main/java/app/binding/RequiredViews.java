package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The lookup of the hand-written bindings: a view under the root by id that must be there.
 */
public final class RequiredViews {
    private RequiredViews() {
    }

    /** Throws NullPointerException naming the id when the view is missing. */
    public static <T extends View> T require(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
