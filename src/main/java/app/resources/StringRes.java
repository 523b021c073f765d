/*
 * Named integer values kept as public static non-final ints in an abstract holder class, with
 * values rising down the list as names follow character-code order.
 */
package app.resources;

public abstract class StringRes {
    public static int add_id = 2131886112;
    /**
     * add_shape and add_shapes are two fields one apart, 2131886115 and 2131886116, so the
     * trailing s selects a different value.
     */
    public static int add_shape = 2131886115;
    public static int add_shapes = 2131886116;
    public static int advertisement = 2131886120;
    public static int american_football = 2131886127;
    public static int animal_right = 2131886131;
    public static int app_name = 2131886137;
    public static int bike = 2131886149;
    public static int birthday = 2131886153;
    public static int bubble = 2131886157;
    public static int business_market = 2131886159;
    public static int cartoon = 2131886171;
    public static int choose_shapes = 2131886186;
    public static int choose_sticker = 2131886187;
    public static int christmas = 2131886188;
    public static int college = 2131886193;
    public static int crop = 2131886227;
    public static int custom = 2131886228;
    public static int dance = 2131886229;
    public static int easter_egg = 2131886262;
    public static int ecommerce = 2131886263;
    public static int edit = 2131886264;
    public static int edit_image = 2131886266;
    public static int enter_category_name = 2131886274;
    public static int fashion = 2131886293;
    public static int fast_food = 2131886294;
    public static int festival = 2131886300;
    public static int fitness = 2131886306;
    public static int food_and_resturant = 2131886310;
    public static int gallery = 2131886316;
    public static int game = 2131886317;
    public static int learn = 2131886360;
    public static int love = 2131886377;
    public static int man = 2131886380;
    public static int mask = 2131886382;
    public static int medical = 2131886405;
    public static int models = 2131886413;
    public static int music = 2131886454;
    public static int new_year = 2131886464;
    /**
     * Field names are case-sensitive: no_Image and select_Picture keep their capital letters, and
     * no_Image sorts before not_valid_area because the underscore's code is lower than t.
     */
    public static int no_Image = 2131886469;
    public static int not_valid_area = 2131886482;
    public static int paper = 2131886506;
    public static int photography = 2131886513;
    /**
     * The trailing underscore in please_wait_ is part of the field name.
     */
    public static int please_wait_ = 2131886521;
    public static int real_estate = 2131886542;
    public static int ribbon = 2131886557;
    public static int sale = 2131886567;
    public static int select_Picture = 2131886590;
    public static int shape_sticker = 2131886603;
    public static int shapes = 2131886604;
    public static int something_wrong = 2131886612;
    public static int spa = 2131886613;
    public static int sports = 2131886614;
    /**
     * square has the same name as an IdRes field but the value 2131886615 rather than 2131362818.
     */
    public static int square = 2131886615;
    public static int summer = 2131886627;
    public static int tech = 2131886630;
    public static int transport = 2131886653;
    public static int travel = 2131886654;
    /**
     * use, at 2131886721, sits well above travel at 2131886654, so values cannot be derived from
     * their neighbours.
     */
    public static int use = 2131886721;
    public static int view_all = 2131886725;
    public static int vs = 2131886728;
}
