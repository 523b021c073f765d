package app.render;

import android.opengl.GLES20;

/**
 * The program of passes without a reveal effect ("NONE" and unknown tags): draws the texture at
 * the node's opacity (a Revealable node's getOpacity, 0..1).
 */
public class DefaultShader extends ShaderProgram {

  private int opacityLocation;

  public DefaultShader() {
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
            + "uniform float m_Opacity;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "  gl_FragColor.a *= m_Opacity;\n"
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
    opacityLocation = GLES20.glGetUniformLocation(program, "m_Opacity");
  }

  @Override public void applyUniforms(SceneRenderer renderer, Node n, Drawable2 drawable) {
    GLES20.glUniform1f(opacityLocation, n.getOpacity());
  }

  @Override public boolean needsExtraAttrib() {
    return false;
  }

  @Override public boolean needsUvAttrib() {
    return true;
  }
}
