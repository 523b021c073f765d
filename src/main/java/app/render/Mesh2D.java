/*
 * Mesh storing two floats per vertex, read as texture coordinates.
 */
package app.render;

public class Mesh2D extends AbstractMesh {
	public Mesh2D() {
		super(2);
	}
}
