/*
 * Camera2 subtype that adds nothing of its own.
 */
package app.render;

public class PlainEffect extends Camera2 {

}
