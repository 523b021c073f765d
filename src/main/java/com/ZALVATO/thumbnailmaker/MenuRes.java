/*
 * Holds a single reassignable public static int field, menu_main, and nothing else.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class MenuRes
{
    public static int menu_main = 2131623937;
    
    public MenuRes() {
        super();
    }
}
