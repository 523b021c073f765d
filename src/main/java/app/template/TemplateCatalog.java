/*
 * Builds fixed in-memory catalog data on every call: Template records paired with lists of
 * OverlayItem records, split across five getters. Each getter creates its Template records and
 * fills one overlay list per template. It then wraps each pair in a TemplateCategory and returns
 * the pairs in a new ArrayList, whose order comes only from the add calls at its end. The third
 * string argument of every Template in a getter is one of the labels that getCategoryNames
 * returns, in the same order as the getters. No state is kept between calls, so the methods can be
 * called in any order and any number of times.
 */
package app.template;

import android.content.Context;

import java.util.ArrayList;

import app.model.OverlayItem;
import app.model.Template;
import app.model.TemplateCategory;

/**
 * Holds only static methods and declares no fields, so nothing is shared between calls. Being
 * abstract, it cannot be created with new; callers use the getters directly on the class.
 */
public abstract class TemplateCatalog {
    
    /**
     * Builds the "Classic 1" group of ten templates, each with one to four overlays. The Template
     * ids are not contiguous: 1 to 7, then 55, 56 and 30. Each OverlayItem repeats its owning
     * template's id as its second argument. A new template therefore needs an id unused by the
     * other four getters, and every one of its overlays must carry that id.
     */
    public static ArrayList getClassic1Templates(Context context) {
        // Nothing is appended to the result until every template and overlay list below exists.
        // Its order is therefore set only by the add sequence at the end, not by the order in
        // which templates are declared.
        ArrayList list = new ArrayList();
        
        // Across the whole class, every Template passes 1080, 607, "COLOR" and "16:9-0:0". Only
        // the id, the key string, the label and, in one Classic 3 record, the color string vary
        // from record to record.
        Template classic1_1 = new Template(1, "classic1_1", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        // Each template gets its own freshly created overlay list. In this class no list is ever
        // handed to two different TemplateCategory constructors.
        ArrayList overlays1 = new ArrayList();
        // Across the class, the first OverlayItem argument is an id that never repeats. The second
        // equals the owning Template's id, and the last int counts 0, 1, 2 in add order within
        // each list. A negative string such as "-33.1328125" parses normally with
        // Float.parseFloat, and no clamping is applied here.
        overlays1.add(new OverlayItem(1, 1, "img_shap_5", Float.parseFloat("-33.1328125"), Float.parseFloat("-58.0234375"), 1153, 696, Float.parseFloat("0"), 0));
        
        Template classic1_2 = new Template(2, "classic1_2", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays2 = new ArrayList();
        // Float.parseFloat runs when the getter runs, so a malformed literal compiles fine but
        // throws NumberFormatException at call time. Because that happens before any add to the
        // result, the whole getter call fails.
        overlays2.add(new OverlayItem(2, 2, "img_shap_61", Float.parseFloat("-9.666015625"), Float.parseFloat("-1.1875"), 616, 615, Float.parseFloat("0"), 0));
        // The literal "467.3164063" has more digits than a float can hold. It parses to
        // 467.31640625, the nearest float, so edits to its last digits may change nothing.
        overlays2.add(new OverlayItem(3, 2, "img_shap_62", Float.parseFloat("467.3164063"), Float.parseFloat("-10.21875"), 634, 622, Float.parseFloat("0"), 1));
        
        Template classic1_3 = new Template(3, "classic1_3", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays3 = new ArrayList();
        // Both overlays of classic1_3 use the name "img_shap_7" and the same two ints, 538 and
        // 623. Duplicated names are allowed; the two items differ only in id, first float and
        // trailing index.
        overlays3.add(new OverlayItem(4, 3, "img_shap_7", Float.parseFloat("546.109375"), Float.parseFloat("-7.046875"), 538, 623, Float.parseFloat("0"), 0));
        overlays3.add(new OverlayItem(5, 3, "img_shap_7", Float.parseFloat("-2.765625"), Float.parseFloat("-7.046875"), 538, 623, Float.parseFloat("0"), 1));
        
        Template classic1_4 = new Template(4, "classic1_4", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays4 = new ArrayList();
        // All four items share one name. Their trailing indexes 0 to 3 follow add order, so
        // reordering these lines without renumbering breaks the 0-based sequence that every
        // overlay list in the class keeps.
        overlays4.add(new OverlayItem(6, 4, "img_shap_5", Float.parseFloat("539.5625"), Float.parseFloat("-6.1171875"), 554, 308, Float.parseFloat("0"), 0));
        overlays4.add(new OverlayItem(7, 4, "img_shap_5", Float.parseFloat("-11.77539063"), Float.parseFloat("-6.703125"), 554, 308, Float.parseFloat("0"), 1));
        overlays4.add(new OverlayItem(8, 4, "img_shap_5", Float.parseFloat("-15.51171875"), Float.parseFloat("303.1171875"), 559, 313, Float.parseFloat("0"), 2));
        overlays4.add(new OverlayItem(9, 4, "img_shap_5", Float.parseFloat("538.0898438"), Float.parseFloat("307.015625"), 554, 308, Float.parseFloat("0"), 3));
        
        Template classic1_5 = new Template(5, "classic1_5", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays5 = new ArrayList();
        // classic1_5 mixes two names. The "img_shap_7" item is added third, so it gets index 2
        // even though it is declared with the largest ints (542, 639) of the three.
        overlays5.add(new OverlayItem(10, 5, "img_shap_5", Float.parseFloat("540.4853516"), Float.parseFloat("304.0859375"), 567, 323, Float.parseFloat("0"), 0));
        overlays5.add(new OverlayItem(11, 5, "img_shap_5", Float.parseFloat("542.8583984"), Float.parseFloat("-7.046875"), 563, 306, Float.parseFloat("0"), 1));
        overlays5.add(new OverlayItem(12, 5, "img_shap_7", Float.parseFloat("-3.994140625"), Float.parseFloat("-15.25"), 542, 639, Float.parseFloat("0"), 2));
        
        Template classic1_6 = new Template(6, "classic1_6", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays6 = new ArrayList();
        // Three items share "img_shap_7". The first float orders them 362.5, -1.69, 745.5, while
        // their indexes run 0, 1, 2, so the index follows add order, not any of the float values.
        overlays6.add(new OverlayItem(13, 6, "img_shap_7", Float.parseFloat("362.5068359"), Float.parseFloat("-4.1171875"), 369, 631, Float.parseFloat("0"), 0));
        overlays6.add(new OverlayItem(14, 6, "img_shap_7", Float.parseFloat("-1.688476563"), Float.parseFloat("-2.9453125"), 352, 610, Float.parseFloat("0"), 1));
        overlays6.add(new OverlayItem(15, 6, "img_shap_7", Float.parseFloat("745.4677734"), Float.parseFloat("-1.4921875"), 352, 610, Float.parseFloat("0"), 2));
        
        Template classic1_7 = new Template(7, "classic1_7", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays7 = new ArrayList();
        // Overlay ids 16 to 18 close a gapless run of 1 to 18 covering the first seven Classic 1
        // templates. The numbering then jumps for the remaining three templates.
        overlays7.add(new OverlayItem(16, 7, "img_shap_79", Float.parseFloat("-2.501953125"), Float.parseFloat("-4.1171875"), 600, 612, Float.parseFloat("0"), 0));
        overlays7.add(new OverlayItem(17, 7, "img_shap_81", Float.parseFloat("444.6152344"), Float.parseFloat("317.6640625"), 653, 331, Float.parseFloat("0"), 1));
        overlays7.add(new OverlayItem(18, 7, "img_shap_80", Float.parseFloat("531.2988281"), Float.parseFloat("-23.671875"), 559, 331, Float.parseFloat("0"), 2));
        
        // The id jumps to 55 here and 56 next, with overlay ids 142 to 146. These are above the
        // highest overlay id in the Classic 5 getter (141), so ids are not ordered by getter.
        Template classic1_8 = new Template(55, "classic1_8", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays8 = new ArrayList();
        overlays8.add(new OverlayItem(142, 55, "img_shap_84", Float.parseFloat("26.984375"), Float.parseFloat("63.265625"), 525, 525, Float.parseFloat("0"), 0));
        overlays8.add(new OverlayItem(143, 55, "img_shap_1", Float.parseFloat("420.1191406"), Float.parseFloat("32.796875"), 551, 520, Float.parseFloat("0"), 1));
        
        Template classic1_9 = new Template(56, "classic1_9", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays9 = new ArrayList();
        // All three overlays of classic1_9 pass the same nonzero eighth argument, "-30.06132507".
        // Every other Classic 1 overlay passes "0" in that position.
        overlays9.add(new OverlayItem(144, 56, "img_shap_5", Float.parseFloat("381.0957031"), Float.parseFloat("134.1640625"), 319, 316, Float.parseFloat("-30.06132507"), 0));
        overlays9.add(new OverlayItem(145, 56, "img_shap_5", Float.parseFloat("59.63476563"), Float.parseFloat("227.328125"), 319, 316, Float.parseFloat("-30.06132507"), 1));
        overlays9.add(new OverlayItem(146, 56, "img_shap_5", Float.parseFloat("704.5761719"), Float.parseFloat("57.3046875"), 294, 296, Float.parseFloat("-30.06132507"), 2));
        
        // Template id 30 and overlay ids 72 to 74 fill the gap between the Classic 3 getter, whose
        // overlay ids end at 71, and the Classic 4 getter, whose overlay ids start at 75.
        Template classic1_10 = new Template(30, "classic1_10", "Classic 1", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        ArrayList overlays10 = new ArrayList();
        overlays10.add(new OverlayItem(72, 30, "img_shap_5", Float.parseFloat("14.85546875"), Float.parseFloat("9.9453125"), 605, 470, Float.parseFloat("0"), 0));
        overlays10.add(new OverlayItem(73, 30, "img_shap_5", Float.parseFloat("633.5839844"), Float.parseFloat("18.4921875"), 311, 272, Float.parseFloat("0"), 1));
        overlays10.add(new OverlayItem(74, 30, "img_shap_5", Float.parseFloat("741.7734375"), Float.parseFloat("309.3359375"), 316, 277, Float.parseFloat("0"), 2));
        
        // classic1_2 is added first, so it takes index 0. Each later entry's index is its key
        // suffix minus 2, for example classic1_10 at index 8.
        list.add(new TemplateCategory(classic1_2, overlays2));
        list.add(new TemplateCategory(classic1_3, overlays3));
        list.add(new TemplateCategory(classic1_4, overlays4));
        list.add(new TemplateCategory(classic1_5, overlays5));
        list.add(new TemplateCategory(classic1_6, overlays6));
        list.add(new TemplateCategory(classic1_7, overlays7));
        list.add(new TemplateCategory(classic1_8, overlays8));
        list.add(new TemplateCategory(classic1_9, overlays9));
        list.add(new TemplateCategory(classic1_10, overlays10));
        // classic1_1 is listed last
        list.add(new TemplateCategory(classic1_1, overlays1));
        
        // Returns ten entries with classic1_1 at index 9. The list is built anew on each call, so
        // a caller that changes it does not affect later calls.
        return list;
    }
    
    /**
     * Builds "Classic 2" with ten templates, ids 8 to 17 with no gaps, and overlay ids 19 to 45
     * with no gaps. Unlike the Classic 1 getter, it declares all templates first, then all empty
     * overlay lists, then fills them. It adds the pairs in suffix order, so each entry's index is
     * its suffix minus 1.
     */
    public static ArrayList getClassic2Templates(Context context) {
        ArrayList list = new ArrayList();
        
        // The order in which templates are created has no effect on the result. Only the add
        // sequence at the end decides where each template lands.
        Template classic2_1 = new Template(8, "classic2_1", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_2 = new Template(9, "classic2_2", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_3 = new Template(10, "classic2_3", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_4 = new Template(11, "classic2_4", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_5 = new Template(12, "classic2_5", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_6 = new Template(13, "classic2_6", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_7 = new Template(14, "classic2_7", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_8 = new Template(15, "classic2_8", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_9 = new Template(16, "classic2_9", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic2_10 = new Template(17, "classic2_10", "Classic 2", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        
        // overlaysN is paired with classic2_N only in the TemplateCategory constructors at the
        // end. Each OverlayItem's second argument must agree with that pairing by hand, because
        // nothing here checks it.
        ArrayList overlays1 = new ArrayList();
        ArrayList overlays2 = new ArrayList();
        ArrayList overlays3 = new ArrayList();
        ArrayList overlays4 = new ArrayList();
        ArrayList overlays5 = new ArrayList();
        ArrayList overlays6 = new ArrayList();
        ArrayList overlays7 = new ArrayList();
        ArrayList overlays8 = new ArrayList();
        ArrayList overlays9 = new ArrayList();
        ArrayList overlays10 = new ArrayList();
        
        // classic2_1
        overlays1.add(new OverlayItem(19, 8, "img_shap_65", Float.parseFloat("-13.09375"), Float.parseFloat("-15.92578125"), 1115, 339, Float.parseFloat("0"), 0));
        overlays1.add(new OverlayItem(20, 8, "img_shap_66", Float.parseFloat("-1.228515625"), Float.parseFloat("298.4296875"), 1096, 317, Float.parseFloat("0"), 1));
        
        // classic2_2
        overlays2.add(new OverlayItem(21, 9, "img_shap_7", Float.parseFloat("-10.58886719"), Float.parseFloat("-3.2890625"), 231, 640, Float.parseFloat("0"), 0));
        // classic2_2 holds three "img_shap_7" items. The first two share the ints 231 and 640, and
        // the third uses 609 and 694.
        overlays2.add(new OverlayItem(22, 9, "img_shap_7", Float.parseFloat("853.4638672"), Float.parseFloat("-0.9453125"), 231, 640, Float.parseFloat("0"), 1));
        overlays2.add(new OverlayItem(23, 9, "img_shap_7", Float.parseFloat("231.9638672"), Float.parseFloat("-23.390625"), 609, 694, Float.parseFloat("0"), 2));
        
        // classic2_3
        overlays3.add(new OverlayItem(24, 10, "img_shap_5", Float.parseFloat("-23.26757813"), Float.parseFloat("-21.59375"), 1127, 647, Float.parseFloat("0"), 0));
        // classic2_3 has two overlays. Its first one reappears unchanged, apart from ids, as the
        // first overlay of classic2_4.
        overlays3.add(new OverlayItem(25, 10, "img_shap_1", Float.parseFloat("66.625"), Float.parseFloat("169.1171875"), 302, 278, Float.parseFloat("0"), 1));
        
        // classic2_4
        overlays4.add(new OverlayItem(26, 11, "img_shap_5", Float.parseFloat("-23.26757813"), Float.parseFloat("-21.59375"), 1127, 647, Float.parseFloat("0"), 0));
        // The item at index 0 of classic2_4 repeats classic2_3's first overlay exactly
        // (-23.26757813, -21.59375, 1127, 647) under new ids 26 and 11. A change meant for both
        // templates must be made in both places.
        overlays4.add(new OverlayItem(27, 11, "img_shap_1", Float.parseFloat("62.93359375"), Float.parseFloat("162.671875"), 302, 278, Float.parseFloat("0"), 1));
        overlays4.add(new OverlayItem(28, 11, "img_shap_1", Float.parseFloat("698.2929688"), Float.parseFloat("162.0859375"), 302, 278, Float.parseFloat("0"), 2));
        
        // classic2_5
        overlays5.add(new OverlayItem(29, 12, "img_shap_5", Float.parseFloat("538.7714844"), Float.parseFloat("-8.75390625"), 565, 469, Float.parseFloat("0"), 0));
        // The first two classic2_5 items share the ints 565 and 469. The third uses another name
        // and the ints 1086 and 162, and takes index 2.
        overlays5.add(new OverlayItem(30, 12, "img_shap_5", Float.parseFloat("-21.62109375"), Float.parseFloat("-9.92578125"), 565, 469, Float.parseFloat("0"), 1));
        overlays5.add(new OverlayItem(31, 12, "img_shap_6", Float.parseFloat("-3.865234375"), Float.parseFloat("464.2890625"), 1086, 162, Float.parseFloat("0"), 2));
        
        // classic2_6
        overlays6.add(new OverlayItem(32, 13, "img_shap_5", Float.parseFloat("545.3632813"), Float.parseFloat("3.55078125"), 524, 431, Float.parseFloat("0"), 0));
        overlays6.add(new OverlayItem(33, 13, "img_shap_5", Float.parseFloat("8.37890625"), Float.parseFloat("6.07421875"), 525, 429, Float.parseFloat("0"), 1));
        overlays6.add(new OverlayItem(34, 13, "img_shap_47", Float.parseFloat("338.6445313"), Float.parseFloat("257.2109375"), 407, 335, Float.parseFloat("0"), 2));
        
        // classic2_7
        overlays7.add(new OverlayItem(35, 14, "img_shap_5", Float.parseFloat("375.6230469"), Float.parseFloat("308.4921875"), 325, 291, Float.parseFloat("0"), 0));
        // classic2_7 is the only Classic 2 template with four overlays. The "img_shap_6" item is
        // added last, so it gets index 3.
        overlays7.add(new OverlayItem(36, 14, "img_shap_5", Float.parseFloat("3.208984375"), Float.parseFloat("307.6640625"), 373, 291, Float.parseFloat("0"), 1));
        overlays7.add(new OverlayItem(37, 14, "img_shap_5", Float.parseFloat("702.0039063"), Float.parseFloat("308.046875"), 375, 292, Float.parseFloat("0"), 2));
        overlays7.add(new OverlayItem(38, 14, "img_shap_6", Float.parseFloat("11.4921875"), Float.parseFloat("10.9140625"), 1060, 291, Float.parseFloat("0"), 3));
        
        // classic2_8
        overlays8.add(new OverlayItem(39, 15, "img_shap_73", Float.parseFloat("-25.79492188"), Float.parseFloat("-15.875"), 486, 634, Float.parseFloat("0"), 0));
        overlays8.add(new OverlayItem(40, 15, "img_shap_74", Float.parseFloat("322.0527344"), Float.parseFloat("-5.671875"), 918, 615, Float.parseFloat("0"), 1));
        
        // classic2_9
        overlays9.add(new OverlayItem(41, 16, "img_shap_17", Float.parseFloat("92.63867188"), Float.parseFloat("27.5234375"), 525, 525, Float.parseFloat("0"), 0));
        // Both classic2_9 items use "img_shap_17" with ints 525 and 525 and differ only in their
        // two floats and ids.
        overlays9.add(new OverlayItem(42, 16, "img_shap_17", Float.parseFloat("448.5957031"), Float.parseFloat("29.28125"), 525, 525, Float.parseFloat("0"), 1));
        
        // classic2_10
        overlays10.add(new OverlayItem(43, 17, "img_shap_5", Float.parseFloat("13.53710938"), Float.parseFloat("291.78125"), 332, 306, Float.parseFloat("0"), 0));
        overlays10.add(new OverlayItem(44, 17, "img_shap_5", Float.parseFloat("347.0820313"), Float.parseFloat("2.9140625"), 721, 597, Float.parseFloat("0"), 1));
        overlays10.add(new OverlayItem(45, 17, "img_shap_5", Float.parseFloat("14.48242188"), Float.parseFloat("8.7734375"), 330, 281, Float.parseFloat("0"), 2));
        
        // classic2_1 is added first and stays at index 0. Unlike the Classic 1 getter, nothing is
        // moved to the end.
        list.add(new TemplateCategory(classic2_1, overlays1));
        list.add(new TemplateCategory(classic2_2, overlays2));
        list.add(new TemplateCategory(classic2_3, overlays3));
        list.add(new TemplateCategory(classic2_4, overlays4));
        list.add(new TemplateCategory(classic2_5, overlays5));
        list.add(new TemplateCategory(classic2_6, overlays6));
        list.add(new TemplateCategory(classic2_7, overlays7));
        list.add(new TemplateCategory(classic2_8, overlays8));
        list.add(new TemplateCategory(classic2_9, overlays9));
        list.add(new TemplateCategory(classic2_10, overlays10));
        
        // Returns ten entries, one per Classic 2 template.
        return list;
    }
    
    /**
     * Builds "Classic 3" with ten templates, ids 19 to 24 and 26 to 29, so id 25 is skipped.
     * Overlay ids run 48 to 60 and 64 to 71. Overlay ids 46, 47 and 61 to 63 appear in no getter
     * of this class, and neither does template id 25.
     */
    public static ArrayList getClassic3Templates(Context context) {
        ArrayList list = new ArrayList();
        
        Template classic3_1 = new Template(19, "classic3_1", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic3_2 = new Template(20, "classic3_2", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic3_3 = new Template(21, "classic3_3", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic3_4 = new Template(22, "classic3_4", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic3_5 = new Template(23, "classic3_5", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic3_6 = new Template(24, "classic3_6", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        // classic3_7 carries id 26 because 25 is skipped. Its overlays reference 26, and their
        // overlay ids restart at 64.
        Template classic3_7 = new Template(26, "classic3_7", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic3_8 = new Template(27, "classic3_8", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        // This is the only Template in the class whose color string is "ff000000"; every other
        // record passes "ffffffff".
        Template classic3_9 = new Template(28, "classic3_9", "Classic 3", 1080, 607, "COLOR", "ff000000", "16:9-0:0");
        Template classic3_10 = new Template(29, "classic3_10", "Classic 3", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        
        ArrayList overlays1 = new ArrayList();
        ArrayList overlays2 = new ArrayList();
        ArrayList overlays3 = new ArrayList();
        ArrayList overlays4 = new ArrayList();
        ArrayList overlays5 = new ArrayList();
        ArrayList overlays6 = new ArrayList();
        ArrayList overlays7 = new ArrayList();
        ArrayList overlays8 = new ArrayList();
        ArrayList overlays9 = new ArrayList();
        ArrayList overlays10 = new ArrayList();
        
        overlays1.add(new OverlayItem(48, 19, "img_shap_82", Float.parseFloat("14.63671875"), Float.parseFloat("12.53125"), 588, 578, Float.parseFloat("0"), 0));
        overlays1.add(new OverlayItem(49, 19, "img_shap_83", Float.parseFloat("464.2167969"), Float.parseFloat("45.3046875"), 723, 514, Float.parseFloat("0"), 1));
        
        overlays2.add(new OverlayItem(50, 20, "img_shap_5", Float.parseFloat("-26.27734375"), Float.parseFloat("-26.96875"), 1165, 643, Float.parseFloat("0"), 0));
        overlays2.add(new OverlayItem(51, 20, "img_shap_5", Float.parseFloat("16.46289063"), Float.parseFloat("342.9296875"), 278, 241, Float.parseFloat("0"), 1));
        
        // classic3_3 through classic3_6 all begin with the same first overlay, "img_shap_5" with
        // -1.7109375, 1.15625, 1082 and 599; only the ids differ. A change meant for all four
        // templates must be repeated four times.
        overlays3.add(new OverlayItem(52, 21, "img_shap_5", Float.parseFloat("-1.7109375"), Float.parseFloat("1.15625"), 1082, 599, Float.parseFloat("0"), 0));
        overlays3.add(new OverlayItem(53, 21, "img_shap_8", Float.parseFloat("17.2734375"), Float.parseFloat("377.9921875"), 1041, 211, Float.parseFloat("0"), 1));
        
        overlays4.add(new OverlayItem(54, 22, "img_shap_5", Float.parseFloat("-1.7109375"), Float.parseFloat("1.15625"), 1082, 599, Float.parseFloat("0"), 0));
        overlays4.add(new OverlayItem(55, 22, "img_shap_12", Float.parseFloat("50.34765625"), Float.parseFloat("53.9296875"), 235, 224, Float.parseFloat("0"), 1));
        overlays4.add(new OverlayItem(56, 22, "img_shap_12", Float.parseFloat("46.65625"), Float.parseFloat("332.59375"), 235, 224, Float.parseFloat("0"), 2));
        
        overlays5.add(new OverlayItem(57, 23, "img_shap_5", Float.parseFloat("-1.7109375"), Float.parseFloat("1.15625"), 1082, 599, Float.parseFloat("0"), 0));
        overlays5.add(new OverlayItem(58, 23, "img_shap_29", Float.parseFloat("273.78125"), Float.parseFloat("11.1171875"), 536, 583, Float.parseFloat("0"), 1));
        
        overlays6.add(new OverlayItem(59, 24, "img_shap_5", Float.parseFloat("-1.7109375"), Float.parseFloat("1.15625"), 1082, 599, Float.parseFloat("0"), 0));
        overlays6.add(new OverlayItem(60, 24, "img_shap_29", Float.parseFloat("741.0078125"), Float.parseFloat("321.078125"), 284, 263, Float.parseFloat("0"), 1));
        
        overlays7.add(new OverlayItem(64, 26, "img_shap_2", Float.parseFloat("353.6738281"), Float.parseFloat("-10.68670654"), 384, 493, Float.parseFloat("0"), 0));
        // The two "img_shap_14" items share the ints 297 and 504 and take indexes 1 and 2 after
        // the "img_shap_2" item added first.
        overlays7.add(new OverlayItem(65, 26, "img_shap_14", Float.parseFloat("25.44726563"), Float.parseFloat("108.96875"), 297, 504, Float.parseFloat("0"), 1));
        overlays7.add(new OverlayItem(66, 26, "img_shap_14", Float.parseFloat("763.6835938"), Float.parseFloat("123.6171875"), 297, 504, Float.parseFloat("0"), 2));
        
        overlays8.add(new OverlayItem(67, 27, "img_shap_11", Float.parseFloat("0.880859375"), Float.parseFloat("-1.9140625"), 537, 614, Float.parseFloat("0"), 0));
        overlays8.add(new OverlayItem(68, 27, "img_shap_11", Float.parseFloat("537.890625"), Float.parseFloat("-3.4296875"), 537, 614, Float.parseFloat("0"), 1));
        
        // classic3_9 has a single overlay. A one-item list still follows the rule that its only
        // item gets index 0.
        overlays9.add(new OverlayItem(69, 28, "img_shap_5", Float.parseFloat("12.52734375"), Float.parseFloat("-11.25"), 1052, 637, Float.parseFloat("0"), 0));
        
        overlays10.add(new OverlayItem(70, 29, "img_shap_5", Float.parseFloat("4.6171875"), Float.parseFloat("17.21875"), 759, 577, Float.parseFloat("0"), 0));
        overlays10.add(new OverlayItem(71, 29, "img_shap_5", Float.parseFloat("762.6738281"), Float.parseFloat("17.1171875"), 307, 574, Float.parseFloat("0"), 1));
        
        // Adds in suffix order, so classic3_N lands at index N minus 1.
        list.add(new TemplateCategory(classic3_1, overlays1));
        list.add(new TemplateCategory(classic3_2, overlays2));
        list.add(new TemplateCategory(classic3_3, overlays3));
        list.add(new TemplateCategory(classic3_4, overlays4));
        list.add(new TemplateCategory(classic3_5, overlays5));
        list.add(new TemplateCategory(classic3_6, overlays6));
        list.add(new TemplateCategory(classic3_7, overlays7));
        list.add(new TemplateCategory(classic3_8, overlays8));
        list.add(new TemplateCategory(classic3_9, overlays9));
        list.add(new TemplateCategory(classic3_10, overlays10));
        
        // Returns ten entries, one per Classic 3 template.
        return list;
    }
    
    /**
     * Builds "Classic 4" with ten templates, ids 31 to 40, and overlay ids 75 to 99, both with no
     * gaps. It follows the same declare, fill and add pattern as the Classic 2 and Classic 3
     * getters.
     */
    public static ArrayList getClassic4Templates(Context context) {
        ArrayList list = new ArrayList();
        
        Template classic4_1 = new Template(31, "classic4_1", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_2 = new Template(32, "classic4_2", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_3 = new Template(33, "classic4_3", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_4 = new Template(34, "classic4_4", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_5 = new Template(35, "classic4_5", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_6 = new Template(36, "classic4_6", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_7 = new Template(37, "classic4_7", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_8 = new Template(38, "classic4_8", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_9 = new Template(39, "classic4_9", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic4_10 = new Template(40, "classic4_10", "Classic 4", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        
        ArrayList overlays1 = new ArrayList();
        ArrayList overlays2 = new ArrayList();
        ArrayList overlays3 = new ArrayList();
        ArrayList overlays4 = new ArrayList();
        ArrayList overlays5 = new ArrayList();
        ArrayList overlays6 = new ArrayList();
        ArrayList overlays7 = new ArrayList();
        ArrayList overlays8 = new ArrayList();
        ArrayList overlays9 = new ArrayList();
        ArrayList overlays10 = new ArrayList();
        
        overlays1.add(new OverlayItem(75, 31, "img_shap_92", Float.parseFloat("488.6738281"), Float.parseFloat("14.27294922"), 570, 575, Float.parseFloat("0"), 0));
        overlays1.add(new OverlayItem(76, 31, "img_shap_90", Float.parseFloat("18.28320313"), Float.parseFloat("14.046875"), 524, 271, Float.parseFloat("0"), 1));
        overlays1.add(new OverlayItem(77, 31, "img_shap_91", Float.parseFloat("17.75585938"), Float.parseFloat("297.8828125"), 601, 293, Float.parseFloat("0"), 2));
        
        // "180.0212402" is the only nonzero eighth argument in this getter. The second item of the
        // same list passes "0", so this value is set per overlay, not per template.
        overlays2.add(new OverlayItem(78, 32, "img_shap_92", Float.parseFloat("23.66601563"), Float.parseFloat("22.61669922"), 564, 566, Float.parseFloat("180.0212402"), 0));
        overlays2.add(new OverlayItem(79, 32, "img_shap_92", Float.parseFloat("456.3710938"), Float.parseFloat("21.54638672"), 607, 570, Float.parseFloat("0"), 1));
        
        // The first floats of classic4_3's items fall from 788.41 to 441.40 to 26.19 while their
        // indexes rise 0, 1, 2. Index order comes from add order alone.
        overlays3.add(new OverlayItem(80, 33, "img_shap_4", Float.parseFloat("788.4101563"), Float.parseFloat("331.8203125"), 255, 252, Float.parseFloat("0"), 0));
        overlays3.add(new OverlayItem(81, 33, "img_shap_4", Float.parseFloat("441.3968506"), Float.parseFloat("175.4593506"), 308, 301, Float.parseFloat("0"), 1));
        overlays3.add(new OverlayItem(82, 33, "img_shap_4", Float.parseFloat("26.19335938"), Float.parseFloat("14.671875"), 380, 357, Float.parseFloat("0"), 2));
        
        overlays4.add(new OverlayItem(83, 34, "img_shap_5", Float.parseFloat("738.1074219"), Float.parseFloat("11.1171875"), 334, 281, Float.parseFloat("0"), 0));
        overlays4.add(new OverlayItem(84, 34, "img_shap_5", Float.parseFloat("15.64648438"), Float.parseFloat("8.7734375"), 334, 281, Float.parseFloat("0"), 1));
        overlays4.add(new OverlayItem(85, 34, "img_shap_5", Float.parseFloat("356.4648438"), Float.parseFloat("9.8046875"), 374, 288, Float.parseFloat("0"), 2));
        // The fourth item takes index 3 and is the only one of the four with ints 927 and 277. The
        // first two share 334 and 281.
        overlays4.add(new OverlayItem(86, 34, "img_shap_5", Float.parseFloat("90.41992188"), Float.parseFloat("314.4921875"), 927, 277, Float.parseFloat("0"), 3));
        
        overlays5.add(new OverlayItem(87, 35, "img_shap_77", Float.parseFloat("-2.7265625"), Float.parseFloat("29.8671875"), 533, 546, Float.parseFloat("0"), 0));
        overlays5.add(new OverlayItem(88, 35, "img_shap_77", Float.parseFloat("279.3183594"), Float.parseFloat("31.0390625"), 533, 546, Float.parseFloat("0"), 1));
        overlays5.add(new OverlayItem(89, 35, "img_shap_77", Float.parseFloat("558.546875"), Float.parseFloat("35.7265625"), 533, 546, Float.parseFloat("0"), 2));
        
        overlays6.add(new OverlayItem(90, 36, "img_shap_5", Float.parseFloat("-3.6015625"), Float.parseFloat("9.6015625"), 1080, 589, Float.parseFloat("0"), 0));
        overlays6.add(new OverlayItem(91, 36, "img_shap_84", Float.parseFloat("17.4921875"), Float.parseFloat("249.59375"), 291, 338, Float.parseFloat("0"), 1));
        
        // The first overlays of classic4_7 and classic4_8 are identical apart from ids
        // (1.47265625, 4.6328125, 1076, 593). The templates differ only in their second overlay.
        overlays7.add(new OverlayItem(92, 37, "img_shap_5", Float.parseFloat("1.47265625"), Float.parseFloat("4.6328125"), 1076, 593, Float.parseFloat("0"), 0));
        overlays7.add(new OverlayItem(93, 37, "img_shap_3", Float.parseFloat("669.0253906"), Float.parseFloat("45.6875"), 359, 512, Float.parseFloat("0"), 1));
        
        overlays8.add(new OverlayItem(94, 38, "img_shap_5", Float.parseFloat("1.47265625"), Float.parseFloat("4.6328125"), 1076, 593, Float.parseFloat("0"), 0));
        overlays8.add(new OverlayItem(95, 38, "img_shap_31", Float.parseFloat("41.22265625"), Float.parseFloat("148.8125"), 371, 362, Float.parseFloat("0"), 1));
        
        overlays9.add(new OverlayItem(96, 39, "img_shap_21", Float.parseFloat("1.408203125"), Float.parseFloat("-8.21875"), 536, 462, Float.parseFloat("0"), 0));
        // The two "img_shap_21" items share the ints 536 and 462 and differ only in their floats
        // and ids.
        overlays9.add(new OverlayItem(97, 39, "img_shap_21", Float.parseFloat("543.5175781"), Float.parseFloat("162.875"), 536, 462, Float.parseFloat("0"), 1));
        
        overlays10.add(new OverlayItem(98, 40, "img_shap_12", Float.parseFloat("670.34375"), Float.parseFloat("220.5898438"), 325, 335, Float.parseFloat("0"), 0));
        overlays10.add(new OverlayItem(99, 40, "img_shap_12", Float.parseFloat("78.265625"), Float.parseFloat("30.453125"), 525, 525, Float.parseFloat("0"), 1));
        
        // Adds in suffix order, so classic4_N lands at index N minus 1.
        list.add(new TemplateCategory(classic4_1, overlays1));
        list.add(new TemplateCategory(classic4_2, overlays2));
        list.add(new TemplateCategory(classic4_3, overlays3));
        list.add(new TemplateCategory(classic4_4, overlays4));
        list.add(new TemplateCategory(classic4_5, overlays5));
        list.add(new TemplateCategory(classic4_6, overlays6));
        list.add(new TemplateCategory(classic4_7, overlays7));
        list.add(new TemplateCategory(classic4_8, overlays8));
        list.add(new TemplateCategory(classic4_9, overlays9));
        list.add(new TemplateCategory(classic4_10, overlays10));
        
        // Returns ten entries, one per Classic 4 template.
        return list;
    }
    
    /**
     * Builds "Classic 5", the largest group: twelve templates, ids 43 to 54, and overlay ids 111
     * to 141 with no gaps. This getter returns twelve entries, while each of the other four
     * returns ten. Overlay ids 100 to 110 appear in no getter of this class.
     */
    public static ArrayList getClassic5Templates(Context context) {
        ArrayList list = new ArrayList();
        
        Template classic5_1 = new Template(43, "classic5_1", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_2 = new Template(44, "classic5_2", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_3 = new Template(45, "classic5_3", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_4 = new Template(46, "classic5_4", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_5 = new Template(47, "classic5_5", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_6 = new Template(48, "classic5_6", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_7 = new Template(49, "classic5_7", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_8 = new Template(50, "classic5_8", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_9 = new Template(51, "classic5_9", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_10 = new Template(52, "classic5_10", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_11 = new Template(53, "classic5_11", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        Template classic5_12 = new Template(54, "classic5_12", "Classic 5", 1080, 607, "COLOR", "ffffffff", "16:9-0:0");
        
        // Twelve overlay lists are declared because this getter has twelve templates. overlays11
        // and overlays12 exist only here.
        ArrayList overlays1 = new ArrayList();
        ArrayList overlays2 = new ArrayList();
        ArrayList overlays3 = new ArrayList();
        ArrayList overlays4 = new ArrayList();
        ArrayList overlays5 = new ArrayList();
        ArrayList overlays6 = new ArrayList();
        ArrayList overlays7 = new ArrayList();
        ArrayList overlays8 = new ArrayList();
        ArrayList overlays9 = new ArrayList();
        ArrayList overlays10 = new ArrayList();
        ArrayList overlays11 = new ArrayList();
        ArrayList overlays12 = new ArrayList();
        
        // classic5_1 holds nine "img_shap_11" items, all with ints 368 and 197. Their first floats
        // cluster near 5.7, 360 and 712 and their second floats near 6, 205 and 403. Each of the
        // nine combinations occurs exactly once, for example index 0 pairs 5.63 with 402.52.
        overlays1.add(new OverlayItem(111, 43, "img_shap_11", Float.parseFloat("5.626953125"), Float.parseFloat("402.5234375"), 368, 197, Float.parseFloat("0"), 0));
        overlays1.add(new OverlayItem(112, 43, "img_shap_11", Float.parseFloat("5.69140625"), Float.parseFloat("6.4296875"), 368, 197, Float.parseFloat("0"), 1));
        overlays1.add(new OverlayItem(113, 43, "img_shap_11", Float.parseFloat("358.7480469"), Float.parseFloat("5.84375"), 368, 197, Float.parseFloat("0"), 2));
        overlays1.add(new OverlayItem(114, 43, "img_shap_11", Float.parseFloat("712.9042969"), Float.parseFloat("8.1875"), 368, 197, Float.parseFloat("0"), 3));
        overlays1.add(new OverlayItem(115, 43, "img_shap_11", Float.parseFloat("5.890625"), Float.parseFloat("206.234375"), 368, 197, Float.parseFloat("0"), 4));
        overlays1.add(new OverlayItem(116, 43, "img_shap_11", Float.parseFloat("710.1582031"), Float.parseFloat("203.890625"), 368, 197, Float.parseFloat("0"), 5));
        overlays1.add(new OverlayItem(117, 43, "img_shap_11", Float.parseFloat("358.15625"), Float.parseFloat("205.0625"), 368, 197, Float.parseFloat("0"), 6));
        overlays1.add(new OverlayItem(118, 43, "img_shap_11", Float.parseFloat("364.2207031"), Float.parseFloat("402.5234375"), 368, 197, Float.parseFloat("0"), 7));
        overlays1.add(new OverlayItem(119, 43, "img_shap_11", Float.parseFloat("714.640625"), Float.parseFloat("404.8671875"), 368, 197, Float.parseFloat("0"), 8));
        
        overlays2.add(new OverlayItem(120, 44, "img_shap_5", Float.parseFloat("11.95507813"), Float.parseFloat("11.703125"), 563, 289, Float.parseFloat("0"), 0));
        overlays2.add(new OverlayItem(121, 44, "img_shap_5", Float.parseFloat("505.6972656"), Float.parseFloat("307.9453125"), 563, 289, Float.parseFloat("0"), 1));
        
        overlays3.add(new OverlayItem(122, 45, "img_shap_78", Float.parseFloat("307.5117188"), Float.parseFloat("13.96875"), 754, 576, Float.parseFloat("0"), 0));
        overlays3.add(new OverlayItem(123, 45, "img_shap_76", Float.parseFloat("12.4375"), Float.parseFloat("11.90625"), 772, 577, Float.parseFloat("0"), 1));
        
        // classic5_4 has one overlay whose float strings "278" and "41" have no decimal point.
        // Float.parseFloat accepts them and yields 278.0f and 41.0f.
        overlays4.add(new OverlayItem(124, 46, "img_shap_22", Float.parseFloat("278"), Float.parseFloat("41"), 525, 525, Float.parseFloat("0"), 0));
        
        // Three "img_shap_54" items. The first uses the ints 259 and 341, while the other two
        // share 329 and 557.
        overlays5.add(new OverlayItem(125, 47, "img_shap_54", Float.parseFloat("408.9101563"), Float.parseFloat("233.9765625"), 259, 341, Float.parseFloat("0"), 0));
        overlays5.add(new OverlayItem(126, 47, "img_shap_54", Float.parseFloat("36.41210938"), Float.parseFloat("17.1796875"), 329, 557, Float.parseFloat("0"), 1));
        overlays5.add(new OverlayItem(127, 47, "img_shap_54", Float.parseFloat("715.734375"), Float.parseFloat("25.140625"), 329, 557, Float.parseFloat("0"), 2));
        
        overlays6.add(new OverlayItem(128, 48, "img_shap_61", Float.parseFloat("27.13867188"), Float.parseFloat("29.1796875"), 583, 550, Float.parseFloat("0"), 0));
        overlays6.add(new OverlayItem(129, 48, "img_shap_62", Float.parseFloat("506.0566406"), Float.parseFloat("11.6640625"), 542, 547, Float.parseFloat("0"), 1));
        
        overlays7.add(new OverlayItem(130, 49, "img_shap_71", Float.parseFloat("473.6445313"), Float.parseFloat("223.8125"), 499, 341, Float.parseFloat("0"), 0));
        overlays7.add(new OverlayItem(131, 49, "img_shap_70", Float.parseFloat("166.4667969"), Float.parseFloat("61.5078125"), 539, 270, Float.parseFloat("0"), 1));
        
        overlays8.add(new OverlayItem(132, 50, "img_shap_3", Float.parseFloat("70.71258545"), Float.parseFloat("57.9921875"), 391, 503, Float.parseFloat("0"), 0));
        overlays8.add(new OverlayItem(133, 50, "img_shap_3", Float.parseFloat("601.28125"), Float.parseFloat("54.4765625"), 391, 503, Float.parseFloat("0"), 1));
        
        // Both classic5_9 items use "img_shap_6" with ints 1095 and 316. They differ only in their
        // floats and ids.
        overlays9.add(new OverlayItem(134, 51, "img_shap_6", Float.parseFloat("-2.4375"), Float.parseFloat("-20.765625"), 1095, 316, Float.parseFloat("0"), 0));
        overlays9.add(new OverlayItem(135, 51, "img_shap_6", Float.parseFloat("-7.974609375"), Float.parseFloat("304.390625"), 1095, 316, Float.parseFloat("0"), 1));
        
        overlays10.add(new OverlayItem(136, 52, "img_shap_60", Float.parseFloat("402.9804688"), Float.parseFloat("44.515625"), 594, 503, Float.parseFloat("0"), 0));
        
        // The three "img_shap_43" items each have their own int pair: 339 and 511, 248 and 338,
        // then 310 and 452. They are indexed 0 to 2 in add order.
        overlays11.add(new OverlayItem(137, 53, "img_shap_43", Float.parseFloat("40.43164063"), Float.parseFloat("28.82122803"), 339, 511, Float.parseFloat("0"), 0));
        overlays11.add(new OverlayItem(138, 53, "img_shap_43", Float.parseFloat("779.7675781"), Float.parseFloat("250.8915405"), 248, 338, Float.parseFloat("0"), 1));
        overlays11.add(new OverlayItem(139, 53, "img_shap_43", Float.parseFloat("421.5273438"), Float.parseFloat("121.399353"), 310, 452, Float.parseFloat("0"), 2));
        
        overlays12.add(new OverlayItem(140, 54, "img_shap_5", Float.parseFloat("-40.25195313"), Float.parseFloat("-12.90625"), 1171, 638, Float.parseFloat("0"), 0));
        overlays12.add(new OverlayItem(141, 54, "img_shap_38", Float.parseFloat("501.59375"), Float.parseFloat("339.828125"), 550, 235, Float.parseFloat("0"), 1));
        
        // Adds in suffix order, so classic5_12 ends at index 11.
        list.add(new TemplateCategory(classic5_1, overlays1));
        list.add(new TemplateCategory(classic5_2, overlays2));
        list.add(new TemplateCategory(classic5_3, overlays3));
        list.add(new TemplateCategory(classic5_4, overlays4));
        list.add(new TemplateCategory(classic5_5, overlays5));
        list.add(new TemplateCategory(classic5_6, overlays6));
        list.add(new TemplateCategory(classic5_7, overlays7));
        list.add(new TemplateCategory(classic5_8, overlays8));
        list.add(new TemplateCategory(classic5_9, overlays9));
        list.add(new TemplateCategory(classic5_10, overlays10));
        list.add(new TemplateCategory(classic5_11, overlays11));
        list.add(new TemplateCategory(classic5_12, overlays12));
        
        // Returns twelve entries, one per Classic 5 template.
        return list;
    }
    
    /**
     * Returns the five labels in getter order. Position 0 matches the Classic 1 getter and
     * position 4 the Classic 5 getter, and each string equals the third Template argument used
     * throughout the matching getter. Renaming a group means changing this list and every Template
     * in that getter. Unlike the getters, it takes no Context, and it builds a new list on each
     * call.
     */
    public static ArrayList getCategoryNames() {
        ArrayList list = new ArrayList();
        list.add("Classic 1");
        list.add("Classic 2");
        list.add("Classic 3");
        list.add("Classic 4");
        list.add("Classic 5");
        return list;
    }
}
