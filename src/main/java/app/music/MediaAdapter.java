/*
 * Lists songs in the shared row adapter, one title per row, and passes taps to an optional
 * listener.
 */
package app.music;

import android.app.Activity;

import java.util.ArrayList;

import model.MediaItem;

/**
 * Rows of songs by title; a tap reports the song's title and row.
 */
public class MediaAdapter extends MusicRowAdapter<MediaItem> {
    public interface OnItemClickListener {
        void onItemClick(String title, int position);
    }

    private OnItemClickListener listener;

    public MediaAdapter(Activity activity, ArrayList<MediaItem> songs) {
        super(activity, songs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String titleOf(MediaItem song) {
        return song.getTitle();
    }

    @Override
    protected void onRowClick(MediaItem song, int position) {
        // Taps before a listener is set are ignored; the position is the row's adapter position at
        // the time of the tap.
        if (listener != null) listener.onItemClick(song.getTitle(), position);
    }
}
