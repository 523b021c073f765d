/*
 * Shader program that draws a textured quad only where the texture's v coordinate is at or above a
 * threshold. Fragments below the threshold come out as fully transparent black. On each draw the
 * threshold is taken from the owning node's bottom progress. After linking, the base class uses
 * the name getters to find the attribute and uniform locations.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

public class BottomToTopShader extends ShaderProgram {
	private int bottomLocation;
	
	public BottomToTopShader() {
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
				"uniform float uBottom;\n" + // UV coords of bottom
				"void main() {\n" +
				"  if (vTexCoord.y >= uBottom) {\n" +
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
		// uBottom is looked up after the base lookup, and the check fails if the linked program
		// has no active uniform of that name.
		bottomLocation = GLES20.glGetUniformLocation(program, "uBottom");
		Assertions.check(bottomLocation >= 0);
	}
	
	public void applyUniforms(SceneRenderer sr, Node owner, Drawable2 d) {
		// A null owner leaves 0, which keeps every fragment whose v is 0 or more.
		float bottom = 0f;
		if (owner instanceof Revealable) {
			bottom = owner.getProgressBottom();			
		} 
		GLES20.glUniform1f(bottomLocation, bottom);
	}
	
	public boolean needsExtraAttrib() {
		return false;
	}
	
	public boolean needsUvAttrib() {
		return true;
	}
}
