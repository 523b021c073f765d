/*
 * Mesh base created with zero components per vertex, so allocate gives it an empty array.
 */
package app.render;

public abstract class UnsizedMesh extends AbstractMesh {
	protected UnsizedMesh() {
		super(0);
	}
}
