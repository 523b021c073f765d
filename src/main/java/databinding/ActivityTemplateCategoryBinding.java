package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;

import static app.binding.RequiredViews.require;

/**
 * Binds activity_template_activity, the server templates screen. Its two fragment containers are
 * required; the activity looks up the rest itself. bind throws if a container is missing.
 */
public final class ActivityTemplateCategoryBinding {
    private final LinearLayout rootView;

    public final RelativeLayout contentMain;
    public final RelativeLayout contentMainList;

    private ActivityTemplateCategoryBinding(LinearLayout root) {
        rootView = root;
        contentMain = require(root, IdRes.content_main);
        contentMainList = require(root, IdRes.content_main_List);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTemplateCategoryBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(LayoutRes.activity_template_activity, null, false));
    }

    public static ActivityTemplateCategoryBinding bind(View view) {
        return new ActivityTemplateCategoryBinding((LinearLayout) view);
    }
}
