/*
 * Builds a collage scene for an EffectRenderer from a stored collage record and lets a caller
 * render frames of it at chosen times. The constructor installs a per-node frame callback that
 * steps each sprite's tagged animation, then loadLayout reads the record, its texts and its
 * STICKER items from CollageDatabase. It adds the background first and then every item in
 * ascending z-index order, each as a QuadSprite from createItem and createAnimatedItem placed in
 * its own SortedRenderPass. The shared elapsedTime stamps each new sprite's depth and then
 * advances, and the progress counters feed an optional ProgressListener. Construction failures are
 * caught and reported through isInitialized and getErrorObject.
 */
package app.sticker2;

import app.render.EffectRenderer;
import app.render.FrameCallback;
import app.render.Node;
import app.render.QuadSprite;
import app.render.RenderPass;
import app.render.SceneRenderer;
import app.render.SortedRenderPass;
import app.render.Texture;
import app.sticker.ImageData;
import app.sticker.ItemBitmapLoader;
import app.sticker.StickerData;
import app.sticker.StickerUtils;
import app.sticker.TextBitmapRenderer;
import app.util.ColorUtils;
import app.util.MediaUtils;
import filter.ColorFilters;
import database.CollageDatabase;
import model.CollageRecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;

import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Surface view that builds a collage scene (background, images and text stickers) for the renderer.
 */
public class StickerView2 extends SurfaceView {

    /**
     * Created in the constructor and holds every pass this view adds; getSmartGLRenderer returns
     * it, and renderFrame, resize and createSurface call it directly.
     */
    private EffectRenderer smartRenderer;

    // animation parameters
    private float elapsedTime = 0;
    /**
     * Timeline step for the background sprite; at 0 the background does not advance elapsedTime,
     * so the first item also gets depth 0.
     */
    private float animationStep = 0;
    /**
     * Timeline step for each image or text item: with the background at depth 0, the first item
     * gets depth 0, the second 1, the third 2, and so on.
     */
    private float itemStep = 1;
    /**
     * Added to elapsedTime by getTotalTimeInSec; three laid-out items leave elapsedTime at 3,
     * giving a total of 5 seconds.
     */
    private float initialDuration = 2;
    /**
     * Texts plus images plus one for the background, added by loadLayout; updateProgress divides
     * by it.
     */
    int totalItemCount = 0;
    /**
     * Incremented once per updateProgress call, whether or not the listener is active.
     */
    int processedItemCount = 0;
    private ProgressListener progressListener;
    private Context context;
    /**
     * Starts true and is cleared only when the constructor catches an Error or Exception.
     */
    private boolean initialized = true;
    /**
     * Set only when the caught Error is an UnsatisfiedLinkError.
     */
    private boolean nativeLinkError = false;
    /**
     * Set only when the caught Error is an OutOfMemoryError.
     */
    private boolean outOfMemory = false;
    /**
     * The caught Error or Exception from construction; stays null on success.
     */
    private Throwable errorObject = null;

