/*
 * Builds a rectangular scene node, width by height units, whose child Drawable2 holds a
 * four-vertex quad with matching texture coordinates, and computes the node's local transform from
 * position, anchor, rotation and scale. Setters that change the transform call invalidateMatrix so
 * that computeMatrix runs again. setTexCoordRegion rewrites the texture coordinate buffer in place
 * to show a sub-rectangle of a texture. getPass, setTexture and setTexCoordRegion need the quad
 * child, which the public constructor creates.
 */
package app.render;

import android.opengl.Matrix;

import java.nio.Buffer;

public class QuadSprite extends Node {

  protected float width;
  protected float height;
  private float posX;
  private float posY;
  private float rotation = 0.0f;
  /**
   * Anchors are fractions in [0, 1] of the unscaled size: 0,0 puts the quad's (0,0) corner at the
   * position, and 0.5,0.5 puts its centre there.
   */
  private float anchorX;
  private float anchorY;
  private float scaleX = 1.0f;
  private float scaleY = 1.0f;

  private int mode = 1;

  /**
   * The corner order (0,0), (1,0), (0,1), (1,1) matches createVertices, so texture coordinate i
   * maps to vertex i; setTexCoordRegion relies on this order.
   */
  protected Mesh2D createTexCoords() {
    Mesh2D texCoords = new Mesh2D();
    texCoords.allocate(4);

    texCoords.addVertex2(0.0f, 0.0f);
    texCoords.addVertex2(1.0f, 0.0f);
    texCoords.addVertex2(0.0f, 1.0f);
    texCoords.addVertex2(1.0f, 1.0f);
    texCoords.upload();

    return texCoords;
  }

  protected Mesh3D createVertices(int width, int height) {
    Mesh3D vertices = new Mesh3D();
    vertices.allocate(4);
    vertices.addVertex3(0.0f, 0.0f, 0.0f);
    vertices.addVertex3(width, 0.0f, 0.0f);
    vertices.addVertex3(0.0f, height, 0.0f);
    vertices.addVertex3(width, height, 0.0f);
    vertices.upload();

    return vertices;
  }

  /**
   * The texture starts null and is set through setTexture; the drawable becomes the first child,
   * which getPass reads back.
   */
  protected void buildGeometry(int width, int height) {
    Mesh3D vertices = createVertices(width, height);
    Mesh2D texCoords = createTexCoords();
    Drawable2 drawable = new Drawable2();
    drawable.setVertices(vertices);
    drawable.setTexCoords(texCoords);
    drawable.setTexture(null);

    addChild(drawable);
  }

  public QuadSprite(int width, int height) {
    this();
    this.width = width;
    this.height = height;
    this.posY = 0.0f;
    this.posX = 0.0f;
    this.rotation = 0.0f;

    buildGeometry(width, height);
  }

  private QuadSprite() {
    super(false);
  }

  public void updateMeshSize() {
    // Passes left = 0 and right = w, so u0 = 0 and u1 = 1, matching the corner order of the vertices;
    // v runs from 0 to 1. With w = 200, u1 = 200 / 200 = 1. The casts drop fractions, and a zero
    // size gives 0 / 0 = NaN.
    final int w = (int) getWidth();
    final int h = (int) getHeight();
    setTexCoordRegion(0, w, 0, h, w, h);
  }

  public final int getMode() {
    return mode;
  }

  public final Drawable2 getPass() {
    // The quad drawable must stay the first child, because this cast takes whatever is first.
    Drawable2 drawable = (Drawable2) getChildren().firstElement();
    return drawable;
  }

  public float getHeight() {
    return height;
  }

  public final float getPosX() {
    return posX;
  }

  public final float getPosY() {
    return posY;
  }

  public final float getRotation() {
    return rotation;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }

  public float getWidth() {
    return width;
  }

  public void setTexCoordRegion(int left, int right, int top, int bottom, float texWidth,
      float texHeight) {
    Drawable2 drawable = getPass();
    if (drawable != null) {
      // Converts pixel edges to normalized coordinates: for a 256-wide texture, left 64 and right
      // 192 give u0 = 0.25 and u1 = 0.75.
      float u0 = left / texWidth;
      float u1 = right / texWidth;
      float v0 = top / texHeight;
      float v1 = bottom / texHeight;

      // The edited array is copied into the mesh buffer, and the buffer's position is then reset
      // to 0 so it is read from its start.
      AbstractMesh texMesh = drawable.getTexCoords();
      float[] data = texMesh.getData();
      // The u,v pairs are written in the same corner order as createTexCoords.
      data[0] = u0;
      data[1] = v0;
      data[2] = u1;
      data[3] = v0;
      data[4] = u0;
      data[5] = v1;
      data[6] = u1;
      data[7] = v1;
      ((Buffer) texMesh.getBuffer().put(data)).position(0);
    }
  }

  public final void setMode(int mode) {
    this.mode = mode;
  }

  public final void setAnchor(float x, float y) {
    // Clamps each fraction into [0, 1], so x = 1.5 becomes 1 and x = -0.2 becomes 0.
    anchorX = Math.max(0.0f, x);
    anchorX = Math.min(anchorX, 1.0f);
    anchorY = Math.max(0.0f, y);
    anchorY = Math.min(anchorY, 1.0f);

    invalidateMatrix();
  }

  public final void setPosition(float x, float y) {
    // Skips invalidation when nothing has changed.
    if (x != posX || y != posY) {
      this.posX = x;
      this.posY = y;
      invalidateMatrix();
    }
  }

  public final void setRotation(float degree) {
    // Java's % keeps the sign, so 370 becomes 10 and -30 stays -30; the equality check then avoids
    // needless recomputation.
    float r = degree % 360.0f;
    if (r != rotation) {
      this.rotation = r;
      invalidateMatrix();
    }
  }

  public void setScale(float scaleW, float scaleH) {
    scaleX = scaleW;
    scaleY = scaleH;
    invalidateMatrix();
  }

  public void setTexture(Texture t) {
    getPass().setTexture(t);
  }

  @Override public final void computeMatrix(float[] matrix) {
    Matrix.setIdentityM(matrix, 0);

    // The anchor offset uses the scaled size because the scale comes last in matrix order, so it
    // acts on local coordinates first.
    float anchorXScaled = anchorX * width * scaleX;
    float anchorYScaled = anchorY * height * scaleY;

    if (rotation != 0.0f) {
      // Translating to the position, rotating about z, and then shifting back by the anchor makes
      // the quad rotate around its anchor point.
      Matrix.translateM(matrix, 0, posX, posY, 0.0f);
      Matrix.rotateM(matrix, 0, rotation, 0.0f, 0.0f, 1.0f);
      Matrix.translateM(matrix, 0, -anchorXScaled, -anchorYScaled, 0.0f);
    } else {
      // Without rotation the two translations fold into one. With width 100, anchorX 0.5 and
      // scaleX 2 the offset is 100, so posX 300 translates by 200 and the scaled quad spans 200 to
      // 400, centred on 300.
      Matrix.translateM(matrix, 0, posX - anchorXScaled, posY - anchorYScaled, 0.0f);
    }
    // Scale is post-multiplied last, so it is applied to vertices before rotation and translation.
    if (scaleX != 1.0f || scaleY != 1.0f) {
      Matrix.scaleM(matrix, 0, scaleX, scaleY, 1.0f);
    }
  }
}
