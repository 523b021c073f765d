/*
 * Holds a single integer value, edit_options, for a menu entry.
 */
package app.res2;

public abstract class MenuRes {
    public static int edit_options = 2131623936;
}
