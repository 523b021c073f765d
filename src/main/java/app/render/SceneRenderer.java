/*
 * GLSurfaceView renderer that draws a list of render passes each frame. onSurfaceChanged sets the
 * viewport and builds an orthographic pixel projection and, when a camera is set, a perspective
 * view matrix; drawing is skipped until that has run once. Each frame it smooths the frame time,
 * rebuilds the view matrix if the camera is dirty, links and sorts every pass, then draws each
 * node's visible drawables as triangle strips. The cached program-state fields let attribute setup
 * run only when the program changes. Frame drawing holds the renderer's own lock, the same one
 * addPass takes.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class SceneRenderer implements GLSurfaceView.Renderer {
	private static final float defaultColor[] = new float[] { 1f, 1f, 1f, 1f };
	
	private Vector passes;
	private Camera2 camera;
	private Boolean clearDepth = Boolean.TRUE;
	private boolean initialized;
	private FrameCallback frameCallback;
	private float maxDepth = 0f;
	private int viewportWidth;
	private int viewportHeight;
	private long lastTime = 0L; 
	private long frameTimeMs = 0L;
	private float deltaSeconds = 1f / 50f;
	
	/* Matrices and state */
	private float[] viewMatrix = new float[16];
	/**
	 * Orthographic pixel projection, used for nodes that are not relative to the camera.
	 */
	private float[] projectionMatrix = new float[16];
	/**
	 * Scratch array reused for every drawable's MVP product.
	 */
	private float[] mvpMatrix = new float[16];
		
	private float[] clearColor = new float[] { 0.2f, 0.5f, 0.7f, 1f };

	/* Program states, to avoid uploading uniforms too many times */
	private ShaderProgram currentProgram = null;
	/**
	 * Taken from the current program and reset at the start of each pass, so the first drawable of
	 * a pass sets up the attributes again.
	 */
	private boolean textured = false, hasExtraAttrib = false;
	private int positionAttrib = -1;
	private int uvAttrib = -1;
	private int extraAttrib = -1;
	private int mvpUniform = -1;
			
	private void updateDeltaTime() {
		long currentTime = SystemClock.uptimeMillis();
		// On the first frame after creation or a surface change, assume 20 ms and backdate
		// lastTime so that the next frame measures a real interval.
		if (lastTime == 0) {
			frameTimeMs = 20;
			deltaSeconds = (float) frameTimeMs / 1000f;
			lastTime = currentTime - frameTimeMs;
		} else {
			frameTimeMs = (currentTime - lastTime);
			lastTime = currentTime;
			float f = (float) frameTimeMs / 1000f;
			// Exponential moving average: a smoothed 0.020 s and a new 0.030 s frame give
			// 0.020*0.9 + 0.030*0.1 = 0.021 s.
			if (f >= 0.001f && f <= 0.5f) {
				deltaSeconds = deltaSeconds * 0.9f + f * 0.1f;
			} else {
				/* Out-of-range frame times are blended in more slowly */
				deltaSeconds = deltaSeconds * 0.95f + f * 0.05f;
			}
		}
	}
		
	/* The view and ortho matrix may be reused multiple times */
	private void setupOrtho(float[] m) {
		// Maps x from 0 to width and y from height to 0, so coordinates are in pixels with the
		// origin at the top left and y growing downward.
		Matrix.orthoM(m, 0, 0f, viewportWidth, viewportHeight, 0f, -1f, 1f);
	}
	
	private void setupPerspective(float[] m) {
		// Without a camera the view matrix is left as it was.
		if (camera == null) {
			return;
		}
		
		float fov = camera.getFieldOfView();
		float zn = camera.getNearPlane();
		float zf = camera.getFarPlane();
		// Width over height, so 1280 by 720 gives about 1.78.
		float aspectRatio = (float) getViewportWidth() / (float) getViewportHeight();
		
		Matrix.perspectiveM(m, 0, fov, aspectRatio, zn, zf);
		
		// The negated angles and position move the world opposite to the camera. Because rotateM
		// and translateM multiply on the right, a vertex is translated first and then rotated
		// about Z, Y and X.
		float rx = -camera.getRotationX();
		float ry = -camera.getRotationY();
		float rz = -camera.getRotationZ();
		
		if (rx != 0f) {
			Matrix.rotateM(m, 0, rx, 1f, 0f, 0f);
		}
		if (ry != 0f) {
			Matrix.rotateM(m, 0, ry, 0f, 1f, 0f);
		}
		if (rz != 0f) {
			Matrix.rotateM(m, 0, rz, 0f, 0f, 1f);
		}
		
		Matrix.translateM(m, 0, -camera.getX(), -camera.getY(), -camera.getZ());
		// Clearing the flag stops onDrawFrame from rebuilding until the camera is marked dirty
		// again.
		camera.setDirty(false);
	}
	
	/* Overlay drawing is not implemented and always fails */
	private void drawOverlayPass(RenderPass pass, ScreenNode san, boolean visible) {
		throw new NullPointerException();
	}

	private void drawNode(RenderPass pass, Node node, boolean visible) {
		/* now, update the node */
		if (!visible) {
			return;
		}
		node.prepare(this);
		/* compute the modelview matrix */
		float[] m = node.getMatrix();
		
		/* loop through all drawables */
		Vector drawables = node.getChildren();
		FloatBuffer vb;
		int i;
		for (i = 0; i < drawables.size(); i++) {
			Drawable2 d = (Drawable2) drawables.get(i);		
			if (!d.isVisible(this)) {
				continue;
			} 
					
			// glUseProgram is issued for every visible drawable, but the attribute setup below
			// runs only when the pass program differs from the cached one.
			GLES20.glUseProgram(pass.getHandle());			
			ShaderProgram program = pass.getProgram();
			if (program != currentProgram) {				
				currentProgram = program;
				textured = program.needsUvAttrib();
				hasExtraAttrib = program.needsExtraAttrib();
				
				positionAttrib = program.getPositionAttrib();
				uvAttrib = program.getUvAttrib();
				extraAttrib = program.getExtraAttrib();
				mvpUniform = program.getMvpUniform();
				GLES20.glEnableVertexAttribArray(positionAttrib);
				if (textured) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glEnableVertexAttribArray(uvAttrib);					
					// Alpha blending is turned on for textured programs so that the transparent
					// black from the clip shaders shows what lies behind; it stays on for later
					// draws.
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					GLES20.glEnable(GLES20.GL_BLEND);
				}
				if (hasExtraAttrib) {
					GLES20.glEnableVertexAttribArray(extraAttrib);
				}				
			}
			
			AbstractMesh me = d.getVertices();
			// The mesh must already be uploaded, since getBuffer has no buffer before upload.
			vb = me.getBuffer(); 
			vb.position(0);
			
			// Three tightly packed floats per vertex, matching Mesh3D.
			GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 0, vb);				
						
			if (textured) {
				Texture texture = d.getTexture();
				if (texture == null) {
					// Under a textured program, a drawable without a texture, or without texture
					// coordinates below, is skipped without drawing.
					continue;
				}
				if (!texture.isLoaded()) {
					// Textures are uploaded lazily on first use, on the GL thread.
					texture.upload();
				}
				
				/* fixed alpha uniform */
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());
				// The location is looked up by name for each drawable; in programs without uAlpha
				// it is -1, and GL ignores uniform calls at -1.
				GLES20.glUniform1f(GLES20.glGetUniformLocation(pass.getHandle(), "uAlpha"), 0.5f);
				
				AbstractMesh ae = d.getTexCoords();
				vb = ae != null ? ae.getBuffer() : null;
				if (vb == null) {					
					continue;
				}
				vb.position(0);
				GLES20.glVertexAttribPointer(uvAttrib, 2, GLES20.GL_FLOAT, false, 0, vb);
			}
			
			if (hasExtraAttrib) {
				d.getUnsizedMesh();
			} else {
				node.onBindProgram(this, program, d);
				d.onDraw(this, node, program);
						
				/* compose MVP matrix */
				if (node.isRelativeToCamera()) {
					// Camera-relative nodes use the perspective view matrix and others use the
					// pixel projection; the node matrix is on the right, so it is applied to
					// vertices first.
					Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, m, 0);
				} else {
					Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, m, 0);
				}
				/* and upload matrix to vertex shader */
				GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpMatrix, 0);

				/* once everything is ready do the optional Z order check and draw */
				if (node.getDepth() <= maxDepth) {
					node.beforeDraw(this);
					if (frameCallback != null) {
						frameCallback.onNodeVisited(this, node, maxDepth);
					}
					
					/* send uniforms to program */
					program.applyUniforms(this, node, d);
				
					/* and draw the mesh */
					GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, me.getVertexCount());
				}
			}						
		}		
	}
	
	public void addPass(RenderPass pass) {
		// Takes the same monitor that onDrawFrame holds, so a pass is never added while a frame is
		// iterating the list.
		synchronized (this) {
			passes.add(pass);	
		} 
	}
	
	public float getDeltaSeconds() {
		return deltaSeconds;
	}
	
	public int getViewportHeight() {
		return viewportHeight;
	}
	
	public int getViewportWidth() {
		return viewportWidth;
	}
	
	public Vector getPasses() {
		return passes;
	}
	
	public void onDrawFrame(GL10 unused) {
		// Timing is updated and the buffers are cleared even when drawing is skipped below.
		updateDeltaTime();
		
		GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
		
		/* Clear everything */
		
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
				
		synchronized (this) {
			// Nothing is drawn until onSurfaceChanged has set the viewport and projections.
			if (!initialized) {
				return;
			}
			if (camera != null && camera.isDirty()) {
				setupPerspective(viewMatrix);
			}
			if (passes != null) {
				int i, n = passes.size();
				for (i = 0; i < n; i++) {
					RenderPass pass = (RenderPass) passes.get(i);
					if (!pass.isLinked()) {
						pass.link();
					}
					pass.sortNodes();
					Vector nodes = pass.getNodes();						
					// Depth is cleared between passes only when a pass asks for both clearing and
					// depth clearing.
					if (pass.isClearBeforeDraw() && pass.isClearDepth()) {
						GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
					}
					// Resetting the cache per pass makes drawNode enable the attributes for this
					// pass's program.
					currentProgram = null;
					textured = false;
					hasExtraAttrib = false;
					positionAttrib = -1;
					uvAttrib = -1;
					extraAttrib = -1;
					mvpUniform = -1;
					
					for (int j = 0; j < nodes.size(); j++) {													
						Node node = (Node) nodes.get(j);
						
						boolean visible = node.shouldDraw(this);

						if (node.isOverlay()) {
							java.util.Objects.requireNonNull(node);
							drawOverlayPass(pass, null, visible);
						} else {
							drawNode(pass, node, visible);
						}						
					}
				}
			}		
		}
	}

	public void onSurfaceChanged(GL10 unused, int width, int height) {
		// Resetting lastTime makes the next frame use the default 20 ms interval rather than the
		// time spent changing the surface.
		lastTime = 0L;
		// The matrices are rebuilt only on the first call or on a real size change.
		if (!initialized || viewportWidth != width || viewportHeight != height) {

			GLES20.glViewport(0, 0, width, height);	
			/* Update width and height */
			viewportWidth = width;
			viewportHeight = height;			
			/* setup orthogonal projection for 2D stuff */
			setupOrtho(projectionMatrix);
			/* setup perspective projection for 3D stuff */
			setupPerspective(viewMatrix);

			initialized = true;
		}
	}
	
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		// A newly created surface restarts frame timing.
		lastTime = 0L;
	}
	
	public void setCamera(Camera2 camera) {
		this.camera = camera;
	}
		
	public final void setMaxDepth(float maxDepth) {
		this.maxDepth = maxDepth;
	}
	
	public void setClearDepth(boolean yes) {
		this.clearDepth = new Boolean(yes);
	}
	
	public final void setFrameCallback(FrameCallback cb) {
		this.frameCallback = cb;
	}
	
	public SceneRenderer(Context context) {
	    passes = new Vector();
	}
}
