/*
 * Keeps only fragments whose horizontal texture coordinate lies within [uLeft, uRight], inclusive
 * at both ends, and writes transparent black elsewhere, so a node can show a vertical band of its
 * texture. lookupLocations caches both locations once the program is linked, and applyUniforms
 * reads both bounds from the node before each draw.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

public class HorizontalRangeClipEffect extends ShaderProgram {

  private int leftLocation;
  private int rightLocation;

  public HorizontalRangeClipEffect() {
    // With uLeft = 0.25 and uRight = 0.75 the middle half of the texture shows; if uLeft exceeds
    // uRight, no fragment passes and the quad is fully transparent.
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
            + "uniform float uRight;\n"
            + "void main() {\n"
            + "  if (vTexCoord.x >= uLeft && vTexCoord.x <= uRight) {\n"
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
    rightLocation = GLES20.glGetUniformLocation(program, "uRight");
    // A location of -1 means that name is not active in the linked program.
    Assertions.check(leftLocation >= 0);
    Assertions.check(rightLocation >= 0);
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    // Defaults of 0 and 1 show the whole texture for a node that is not Revealable.
    float left = 0, right = 1;
    if (n instanceof Revealable) {
      left = n.getProgressLeft();
      right = n.getProgressRight();
    }
    // glUniform1f writes to the currently bound program, so this must run while this effect's
    // program is in use.
    GLES20.glUniform1f(leftLocation, left);
    GLES20.glUniform1f(rightLocation, right);
  }

  @Override public boolean needsExtraAttrib() {
    return false;
  }

  @Override public boolean needsUvAttrib() {
    return true;
  }
}
