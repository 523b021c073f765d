/*
 * Declares one static, non-final int resource identifier.
 */
package app.res;

public abstract class ResIds {

    public static int androidx_startup = 2131886130;

}
