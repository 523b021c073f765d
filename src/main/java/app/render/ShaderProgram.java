/*
 * Holds the GLSL vertex and fragment source for one program, compiles them into shader objects,
 * and records attribute and uniform locations after linking. RenderPass.link creates the GL
 * program and calls compileShaders if needed. It then attaches both shaders and, once the program
 * is linked, calls lookupLocations. Subclasses supply the names to look up and set their own
 * uniforms in applyUniforms before each draw.
 */
package app.render;

import android.opengl.GLES20;
import android.util.Log;

import app.util.Assertions;

public abstract class ShaderProgram {
	private String vertexSource;
	private String fragmentSource;
	private int vertexShader;
	private int fragmentShader;
	private int positionAttrib; 
	private int uvAttrib;
	private int extraAttrib;
	private int mvpUniform;
	
	/**
	 * On failure this logs the compiler's info log, deletes the shader and fails the check.
	 */
	private final int compileShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		Assertions.check(shader != 0);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			Log.e("Shader", "Could not compile shader " + type + " : " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			shader = 0;
			Assertions.check(false);
		}
		return shader;
	}
	
	public int getExtraAttrib() {
		return extraAttrib;
	}
	
	public int getFragmentShader() {
		return fragmentShader;
	}
	
	public int getMvpUniform() {
		return mvpUniform;
	}
	
	public int getUvAttrib() {
		return uvAttrib;
	}
	
	public int getPositionAttrib() {
		return positionAttrib;
	}
	
	public int getVertexShader() {
		return vertexShader;
	}
	
	protected abstract String getExtraAttribName();
	protected abstract String getMvpUniformName();
	protected abstract String getUvAttribName();
	protected abstract String getPositionAttribName();
	
	public abstract void applyUniforms(SceneRenderer sr, Node owner, Drawable2 d);
	public abstract boolean needsExtraAttrib();
	public abstract boolean needsUvAttrib();
	
	protected void lookupLocations(int program) {
		String extraAttribName = getExtraAttribName();
		String mvpUniformName = getMvpUniformName();
		String positionAttribName = getPositionAttribName();
		String uvAttribName = getUvAttribName();
		
		// A null name yields -1, which the checks below accept only for the UV and extra
		// attributes, and only when the subclass does not need them.
		positionAttrib = positionAttribName != null ? GLES20.glGetAttribLocation(program, positionAttribName) : -1;
		uvAttrib = uvAttribName != null ? GLES20.glGetAttribLocation(program, uvAttribName) : -1;
		extraAttrib = extraAttribName != null ? GLES20.glGetAttribLocation(program, extraAttribName) : -1;
		mvpUniform = mvpUniformName != null ? GLES20.glGetUniformLocation(program, mvpUniformName) : -1;

		Assertions.check(positionAttrib >= 0);
		Assertions.check(uvAttrib >= 0 || !needsUvAttrib());
		Assertions.check(extraAttrib >= 0 || !needsExtraAttrib());
		Assertions.check(mvpUniform >= 0);
	}
	
	public boolean isCompiled() {
		// A nonzero vertex shader id marks compilation as done, since glCreateShader returns 0
		// only on error.
		return vertexShader != 0;
	}
	
	public void compileShaders(int program) {		
		// The vertex shader is compiled before the fragment shader, and a failure in either stops
		// at the check in compileShader.
		vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
	}
	
	public ShaderProgram(String vertexSource, String fragmentSource) {
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
		this.vertexShader = 0;
		this.fragmentShader = 0;
	}
}
