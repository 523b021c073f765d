/*
 * Holds a camera's position, its rotation angles in degrees and its projection settings, which
 * SceneRenderer reads to build its perspective view matrix.
 */
package app.render;

public abstract class Camera2 {
	private float fieldOfView = 56f; 
	private float nearPlane = 0.01f;
	private float farPlane = 10000.0f;
	private float x, y, z;
	private float rotationX, rotationY, rotationZ;
	/**
	 * Starts true so that the first frame builds the view matrix; SceneRenderer clears it through
	 * the package-private setter after each rebuild.
	 */
	private boolean dirty = true;
	
	public float getFieldOfView() {
		return fieldOfView;
	}
	
	public float getFarPlane() {
		return farPlane;
	}
	
	public float getNearPlane() {
		return nearPlane;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public float getZ() {
		return z;
	}
	
	public float getRotationX() {
		return rotationX;
	}
	
	public float getRotationY() {
		return rotationY;
	}
	
	public float getRotationZ() {
		return rotationZ;
	}
	
	public boolean isDirty() {
		return dirty;
	}
	
	void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
