/*
 * Collects vertex components into a float array and copies them into a native-order direct
 * FloatBuffer for GL. Callers must call allocate before adding vertices, and must call upload
 * after the last vertex, because the buffer holds only what was written up to then.
 */
package app.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class AbstractMesh {
	private FloatBuffer buffer = null;
	private float[] data = null;
	private int componentCount;
	private int position = 0; 
		
	private AbstractMesh() { }
	
	final public void addVertex2(float x, float y) {
		// Writing past the capacity set by allocate throws ArrayIndexOutOfBoundsException.
		data[position++] = x;
		data[position++] = y;
	}
	
	final public void addVertex3(float x, float y, float z) {
		data[position++] = x;
		data[position++] = y;
		data[position++] = z;		
	}
	
	final public void upload() {		
		// Each float takes four bytes, so three 3D vertices (position 9) need 36 bytes.
		buffer = ByteBuffer.allocateDirect(position * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(data, 0, position).position(0);
	}
	
	final public FloatBuffer getBuffer() {
		return buffer;
	}
	
	final public float[] getData() {
		return data;
	}
	
	final public int getVertexCount() {
		// Counts whole vertices: 9 floats in a 3-component mesh give 3.
		return position / componentCount;
	}
	
	final public void allocate(int maxVertices) { 
		data = new float[maxVertices * componentCount];
		position = 0;
	}
	
	public AbstractMesh(int componentCount) {
		this();
		this.componentCount = componentCount;
	}
}
