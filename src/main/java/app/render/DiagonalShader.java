/*
 * Shader program that draws a textured quad on only one side of a diagonal in texture space. A
 * fragment keeps its texel when u minus v exceeds a threshold and is otherwise transparent black.
 * The threshold is the owning node's top progress, set before each draw.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

public class DiagonalShader extends ShaderProgram {
	private int topLocation;
	
	public DiagonalShader() {
		super(
				/* Vertex */
				"uniform mat4 m_ProjectionMatrix;\n" +
				"attribute vec4 m_Position;\n" +
				"attribute vec2 m_UV;\n" + 
				"varying vec2 vTexCoord;\n" +
				"void main() {\n" +
				"  gl_Position = m_ProjectionMatrix * m_Position;\n" +
				"  vTexCoord = m_UV;\n" + 
				"}\n",
				/* Fragment */ 
				"precision mediump float;\n" +
				"varying vec2 vTexCoord;\n" + 
				"uniform sampler2D uTexture;\n" +
				"uniform float uTop;\n" + // UV coords of top 
				"void main() {\n" +
				"  if (vTexCoord.x - vTexCoord.y > uTop ) {\n" +
				"    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
				"  } else {\n" +
				"    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
				"  }\n" +
				"}\n");
	}
	
	protected String getExtraAttribName() {
		return null;
	}
	
	protected String getMvpUniformName() {
		return "m_ProjectionMatrix";
	}
	
	protected String getUvAttribName() {
		return "m_UV";
	}
	
	protected String getPositionAttribName() {
		return "m_Position";
	}
	
	protected void lookupLocations(int program) {
		super.lookupLocations(program);
		topLocation = GLES20.glGetUniformLocation(program, "uTop");
		Assertions.check(topLocation >= 0);
	}
	
	public void applyUniforms(SceneRenderer sr, Node owner, Drawable2 d) {
		float top = 0f;
		// With top 0.2, a fragment at u 0.7, v 0.4 gives 0.3 and is drawn, while one at u 0.5, v
		// 0.4 gives 0.1 and is hidden. A null owner leaves 0, hiding every fragment where u does
		// not exceed v.
		if (owner instanceof Revealable) {
			top = owner.getProgressTop();			
		} 
		GLES20.glUniform1f(topLocation, top);
	}
	
	public boolean needsExtraAttrib() {
		return false;
	}
	
	public boolean needsUvAttrib() {
		return true;
	}
}
