/*
 * On first request, builds the fixed list of thumbnail template categories and keeps it in a
 * lazily created single instance. Each category is a label read from string resources plus five
 * thumbnail names. Later calls return the same list object. The names are filled into one scratch
 * list that is cleared between categories.
 */
package app.thumbnail;

import android.content.Context;

import app.resources.StringRes;

import java.util.ArrayList;

public class TemplateCache {
    /**
     * Null until the first getCategories call. After that it holds the cached list of 39
     * categories, all created with visible set to true.
     */
    private ArrayList categories;

    private static TemplateCache instance;

    private TemplateCache() {}

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static TemplateCache getInstance() {
        if (instance == null) {
            instance = new TemplateCache();
        }

        return instance;
    }

    // Each ThumbnailCategory copies the list, so the same list is refilled for the next category.
    public ArrayList getCategories(Context context) {
        // Once built, the list is returned as is and the context argument is ignored. Labels
        // therefore stay as the first caller's resources resolved them, and any change a caller
        // makes to the list is seen by all later callers.
        if (categories != null) {
            return categories;
        }

        // The field is set before the list is filled. If a getString call throws, the partly
        // filled list stays cached and later calls return it without retrying.
        categories = new ArrayList();

        ArrayList thumbnails = new ArrayList();

        thumbnails.add("game_1");
        thumbnails.add("game_2");
        thumbnails.add("game_3");
        thumbnails.add("game_4");
        thumbnails.add("game_5");


        // This is index 0 of the result. Categories are added in source order, so each one's
        // position is fixed by where its block sits here.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.game), thumbnails, true));

        // Without this clear, the next category would hold ten names: the previous five plus its
        // own.
        thumbnails.clear();

        thumbnails.add("vs_1");
        thumbnails.add("vs_2");
        thumbnails.add("vs_3");
        thumbnails.add("vs_4");
        thumbnails.add("vs_5");

        // Index 1. Each block adds names with suffixes _1 to _5, so every category holds exactly
        // five.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.vs), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("shapes_1");
        thumbnails.add("shapes_2");
        thumbnails.add("shapes_3");
        thumbnails.add("shapes_4");
        thumbnails.add("shapes_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.shapes), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("af_1");
        thumbnails.add("af_2");
        thumbnails.add("af_3");
        thumbnails.add("af_4");
        thumbnails.add("af_5");
        // Index 3. The string id american_football and the name prefix af differ, so neither can
        // be derived from the other.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.american_football), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("bike_1");
        thumbnails.add("bike_2");
        thumbnails.add("bike_3");
        thumbnails.add("bike_4");
        thumbnails.add("bike_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.bike), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("photography_1");
        thumbnails.add("photography_2");
        thumbnails.add("photography_3");
        thumbnails.add("photography_4");
        thumbnails.add("photography_5");
        // Index 5. Here the prefix matches the string id exactly, as it does for 25 of the 39
        // categories.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.photography), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("ec_1");
        thumbnails.add("ec_2");
        thumbnails.add("ec_3");
        thumbnails.add("ec_4");
        thumbnails.add("ec_5");
        // Index 6, with string id ecommerce and name prefix ec.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.ecommerce), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("ribbon_1");
        thumbnails.add("ribbon_2");
        thumbnails.add("ribbon_3");
        thumbnails.add("ribbon_4");
        thumbnails.add("ribbon_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.ribbon), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("sale_1");
        thumbnails.add("sale_2");
        thumbnails.add("sale_3");
        thumbnails.add("sale_4");
        thumbnails.add("sale_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.sale), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("sports_1");
        thumbnails.add("sports_2");
        thumbnails.add("sports_3");
        thumbnails.add("sports_4");
        thumbnails.add("sports_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.sports), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("summer_1");
        thumbnails.add("summer_2");
        thumbnails.add("summer_3");
        thumbnails.add("summer_4");
        thumbnails.add("summer_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.summer), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("transport_1");
        thumbnails.add("transport_2");
        thumbnails.add("transport_3");
        thumbnails.add("transport_4");
        thumbnails.add("transport_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.transport), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("travel_1");
        thumbnails.add("travel_2");
        thumbnails.add("travel_3");
        thumbnails.add("travel_4");
        thumbnails.add("travel_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.travel), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("bubble_1");
        thumbnails.add("bubble_2");
        thumbnails.add("bubble_3");
        thumbnails.add("bubble_4");
        thumbnails.add("bubble_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.bubble), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("cartoon_1");
        thumbnails.add("cartoon_2");
        thumbnails.add("cartoon_3");
        thumbnails.add("cartoon_4");
        thumbnails.add("cartoon_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.cartoon), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("college_1");
        thumbnails.add("college_2");
        thumbnails.add("college_3");
        thumbnails.add("college_4");
        thumbnails.add("college_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.college), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("easter_1");
        thumbnails.add("easter_2");
        thumbnails.add("easter_3");
        thumbnails.add("easter_4");
        thumbnails.add("easter_5");
        // Index 16, with string id easter_egg and name prefix easter.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.easter_egg), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("food_1");
        thumbnails.add("food_2");
        thumbnails.add("food_3");
        thumbnails.add("food_4");
        thumbnails.add("food_5");
        // Index 17, with string id fast_food and prefix food. The food_res names at index 32 begin
        // with the same text, though each full name is distinct.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.fast_food), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("fest_1");
        thumbnails.add("fest_2");
        thumbnails.add("fest_3");
        thumbnails.add("fest_4");
        thumbnails.add("fest_5");
        // Index 18, with string id festival and prefix fest.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.festival), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("love_1");
        thumbnails.add("love_2");
        thumbnails.add("love_3");
        thumbnails.add("love_4");
        thumbnails.add("love_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.love), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("music_1");
        thumbnails.add("music_2");
        thumbnails.add("music_3");
        thumbnails.add("music_4");
        thumbnails.add("music_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.music), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("paper_1");
        thumbnails.add("paper_2");
        thumbnails.add("paper_3");
        thumbnails.add("paper_4");
        thumbnails.add("paper_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.paper), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("man_1");
        thumbnails.add("man_2");
        thumbnails.add("man_3");
        thumbnails.add("man_4");
        thumbnails.add("man_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.man), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("chris_1");
        thumbnails.add("chris_2");
        thumbnails.add("chris_3");
        thumbnails.add("chris_4");
        thumbnails.add("chris_5");
        // Index 23, with string id christmas and prefix chris.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.christmas), thumbnails, true));

        thumbnails.clear();

        thumbnails.add("new_year_1");
        thumbnails.add("new_year_2");
        thumbnails.add("new_year_3");
        thumbnails.add("new_year_4");
        thumbnails.add("new_year_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.new_year), thumbnails, true));

        thumbnails.clear();

        thumbnails.clear();

        thumbnails.add("brthday_1");
        thumbnails.add("brthday_2");
        thumbnails.add("brthday_3");
        thumbnails.add("brthday_4");
        thumbnails.add("brthday_5");
        // Index 25: the names use the prefix brthday while the string id is birthday.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.birthday), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("model_1");
        thumbnails.add("model_2");
        thumbnails.add("model_3");
        thumbnails.add("model_4");
        thumbnails.add("model_5");
        // Index 26, with string id models and prefix model.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.models), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("fashion_1");
        thumbnails.add("fashion_2");
        thumbnails.add("fashion_3");
        thumbnails.add("fashion_4");
        thumbnails.add("fashion_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.fashion), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("ad_1");
        thumbnails.add("ad_2");
        thumbnails.add("ad_3");
        thumbnails.add("ad_4");
        thumbnails.add("ad_5");
        // Index 28, with string id advertisement and prefix ad.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.advertisement), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("ani_1");
        thumbnails.add("ani_2");
        thumbnails.add("ani_3");
        thumbnails.add("ani_4");
        thumbnails.add("ani_5");
        // Index 29, with string id animal_right and prefix ani.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.animal_right), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("mar_1");
        thumbnails.add("mar_2");
        thumbnails.add("mar_3");
        thumbnails.add("mar_4");
        thumbnails.add("mar_5");
        // Index 30, with string id business_market and prefix mar.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.business_market), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("fit_1");
        thumbnails.add("fit_2");
        thumbnails.add("fit_3");
        thumbnails.add("fit_4");
        thumbnails.add("fit_5");
        // Index 31, with string id fitness and prefix fit.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.fitness), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("food_res_1");
        thumbnails.add("food_res_2");
        thumbnails.add("food_res_3");
        thumbnails.add("food_res_4");
        thumbnails.add("food_res_5");
        // Index 32, with string id food_and_resturant spelled as in StringRes and prefix food_res.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.food_and_resturant), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("real_1");
        thumbnails.add("real_2");
        thumbnails.add("real_3");
        thumbnails.add("real_4");
        thumbnails.add("real_5");
        // Index 33, with string id real_estate and prefix real.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.real_estate), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("spa_1");
        thumbnails.add("spa_2");
        thumbnails.add("spa_3");
        thumbnails.add("spa_4");
        thumbnails.add("spa_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.spa), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("dance_1");
        thumbnails.add("dance_2");
        thumbnails.add("dance_3");
        thumbnails.add("dance_4");
        thumbnails.add("dance_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.dance), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("learn_1");
        thumbnails.add("learn_2");
        thumbnails.add("learn_3");
        thumbnails.add("learn_4");
        thumbnails.add("learn_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.learn), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("medical_1");
        thumbnails.add("medical_2");
        thumbnails.add("medical_3");
        thumbnails.add("medical_4");
        thumbnails.add("medical_5");
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.medical), thumbnails, true));

        thumbnails.clear();
        thumbnails.add("tech_1");
        thumbnails.add("tech_2");
        thumbnails.add("tech_3");
        thumbnails.add("tech_4");
        thumbnails.add("tech_5");
        // Index 38, the last of the 39 categories.
        categories.add(new ThumbnailCategory(context.getResources().getString(StringRes.tech), thumbnails, true));

        // Leaves the scratch list empty. No category refers to it, so the result does not change.
        thumbnails.clear();

        return categories;
    }

}
