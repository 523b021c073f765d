/*
 * Looks up songs through MediaStore, in either the external or the internal audio store chosen by
 * StorageType. getMusicFolders reads every music row once and groups the rows by bucket id into
 * folders with song counts. getFolderSongs then lists one folder's songs by that bucket id. A null
 * cursor gives an empty result in both methods.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import app.util.MediaUtils;
import model.MediaItem;
import model.MusicFolder;

/**
 * Where the music picker finds songs: device folders and their songs from MediaStore, and the
 * page titles (local music first, then the server's categories).
 */
public final class MusicLoader {
    public enum StorageType {
        EXTERNAL,
        INTERNAL
    }

    private MusicLoader() {
    }

    /**
     * The list is built fresh on each call, so callers may change it; the first title is the local
     * page.
     */
    public static ArrayList<String> loadMusicList() {
        return new ArrayList<>(Arrays.asList("Local Music", "Corporate", "Happy", "Calm"));
    }

    public static boolean isNetworkAvailable(Context context) {
        return MediaUtils.isNetworkConnected(context);
    }

    private static Uri audioUri(StorageType type) {
        return type == StorageType.INTERNAL ? MediaStore.Audio.Media.INTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    /** Folders holding music, in the order MediaStore lists their first song. */
    public static ArrayList<MusicFolder> getMusicFolders(Context context, StorageType type) {
        // The LinkedHashMap keeps one folder per bucket id and keeps the order in which each id
        // was first seen.
        LinkedHashMap<Integer, MusicFolder> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Audio.Media.BUCKET_ID, MediaStore.Audio.Media.BUCKET_DISPLAY_NAME};
        // The selection keeps only rows flagged as music, so ringtones and other audio are not
        // counted.
        try (Cursor c = context.getContentResolver().query(audioUri(type), projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            // A null cursor, which the query can return, ends the loop at once and leaves the list
            // empty.
            while (c != null && c.moveToNext()) {
                int id = c.getInt(0);
                MusicFolder folder = folders.get(id);
                if (folder == null) {
                    folder = new MusicFolder(c.getString(1), id);
                    folders.put(id, folder);
                }
                // Every row adds a song, including the first row of a new folder, so a folder with
                // three rows has a count of 3.
                folder.addSong();
            }
        }
        return new ArrayList<>(folders.values());
    }

    /** Songs of one folder, by title. */
    public static ArrayList<MediaItem> getFolderSongs(Context context, int bucketId, StorageType type) {
        ArrayList<MediaItem> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        // The bucket id is passed as a selection argument, and the rows are sorted by title.
        try (Cursor c = context.getContentResolver().query(audioUri(type), projection,
                MediaStore.Audio.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(bucketId)},
                MediaStore.Audio.Media.TITLE)) {
            while (c != null && c.moveToNext()) {
                // Each row becomes a picker item that holds only the title and the file path.
                songs.add(new MediaItem(c.getString(0), c.getString(1)));
            }
        }
        return songs;
    }
}