    /**
     * Errors are captured instead of thrown, so a caller has to check isInitialized or
     * getErrorObject after construction. Only the old width and height are passed on as the layout
     * size.
     */
    public StickerView2(Context context, int collageId, float width, float height, float newWidth, float newHeight, ProgressListener progressListener) {
        super(context);
        this.progressListener = progressListener;
        this.context = context;


        try {
            // create the renderer
            this.smartRenderer = new EffectRenderer(context);
            // Runs for each node the renderer visits. A tagged sprite moves a fixed amount per
            // visit rather than per elapsed second, and most tags snap to their end value and
            // disable themselves once finished.
            this.smartRenderer.setFrameCallback(new FrameCallback() {
                @Override
                public void onNodeVisited(SceneRenderer renderer, Node node, float tpf) {
                    // check node type
                    if (node != null && node instanceof QuadSprite) {
                        // get the next sprite
                        QuadSprite sprite = (QuadSprite) node;
                        renderer.getDeltaSeconds();
                        // skip sprites without animation
                        String tag = sprite.getTag();
                        // Both layoutItems and loadItemBitmap tag their sprites NONE, so for the
                        // sprites built in this class the callback changes nothing.
                        if (!tag.equals("NONE")) {
                            // get the current enabled state
                            boolean enabled = sprite.isEnabled();

                            // get the animation start and end positions
                            float x = sprite.getLeft();
                            // Together with getLeft, these read back the bounds that
                            // createAnimatedItem stored: left/top is the start point and
                            // right/bottom the end point of a translation.
                            float y = sprite.getTop();
                            float toX = sprite.getRight();
                            float toY = sprite.getBottom();


                            // apply rotation if enabled
                            if (enabled && tag.equals("ROTATE")) {
                                // Adds 2 to the rotation on every enabled visit and never disables
                                // itself, so the sprite keeps turning while enabled.
                                sprite.setRotation(sprite.getRotation() + 2);
                            }

                            if (tag.equals("FADE_ALPHA")) {
                                // Opacity climbs by 0.05 per visit; starting at 0, it reaches 1.0
                                // after about 20 visits, after which the sprite is disabled.
                                if (enabled && sprite.getOpacity() < 1.0f) {
                                    sprite.setOpacity(sprite.getOpacity() + 0.05f);
                                } else {
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("BOTTOM_TO_TOP_VISIBLE")) {
                                // progressBottom falls from 1 by 0.03 per visit, so it takes about
                                // 34 visits; once finished it is clamped to 0 and the sprite is
                                // disabled.
                                if (enabled && sprite.getProgressBottom() > 0) {
                                    sprite.setProgressBottom(sprite.getProgressBottom() - 0.03f);
                                } else {
                                    sprite.setProgressBottom(0);
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("TOP_TO_BOTTOM_VISIBLE")) {
                                // progressTop rises from 0 to 1 by 0.03 per visit and is clamped
                                // to exactly 1 at the end.
                                if (enabled && sprite.getProgressTop() < 1) {
                                    sprite.setProgressTop(sprite.getProgressTop() + 0.03f);
                                } else {
                                    sprite.setProgressTop(1);
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("CENTER_VERTICAL_VISIBLE")) {
                                // Starts with top and bottom both at 0.5 and opens outward by 0.03
                                // a side per visit; after about 17 visits one edge reaches its
                                // limit and both snap to 0 and 1.
                                if (enabled && sprite.getProgressTop() > 0 && sprite.getProgressBottom() < 1) {
                                    sprite.setProgressTop(sprite.getProgressTop() - 0.03f);
                                    sprite.setProgressBottom(sprite.getProgressBottom() + 0.03f);
                                } else {
                                    sprite.setProgressTop(0);
                                    sprite.setProgressBottom(1);
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("LEFT_TO_RIGHT_VISIBLE")) {
                                // progressLeft rises from 0 to 1 by 0.03 per visit, then is
                                // clamped to 1.
                                if (enabled && sprite.getProgressLeft() < 1) {
                                    sprite.setProgressLeft(sprite.getProgressLeft() + 0.03f);
                                } else {
                                    sprite.setProgressLeft(1);
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("RIGHT_TO_LEFT_VISIBLE")) {
                                // progressRight falls from 1 to 0 by 0.03 per visit, then is
                                // clamped to 0.
                                if (enabled && sprite.getProgressRight() > 0) {
                                    sprite.setProgressRight(sprite.getProgressRight() - 0.03f);
                                } else {
                                    sprite.setProgressRight(0);
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("CENTER_HORIZONTAL_VISIBLE")) {
                                // The horizontal mirror of CENTER_VERTICAL_VISIBLE: left and right
                                // start at 0.5 and move out to 0 and 1.
                                if (enabled && sprite.getProgressLeft() > 0 && sprite.getProgressRight() < 1) {
                                    sprite.setProgressLeft(sprite.getProgressLeft() - 0.03f);
                                    sprite.setProgressRight(sprite.getProgressRight() + 0.03f);
                                } else {
                                    sprite.setProgressLeft(0);
                                    sprite.setProgressRight(1);
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("DIAGONAL_TB")) {
                                // progressTop runs from 0 up to 2, not 1, so this sweep takes
                                // about 67 visits before clamping at 2.
                                if (enabled && sprite.getProgressTop() < 2) {
                                    sprite.setProgressTop(sprite.getProgressTop() + 0.03f);
                                } else {
                                    sprite.setProgressTop(2);
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("DIAGONAL_BT")) {
                                // The reverse diagonal: progressTop falls from 2 to 0 by 0.03 per
                                // visit.
                                if (enabled && sprite.getProgressTop() > 0) {
                                    sprite.setProgressTop(sprite.getProgressTop() - 0.03f);
                                } else {
                                    sprite.setProgressTop(0);
                                    sprite.setEnabled(false);
                                }
                            }

                            // animate scale if enabled
                            if (tag.equals("SCALE")) {
                                // check if ready to stop scaling
                                if (enabled && sprite.getScaleX() < 1.0f && sprite.getScaleY() < 1.0f) {
                                    // increase scale
                                    sprite.setScale(sprite.getScaleX() + 0.01f,
                                            sprite.getScaleY() + 0.01f);
                                } else {
                                    // scale complete
                                    sprite.setEnabled(false);
                                }
                            }

                            // apply translation depending on animation direction
                            if (tag.equals("TOP-DOWN")) {
                                // move by a hundredth of the path length per frame
                                float distance = distance(x, y, toX, toY);
                                // The step is a hundredth of the start-to-end distance. For a
                                // start at (150, -50) and an end at (150, 250), the distance is
                                // 300, so y grows by 3 per visit and x is held at toX.
                                float dy = sprite.getPosY() + distance / 100;

                                // Stops and disables the sprite once the next step would pass toY.
                                if (enabled && dy <= toY) {
                                    sprite.setPosition(toX, dy);
                                } else {
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("DOWN-TOP")) {
                                // move by a hundredth of the path length per frame
                                float distance = distance(x, y, toX, toY);
                                // Same step size as TOP-DOWN, but y decreases and the sprite stops
                                // once the next step would go above toY.
                                float dy = sprite.getPosY() - distance / 100;

                                if (enabled && dy >= toY) {
                                    sprite.setPosition(toX, dy);
                                } else {
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("LEFT-RIGHT")) {
                                // move by a hundredth of the path length per frame
                                float distance = distance(x, y, toX, toY);
                                // Horizontal version: x grows by a hundredth of the path length
                                // while y is held at toY.
                                float dx = sprite.getPosX() + distance / 100;

                                if (enabled && dx <= toX) {
                                    sprite.setPosition(dx, toY);
                                } else {
                                    sprite.setEnabled(false);
                                }
                            }

                            if (tag.equals("RIGHT-LEFT")) {
                                // move by a hundredth of the path length per frame
                                float distance = distance(x, y, toX, toY);
                                // x shrinks by a hundredth of the path length and stops before
                                // passing toX.
                                float dx = sprite.getPosX() - distance / 100;

                                if (enabled && dx >= toX) {
                                    sprite.setPosition(dx, toY);
                                } else {
                                    sprite.setEnabled(false);
                                }
                            }
                        }
                    }
                }
            });

            // Runs after the callback is installed, so sprites added during layout are animated
            // from the first rendered frame.
            loadLayout(context, collageId, width, height, newWidth, newHeight);
        } catch (Error err) {
            // Any Error from renderer creation or layout lands here; its type decides which flag
            // is set.
            errorObject = err;
            initialized = false;
            if (err instanceof UnsatisfiedLinkError)
                nativeLinkError = true;
            if (err instanceof OutOfMemoryError)
                outOfMemory = true;
        } catch (Exception ex) {
            // Exceptions, including ones that layoutItems does not catch, mark the view as
            // uninitialized without a type flag.
            errorObject = ex;
            initialized = false;
        }
    }


    /**
     * Gives each sprite its own SortedRenderPass named after the tag. Passes are added in call
     * order, so the background's pass comes first and item passes follow in z order.
     */
    private void addAnimation(QuadSprite sprite, String tag) {
        // add a new pass to the renderer
        SceneRenderer renderer = getSmartGLRenderer();
        // The pass name is the animation tag, which is NONE for every sprite built here, so
        // several passes share the name.
        SortedRenderPass pass = new SortedRenderPass(tag);
        renderer.addPass(pass);
        // clear depth before rendering each pass
        renderer.setClearDepth(true);
        // add a quad to the pass

        pass.addNode(sprite);


    }

    /**
     * Searches the backgrounds folder for a JPEG whose name matches the given name.
     *
     * @param imageSpec name of the background image.
     * @return path of the matching file or an empty string if none exists.
     */
    private static String findBackgroundPath(Context context, String imageSpec) {
        // The folder sits under the app's external pictures directory; if it does not exist, it is
        // created and the empty string is returned.
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");

        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            File files[] = dir.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // split takes a regular expression, so the dot matches any character; for
                    // "sunset.jpg" the first piece is "sunset", which is compared with imageSpec.
                    String name = files[i].getName().split(".jpg")[0];
                    if (imageSpec.equals(name))
                        return files[i].getPath();
                }
            }
        }
        // The empty string means no match was found or the folder had just been created.
        return "";
    }

    /**
     * An image item is taken when imageData is non-null; otherwise a text item is built from
     * stickerData. The result is null when the fitted image size truncates below one pixel.
     */
    private QuadSprite createItem(ImageData imageData, StickerData stickerData, String tagData, float x, float y, float width, float height, float rotation, float fromX, float fromY, String tag, float duration, float duration2) {
        if (imageData != null) {
            // initialize bitmap
            ItemBitmapLoader loader = new ItemBitmapLoader(context, imageData);
            Bitmap bitmap = loader.load();

            // setup bounds and center based on bitmap scale
            float s = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            // newHeight is the height when fitted to the box width, and newWidth the width when
            // fitted to the box height.
            float newHeight = width / s;
            float newWidth = s * height;

            // With a 400x200 bitmap (s = 2) in a 300x300 box, newHeight is 150, so the item is
            // 300x150 and y moves down by 75.
            if (newHeight <= height) {
                // fit to width and center vertically
                y += (height - newHeight) / 2;
                newWidth = width;
            } else if (newWidth <= width) {
                // fit to height and center horizontally
                x += (width - newWidth) / 2;
                newHeight = height;
            } else {
                // Falls back to filling the whole box unchanged.
                newWidth = width;
                newHeight = height;
            }
            width = newWidth;
            height = newHeight;

            // scale bitmap to transformed size
            int w = (int) width;
            int h = (int) height;
            // Truncation to int can produce 0 for small boxes; layoutItems checks image sprites
            // for null before adding them.
            if (w <= 0 || h <= 0) {
                return null;
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (!bitmap.isMutable()) {
                // copy as mutable
                bitmap = bitmap.copy(bitmap.getConfig(), true);
            }


            ColorFilter curFilter = null;
            Bitmap tempBmp;

            // The scaled bitmap is redrawn through a colour filter onto a fresh ARGB_8888 bitmap
            // of the same size, and that copy becomes the item's texture.
            tempBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tempBmp);
            Matrix m = new Matrix();
            Paint p = new Paint();

            // A non-zero filter colour selects ColorFilters.createFilter with that value.
            // Otherwise a non-zero tint gives LightingColorFilter(0, tint), which zeroes each RGB
            // channel and then adds the tint, so every pixel takes the tint colour and keeps its
            // alpha. With neither, createFilter(1.0f) is used.
            if (imageData.getFilterColor() == 0) {
                if (imageData.getTintColor() != 0) {
                    curFilter = new LightingColorFilter(0, imageData.getTintColor());
                } else {
                    curFilter = ColorFilters.createFilter(1.0f);
                }
            } else {
                curFilter = ColorFilters.createFilter(imageData.getFilterColor());
            }

            if (curFilter != null)
                p.setColorFilter(curFilter);

            p.setAntiAlias(true);
            p.setFilterBitmap(true);

            canvas.drawBitmap(bitmap, m, p);
            bitmap = tempBmp;

            // The item passes its own needsMeshUpdate and opacity on to the sprite.
            return createAnimatedItem(x, y, width, height, rotation, imageData.needsMeshUpdate(), imageData.getOpacity(), bitmap, fromX, fromY, tag, duration, duration2);

        } else {
            // initialize bitmap
            TextBitmapRenderer textRenderer = new TextBitmapRenderer(context, stickerData);
            // Text items are rendered by TextBitmapRenderer and stretched to exactly the box, with
            // no aspect fitting and no colour filter.
            textRenderer.render();
            Bitmap bitmap = textRenderer.getBitmap();
            // scale bitmap to transformed size
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
            if (!bitmap.isMutable()) {
                // copy as mutable
                bitmap = bitmap.copy(bitmap.getConfig(), true);
            }
            // The text item's needsMeshUpdate and opacity are passed on just as for images.
            return createAnimatedItem(x, y, width, height, rotation, stickerData.needsMeshUpdate(), stickerData.getOpacity(), bitmap, fromX, fromY, tag, duration, duration2);
        }
    }

    /**
     * Resets elapsedTime so depths start at 0, then builds the background and the items at the old
     * collage size with a scale of 1.
     */
    private void loadLayout(Context context, int collageId, float collageOldWidth, float collageOldHeight, float collageNewWidth, float collageNewHeight) {
        this.context = context;
        elapsedTime = 0;
        CollageDatabase db = CollageDatabase.getInstance(context);
        CollageRecord collageRecord = db.getRecord(collageId);
        ArrayList<StickerData> texts = db.getTexts(collageId);
        // Only items of type STICKER are loaded as images.
        ArrayList<ImageData> images = db.getItemsByType(collageId, "STICKER");
        String size = collageRecord.getSize();

        // The extra one counts the background sprite that loadItemBitmap adds.
        totalItemCount += texts.size() + images.size() + 1;
        // The map is keyed by z-index, so items sharing an index keep only the last one put.
        // Images are put after texts, so an image replaces a text with the same z-index.
        HashMap<Integer, Object> map = new HashMap<>();
        int key;
        for (StickerData s : texts) {
            key = s.getZIndex();
            map.put(key, s);
        }
        for (ImageData i : images) {
            key = i.getZIndex();
            map.put(key, i);
        }

        // The background goes first, so its pass precedes every item's pass.
        loadItemBitmap(context, size, collageRecord, (int) collageOldWidth, (int) collageOldHeight, 1.0f);
        // With scale 1, coordinates and sizes are written back to the records unchanged apart from
        // int truncation of the sizes.
        layoutItems(map, collageOldWidth, collageOldHeight, 1.0f, 1.0f);
        // Closed only after layout, because layoutItems and loadItemBitmap read from records
        // fetched through it.
        db.close();

    }

    /**
     * Reports an exact 100 on the last item. With 4 items in total, the first call reports 25 and
     * the fourth reports 100.
     */
    private void updateProgress() {
        if (progressListener != null) {
            processedItemCount++;
            if (progressListener.isActive()) {
                if (processedItemCount == totalItemCount) {
                    progressListener.onProgress(100);
                } else {
                    // The float ratio is computed before truncation to int, so 1 of 3 reports 33.
                    float progress = ((float) processedItemCount / (float) totalItemCount) * 100;
                    Log.e("onUpdateProgress", " : " + progress + " , processedItemCount :" + processedItemCount + " , totalItemCounts : " + totalItemCount);
                    progressListener.onProgress((int) progress);
                }

            }
        }
    }

    /**
     * Keys are sorted ascending, so lower z-indexes are added first and drawn in earlier passes.
     * Each record's position and size are divided by the scales and written back, so a second call
     * with scalex 2 halves them again; for example, x 200 becomes 100.
     */
    public void layoutItems(HashMap<Integer, Object> map, float width, float height, float scalex, float scaley) {
        if (map.size() == 0) {
            return;
        }
        // The list is raw and holds Integer keys, so the sort uses natural integer order.
        List mapkeys = new ArrayList<>(map.keySet());
        Collections.sort(mapkeys);
        int i = 0;
        for (int size = mapkeys.size(); i < size; i++) {
            try {
                Object type = map.get(mapkeys.get(i));
                if (type instanceof ImageData) {
                    ImageData image = (ImageData) type;
                    float x = image.getX() / scalex;
                    float y = image.getY() / scaley;
                    // Sizes are truncated to int before being stored and before being passed to
                    // createItem.
                    int finalWidth = (int) (image.getWidth() / scalex);
                    int finalHeight = (int) (image.getHeight() / scaley);
                    image.setX(x);
                    image.setY(y);
                    image.setWidth(finalWidth);
                    image.setHeight(finalHeight);

                    // The collage width and height are passed as fromX and fromY, which
                    // createAnimatedItem uses as off-screen starting edges. itemStep becomes the
                    // priority and elapsedTime the depth.
                    QuadSprite sprite = createItem(image, null, image.getName(), image.getX(), image.getY(), image.getWidth(), image.getHeight(), image.getRotation(), width, height, "NONE", itemStep, elapsedTime);
                    // createItem returns null for images whose fitted size is under one pixel;
                    // such images are skipped, but the timeline and progress still advance.
                    if (sprite != null)
                        addAnimation(sprite, "NONE");
                    elapsedTime += itemStep;
                    updateProgress();
                } else if (type instanceof StickerData) {
                    StickerData sticker = (StickerData) type;
                    float x = sticker.getX() / scalex;
                    float y = sticker.getY() / scaley;
                    int finalWidth = (int) (sticker.getWidth() / scalex);
                    int finalHeight = (int) (sticker.getHeight() / scaley);
                    sticker.setX(x);
                    sticker.setY(y);
                    sticker.setWidth(finalWidth);
                    sticker.setHeight(finalHeight);

                    // Text items are scaled, positioned and stamped on the timeline just like
                    // images.
                    QuadSprite sprite = createItem(null, sticker, sticker.getName(), sticker.getX(), sticker.getY(), sticker.getWidth(), sticker.getHeight(), sticker.getRotation(), width, height, "NONE", itemStep, elapsedTime);
                    addAnimation(sprite, "NONE");
                    elapsedTime += itemStep;
                    updateProgress();
                }
            } catch (Error e) {
                // Errors such as OutOfMemoryError are logged and rethrown so the constructor
                // records them; exceptions are not caught here and reach the constructor too.
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Computed in double and narrowed to float; for (0,0) and (3,4) the result is 5.
     */
    protected float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The sprite is anchored at its centre, so toX/toY is the centre of the target box and is also
     * where non-moving tags are placed.
     */
    public QuadSprite createAnimatedItem(float posX, float posY, float width, float height, float rotation, boolean cache, int opacity, Bitmap bitmap, float fromX, float fromY, String tag, float duration, float totalTime) {
        Texture texture = new Texture(bitmap);
        texture.setMode(Texture.TextureMode.NORMAL);
        texture.setLoopMode(Texture.LoopMode.NONE);
        QuadSprite sprite = new QuadSprite((int) width, (int) height);
        sprite.setAnchor(0.5f, 0.5f);

        // start position of the animation; half sizes use integer division
        float offX = 0;
        float offY = 0;
        // The half size uses integer division: posX 100 and width 51 give toX 125.
        float toX = (posX + ((int) width / 2));
        float toY = (posY + ((int) height / 2));
        boolean enabled = false;
        // apply translation and scale depending on animation direction
        if (tag.equals("TOP-DOWN")) {
            // TOP-DOWN starts half a height above y = 0, so the sprite begins fully above the top
            // edge with x already at toX.
            offY = -((int) height / 2);
            sprite.setPosition(toX, offY);
            offX = toX;
            enabled = true;
        } else if (tag.equals("DOWN-TOP")) {
            // DOWN-TOP starts half a height below fromY, which layoutItems sets to the collage
            // height, so the sprite begins just below the bottom edge.
            offY = fromY + ((int) height / 2);
            sprite.setPosition(toX, offY);
            offX = toX;
            enabled = true;
        } else if (tag.equals("LEFT-RIGHT")) {
            // Negation happens before the integer division, but in Java the result equals -(w /
            // 2): a width of 51 gives -25.
            offX = -(int) width / 2;
            sprite.setPosition(offX, toY);
            offY = toY;
            enabled = true;
        } else if (tag.equals("RIGHT-LEFT")) {
            // RIGHT-LEFT starts half a width past fromX, the collage width, just beyond the right
            // edge.
            offX = fromX + ((int) width / 2);
            sprite.setPosition(offX, toY);
            offY = toY;
            enabled = true;
        } else {
            // All other tags are placed at the final centre and animate in place rather than
            // moving.
            sprite.setPosition(toX, toY);
            if (tag.equals("SCALE")) {
                // set initial values for scaling
                sprite.setScale(0.0f, 0.0f);
                enabled = true;
            } else if (tag.equals("ROTATE") || tag.equals("FADE_ALPHA")) {
                // enable
                enabled = true;
            } else if (tag.equals("TOP_TO_BOTTOM_VISIBLE")) {
                // Starts at 0, matching the callback's climb to 1.
                sprite.setProgressTop(0);
                enabled = true;
            } else if (tag.equals("BOTTOM_TO_TOP_VISIBLE")) {
                // Starts at 1, the value the callback counts down from.
                sprite.setProgressBottom(1);
                enabled = true;
            } else if (tag.equals("CENTER_VERTICAL_VISIBLE")) {
                // Both edges start at the middle so the reveal opens outward.
                sprite.setProgressTop(0.5f);
                sprite.setProgressBottom(0.5f);
                enabled = true;
            } else if (tag.equals("LEFT_TO_RIGHT_VISIBLE")) {
                // Starts at 0; the callback raises it to 1.
                sprite.setProgressLeft(0);
                enabled = true;
            } else if (tag.equals("RIGHT_TO_LEFT_VISIBLE")) {
                // Starts at 1; the callback lowers it to 0.
                sprite.setProgressRight(1);
                enabled = true;
            } else if (tag.equals("CENTER_HORIZONTAL_VISIBLE")) {
                // Both horizontal edges start at the middle.
                sprite.setProgressLeft(0.5f);
                sprite.setProgressRight(0.5f);
                enabled = true;
            } else if (tag.equals("DIAGONAL_TB")) {
                // The diagonal starts at 0 and runs to 2 in the callback.
                sprite.setProgressTop(0);
                enabled = true;
            } else if (tag.equals("DIAGONAL_BT")) {
                // The reverse diagonal starts at 2 and runs down to 0.
                sprite.setProgressTop(2);
                enabled = true;
            }
        }
        sprite.setTexture(texture);
        sprite.setRotation(rotation);
        sprite.setMode(20);
        // The tag chooses the branch in the frame callback and in resetAnimations.
        sprite.setTag(tag);
        // The depth holds the timeline value passed in as totalTime, and the priority holds
        // duration; renderFrame passes its time to setMaxDepth.
        sprite.setDepth(totalTime);
        sprite.setPriority(duration);
        // Stores the start point (offX, offY) and end point (toX, toY) that the callback and
        // resetAnimations read back. For tags that don't move, the start stays at (0, 0).
        sprite.setBounds(offX, offY, toX, toY);

        // Tags without a matching branch, NONE included, leave the sprite disabled, so the
        // callback does not step it.
        sprite.setEnabled(enabled);
        // FADE_ALPHA starts fully transparent. Other sprites map 0-255 opacity to 0-1; for
        // example, 128 becomes about 0.502.
        if(tag.equals("FADE_ALPHA")){
            sprite.setOpacity(0);
        }else{
            sprite.setOpacity((opacity) / 255.0f);
        }
        // flag for mesh update if needed
        if (cache) {
            // cache carries the item's needsMeshUpdate flag; the background always passes false.
            sprite.updateMeshSize();
        }
        return sprite;
    }

    /**
     * Null when construction completed without a caught Error or Exception.
     */
    public Throwable getErrorObject() {
        return errorObject;
    }

    /**
     * Returns the renderer associated with this view.
     */
    public SceneRenderer getOpenGLRenderer() {
        return this.smartRenderer;
    }

    /**
     * Returns the smart renderer associated with this view.
     */
    public EffectRenderer getSmartGLRenderer() {
        // Returns null only when smartRenderer is null, since that field is always an
        // EffectRenderer otherwise.
        SceneRenderer renderer = getOpenGLRenderer();
        if (renderer instanceof EffectRenderer) {
            return (EffectRenderer) renderer;
        }
        return null;
    }

    /**
     * Returns the total length of the timeline in seconds.
     */
    public float getTotalTimeInSec() {
        // add initial duration to current value
        return elapsedTime + initialDuration;
    }

    /**
     * Returns true if view is initialized.
     */
    public boolean isInitialized() {
        // False when the constructor caught an Error or Exception; the renderer may then be
        // missing or the scene only partly built.
        return initialized;
    }



    /**
     * Render a frame with the specified time.
     *
     * @param timeInSec Time of the frame to render.
     */
    public void renderFrame(float timeInSec) {
        // process animation timeline and animate nodes
        smartRenderer.setMaxDepth(timeInSec);
        // trigger a render directly on the renderer
        smartRenderer.onDrawFrame(null);
    }

    /**
     * Like createSurface and renderFrame, this calls the renderer callback directly with a null GL
     * object instead of going through a render thread.
     */
    public void resize(int width, int height) {
        // forward the new surface size to the renderer
        smartRenderer.onSurfaceChanged(null, width, height);
    }


    public void createSurface() {
        // initialize the renderer
        smartRenderer.onSurfaceCreated(null, null);

    }

    public void release() {
    }

    /**
     * Builds the background bitmap according to the record type. Any other type leaves bitmap
     * null, the scaling step then throws, and the catch below absorbs it, so no background sprite
     * is added and progress is not advanced.
     */
    public void loadItemBitmap(Context context, String size, CollageRecord collageRecord, int width, int height, float totalTime) {
        Bitmap bitmap = null;
        try {
            String bgType = collageRecord.getType();
            collageRecord.getImageSpec();
            String toColor = collageRecord.getColor();
            String gradientSpec = collageRecord.getGradient();
            String userImageSpec = collageRecord.getUserImageSpec();

            // The spec has the form name:x:y:w:h, with the four numbers as fractions of the
            // decoded bitmap.
            if (bgType.equals("INSIDE_IMAGE")) {
                String imgData[] = collageRecord.getImageSpec().split(":");
                String imgSpec = imgData[0];
                // For example, 0.25:0:0.5:1 on an 800x600 image crops from x 200 with width 400 at
                // full height.
                float ix = Float.parseFloat(imgData[1]);
                float iy = Float.parseFloat(imgData[2]);
                float iw = Float.parseFloat(imgData[3]);
                float ih = Float.parseFloat(imgData[4]);
                // decrypt image data
                if (imgSpec.contains("mixer")) {
                    // Names containing "mixer" are read as bytes through the native helper and
                    // decoded without options.
                    byte[] encryptedImage = JniUtils.decryptResourceJNI(context, imgSpec);
                    BitmapFactory.Options bfo = new BitmapFactory.Options();
                    bfo.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(encryptedImage, 0, encryptedImage.length, bfo);
                    BitmapFactory.Options bfo1 = new BitmapFactory.Options();

                    bitmap = BitmapFactory.decodeByteArray(encryptedImage, 0, encryptedImage.length, bfo1);
                } else {
                    String path;
                    // Bare names are looked up in the backgrounds folder; specs containing
                    // Android/data/ are used as file paths as they are.
                    if (imgSpec.equals("") || !imgSpec.contains("Android/data/")) {
                        path = findBackgroundPath(context, imgSpec);
                    } else {
                        path = imgSpec;
                    }
                    File file = new File(path);
                    FileInputStream fis = new FileInputStream(file);
                    byte[] imageData = StickerUtils.readStreamBytes(fis);
                    fis.close();
                    // The file bytes pass through a native helper before BitmapFactory decodes the
                    // result.
                    byte[] encryptedImageData = JniUtils.encodeBytesArrayJNI(imageData);
                    BitmapFactory.Options bfo = new BitmapFactory.Options();
                    bitmap = BitmapFactory.decodeByteArray(encryptedImageData, 0, encryptedImageData.length, bfo);
                }

                // crop to the stored relative bounds
                bitmap = Bitmap.createBitmap(bitmap, (int) (ix * bitmap.getWidth()), (int) (iy * bitmap.getHeight()), (int) (iw * bitmap.getWidth()), (int) (ih * bitmap.getHeight()));
            } else if (bgType.equals("COLOR")) {
                // The record's size string is parsed into width and height, and the bitmap is
                // filled with the stored colour after a "#" is added.
                int sizes[] = ColorUtils.parseSize(size);
                bitmap = Bitmap.createBitmap(sizes[0], sizes[1], Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor("#" + toColor));
            } else if (bgType.equals("GRADIENT")) {
                try {
                    int colors[] = new int[2];
                    // The JSON needs Orientation as a GradientDrawable.Orientation constant name
                    // plus integer Color1 and Color2. A JSONException is caught here and leaves
                    // bitmap null.
                    JSONObject jsonObject = new JSONObject(gradientSpec);
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(jsonObject.getString("Orientation"));
                    int color1 = jsonObject.getInt("Color1");
                    int color2 = jsonObject.getInt("Color2");

                    colors[0] = color1;
                    colors[1] = color2;

                    GradientDrawable mGradient = new GradientDrawable(orientation, colors);
                    // mutate gives this drawable its own state before the gradient type is
                    // changed.
                    mGradient.mutate();
                    mGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                    int sizes[] = ColorUtils.parseSize(size);

                    // The gradient is drawn at the parsed record size and scaled to the view size
                    // below.
                    bitmap = MediaUtils.drawableToBitmap(mGradient,sizes[0],sizes[1]);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (bgType.equals("USER_IMAGE")) {
                // load bitmap from remote URI

                String imgData[] = userImageSpec.split(":");
                // Same name:n:n:n:n layout as INSIDE_IMAGE, but the name is a content URI. The
                // third and fourth numbers are multiplied into the crop width and height.
                String imgSpec = imgData[0];
                float lx = Float.parseFloat(imgData[1]);
                float ty = Float.parseFloat(imgData[2]);
                float rx = Float.parseFloat(imgData[3]);
                float by = Float.parseFloat(imgData[4]);
                // request specified bitmap bounds
                int space = Math.max(width, height);
                bitmap = MediaUtils.loadBitmapFromUri(Uri.parse(imgSpec), context, space);
                // crop to the stored relative bounds
                bitmap = Bitmap.createBitmap(bitmap, (int) (lx * bitmap.getWidth()), (int) (ty * bitmap.getHeight()), (int) (rx * bitmap.getWidth()), (int) (by * bitmap.getHeight()));
            }

            // scale bitmap to the view size
            if (progressListener == null || progressListener.isActive()) {
                // The background is added only when there is no listener or the listener is
                // active, and it is stretched to exactly width by height, ignoring aspect.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (!bitmap.isMutable()) {
                    // copy as mutable
                    bitmap = bitmap.copy(bitmap.getConfig(), true);
                }

                // A full-size, fully opaque NONE sprite at the origin, with animationStep as
                // priority and the current elapsedTime as depth.
                addAnimation(createAnimatedItem(0, 0, width, height, 0, false, 255, bitmap, width, height, "NONE", animationStep, elapsedTime), "NONE");
                // animationStep is 0, so the background leaves the timeline unchanged.
                elapsedTime += animationStep;
                updateProgress();
            }

        } catch (Error | Exception ex) {
            // On any failure the partly built bitmap is recycled and nothing is added to the
            // scene.
            ex.printStackTrace();
            if (bitmap != null)
                bitmap.recycle();
        }
    }

    /**
     * Restores every animated sprite to its starting state.
     */
    public void resetAnimations() {
        // Walks every node of every pass and puts each tagged sprite back into the state
        // createAnimatedItem gave it. NONE sprites are left untouched.
        Vector<RenderPass> passes = smartRenderer.getPasses();
        if (passes != null) {
            for (RenderPass pass : passes) {
                Vector<Node> nodes = pass.getNodes();
                if (nodes != null) {
                    for (Node node : nodes) {
                        // check node type
                        if (node instanceof QuadSprite) {
                            // get the next sprite
                            QuadSprite sprite = (QuadSprite) node;
                            // check if animation is needed
                            String tag = sprite.getTag();
                            // NONE sprites are skipped here, as in the frame callback.
                            if (!tag.equals("NONE")) {
                                // get the animation start and end positions
                                float x = sprite.getLeft();
                                float y = sprite.getTop();
                                float toX = sprite.getRight();
                                float toY = sprite.getBottom();

                                // enable animation
                                boolean enabled = true;

                                // reset position based on tag
                                if (tag.equals("TOP-DOWN")) {
                                    // Moving tags go back to their stored start point, which is
                                    // left/top from the bounds.
                                    sprite.setPosition(x, y);
                                } else if (tag.equals("DOWN-TOP")) {
                                    sprite.setPosition(x, y);
                                } else if (tag.equals("LEFT-RIGHT")) {
                                    sprite.setPosition(x, y);
                                } else if (tag.equals("RIGHT-LEFT")) {
                                    sprite.setPosition(x, y);
                                } else {
                                    // reset position
                                    sprite.setPosition(toX, toY);
                                    // Non-moving tags go back to the end centre and get their
                                    // tag's starting value.
                                    if (tag.equals("SCALE")) {
                                        // set initial values for scaling
                                        sprite.setScale(0.0f, 0.0f);
                                    } else if (tag.equals("ROTATE")) {
                                        // do nothing
                                    } else if (tag.equals("FADE_ALPHA")) {
                                        // Fade restarts from fully transparent.
                                        sprite.setOpacity(0);
                                    } else if (tag.equals("TOP_TO_BOTTOM_VISIBLE")) {
                                        sprite.setProgressTop(0);
                                    } else if (tag.equals("BOTTOM_TO_TOP_VISIBLE")) {
                                        sprite.setProgressBottom(1);
                                    } else if (tag.equals("CENTER_VERTICAL_VISIBLE")) {
                                        sprite.setProgressTop(0.5f);
                                        sprite.setProgressBottom(0.5f);
                                    } else if (tag.equals("LEFT_TO_RIGHT_VISIBLE")) {
                                        sprite.setProgressLeft(0);
                                    } else if (tag.equals("RIGHT_TO_LEFT_VISIBLE")) {
                                        sprite.setProgressRight(1);
                                    } else if (tag.equals("CENTER_HORIZONTAL_VISIBLE")) {
                                        sprite.setProgressLeft(0.5f);
                                        sprite.setProgressRight(0.5f);
                                    } else if (tag.equals("DIAGONAL_TB")) {
                                        sprite.setProgressTop(0);
                                    } else if (tag.equals("DIAGONAL_BT")) {
                                        sprite.setProgressTop(2);
                                    } else {
                                        // disable node
                                        enabled = false;
                                    }
                                }
                                // The bounds are written back unchanged, so the next pass of the
                                // frame callback uses the same start and end points.
                                sprite.setBounds(x, y, toX, toY);
                                // update enabled
                                sprite.setEnabled(enabled);
                            }
                        }
                    }
                }
            }
        }
    }
}
