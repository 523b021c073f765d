package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;

/**
 * Binds activity_template_activity, the server templates screen. Its two fragment containers are
 * required; the activity looks up the rest itself. bind throws if a container is missing.
 */
public final class ActivityTemplateCategoryBinding {
    private final LinearLayout rootView;

    public final RelativeLayout contentMain;
    public final RelativeLayout contentMainList;

    private ActivityTemplateCategoryBinding(LinearLayout rootView, RelativeLayout contentMain, RelativeLayout contentMainList) {
        this.rootView = rootView;
        this.contentMain = contentMain;
        this.contentMainList = contentMainList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTemplateCategoryBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(LayoutRes.activity_template_activity, null, false));
    }

    public static ActivityTemplateCategoryBinding bind(View view) {
        int id = IdRes.content_main;
        RelativeLayout contentMain = ViewBindings.findChildViewById(view, id);
        if (contentMain != null) {
            id = IdRes.content_main_List;
            RelativeLayout contentMainList = ViewBindings.findChildViewById(view, id);
            if (contentMainList != null) {
                return new ActivityTemplateCategoryBinding((LinearLayout) view, contentMain, contentMainList);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
