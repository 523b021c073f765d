/*
 * Plays MediaStore's provider in tests: add() appends rows to a static list, and query() turns
 * them into a MatrixCursor with only the asked columns, in list order. Rows stay in the static
 * list across tests until a test clears it, as MediaLoaderTest does in setUp. Nothing else changes
 * the rows: insert, update and delete do nothing.
 */
package gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's MediaStore for tests (Robolectric has none): rows added with {@link #add} are
 * answered, newest first as added, for the columns asked; "bucket_id = ?" selects one bucket.
 */
public class FakeMediaStore extends ContentProvider {
    public static final List<Map<String, Object>> rows = new ArrayList<>();

    /** An image row; width, height, orientation and size as MediaStore stores them. */
    public static void add(String path, int bucketId, String bucket, int w, int h, int orientation, long size) {
        Map<String, Object> row = new HashMap<>();
        // Ids start at 1 and follow the order of adding.
        row.put("_id", rows.size() + 1);
        row.put("_data", path);
        row.put("bucket_id", bucketId);
        row.put("bucket_display_name", bucket);
        row.put("mime_type", path.endsWith("gif") ? "image/gif" : "image/jpeg");
        row.put("width", w);
        row.put("height", h);
        row.put("orientation", orientation);
        row.put("_size", size);
        // Falls by one per row, so the first row added has the highest date_added (1000) and
        // counts as newest.
        row.put("date_added", 1000 - rows.size());
        row.put("title", path);
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            // Any non-null selection is taken as a bucket filter on args[0]; bucket_id is stored
            // as an int, so both sides are compared as strings. The uri and sortOrder are ignored,
            // so image and video queries see the same rows.
            if (selection != null && !String.valueOf(row.get("bucket_id")).equals(args[0])) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column the row lacks gives null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
