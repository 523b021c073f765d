// Stand-in for the MaterialTabs library's it.neokree.materialtabs.MaterialTab (not served): one text tab; a tap asks
// its host to select it.
package it.neokree.materialtabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    final TextView view;
    MaterialTabListener listener;
    MaterialTabHost host;
    private int position;

    public MaterialTab(Context context, boolean hasIcon) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (host != null) host.select(position, true);
        });
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}
