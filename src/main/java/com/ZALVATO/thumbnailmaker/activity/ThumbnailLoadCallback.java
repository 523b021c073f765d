/*
 * Parses a saved-template JSON reply from an OkHttp call and passes the result to the activity's
 * UI thread. On a 200 reply, onResponse copies background fields into the activity and into the
 * shared static AppConstants.DEFAULT_BACKGROUND, then renders and blurs the background. It builds
 * a CollageRecord plus ImageData and StickerData lists whose positions and sizes are rescaled from
 * the saved canvas to the rendered one, and posts them in ThumbnailApplyRunnable. A non-200
 * status, any Exception or Error thrown while parsing, or a transport failure instead posts
 * FinishOnErrorRunnable. OkHttp calls these methods off the main thread, so all view changes are
 * left to the posted runnables.
 */
package com.ZALVATO.thumbnailmaker.activity;

import app.util.AppConstants;
import app.util.ColorUtils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sticker.ImageData;
import app.sticker.StickerData;

import model.CollageRecord;

class ThumbnailLoadCallback implements Callback {
    /**
     * Written from the network thread here and read by the runnables posted to its UI thread.
     */
    final ThumbnailMakerActivity activity;

    ThumbnailLoadCallback(ThumbnailMakerActivity activity) {
        this.activity = activity;
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // The whole body is read into one string before the try, so an IOException here leaves
        // onResponse without posting FinishOnErrorRunnable and without reaching the finally block.
        String responseBody = response.body().string();
        try {
            JSONObject root = new JSONObject(responseBody);
            // Any other status closes the screen (see the else below).
            if (response.code() == 200) {
                // Every field lives under Data; getString throws JSONException on a missing key,
                // and the catch below turns that into FinishOnErrorRunnable.
                JSONObject jsonObjectNested = root.getJSONObject("Data");
                String bgType = jsonObjectNested.getString("BG_TYPE");
                activity.backgroundName = jsonObjectNested.getString("BG_PATH");
                activity.ratio = jsonObjectNested.getString("FIELD_1");
                activity.gradientJson = jsonObjectNested.getString("BG_GRADIENT");
                activity.backgroundColor = jsonObjectNested.getString("BG_COLOR");
                activity.userImagePath = jsonObjectNested.getString("USER_IMAGE_PATH");
                // Matching is exact and case-sensitive; any other BG_TYPE value falls through to
                // COLOR. The static is set before renderBackground is called.
                if (bgType.equals("INSIDE_IMAGE")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.INSIDE_IMAGE;
                } else if (bgType.equals("GRADIENT")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.GRADIENT;
                } else if (bgType.equals("USER_IMAGE")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.USER_IMAGE;
                } else {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;
                }
                // Once this assigns a non-null bitmap, any later parse failure reaches
                // FinishOnErrorRunnable with renderedBitmap set, so the screen stays open.
                activity.renderedBitmap = activity.renderBackground();
                Bitmap blurredBitmap = ColorUtils.blurBitmap(activity, activity.renderedBitmap);
                // ratio between the saved template size and the current background size
                float scaleX = ((float) Integer.parseInt(jsonObjectNested.getString("WIDHT"))) / ((float) activity.renderedBitmap.getWidth());
                float scaleY = ((float) Integer.parseInt(jsonObjectNested.getString("HEIGHT"))) / ((float) activity.renderedBitmap.getHeight());
                CollageRecord collage = new CollageRecord();
                collage.setTemplateCategory(jsonObjectNested.getString("TEMPLATE_CATEGORY"));
                // Dividing the saved size by its own scale gives back the rendered size: a saved
                // WIDHT of 1280 over a 640-pixel bitmap gives scaleX 2.0, and 1280 / 2.0 = 640. A
                // saved size of 0 makes the scale 0, and float division then yields NaN or
                // infinity instead of throwing.
                collage.setWidth((int) (Integer.parseInt(jsonObjectNested.getString("WIDHT")) / scaleX));
                collage.setHeight((int) (Integer.parseInt(jsonObjectNested.getString("HEIGHT")) / scaleY));
                collage.setBgType(jsonObjectNested.getString("BG_TYPE"));
                collage.setBgPath(jsonObjectNested.getString("BG_PATH"));
                collage.setBgColor(jsonObjectNested.getString("BG_COLOR"));
                collage.setBgGradient(jsonObjectNested.getString("BG_GRADIENT"));
                collage.setUserImagePath(jsonObjectNested.getString("USER_IMAGE_PATH"));
                collage.setBlurValue(Integer.parseInt(jsonObjectNested.getString("BLUR_VALUE")));
                collage.setOverlayName(jsonObjectNested.getString("OVERLAY_NAME"));
                collage.setOverlayValue(Integer.parseInt(jsonObjectNested.getString("OVERLAY_VALUE")));
                collage.setField1(jsonObjectNested.getString("FIELD_1"));
                // Every numeric field arrives as a string and goes through parseInt or parseFloat,
                // so a value such as 12.5 in an int field throws NumberFormatException and aborts
                // the whole load.
                JSONArray jsonArrayNested = jsonObjectNested.getJSONArray("STICKER_IMAGE_INFO");
                ArrayList imageList = new ArrayList();
                for (int i = 0; i < jsonArrayNested.length(); i++) {
                    JSONObject jsonObject = jsonArrayNested.getJSONObject(i);
                    ImageData imageData = new ImageData();
                    imageData.setStickerType(jsonObject.getString("STICKER_TYPE"));
                    imageData.setStickerPath(jsonObject.getString("STICKER_PATH"));
                    // Positions and sizes use the same factors as the collage: with scaleX 2.0, an
                    // X of 400 becomes 200 and a WIDHT of 300 becomes 150, with the int cast
                    // dropping any fraction.
                    imageData.setX(Float.parseFloat(jsonObject.getString("X")) / scaleX);
                    imageData.setY(Float.parseFloat(jsonObject.getString("Y")) / scaleY);
                    imageData.setWidth((int) (Integer.parseInt(jsonObject.getString("WIDHT")) / scaleX));
                    imageData.setHeight((int) (Integer.parseInt(jsonObject.getString("HEIGHT")) / scaleY));
                    imageData.setColor(Integer.parseInt(jsonObject.getString("STICKER_COLOR")));
                    imageData.setHue(Integer.parseInt(jsonObject.getString("STICKER_HUE")));
                    imageData.setOpacity(Integer.parseInt(jsonObject.getString("STICKER_OPACITY")));
                    // Only the exact string 1 marks an image sticker as flipped.
                    if (jsonObject.getString("FLIP").equals("1")) {
                        imageData.setFlip(true);
                    } else {
                        imageData.setFlip(false);
                    }
                    // SCALE and ROTATION are kept as sent and are not divided by scaleX or scaleY.
                    imageData.setScale(Float.parseFloat(jsonObject.getString("SCALE")));
                    imageData.setRotation(Float.parseFloat(jsonObject.getString("ROTATION")));
                    // X rotation is fixed at 0 for images; only the Y and Z rotations come from
                    // the reply.
                    imageData.setXRotation(0);
                    imageData.setYRotation(Integer.parseInt(jsonObject.getString("Y_ROTATE")));
                    imageData.setZRotation(Integer.parseInt(jsonObject.getString("Z_ROTATE")));
                    // ORDER1 becomes the key ThumbnailApplyRunnable uses in stickerMap, so image
                    // and text stickers share one order space.
                    imageData.setOrder(Integer.parseInt(jsonObject.getString("ORDER1")));
                    imageData.setField1(jsonObject.getString("FIELD_1"));
                    imageData.setField2(jsonObject.getString("FIELD_2"));
                    imageData.setField3(jsonObject.getString("FIELD_3"));
                    imageData.setField4(jsonObject.getString("FIELD_4"));
                    imageData.setField5(jsonObject.getString("FIELD_5"));
                    imageList.add(imageData);
                }
                // Both sticker arrays must be present; getJSONArray throws on a missing one, which
                // sends the whole load to the error path.
                JSONArray jsonArrayNested2 = jsonObjectNested.getJSONArray("STICKER_TEXT_INFO");
                ArrayList textList = new ArrayList();
                for (int i2 = 0; i2 < jsonArrayNested2.length(); i2++) {
                    JSONObject jsonObject2 = jsonArrayNested2.getJSONObject(i2);
                    StickerData stickerData = new StickerData();
                    stickerData.setStickerType(jsonObject2.getString("STICKER_TYPE"));
                    stickerData.setText(jsonObject2.getString("TEXT"));
                    stickerData.setX(Float.parseFloat(jsonObject2.getString("X")) / scaleX);
                    stickerData.setY(Float.parseFloat(jsonObject2.getString("Y")) / scaleY);
                    stickerData.setWidth((int) (Integer.parseInt(jsonObject2.getString("WIDHT")) / scaleX));
                    stickerData.setHeight((int) (Integer.parseInt(jsonObject2.getString("HEIGHT")) / scaleY));
                    stickerData.setFontName(jsonObject2.getString("FONT_NAME"));
                    stickerData.setTextColor(Integer.parseInt(jsonObject2.getString("TEXT_COLOR")));
                    stickerData.setTextTexture(jsonObject2.getString("TEXT_TEXTURE"));
                    stickerData.setTextOpacity(Integer.parseInt(jsonObject2.getString("TEXT_OPACITY")));
                    stickerData.setShadowColor(Integer.parseInt(jsonObject2.getString("SHADOW_COLOR")));
                    stickerData.setShadowValue(Integer.parseInt(jsonObject2.getString("SHADOW_VALUE")));
                    stickerData.setTextBgColor(Integer.parseInt(jsonObject2.getString("TEXT_BG_COLOR")));
                    stickerData.setTextBgTexture(jsonObject2.getString("TEXT_BG_TEXTURE"));
                    stickerData.setTextBgOpacity(Integer.parseInt(jsonObject2.getString("TEXT_BG_OPACITY")));
                    stickerData.setTextGravity(jsonObject2.getString("TEXT_GRAVITY"));
                    stickerData.setTextStyle(jsonObject2.getString("TEXT_STYLE"));
                    // Boolean.parseBoolean returns true only for the word true in any letter case,
                    // so a FLIP of 1 reads as false for text stickers.
                    stickerData.setFlip(Boolean.parseBoolean(jsonObject2.getString("FLIP")));
                    stickerData.setScale(Float.parseFloat(jsonObject2.getString("SCALE")));
                    stickerData.setRotation(Float.parseFloat(jsonObject2.getString("ROTATION")));
                    stickerData.setXRotation(Integer.parseInt(jsonObject2.getString("X_ROTATE")));
                    stickerData.setYRotation(Integer.parseInt(jsonObject2.getString("Y_ROTATE")));
                    stickerData.setZRotation(Integer.parseInt(jsonObject2.getString("Z_ROTATE")));
                    stickerData.setOrder(Integer.parseInt(jsonObject2.getString("ORDER1")));
                    stickerData.setField1(jsonObject2.getString("FIELD_1"));
                    stickerData.setField2(jsonObject2.getString("FIELD_2"));
                    stickerData.setField3(jsonObject2.getString("FIELD_3"));
                    stickerData.setField4(jsonObject2.getString("FIELD_4"));
                    stickerData.setField5(jsonObject2.getString("FIELD_5"));
                    textList.add(stickerData);
                }

                // The lists are built locally and handed over only here, after parsing has
                // finished. The text list is passed as texts and the image list as images,
                // matching the casts in ThumbnailApplyRunnable.
                activity.runOnUiThread(new ThumbnailApplyRunnable(this, collage, blurredBitmap, textList, imageList));
            } else {
                // Without this, a non-200 reply left the non-cancelable loading dialog up for good.
                activity.runOnUiThread(new FinishOnErrorRunnable(this));
            }
        } catch (Exception | Error e) {
            // Catching Error as well sends errors such as OutOfMemoryError from rendering or
            // blurring down the same close path instead of letting them propagate.
            e.printStackTrace();
            activity.runOnUiThread(new FinishOnErrorRunnable(this));
        } finally {
            // Runs after either status branch and after any caught failure, releasing the response
            // body.
            response.body().close();
        }
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        // A transport failure cancels the call and closes the screen, which had nothing to show
        // and a non-cancelable loading dialog up.
        call.cancel();
        activity.runOnUiThread(new FinishOnErrorRunnable(this));
    }
}
