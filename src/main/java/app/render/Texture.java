/*
 * Holds a bitmap until upload copies it into a new GL texture object with linear filtering and
 * edge clamping, and by default recycles the bitmap afterwards. Width and height are read at
 * construction, so they stay available after the bitmap is gone. isLoaded reports whether a
 * texture name has been generated.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class Texture {

  public enum TextureMode {
    NORMAL, ANIMATED
  }

  public enum LoopMode {
    NONE, ONETIME, CONTINUE
  }

  private int width;
  private int height;

  private Bitmap bitmap;
  private boolean recycleBitmap = true;

  TextureMode mode = TextureMode.NORMAL;
  LoopMode loopMode = LoopMode.NONE;

  /**
   * A one-element array because glGenTextures writes into an int array; 0 means no texture yet.
   */
  private int[] textureId = new int[1];

  /**
   * Must run on a thread with a current GL context, and it leaves the new texture bound. After an
   * upload that recycles the bitmap, the bitmap is null, so a second call returns false and keeps
   * the existing id.
   */
  boolean upload() {
    if (bitmap == null || bitmap.isRecycled()) return false;

    // Generate a texture object.
    GLES20.glGenTextures(1, textureId, 0);

    // Bind the texture object.
    GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);

    // Linear filtering, clamped to the edges.
    GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

    // Load the bitmap into the bound texture.
    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

    // Freeing the bitmap leaves only the GPU copy, so this object cannot upload it again.
    if (recycleBitmap) {
      bitmap.recycle();
      bitmap = null;
    }
    return true;
  }

  private Texture() {
    textureId[0] = 0;
  }

  /**
   * A null bitmap throws a NullPointerException at getWidth.
   */
  public Texture(Bitmap bitmap) {
    this();
    width = bitmap.getWidth();
    height = bitmap.getHeight();
    this.bitmap = bitmap;
  }

  public final int getTextureId() {
    return textureId[0];
  }

  /**
   * Becomes true once upload has generated a name, since glGenTextures does not return 0.
   */
  public final boolean isLoaded() {
    return textureId[0] != 0;
  }

  public void setLoopMode(LoopMode loopMode) {
    this.loopMode = loopMode;
  }

  public void setMode(TextureMode mode) {
    this.mode = mode;
  }
}
