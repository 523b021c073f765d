/*
 * Exposes per-edge reveal progress and an opacity for the clip shaders to read.
 */
package app.render;

public interface Revealable {
	public float getProgressTop();
	public float getProgressBottom();
	public float getProgressLeft();
	public float getProgressRight();
	
	public float getOpacity();
}
