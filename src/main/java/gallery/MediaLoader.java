/*
 * Reads the device media index through the ContentResolver and turns its rows into picker lists:
 * image and video folders, and the items of one bucket. The folder loaders walk all rows newest
 * first and pass each one to addFolderEntry, which keeps only the first row per parent directory,
 * so that row's path becomes the folder cover. The bucket loaders filter by BUCKET_ID and drop
 * files that have zero size or dimensions, end in gif, are missing or repeat; they mark items
 * whose path is in GalleryNew.selectedPaths. Each loader logs any Exception or Error, closes its
 * cursor and returns what it has built so far.
 */
package gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorveno.multiple_media_picker.GalleryNew;

import model.FolderItem;
import model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public abstract class MediaLoader {

    /**
     * Derives the folder from the file path, not from bucketId. The parent directory plus a
     * trailing slash is the key looked up in folderList, which the caller keeps across all rows of
     * one scan. A FolderItem is appended to arrayList only the first time its key appears, so rows
     * from one directory yield one entry.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static void addFolderEntry(String folderKey,
                                       String folderName,
                                       ArrayList<String> folderList,
                                       int bucketId,
                                       Uri uri,
                                       Date dateAdded,
                                       ArrayList<FolderItem> arrayList, String mimetype) {


        /*
         * Image.Media.DATA holds the full path of an image:
         * E.g. /mnt/sdcard/folder1/image1.png
         * For File They Don't Have Proper Bucket and Bucket name
         * So We Have to Calculate Them By Finding Parent Directory of that File
         * Which is Acting As Bucket Display Name
         */

        String candidateBucketName =
                folderKey.contains("/") ? folderKey.substring(0, folderKey.lastIndexOf("/")) : "No_Name";
        // Every path without a slash shares the key No_Name/, so all such rows collapse into one
        // folder. The provider's display name is still used when it is present.
        if (candidateBucketName.equals("No_Name")) {
            if (folderName == null)
                folderName = candidateBucketName;
        } else {
            // With a null display name, the last segment of the parent path is used: for
            // /storage/emulated/0/DCIM/Camera/a.jpg the parent is /storage/emulated/0/DCIM/Camera
            // and the name becomes Camera.
            if (folderName == null)
                folderName = candidateBucketName.contains("/")
                        ? candidateBucketName.substring(candidateBucketName.lastIndexOf("/") + 1)
                        : candidateBucketName;
        }

        final String key = candidateBucketName + "/";
        /* Each folder is added only once */

        boolean contains = folderList.contains(key);
        if (!contains) {

            folderList.add(key);
            // create the folder object

            FolderItem mediaFolder = new FolderItem();
            mediaFolder.setBucketId(bucketId);
            mediaFolder.setFolderName(folderName);
            // The cover is the path of the first row seen for this folder; under the callers'
            // DATE_ADDED DESC order, that row is the folder's newest file.
            mediaFolder.setCoverPath(folderKey);
            arrayList.add(mediaFolder);
        }
    }

    /**
     * Returns the images of one bucket, newest first, as MediaItems built straight from the cursor
     * rows. A fresh HashSet drops repeated paths, but only within this call.
     */
    public static ArrayList<MediaItem> loadImagesForBucket(Context activityContext, int bucket_id) {
        ArrayList<MediaItem> imageArrayList = new ArrayList<>();
        Cursor imageCursor = null;
        try {
            String image_item_columnName = MediaStore.Images.Media.DATA;

            // Later reads use positions in this array: [4] path, [5] width, [6] height, [7]
            // orientation, [8] size and [9] sort column. Reordering or inserting columns shifts
            // all of those lookups.
            String[] imageColumns = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    image_item_columnName,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.DATE_ADDED,


            };


            String imageWhereClause =
                    MediaStore.Images.Media.BUCKET_ID + " = ? ";

            // The bucket id is turned into a string and bound to the ? placeholder, not spliced
            // into the clause text.
            String[] imageArguments = new String[]{bucket_id+""};
            imageCursor = activityContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhereClause, imageArguments, imageColumns[9] + " DESC");

            // ContentResolver.query may return null; getCount then throws, the catch logs it, and
            // an empty list is returned.
            int imageCursorCount = imageCursor.getCount();

            HashSet<String> imagePaths = new HashSet<>();

            if (imageCursorCount > 0) {

                // We have found the pictures in the External Storage lets create the Picture Class Objects
                while (imageCursor.moveToNext()) {
                    String filePath = imageCursor.getString(imageCursor.getColumnIndex(imageColumns[4]));
                    int realWidth = imageCursor.getInt(imageCursor.getColumnIndex(imageColumns[5]));
                    int realHeight = imageCursor.getInt(imageCursor.getColumnIndex(imageColumns[6]));
                    int orientation = imageCursor.getInt(imageCursor.getColumnIndex(imageColumns[7]));
                    long size = imageCursor.getLong(imageCursor.getColumnIndex(imageColumns[8]));
                    // For 90 or 270 degrees the stored dimensions are swapped so they describe the
                    // upright image: a 4000x3000 row with orientation 90 yields width 3000 and
                    // height 4000.
                    int width = orientation == 90 || orientation == 270 ? realHeight : realWidth;
                    int height = orientation == 90 || orientation == 270 ? realWidth : realHeight;
                    // Rows with zero width or height are skipped too, as is any path whose text
                    // ends in gif; this suffix test is case-sensitive.
                    if (size != 0 && width != 0 && height != 0 && !filePath.endsWith("gif")) {
                        // here we have a check on file size , avoiding zero size files

                        File file = new File(filePath);
                        // Rows whose file is no longer on disk are dropped here, along with any
                        // path already taken earlier in this call.
                        if (file.exists() && !imagePaths.contains(filePath)) {
                            // Selection state comes from the static GalleryNew.selectedPaths, so
                            // items picked earlier come back marked as selected.
                            boolean isSelected = GalleryNew.selectedPaths.contains(filePath);

                            // The size is stored preformatted: 2,621,440 bytes becomes 2560 KB,
                            // then 2.5 MB, giving "2.50 MB".
                            MediaItem picture = new MediaItem(

                                    filePath,
                                    width,
                                    height,
                                    0,
                                    false,FileSizeFormatter.getInstance().formatSize(size), isSelected);
                            imageArrayList.add(picture);
                            //duplicate check added
                            imagePaths.add(filePath);

                        }
                    }
                }
                imageCursor.close();
            }


        } catch (Exception | Error e) {
            // Because Error is caught as well, even an Error raised mid-scan ends the method
            // normally with the items gathered so far.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including when an exception
            // interrupts the loop.
            if (imageCursor != null) imageCursor.close();
        }
        return imageArrayList;
    }


    /**
     * Applies the same steps as loadImagesForBucket to the video table: positional column lookups,
     * the orientation swap, filters for zero size or dimensions, gif suffix, a missing file or a
     * repeated path, and selection marking from GalleryNew.selectedPaths. Results come back newest
     * first.
     */
    public static ArrayList<MediaItem> loadVideosForBucket(Context activityContext, int bucket_id) {
        ArrayList<MediaItem> videoArrayList = new ArrayList<>();
        Cursor videoCursor = null;
        try {


            String video_item_columnname = MediaStore.Video.Media.DATA;

            String[] videoColumns = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.MIME_TYPE,
                    video_item_columnname,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.ORIENTATION,
                    MediaStore.Video.VideoColumns.SIZE,
                    MediaStore.Video.VideoColumns.DATE_ADDED,
            };


            String videoWhereClause =
                    MediaStore.Video.Media.BUCKET_ID + " = ? ";

            String[] videoArguments = new String[]{bucket_id+""};
            videoCursor = activityContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, videoWhereClause, videoArguments, videoColumns[9] + " DESC");

            // A null cursor from query makes this call throw, and the method returns an empty
            // list.
            int videoCursorCount = videoCursor.getCount();

            HashSet<String> videoPaths = new HashSet<>();

            if (videoCursorCount > 0) {
                while (videoCursor.moveToNext()) {
                    String filePath = videoCursor.getString(videoCursor.getColumnIndex(videoColumns[4]));
                    int realWidth = videoCursor.getInt(videoCursor.getColumnIndex(videoColumns[5]));
                    int realHeight = videoCursor.getInt(videoCursor.getColumnIndex(videoColumns[6]));
                    int orientation = videoCursor.getInt(videoCursor.getColumnIndex(videoColumns[7]));
                    long size = videoCursor.getLong(videoCursor.getColumnIndex(videoColumns[8]));
                    int width = orientation == 90 || orientation == 270 ? realHeight : realWidth;
                    int height = orientation == 90 || orientation == 270 ? realWidth : realHeight;
                    if (size != 0 && width != 0 && height != 0 && !filePath.endsWith("gif")) {
                        // here we have a check on file size , avoiding zero size files

                        File file = new File(filePath);
                        if (file.exists() && !videoPaths.contains(filePath)) {
                            boolean isSelected = GalleryNew.selectedPaths.contains(filePath);

                            MediaItem video = new MediaItem(

                                    filePath,
                                    width,
                                    height,
                                    0,
                                    false,
                                    FileSizeFormatter.getInstance().formatSize(size),isSelected);
                            videoArrayList.add(video);
                            //duplicate check added
                            videoPaths.add(filePath);

                        }
                    }

                }
                videoCursor.close();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (videoCursor != null) videoCursor.close();
        }
        return videoArrayList;
    }

    //FOR IMAGE FOLDERS

    public static ArrayList<FolderItem> loadImageFolders(Context activitycontext) {
        // Builds the image folder list from every indexed image, newest first, so folders appear
        // in order of their newest image. buckets holds the directory keys already used and is
        // shared by all rows of this scan.
        ArrayList<FolderItem> arrayList = new ArrayList<>();
        Cursor albumCursor = null;

        try {

            ArrayList<String> buckets = new ArrayList<>();
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.TITLE
            };

            albumCursor = activitycontext.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");


            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; the
            // catch then leaves the list empty.
            int columnIndexID = albumCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int columnIndexDateAdded = albumCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
            int columnIndexBucketDisplayName = albumCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int columnIndexBucketID = albumCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int columnIndexMimeType = albumCursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
            int columnIndexData = albumCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int columnIndexTitle = albumCursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);


            // The count check guards moveToFirst, because the do-while reads the first row before
            // it ever tests moveToNext.
            if (albumCursor.getCount() > 0) {
                albumCursor.moveToFirst();

                do {

                    long id = albumCursor.getLong(columnIndexID);
                    // DATE_ADDED is read as seconds and converted to milliseconds for Date, so 90
                    // becomes 90000.
                    Date dateAdded = new Date(TimeUnit.SECONDS.toMillis(albumCursor.getLong(columnIndexDateAdded)));
                    String bucketDisplayName = albumCursor.getString(
                            columnIndexBucketDisplayName);
                    int bucketID = albumCursor.getInt(columnIndexBucketID);
                    String mimetype = albumCursor.getString(
                            columnIndexMimeType);
                    // The DATA column holds the file path, which addFolderEntry uses both as the
                    // source of the folder key and as the cover path.
                    String candidateBucketName = albumCursor.getString(columnIndexData);
                    albumCursor.getString(columnIndexTitle);
                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id);

                    // Rows whose MIME type is null or empty never create a folder, even when their
                    // directory holds other images.
                    if (mimetype != null && !mimetype.equals("")) {
                        addFolderEntry(candidateBucketName, bucketDisplayName, buckets, bucketID, uri, dateAdded, arrayList, mimetype);
                    }

                } while (albumCursor.moveToNext());
                albumCursor.close();
            }

        } catch (Exception | Error e) {
            // Any failure during the scan is logged, and the folders found before it are still
            // returned.
            e.printStackTrace();
        } finally {
            if (albumCursor != null) albumCursor.close();
        }
        return arrayList;
    }


    // FOR VIDEO FOLDERS

    public static ArrayList<FolderItem> loadVideoFolders(Context activitycontext) {
        // Runs the same scan over the video table with its own key list, so a directory that holds
        // both images and videos appears once in each folder list.
        ArrayList<FolderItem> arrayList = new ArrayList<>();
        Cursor albumCursor = null;

        try {

            ArrayList<String> buckets_video = new ArrayList<>();
            String[] projection = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE
            };

            albumCursor = activitycontext.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,

                    null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");

            int columnIndexID = albumCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int columnIndexDateAdded = albumCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
            int columnIndexBucketDisplayName = albumCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int columnIndexBucketID = albumCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
            int columnIndexMimeType = albumCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
            int columnIndexData = albumCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int columnIndexTitle = albumCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);


            if (albumCursor.getCount() > 0) {
                albumCursor.moveToFirst();

                do {

                    long id = albumCursor.getLong(columnIndexID);
                    Date dateAdded = new Date(TimeUnit.SECONDS.toMillis(albumCursor.getLong(columnIndexDateAdded)));
                    String bucketDisplayName = albumCursor.getString(
                            columnIndexBucketDisplayName);
                    int bucketID = albumCursor.getInt(columnIndexBucketID);
                    String mimetype = albumCursor.getString(
                            columnIndexMimeType);
                    String candidateBucketName = albumCursor.getString(columnIndexData);
                    albumCursor.getString(columnIndexTitle);
                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id);

                    // As with images, rows lacking a MIME type are left out of folder creation.
                    if (mimetype != null && !mimetype.equals("")) {
                        addFolderEntry(candidateBucketName, bucketDisplayName, buckets_video, bucketID, uri, dateAdded, arrayList, mimetype);
                    }

                } while (albumCursor.moveToNext());
                albumCursor.close();
            }


        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (albumCursor != null) albumCursor.close();
        }
        return arrayList;
    }

}
