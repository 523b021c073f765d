/*
 * Node drawn with the orthographic pixel projection rather than the camera's view matrix.
 */
package app.render;

public abstract class ScreenNode extends Node {	
	protected ScreenNode() {
		super(false);
	}
}
