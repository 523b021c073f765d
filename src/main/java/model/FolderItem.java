package model;

/**
 * One MediaStore folder of the media picker: its bucket id, display name and the path of its
 * newest item, shown as the cover.
 */
public class FolderItem {
    private int bucketId;
    private String folderName;
    private String coverPath;

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
