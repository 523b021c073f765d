/*
 * Renders a text sticker into a bitmap the size of its box and caches it. Every setter writes into
 * the copied StickerData, or into a local such as the font size or corner radius, and marks the
 * bitmap dirty. getBitmap re-renders only when dirty, while refresh and prepare render every time.
 * render paints the background, works out the padding for shadow and outline, fits or applies the
 * font size, then draws the outline layout and the filled layout over it, mirrored if flipped.
 * drawContent only draws the cached bitmap.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker drawn from its StickerData: the text in its font and style, fitted to the box
 * (largest size whose layout fits, unless a font size is set), with colour and opacity or a
 * drawable pattern, outline, shadow, alignment, letter and line spacing, mirrored when flipped,
 * over an optional background of its own colour and opacity.
 */
public class TextBitmapRenderer extends CanvasElement {
    /**
     * One filtering paint shared by all instances; only drawContent uses it and never changes it.
     */
    private static final Paint BITMAP_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Context context;
    private final StickerData data;
    private Typeface fontFamily = Typeface.DEFAULT;
    private Bitmap bitmap;
    /**
     * Set by every setter and by width or height changes, and cleared at the end of render.
     */
    private boolean dirty = true;
    /**
     * 0 means fit the text to the box; above 0 it is the size in pixels.
     */
    private float fontSize = 0f;
    private int backgroundRadius = 0;

    public TextBitmapRenderer(Context context, StickerData stickerData) {
        this.context = context;
        // Edits act on this copy, which getData returns with the box written back.
        this.data = stickerData.copy();
        readBox(data);
        fontFamily = loadFont(context, data.getFontName());
    }

