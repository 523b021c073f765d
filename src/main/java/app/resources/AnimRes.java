/*
 * Two named integer values grouped in a class used only as a namespace.
 */
package app.resources;

public abstract class AnimRes {
    public static int slide_in_right = 2130772015;
    public static int slide_out_right = 2130772017;
}
