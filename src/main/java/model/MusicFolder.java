package model;

/**
 * A folder holding songs: its name, MediaStore bucket id and number of songs.
 */
public class MusicFolder {
    private final String name;
    private final int bucketId;
    private int count;

    public MusicFolder(String name, int bucketId) {
        this.name = name;
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public int getBucketId() {
        return bucketId;
    }

    public int getCount() {
        return count;
    }

    public void addSong() {
        count++;
    }
}
