// Stand-in for the MaterialTabs library's it.neokree.materialtabs.MaterialTabHost (not served): a row of text tabs.
// Added tabs show after notifyDataSetChanged; selecting another tab tells the old one's listener onTabUnselected and
// the new one's onTabSelected, and a tap on the selected tab tells onTabReselected.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(MaterialTab tab) {
        tab.setPosition(tabs.size());
        tab.host = this;
        tabs.add(tab);
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (MaterialTab tab : tabs) {
            addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (selected < 0 && !tabs.isEmpty()) selected = 0;
        restyle();
    }

    public void setSelectedNavigationItem(int position) {
        select(position, false);
    }

    void select(int position, boolean tapped) {
        if (position < 0 || position >= tabs.size()) return;
        MaterialTab tab = tabs.get(position);
        if (position == selected) {
            if (tapped && tab.listener != null) tab.listener.onTabReselected(tab);
            return;
        }
        MaterialTab old = selected >= 0 && selected < tabs.size() ? tabs.get(selected) : null;
        selected = position;
        restyle();
        if (old != null && old.listener != null) old.listener.onTabUnselected(old);
        if (tab.listener != null) tab.listener.onTabSelected(tab);
    }

    private void restyle() {
        for (MaterialTab tab : tabs) {
            boolean on = tab.getPosition() == selected;
            tab.view.setSelected(on);
            tab.view.setAlpha(on ? 1f : 0.6f);
        }
    }
}
