package model;

/**
 * A track of a server music category: its category, the name shown and its file name.
 */
public class CategoryItem {
    private final String category;
    private final String displayName;
    private final String musicName;

    public CategoryItem(String category, String displayName, String musicName) {
        this.category = category;
        this.displayName = displayName;
        this.musicName = musicName;
    }

    public String getCategory() {
        return category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMusicName() {
        return musicName;
    }
}
