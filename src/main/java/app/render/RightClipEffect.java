/*
 * Reveals the texture toward its right edge: fragments whose u is at least uRight are sampled, and
 * the others become transparent black. applyUniforms sets uRight from the node's right progress
 * before each draw, using the location cached by lookupLocations.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

public class RightClipEffect extends ShaderProgram {

  private int rightLocation;

  public RightClipEffect() {
    // uRight = 0.6 keeps u from 0.6 to 1, the right 40%; 0 shows the whole quad, and 1 leaves only
    // the u = 1 column.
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
            + "uniform float uRight;\n"
            + "void main() {\n"
            + "  if (vTexCoord.x >= uRight) {\n"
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
    rightLocation = GLES20.glGetUniformLocation(program, "uRight");
    // A location of -1 would mean the linked program has no active uRight.
    Assertions.check(rightLocation >= 0);
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    // A node that is not Revealable gets 0, which shows the whole texture, unlike the left and top
    // clips, where a default of 0 hides nearly all of it.
    float right = 0.0f;
    if (n instanceof Revealable) right = n.getProgressRight();
    GLES20.glUniform1f(rightLocation, right);
  }

  @Override public boolean needsExtraAttrib() {
    return false;
  }

  @Override public boolean needsUvAttrib() {
    return true;
  }
}
