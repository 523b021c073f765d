package listeners;

import java.util.ArrayList;

/**
 * A tap on a background category: its name and its list of background names.
 */
public interface CategoryClickListener {
    void onCategoryClick(String categoryName, ArrayList data);
}
