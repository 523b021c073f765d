/*
 * Wraps an inflated RelativeLayout root and the RecyclerView found beneath it under
 * IdRes.mRecycleViewFilter, exposing both as final fields. bind either returns a complete binding
 * or throws, so a half-filled instance is never built.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.IdRes;

import androidx.viewbinding.ViewBindings;

public final class FilterListBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout rootLayout;

    public final RecyclerView filterList;

    private FilterListBinding(RelativeLayout rootView,
      RelativeLayout rootLayout,
      RecyclerView filterList) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.filterList = filterList;
    }

    /**
     * Looks up the filter list of the given root; throws if it is missing.
     */
    public static FilterListBinding bind(View view) {
        int id;
        RelativeLayout root = (RelativeLayout) view;
        id = IdRes.mRecycleViewFilter;
        RecyclerView filterList = ViewBindings.findChildViewById(view, id);
        if (filterList != null) {
          return new FilterListBinding((RelativeLayout) view,
            root, filterList);
        }
        // Reached only when the lookup returned null. The message carries the full resource name
        // of id, so the missing view can be found in the layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
