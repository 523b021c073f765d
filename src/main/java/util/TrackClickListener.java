package util;

/**
 * A tap on a server track: its row and the track's name on the server.
 */
public interface TrackClickListener {
    void onItemClick(int position, String path);
}
