/*
 * Mesh storing three floats per vertex, drawn as triangle strip positions.
 */
package app.render;

public class Mesh3D extends AbstractMesh {
	public Mesh3D() {
		super(3);
	}
}
