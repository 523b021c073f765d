/*
 * Stores designs and their layers in SQLite through SQLiteOpenHelper, which creates both tables on
 * first open. insertRecord writes a design, and queryRecords maps each designs column back onto a
 * CollageRecord setter. insertLayer writes a layer. readLayers builds a new object for each layer
 * row and fills it from the JSON data column by reflection, through writeProperties and
 * readProperties. The delete paths remove a design's layer rows before its design row. getInstance
 * keeps one shared helper per application context.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.sticker.ElementData;
import app.sticker.ImageData;
import app.sticker.StickerData;
import model.CollageRecord;

/**
 * The app's one SQLite database: saved designs (CollageRecord) and their layers, the text layers
 * (StickerData) and the image layers (ImageData). Both kinds of layer share one table, so a layer
 * id is unique across kinds. A layer's own values are kept as a JSON object of its properties
 * (every getter with a matching setter); its design, order, type and file are columns too.
 * The callers name the same queries differently; each alias is listed next to its query.
 */
public class CollageDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "collage.db";
    private static final int DB_VERSION = 1;
    /**
     * Values of layers.kind that separate text layers from image layers in every layer query and
     * count.
     */
    private static final String KIND_TEXT = "TEXT";
    private static final String KIND_IMAGE = "IMAGE";
    /**
     * Shared helper; getInstance replaces it when a caller's application context is not the one it
     * was built with.
     */
    private static CollageDatabase instance;
    /**
     * Kept so getInstance can compare by identity with the caller's application context.
     */
    private final Context appContext;

    public CollageDatabase(Context context) {
        // The application context is passed instead of the caller's, so the helper does not keep
        // an activity alive.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        appContext = context.getApplicationContext();
    }

    /**
     * One shared helper per application.
     */
    public static synchronized CollageDatabase getInstance(Context context) {
        // The method is synchronized, so concurrent first calls build only one helper; the same
        // application context always reuses the cached one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new CollageDatabase(context);
        }
        return instance;
    }

    public static CollageDatabase open(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns pair with the getters in insertRecord and the setters in queryRecords, so a
        // new column needs edits in all three places.
        db.execSQL("CREATE TABLE designs (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, preview_path TEXT,"
                + " canvas_width INTEGER, canvas_height INTEGER, background_type TEXT, background_name TEXT, color TEXT,"
                + " gradient TEXT, image_path TEXT, blur_value INTEGER, template_type TEXT, opacity_value INTEGER,"
                + " save_type TEXT, extra1 TEXT, extra2 TEXT, extra3 TEXT, extra4 TEXT)");
        // design_id holds a designs.id with no constraint on it, so the delete methods remove a
        // design's layers themselves; layer_index sets the read order.
        db.execSQL("CREATE TABLE layers (id INTEGER PRIMARY KEY AUTOINCREMENT, design_id INTEGER, kind TEXT,"
                + " layer_index INTEGER, type TEXT, file_name TEXT, data TEXT)");
    }

    /**
     * Empty: at DB_VERSION 1 there is no earlier schema to move from.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * State 1 is a fresh start of the app: the designs saved only to be rendered ("TEMP") are
     * removed with their layers.
     */
    public void initialize(int state) {
        // Any state other than 1 does nothing.
        if (state == 1) {
            SQLiteDatabase db = getWritableDatabase();
            // Layers go first because the subquery finds their designs by category; once the TEMP
            // design rows are deleted it would match nothing and those layers would stay.
            db.delete("layers", "design_id IN (SELECT id FROM designs WHERE category = ?)", new String[]{"TEMP"});
            db.delete("designs", "category = ?", new String[]{"TEMP"});
        }
    }

    public void setState(int state) {
        initialize(state);
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails; no id is put, so SQLite
     * assigns one.
     */
    public long insertRecord(CollageRecord record) {
        ContentValues values = new ContentValues();
        values.put("category", record.getCategory());
        values.put("preview_path", record.getPreviewPath());
        values.put("canvas_width", record.getWidth());
        values.put("canvas_height", record.getHeight());
        values.put("background_type", record.getBackgroundType());
        values.put("background_name", record.getBackgroundName());
        values.put("color", record.getColor());
        values.put("gradient", record.getGradient());
        values.put("image_path", record.getImagePath());
        values.put("blur_value", record.getBlurValue());
        values.put("template_type", record.getTemplateType());
        values.put("opacity_value", record.getOpacityValue());
        values.put("save_type", record.getSaveType());
        values.put("extra1", record.getExtra1());
        values.put("extra2", record.getExtra2());
        values.put("extra3", record.getExtra3());
        values.put("extra4", record.getExtra4());
        return getWritableDatabase().insert("designs", null, values);
    }

    /**
     * The design with this id, or an empty record (id 0) when there is none.
     */
    public CollageRecord getRecord(int id) {
        ArrayList<CollageRecord> records = queryRecords("id = ?", String.valueOf(id));
        return records.isEmpty() ? new CollageRecord() : records.get(0);
    }

    public CollageRecord getCollageRecord(int id) {
        return getRecord(id);
    }

    public CollageRecord getDesignById(int id) {
        return getRecord(id);
    }

    public CollageRecord getTemplate(int id) {
        return getRecord(id);
    }

    /**
     * Sorted by id ascending, so with AUTOINCREMENT the oldest design comes first; the list is
     * empty when none match.
     */
    public ArrayList<CollageRecord> getDesignsByCategory(String category) {
        return queryRecords("category = ?", category);
    }

    /**
     * Deletes the design and its layers; true when a design row was deleted.
     */
    public boolean deleteDesignById(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // Layers are removed even when no design has this id.
        db.delete("layers", "design_id = ?", new String[]{String.valueOf(id)});
        // delete returns the number of rows removed, so false means no design row matched,
        // although layer rows may already be gone.
        return db.delete("designs", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public long saveTextSticker(StickerData data) {
        // Text layers have no file, so an empty file_name is stored.
        return insertLayer(KIND_TEXT, "", data);
    }

    public long saveImageSticker(ImageData data) {
        // The file name gets its own column so countStickerUse can match it in SQL.
        return insertLayer(KIND_IMAGE, data.getFileName(), data);
    }

    /**
     * The design's text layers, lowest layer first.
     */
    public ArrayList<StickerData> getTextStickers(int designId) {
        return readLayers(StickerData::new, "design_id = ? AND kind = ?", String.valueOf(designId), KIND_TEXT);
    }

    public ArrayList<StickerData> getTexts(int designId) {
        return getTextStickers(designId);
    }

    public ArrayList<StickerData> getStickerDataList(int designId) {
        return getTextStickers(designId);
    }

    /**
     * The design's image layers of this type (e.g. "STICKER"), lowest layer first.
     */
    public ArrayList<ImageData> getStickersByType(int designId, String type) {
        return readLayers(ImageData::new, "design_id = ? AND kind = ? AND type = ?", String.valueOf(designId), KIND_IMAGE, type);
    }

    /**
     * Supplies an empty layer for readLayers to fill; StickerData::new and ImageData::new fit it.
     */
    private interface LayerFactory<T extends ElementData> {
        T create();
    }

    /** The layers the selection picks, lowest layer first, each read into a new object. */
    private <T extends ElementData> ArrayList<T> readLayers(LayerFactory<T> factory, String selection, String... args) {
        ArrayList<T> list = new ArrayList<>();
        // Only id and data are read, in ascending layer_index; the other columns serve the
        // selection.
        Cursor cursor = getReadableDatabase().query("layers", new String[]{"id", "data"}, selection, args, null, null, "layer_index");
        try {
            while (cursor.moveToNext()) {
                T data = factory.create();
                readProperties(data, cursor.getString(1));
                // Set after readProperties because writeProperties leaves getId out of the JSON,
                // so the row id is the layer's only id.
                data.setId(cursor.getInt(0));
                list.add(data);
            }
        } finally {
            // Closed in finally, so the cursor is released even when reflection throws
            // IllegalStateException.
            cursor.close();
        }
        return list;
    }

    public ArrayList<ImageData> getItemsByType(int designId, String type) {
        return getStickersByType(designId, type);
    }

    public ArrayList<ImageData> getImageDataList(int designId, String type) {
        return getStickersByType(designId, type);
    }

    public boolean hasStickers(int designId) {
        // Counts image layers only; a design with just text layers gives false.
        return countLayers("design_id = ? AND kind = ?", String.valueOf(designId), KIND_IMAGE) > 0;
    }

    /**
     * How many image layers of other designs use this file; a stored name may carry ":"-separated
     * parts after the file.
     */
    public int countStickerUse(int designId, String path) {
        // Matches file_name equal to path, or starting with path plus ':'. For path "a.png",
        // substr takes length 5 + 1 = 6 characters and compares them with "a.png:", so "a.png:2"
        // matches and "a.png2" does not; the design itself is excluded.
        return countLayers("design_id <> ? AND kind = ? AND (file_name = ? OR substr(file_name, 1, length(?) + 1) = ? || ':')",
                String.valueOf(designId), KIND_IMAGE, path, path, path);
    }

    private int countLayers(String selection, String... args) {
        // selection is joined into the SQL text, and the shown callers pass fixed selections;
        // their values go through args as bound parameters.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM layers WHERE " + selection, args);
        try {
            // COUNT(*) always returns exactly one row, so moveToFirst succeeds even when nothing
            // matches.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    private long insertLayer(String kind, String fileName, ElementData data) {
        ContentValues values = new ContentValues();
        // The layer must already carry its design's id; type is what getStickersByType filters on.
        values.put("design_id", data.getTemplateId());
        values.put("kind", kind);
        values.put("layer_index", data.getIndex());
        values.put("type", data.getType());
        values.put("file_name", fileName);
        values.put("data", writeProperties(data));
        return getWritableDatabase().insert("layers", null, values);
    }

    private ArrayList<CollageRecord> queryRecords(String selection, String arg) {
        ArrayList<CollageRecord> list = new ArrayList<>();
        // A null projection reads every column; getColumnIndexOrThrow below throws if a named
        // column is absent.
        Cursor cursor = getReadableDatabase().query("designs", null, selection, new String[]{arg}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                CollageRecord record = new CollageRecord();
                record.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                record.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
                record.setPreviewPath(cursor.getString(cursor.getColumnIndexOrThrow("preview_path")));
                record.setCanvasWidth(cursor.getInt(cursor.getColumnIndexOrThrow("canvas_width")));
                record.setCanvasHeight(cursor.getInt(cursor.getColumnIndexOrThrow("canvas_height")));
                record.setBackgroundType(cursor.getString(cursor.getColumnIndexOrThrow("background_type")));
                record.setBackgroundName(cursor.getString(cursor.getColumnIndexOrThrow("background_name")));
                record.setColor(cursor.getString(cursor.getColumnIndexOrThrow("color")));
                record.setGradient(cursor.getString(cursor.getColumnIndexOrThrow("gradient")));
                record.setImagePath(cursor.getString(cursor.getColumnIndexOrThrow("image_path")));
                record.setBlurValue(cursor.getInt(cursor.getColumnIndexOrThrow("blur_value")));
                record.setTemplateType(cursor.getString(cursor.getColumnIndexOrThrow("template_type")));
                record.setOpacityValue(cursor.getInt(cursor.getColumnIndexOrThrow("opacity_value")));
                record.setSaveType(cursor.getString(cursor.getColumnIndexOrThrow("save_type")));
                record.setExtra1(cursor.getString(cursor.getColumnIndexOrThrow("extra1")));
                record.setExtra2(cursor.getString(cursor.getColumnIndexOrThrow("extra2")));
                record.setExtra3(cursor.getString(cursor.getColumnIndexOrThrow("extra3")));
                record.setExtra4(cursor.getString(cursor.getColumnIndexOrThrow("extra4")));
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Every property of the layer with a getter (getX/isX) and a setter setX of the same type,
     * as JSON. The id is left out: the row id is the layer's id.
     */
    private static String writeProperties(Object data) {
        JSONObject json = new JSONObject();
        try {
            // getMethods lists public methods, inherited ones included, so properties declared on
            // ElementData are stored too.
            for (Method getter : data.getClass().getMethods()) {
                String name = propertyName(getter);
                // Only getters with a matching setter are kept, so read-only values are never
                // written.
                if (name != null && findSetter(data.getClass(), name, getter.getReturnType()) != null) {
                    // invoke boxes primitives; a null String makes JSONObject.put drop the key, so
                    // on reading the property keeps the new object's default.
                    json.put(name, getter.invoke(data));
                }
            }
        } catch (ReflectiveOperationException | JSONException e) {
            // Checked failures are rethrown unchecked; the insert is never reached.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static void readProperties(Object data, String jsonText) {
        try {
            JSONObject json = new JSONObject(jsonText);
            for (Method getter : data.getClass().getMethods()) {
                String name = propertyName(getter);
                Method setter = name == null ? null : findSetter(data.getClass(), name, getter.getReturnType());
                // Missing or null keys are skipped, leaving the value the fresh object was created
                // with.
                if (setter != null && json.has(name) && !json.isNull(name)) {
                    setter.invoke(data, fromJson(json, name, getter.getReturnType()));
                }
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object fromJson(JSONObject json, String name, Class<?> type) throws JSONException {
        // Converts by the getter's return type so the setter gets the exact primitive; any type
        // not listed here is read as a string.
        if (type == int.class) return json.getInt(name);
        if (type == long.class) return json.getLong(name);
        // There is no getFloat on JSONObject, so the double is narrowed.
        if (type == float.class) return (float) json.getDouble(name);
        if (type == double.class) return json.getDouble(name);
        if (type == boolean.class) return json.getBoolean(name);
        return json.getString(name);
    }

    private static String propertyName(Method method) {
        String n = method.getName();
        // getId is left out so the row id stays the only id; getClass is left out by name as well.
        if (method.getParameterTypes().length != 0 || n.equals("getId") || n.equals("getClass")) {
            return null;
        }
        Class<?> type = method.getReturnType();
        // void.class counts as primitive, so the extra check is what rejects void methods that
        // start with get.
        if (type != String.class && !type.isPrimitive() || type == void.class) {
            return null;
        }
        // The capital is kept: getTemplateId gives "TemplateId", and findSetter then looks for
        // setTemplateId.
        if (n.startsWith("get") && n.length() > 3) return n.substring(3);
        // The "is" form counts only for boolean getters; isX returning int is ignored.
        if (n.startsWith("is") && n.length() > 2 && type == boolean.class) return n.substring(2);
        return null;
    }

    private static Method findSetter(Class<?> cls, String name, Class<?> type) {
        try {
            // Only public methods, inherited ones included, are found, and the parameter type must
            // equal the getter's return type exactly.
            return cls.getMethod("set" + name, type);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
