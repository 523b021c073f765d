/*
 * Keeps fragments whose v coordinate lies in [uTop, uBottom], inclusive at both ends, and writes
 * transparent black above and below, so a node shows a horizontal band of its texture.
 * lookupLocations caches both uniform locations after linking, and applyUniforms reads both bounds
 * from the node before each draw.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

public class VerticalRangeClipEffect extends ShaderProgram {

  private int topLocation;
  private int bottomLocation;

  public VerticalRangeClipEffect() {
    // uTop = 0.2 and uBottom = 0.8 show the middle 60% of the texture's height; if uTop is above
    // uBottom, nothing shows.
    super("uniform mat4 m_ProjectionMatrix;\n"
            + "attribute vec4 m_Position;\n"
            + "attribute vec2 m_UV;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = m_ProjectionMatrix * m_Position;\n"
            + "  vTexCoord = m_UV;\n"
            + "}\n",
        "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform float uTop;\n"
            + "uniform float uBottom;\n"
            + "void main() {\n"
            + "  if (vTexCoord.y >= uTop && vTexCoord.y <= uBottom) {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "  } else {\n"
            + "    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n"
            + "  }\n"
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
    topLocation = GLES20.glGetUniformLocation(program, "uTop");
    bottomLocation = GLES20.glGetUniformLocation(program, "uBottom");

    // Both uniforms must be active in the linked program; a location of -1 for either one fails
    // these checks.
    Assertions.check(topLocation >= 0);
    Assertions.check(bottomLocation >= 0);
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    // Defaults of 0 and 1 show the full texture for a node that is not Revealable.
    float top = 0, bottom = 1;
    if (n instanceof Revealable) {
      top = n.getProgressTop();
      bottom = n.getProgressBottom();
    }
    // Both values go to whichever program is current, so this effect's program must be in use.
    GLES20.glUniform1f(topLocation, top);
    GLES20.glUniform1f(bottomLocation, bottom);
  }

  @Override public boolean needsExtraAttrib() {
    return false;
  }

  @Override public boolean needsUvAttrib() {
    return true;
  }
}
