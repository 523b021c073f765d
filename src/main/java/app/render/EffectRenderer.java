/*
 * Scene renderer that starts with a PlainEffect as its camera.
 */
package app.render;

import android.content.Context;

public class EffectRenderer extends SceneRenderer {

  public EffectRenderer(Context cx) {
    super(cx);
    setCamera(new PlainEffect());
  }
}
