/*
 * Reveals the texture from its left edge: fragments whose horizontal texture coordinate is at most
 * uLeft are sampled, and the rest become transparent black. lookupLocations caches uLeft's
 * location once the program is linked, and applyUniforms sets it from the node's left progress
 * before each draw.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

public class LeftClipEffect extends ShaderProgram {

  private int leftLocation;

  public LeftClipEffect() {
    // uLeft = 0.4 keeps u from 0 to 0.4, the left 40% of the quad; 1 shows all of it, and 0 leaves
    // only the u = 0 column.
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
            + "uniform float uLeft;\n"
            + "void main() {\n"
            + "  if (vTexCoord.x <= uLeft) {\n"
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
    leftLocation = GLES20.glGetUniformLocation(program, "uLeft");
    // A location of -1 means the linked program has no active uLeft.
    Assertions.check(leftLocation >= 0);
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    // A node that is not Revealable gets 0.
    float left = 0.0f;
    if (n instanceof Revealable) left = n.getProgressLeft();
    GLES20.glUniform1f(leftLocation, left);
  }

  @Override public boolean needsExtraAttrib() {
    return false;
  }

  @Override public boolean needsUvAttrib() {
    return true;
  }
}
