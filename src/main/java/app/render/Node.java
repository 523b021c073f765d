/*
 * Scene element that owns a list of drawables, a lazily computed 4x4 model matrix, screen bounds,
 * and reveal progress values that the clip shaders read. For a visible node, SceneRenderer calls
 * prepare and getMatrix, then for each drawable may call onBindProgram and, when the node is
 * within the max depth, beforeDraw. Subclasses supply computeMatrix. They must call
 * invalidateMatrix after changing anything that computeMatrix depends on, because getMatrix
 * otherwise keeps returning the cached matrix.
 */
package app.render;

import android.opengl.Matrix;

import java.util.Vector;

public abstract class Node implements Revealable {
	private String tag;
	/**
	 * Raw Vector holding Drawable2 instances; drawNode casts each element back to Drawable2.
	 */
	private Vector children;
	private float[] matrix;
	private boolean enabled;
	private boolean drawable;
	/**
	 * Starts true so that the first getMatrix call fills the matrix.
	 */
	private boolean matrixDirty = true;
	private float opacity = 1f;
	
	private float progressTop = 0f;
	private float progressBottom = 0f;
	private float progressLeft = 0f;
	private float progressRight = 0f;
	private boolean relativeToCamera = false;
	private float priority = 0f;
	/**
	 * Compared with the renderer's max depth, and the node is drawn only when its depth is not
	 * greater than that value.
	 */
	private float depth = 0f;
	
	float left = 0f;
	float top = 0f;
	float right = 0f;
	float bottom = 0f;
	
	public boolean shouldDraw(SceneRenderer sr) {
		return drawable;
	}
	
	public void setProgressBottom(float progress) {
		progressBottom = progress;
	}
	
	public void setProgressLeft(float progress) {
		progressLeft = progress;
	}
	
	public void setProgressRight(float progress) {
		progressRight = progress;
	}
	
	public void setProgressTop(float progress) {
		progressTop = progress;
	}

	public final void setDepth(float depth) {
		this.depth = depth;
	}
	
	public float getProgressLeft() {
		return progressLeft;
	}
	
	public float getProgressRight() {
		return progressRight;
	}
	
	public float getProgressBottom() {
		return progressBottom;
	}
	
	public float getProgressTop() {
		return progressTop;
	}
	
	public float getOpacity() {
		return opacity;
	}
		
	public final void addChild(Drawable2 drawable) {
		children.add(drawable);
	}
	
	/* This is called just before the drawable is drawn */
	public void beforeDraw(SceneRenderer sr) {
	}
	
	public String getTag() {
		return tag;
	}
		
	public final Vector getChildren() {
	    return children;
	}
	
	public float getLeft() {
    	return left;
    }
	
	public float getTop() {
	    return top;
    }
	
	public float[] getMatrix() {
		if (matrixDirty) {
			// computeMatrix writes into the same array that is returned, so every caller shares it
			// and sees later recomputations.
			computeMatrix(matrix);
			matrixDirty = false;
		}
		return matrix;
	}
	
	public float getRight() {
	    return right;
    }
	
	public float getBottom() {
	    return bottom;
    }
		
	public final float getDepth() {
		return depth;
	}
		
	public void onBindProgram(SceneRenderer sr, ShaderProgram program, Drawable2 d) {
	}
	
	protected abstract void computeMatrix(float[] matrix);
	
	protected void invalidateMatrix() {
		matrixDirty = true;
	}
	
	public void prepare(SceneRenderer sr) {
	}
	
	public final boolean isRelativeToCamera() {
		return relativeToCamera;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Overlay nodes are sent down a separate drawing path in SceneRenderer.
	 */
	protected boolean isOverlay() {
		return false;
	}
		
	public void setBounds(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;		
	}
	
	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public Node(boolean relativeToCamera) {
		this.relativeToCamera = relativeToCamera;
		this.children = new Vector();
		this.matrix = new float[16];
		this.drawable = true;
		// The identity matrix leaves the node untransformed until computeMatrix first runs.
		Matrix.setIdentityM(matrix, 0);
	}

	public void setPriority(float priority) {
		this.priority = priority;
	}
}
