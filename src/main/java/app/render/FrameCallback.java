/*
 * Notified by SceneRenderer before each drawable that passes the depth check is drawn.
 */
package app.render;

public interface FrameCallback {
	public void onNodeVisited(SceneRenderer sr, Node n, float depth);
}
