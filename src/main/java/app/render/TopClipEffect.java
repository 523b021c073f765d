/*
 * Reveals the texture downward from v = 0: fragments whose vertical texture coordinate is at most
 * uTop are sampled, and the rest become transparent black. applyUniforms sets uTop from the node's
 * top progress before each draw, using the location cached by lookupLocations.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

public class TopClipEffect extends ShaderProgram {

  private int topLocation;

  public TopClipEffect() {
    // uTop = 0.25 keeps v from 0 to 0.25; with QuadSprite's default coordinates, v = 0 lies at
    // local y = 0.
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
            + "  if (vTexCoord.y <= uTop) {\n"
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
    // A location of -1 would mean the linked program has no active uTop.
    Assertions.check(topLocation >= 0);
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    // A node that is not Revealable gets 0, which leaves only the v = 0 row.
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
