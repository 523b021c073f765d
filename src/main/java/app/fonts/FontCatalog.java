package app.fonts;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The fonts the text tools offer, as family names Typeface.create resolves on every device, so
 * the app ships no font files. Entry 3 is the editors' default for new text.
 */
public abstract class FontCatalog {
    public static final List<String> fonts = Collections.unmodifiableList(Arrays.asList(
            "sans-serif", "serif", "monospace", "sans-serif-condensed", "sans-serif-light",
            "sans-serif-medium", "sans-serif-black", "sans-serif-thin", "serif-monospace",
            "casual", "cursive", "sans-serif-smallcaps"));

    /** The template maker's name for the same list. */
    public static final List<String> FONT_NAMES = fonts;
}
