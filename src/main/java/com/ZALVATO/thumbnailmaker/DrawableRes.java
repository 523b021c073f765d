/*
 * Holds named int values, one per public static field, which other code reads by name; there is no
 * behavior, and as an abstract class it is never instantiated except through a subclass.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class DrawableRes
{
    /**
     * These fields are static but not final, so they are not compile-time constants: each read
     * fetches the current value at run time, they cannot be used as switch case labels, and an
     * assignment anywhere changes what every later reader sees.
     */
    public static int ic_back = 2131689479;
    public static int ic_back1 = 2131689480;
    public static int ic_background = 2131689481;
    public static int ic_background1 = 2131689482;
    public static int ic_bgcolor = 2131689483;
    public static int ic_bgcolor1 = 2131689484;
    public static int ic_done = 2131689487;
    public static int ic_done1 = 2131689488;
    public static int ic_effect = 2131689489;
    public static int ic_effect1 = 2131689490;
    public static int ic_grid = 2131689491;
    public static int ic_home = 2131689492;
    public static int ic_home1 = 2131689493;
    public static int ic_launcher = 2131689494;
    public static int ic_launcher_round = 2131689495;
    public static int ic_layer = 2131689496;
    public static int ic_layer1 = 2131689497;
    public static int ic_more = 2131689502;
    public static int ic_music = 2131689503;
    public static int ic_nogrid = 2131689504;
    public static int ic_premium = 2131689509;
    public static int ic_redo = 2131689510;
    public static int ic_redo1 = 2131689511;
    public static int ic_search = 2131689512;
    public static int ic_stickers = 2131689515;
    public static int ic_stickers1 = 2131689516;
    public static int ic_text = 2131689517;
    public static int ic_text1 = 2131689518;
    public static int ic_undo = 2131689519;
    public static int ic_undo1 = 2131689520;
    public static int icon = 2131689521;
    public static int icon_round = 2131689522;
    public static int info = 2131689523;
    public static int selection_image = 2131689530;
    public static int send = 2131689531;
    public static int sharee = 2131689532;
    public static int star = 2131689533;
    
    /**
     * Runs only Object's constructor and is reachable only from a subclass, since the class is
     * abstract.
     */
    public DrawableRes() {
        super();
    }
}
