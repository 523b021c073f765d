/*
 * Draws a textured quad but keeps only fragments whose texture coordinates satisfy u + v <= uTop,
 * writing transparent black elsewhere, so raising uTop sweeps a diagonal edge away from the (0,0)
 * corner. lookupLocations caches the uniform's location once the program is linked, and
 * applyUniforms sets it before each draw.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

public class DiagonalClipEffect extends ShaderProgram {

  private int topLocation;

  public DiagonalClipEffect() {
    // Since u and v each run from 0 to 1, their sum spans 0 to 2: uTop = 1 keeps the triangle
    // below the line from (1,0) to (0,1), and uTop = 2 keeps the whole quad.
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
            + "void main() {\n"
            + "  if (vTexCoord.x + vTexCoord.y <= uTop) {\n"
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
    // glGetUniformLocation returns -1 when the linked program has no active uTop.
    Assertions.check(topLocation >= 0);
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    // A node that is not Revealable gets 0, which keeps only the u = v = 0 corner.
    float top = 0.0f;
    if (n instanceof Revealable) top = n.getProgressTop();
    GLES20.glUniform1f(topLocation, top);
  }

  @Override public boolean needsExtraAttrib() {
    return false;
  }

  @Override public boolean needsUvAttrib() {
    return true;
  }
}
