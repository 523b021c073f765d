package model;

/**
 * One image or video of the media picker: its file path, displayed size, size label and whether
 * it is picked.
 */
public class MediaItem {
    public String path;
    public int width;
    public int height;
    public int duration;
    public boolean video;
    public String size;
    public boolean selected;
    /** A song's title, for the music picker. */
    public String title;

    /** A song of the music picker: its title and file path. */
    public MediaItem(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public MediaItem(String path, int width, int height, int duration, boolean video, String size, boolean selected) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.video = video;
        this.size = size;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
