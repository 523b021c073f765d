/*
 * Draws a textured quad and multiplies each fragment's alpha by a fade uniform, leaving the colour
 * channels as sampled. lookupLocations stores the uniform's location after linking, and
 * applyUniforms sets it from the node's opacity before each draw.
 */
package app.render;

import android.opengl.GLES20;

public class FadeEffect extends ShaderProgram {

  private int fadeLocation;

  public FadeEffect() {
    // Only alpha is scaled, so a fade of 0.5 turns a texel alpha of 0.8 into 0.4.
    super("uniform mat4 m_ProjectionMatrix;\n"
            + "attribute vec4 m_Position;\n"
            + "attribute vec2 m_UV;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = m_ProjectionMatrix * m_Position;\n"
            + "  vTextureCoord = m_UV;\n"
            + "}\n",
        "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform float m_FadeValue;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "  gl_FragColor.a *= m_FadeValue;\n"
            + "}\n");
  }

  @Override protected String getPositionAttribName() {
    return "m_Position";
  }

  @Override protected String getUvAttribName() {
    return "m_UV";
  }

  @Override protected String getExtraAttribName() {
    return null;
  }

  @Override protected String getMvpUniformName() {
    return "m_ProjectionMatrix";
  }

  @Override protected void lookupLocations(int program) {
    super.lookupLocations(program);
    // If the uniform is inactive this is -1, and OpenGL ES silently ignores glUniform1f on
    // location -1.
    fadeLocation = GLES20.glGetUniformLocation(program, "m_FadeValue");
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    // A node that is not Revealable is drawn at 0.3 of its texture alpha.
    float opacity = 0.3f;
    if (n instanceof Revealable) opacity = n.getOpacity();
    GLES20.glUniform1f(fadeLocation, opacity);
  }

  @Override public boolean needsExtraAttrib() {
    return false;
  }

  @Override public boolean needsUvAttrib() {
    return true;
  }
}