    /**
     * Family names ("serif", "sans-serif-condensed", ...) come from the system; names ending in
     * .ttf or .otf are asset files under fonts/. An unknown name gives the default family.
     */
    static Typeface loadFont(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return Typeface.DEFAULT;
        }
        String lower = name.toLowerCase();
        if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
            try {
                // createFromAsset throws when the asset is missing, which falls back to the
                // default family.
                return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
        }
        return Typeface.create(name, Typeface.NORMAL);
    }

    /** The data with the sticker's current box written back into it. */
    public StickerData getData() {
        writeBox(data);
        return data;
    }

    private void changed() {
        dirty = true;
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // The bitmap is created at the box size, so any size change needs a new render.
        changed();
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        changed();
    }

    public String getText() {
        return data.getText();
    }

    public void setText(String text) {
        data.setText(text);
        changed();
    }

    public int getTextColor() {
        return data.getTextColor();
    }

    /** A plain colour replaces a pattern. */
    public void setTextColor(int color) {
        data.setTextColor(color);
        data.setTextTexture("");
        changed();
    }

    public int getShadowColor() {
        return data.getShadowColor();
    }

    public void setShadowColor(int color) {
        data.setShadowColor(color);
        changed();
    }

    public void setShadowAlpha(int alpha) {
        // Keeps the RGB and puts the low 8 bits of alpha in the top byte: 0x80 on 0xFF112233 gives
        // 0x80112233.
        data.setShadowColor((data.getShadowColor() & 0x00FFFFFF) | ((alpha & 0xFF) << 24));
        changed();
    }

    public void setShadowRadius(int radius) {
        data.setShadowRadius(radius);
        changed();
    }

    public void setShadowDistance(int distance) {
        // The same offset on both axes moves the shadow diagonally, down and to the right for a
        // positive distance.
        data.setShadowDx(distance);
        data.setShadowDy(distance);
        changed();
    }

    public int getBackgroundColor() {
        return data.getTextBgColor();
    }

    /** Picking a colour for a background that is still fully transparent makes it opaque. */
    public void setBackgroundColor(int color) {
        data.setTextBgColor(color);
        if (data.getTextBgOpacity() == 0) {
            data.setTextBgOpacity(255);
        }
        changed();
    }

    public void setBackgroundAlpha(int alpha) {
        data.setTextBgOpacity(alpha);
        changed();
    }

    public void setBackgroundRadius(int radius) {
        backgroundRadius = radius;
        changed();
    }

    public void setStrokeWidth(int width) {
        data.setStrokeWidth(width);
        changed();
    }

    public void setFont(Context context, String fontName) {
        data.setFontName(fontName);
        fontFamily = loadFont(context, fontName);
        changed();
    }

    public void setFontName(String fontName) {
        setFont(context, fontName);
    }

    public String getFontName() {
        return data.getFontName();
    }

    public Typeface getFontFamily() {
        return fontFamily;
    }

    /** The style (Typeface.BOLD, ITALIC, ...) is kept in the data; the typeface as the family. */
    public void setTypeface(Typeface typeface, int style) {
        fontFamily = typeface;
        // Typeface.BOLD is 1 and ITALIC 2, so BOLD_ITALIC (3) sets both flags and the name
        // "BOLD_ITALIC".
        data.setBold((style & Typeface.BOLD) != 0);
        data.setItalic((style & Typeface.ITALIC) != 0 ? 1 : 0);
        data.setTextStyle(style == Typeface.BOLD ? "BOLD" : style == Typeface.ITALIC ? "ITALIC"
                : style == Typeface.BOLD_ITALIC ? "BOLD_ITALIC" : "NORMAL");
        changed();
    }

    /** A size in pixels; "" or "0" returns to fitting the text to the box. */
    public void setFontSize(String size) {
        // Non-numeric text makes Float.parseFloat throw. A size of 0 or below also sends render
        // back to fitting.
        fontSize = size == null || size.isEmpty() ? 0f : Float.parseFloat(size);
        changed();
    }

    public void setAlignment(Layout.Alignment alignment) {
        data.setAlignment(alignment == Layout.Alignment.ALIGN_OPPOSITE ? "R"
                : alignment == Layout.Alignment.ALIGN_CENTER ? "C" : "L");
        changed();
    }

    public void setLetterSpacing(float spacing) {
        data.setLetterSpacing(spacing);
        changed();
    }

    public void setLineSpacing(float spacing) {
        data.setLineSpacing(spacing);
        changed();
    }

    /** A drawable's name fills the letters with it; "0" or "" returns to the plain colour. */
    public void setPattern(Context context, String pattern) {
        // render looks this name up among the drawables; a name with no drawable leaves the plain
        // colour.
        data.setTextTexture("0".equals(pattern) ? "" : pattern);
        changed();
    }

    public void refresh() {
        // Renders now even when nothing has changed, unlike getBitmap.
        render();
    }

    public void prepare() {
        render();
    }

    public Bitmap getBitmap() {
        if (dirty || bitmap == null) {
            render();
        }
        return bitmap;
    }

    private Layout.Alignment alignment() {
        String a = data.getAlignment();
        // Codes other than "R" and "L" fall to centre. ALIGN_OPPOSITE is the right side for
        // left-to-right text.
        return "R".equals(a) ? Layout.Alignment.ALIGN_OPPOSITE
                : "L".equals(a) ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER;
    }

    private StaticLayout layout(TextPaint paint, int layoutWidth) {
        String text = data.getText() == null ? "" : data.getText();
        // The width is kept at least 1 so a zero-wide box still builds. The line spacing is added
        // in pixels with a multiplier of 1, and no font padding is added, so getHeight covers just
        // the lines, which fitting and vertical centring rely on.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, layoutWidth))
                .setAlignment(alignment())
                .setLineSpacing(data.getLineSpacing(), 1f)
                .setIncludePad(false)
                .build();
    }

    private static boolean fits(StaticLayout layout, int w, int h) {
        // Both the total height and each line's width must stay within the box.
        if (layout.getHeight() > h) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > w) {
                return false;
            }
        }
        return true;
    }

    /** The largest whole size from 1 to the box height whose layout fits the box. */
    float fitSize(TextPaint paint, int w, int h) {
        int low = 1, high = Math.max(1, h);
        while (low < high) {
            // Rounding mid up is needed because low = mid would otherwise loop forever when high
            // is low + 1. Example with h = 100: the first try is 51; if it fits the range becomes
            // 51..100, else 1..50. The result is 1 even when size 1 does not fit, and the search
            // assumes a smaller size never fits worse.
            int mid = (low + high + 1) / 2;
            paint.setTextSize(mid);
            if (fits(layout(paint, w), w, h)) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        // The paint is left at the last size tried, so render sets the size again from the result.
        return low;
    }

    public void render() {
        int w = Math.max(1, width), h = Math.max(1, height);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (data.getTextBgOpacity() > 0) {
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(data.getTextBgColor());
            bg.setAlpha(data.getTextBgOpacity());
            canvas.drawRoundRect(new RectF(0, 0, w, h), backgroundRadius, backgroundRadius, bg);
        }
        // A margin on each side for the wider of shadow and outline: a 300x100 box with shadow 6
        // and stroke 4 gets pad 6, a 288-pixel layout width and 88 pixels of height for fitting.
        int pad = Math.max(data.getShadowRadius(), data.getStrokeWidth());
        int inner = Math.max(1, w - 2 * pad);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.create(fontFamily, data.getTypefaceStyle()));
        paint.setLetterSpacing(data.getLetterSpacing());
        paint.setTextSize(fontSize > 0 ? fontSize : fitSize(paint, inner, Math.max(1, h - 2 * pad)));
        paint.setColor(data.getTextColor());
        // setAlpha after setColor replaces the colour's own alpha with the sticker opacity; the
        // reverse order would lose it.
        paint.setAlpha(data.getAlpha());
        String pattern = data.getTextTexture();
        if (pattern != null && !pattern.isEmpty() && !"0".equals(pattern)) {
            int resId = context.getResources().getIdentifier(pattern, "drawable", context.getPackageName());
            Bitmap tile = resId == 0 ? null : BitmapFactory.decodeResource(context.getResources(), resId);
            if (tile != null) {
                // The repeating tile replaces the colour in the fill, but the paint's alpha still
                // applies.
                paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
        }
        if (data.getShadowRadius() > 0) {
            paint.setShadowLayer(data.getShadowRadius(), data.getShadowDx(), data.getShadowDy(), data.getShadowColor());
        }
        StaticLayout layout = layout(paint, inner);
        canvas.save();
        // The flip is set before the translate, so it mirrors the whole box about its centre,
        // padding offset included.
        if (data.isFlip()) {
            canvas.scale(-1f, 1f, w / 2f, h / 2f);
        }
        // Centres the text block vertically; horizontal placement within the inner width comes
        // from the layout alignment.
        canvas.translate(pad, (h - layout.getHeight()) / 2f);
        if (data.getStrokeWidth() > 0 && data.getStrokeColor() != 0) {
            // The outline copies the fill paint, including typeface, size and shadow, drops the
            // pattern and strokes in its own colour and alpha. It is drawn first so the fill
            // covers its inner half.
            TextPaint stroke = new TextPaint(paint);
            stroke.setShader(null);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(data.getStrokeWidth());
            stroke.setColor(data.getStrokeColor());
            stroke.setAlpha(data.getStrokeAlpha());
            layout(stroke, inner).draw(canvas);
        }
        layout.draw(canvas);
        canvas.restore();
        dirty = false;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Bitmap b = getBitmap();
        // The bitmap is made at the box size, so this draws it 1:1 unless a side of the box is
        // below 1 pixel.
        canvas.drawBitmap(b, null, new RectF(0, 0, width, height), BITMAP_PAINT);
    }
}
