/*
 * Groups nodes drawn with one shader program and owns the linked GL program handle. SceneRenderer
 * links the pass lazily on its first frame, then calls sortNodes every frame before drawing the
 * nodes in list order.
 */
package app.render;

import android.opengl.GLES20;

import app.util.Assertions;

import java.util.Vector;

public abstract class RenderPass {
	private int handle;
	private Vector nodes;
	private ShaderProgram program;
	private boolean clearBeforeDraw;
	private boolean clearDepth;
	
	public boolean isClearDepth() {
		return clearDepth;
	}
	
	public int getHandle() {
		return handle;
	}
	
	public Vector getNodes() {
		return nodes;
	}
	
	public ShaderProgram getProgram() {
		return program;
	}
	
	boolean isLinked() {
		// Handle 0 means not yet linked, since glCreateProgram returns 0 only on failure.
		return handle != 0;
	}
	
	void link() {
		Assertions.check(!isLinked());		
		// Without a program the handle stays 0, so link is attempted again each frame.
		if (program != null) {
			handle = GLES20.glCreateProgram();
			Assertions.check(handle != 0);
			
			if (!program.isCompiled()) {
				// Compiled shader objects stay with the ShaderProgram and are reused if another
				// pass links the same instance.
				program.compileShaders(handle);
			}
			
			GLES20.glAttachShader(handle, program.getVertexShader());
			GLES20.glAttachShader(handle, program.getFragmentShader());
			GLES20.glLinkProgram(handle);
			
			int linked[] = new int[1];
			GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, linked, 0);
			Assertions.check(linked[0] == GLES20.GL_TRUE);
			
			// Locations are looked up only after the link status check, because they exist only in
			// a linked program.
			program.lookupLocations(handle);
			
		}			
	}
	
	abstract void sortNodes();
	
	public void setProgram(ShaderProgram program) {
		this.program = program;
	}
	
	public boolean isClearBeforeDraw() {
		return clearBeforeDraw;
	}
	
	public RenderPass(boolean clearBeforeDraw, boolean clearDepth) {
		this();
		this.clearBeforeDraw = clearBeforeDraw;
		this.clearDepth = clearDepth;
	}
	
	public RenderPass() {
		this.handle = 0;
		this.nodes = new Vector();
		this.clearBeforeDraw = false;
		this.clearDepth = false;
	}
}
