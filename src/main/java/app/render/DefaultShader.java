package app.render;

import android.opengl.GLES20;

/**
 * The program of passes without a reveal effect ("NONE" and unknown tags): FadeEffect's program,
 * drawing the texture at the node's opacity (a Revealable node's getOpacity, 0..1) for every node.
 */
public class DefaultShader extends FadeEffect {

  private int opacityLocation;

  @Override protected void lookupLocations(int program) {
    super.lookupLocations(program);
    opacityLocation = GLES20.glGetUniformLocation(program, "m_FadeValue");
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    GLES20.glUniform1f(opacityLocation, n.getOpacity());
  }
}
