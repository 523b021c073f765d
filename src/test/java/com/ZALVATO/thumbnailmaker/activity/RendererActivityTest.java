/*
 * Starts RendererActivity the way the video export does, with the id of a CollageRecord inserted
 * into the database and the "business" audio name. Without a GLES configuration on the shadow
 * ActivityManager, the screen shows the error toast and finishes. With reqGlEsVersion set to
 * 0x20000, the GLES 2.0 value, the texture view takes the full screen width and a height derived
 * from the design's aspect ratio.
 */
package com.ZALVATO.thumbnailmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.view.View;

import com.ZALVATO.thumbnailmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import database.CollageDatabase;
import model.CollageRecord;

@RunWith(RobolectricTestRunner.class)
public class RendererActivityTest {

    // As the editor's "Video" save starts it: a stored design and the default music.
    private static Intent intent(int width, int height) {
        Context app = RuntimeEnvironment.getApplication();
        CollageRecord record = new CollageRecord();
        record.setWidth(width);
        record.setHeight(height);
        // Save type has the form "0:0-W:H", for example "0:0-1920:1080".
        record.setSaveType("0:0-" + width + ":" + height);
        // insertRecord's row id is narrowed to int for the "templateId" extra.
        int id = (int) CollageDatabase.getInstance(app).insertRecord(record);
        return new Intent(app, RendererActivity.class).putExtra("templateId", id).putExtra("audioResId", "business");
    }

    @Test
    public void withoutOpenGlEs2TheScreenSaysSoAndCloses() {
        RendererActivity activity = Robolectric.buildActivity(RendererActivity.class, intent(1920, 1080)).setup().get();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAnimationIsFittedIntoTheScreenAndBackCloses() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        RendererActivity activity = Robolectric.buildActivity(RendererActivity.class, intent(1920, 1080)).setup().get();
        View texture = activity.findViewById(R.id.textureView);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, texture.getLayoutParams().width);
        // 1920/1080 ≈ 1.778, so on a 1080-pixel-wide display the height is (int)(1080 / 1.778) =
        // 607.
        assertEquals((int) (screenWidth / (1920 / 1080f)), texture.getLayoutParams().height);

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
