/*
 * Lists music folders in the shared row adapter, titling each row with its name and song count and
 * passing taps to an optional listener.
 */
package app.music;

import android.app.Activity;

import java.util.ArrayList;

import model.MusicFolder;

/**
 * Rows of music folders, "name (songs)"; a tap reports the folder's name and row.
 */
public class FolderAdapter extends MusicRowAdapter<MusicFolder> {
    public interface OnItemClickListener {
        void onItemClick(String title, int position);
    }

    private OnItemClickListener listener;

    public FolderAdapter(Activity activity, ArrayList<MusicFolder> folders) {
        super(activity, folders);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String titleOf(MusicFolder folder) {
        // For a folder named Rock with 12 songs the row reads "Rock (12)".
        return folder.getName() + " (" + folder.getCount() + ")";
    }

    @Override
    protected void onRowClick(MusicFolder folder, int position) {
        // Taps before a listener is set are ignored; the listener gets the bare name, without the
        // count.
        if (listener != null) listener.onItemClick(folder.getName(), position);
    }
}
