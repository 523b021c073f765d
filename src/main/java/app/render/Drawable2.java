/*
 * Pairs a 3D position mesh with an optional texture and texture coordinates.
 * SceneRenderer.drawNode reads these for each drawable and calls onDraw as a hook just before the
 * MVP upload.
 */
package app.render;

public class Drawable2 {
	private Mesh3D vertices = null;  
	private Mesh2D texCoords = null;
	private Texture texture = null;
	private boolean visible = true;
	
	public final UnsizedMesh getUnsizedMesh() {
		return null;
	}
	
	final public Texture getTexture() {
		return texture;
	}
	
	final public Mesh2D getTexCoords() {
		return texCoords;
	}
	
	final public Mesh3D getVertices() {
		return vertices;
	}
	
	public void onDraw(SceneRenderer sr, Node owner, ShaderProgram program) {
	}
		
	final public void setTexture(Texture texture) {
		this.texture = texture;
	}

	final public void setTexCoords(Mesh2D texCoords) {
		this.texCoords = texCoords;	
	}	
	
	final public void setVertices(Mesh3D vertices) {
		this.vertices = vertices;
	}
	
	/**
	 * Subclasses may override this to hide the drawable per frame; drawNode skips the drawable
	 * when it returns false.
	 */
	public boolean isVisible(SceneRenderer sr) {
		return visible;
	}
}
