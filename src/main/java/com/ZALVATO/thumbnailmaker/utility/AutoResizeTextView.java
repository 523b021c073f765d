package com.ZALVATO.thumbnailmaker.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that auto adjusts text size to fit within the view.
 */
public class AutoResizeTextView extends AppCompatTextView {
    // Text view line spacing multiplier
    private float lineSpacingMultiplier = 1.0F;

    // Text view line spacing extra
    private float lineSpacingExtra = 0.0F;

    // Paint to measure text with
    private TextPaint textPaint;

    // Store upon determination
    private int maxLines;
    /**
     * Written by resizeText() and read by the size tester as the wrap width of the layout. The
     * tester only runs after resizeText() has seen a positive width.
     */
    private int availableWidth;

    // Various text view size bounds
    private final RectF textRectF = new RectF();
    // Use 2sp as minimum size default
    private float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2.0F, getResources().getDisplayMetrics());
    // Max text size defaults to the original text size
    private float maxTextSize = getTextSize();

    // Set once construction has finished, resizing is skipped before that
    private boolean initialized = false;

    /**
     * Delegates with the platform text view style as the default style attribute.
     */
    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Paint must have anti-aliasing enabled
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;

        // No line limit unless one was configured
        if (maxLines == 0) {
            // maxLines is only non-zero here if the super constructor called setLines, setMaxLines
            // or setSingleLine. Those overrides skip resizing then, because initialized is still
            // false. -1 means no line limit.
            maxLines = -1;
        }

        sizeTester = new SizeTester() {
            final RectF textRect = new RectF();

            @Override
            public int onTestSize(int suggestedSize, RectF availableSpace) {
                // This changes only the measuring paint. resizeText() gives it a fresh copy of the
                // view's paint each pass.
                textPaint.setTextSize(suggestedSize);
                TransformationMethod transformationMethod = getTransformationMethod();
                String text;
                if (transformationMethod != null) {
                    // Measures the transformed text, such as all caps, because that is what gets
                    // drawn.
                    text = transformationMethod.getTransformation(getText(), AutoResizeTextView.this).toString();
                } else {
                    text = getText().toString();
                }
                // With one line, the text is measured unwrapped: one line of font spacing high and
                // the full text wide.
                if (getMaxLines() == 1) {
                    textRect.bottom = textPaint.getFontSpacing();
                    textRect.right = textPaint.measureText(text);
                } else {
                    StaticLayout layout = new StaticLayout(text, textPaint, availableWidth,
                            Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
                    // More lines than allowed means the size is too big
                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                        return 1;
                    }
                    textRect.bottom = layout.getHeight();
                    int lineCount = layout.getLineCount();
                    int maxWidth = -1;
                    for (int line = 0; line < lineCount; line++) {
                        // lineEnd is below the text length for every line but the last, so
                        // charAt(lineEnd) stays in range.
                        int lineEnd = layout.getLineEnd(line);
                        // A line broken inside a word means the size is too big
                        if (line < lineCount - 1 && lineEnd > 0 && text.charAt(lineEnd - 1) != '\n'
                                && !isBreakChar(text.charAt(lineEnd - 1), text.charAt(lineEnd))) {
                            return 1;
                        }
                        // The widest laid-out line becomes the width checked against the available
                        // space.
                        if (maxWidth < layout.getLineRight(line) - layout.getLineLeft(line)) {
                            maxWidth = (int) layout.getLineRight(line) - (int) layout.getLineLeft(line);
                        }
                    }
                    textRect.right = maxWidth;
                }
                // textRectF starts at 0,0, so moving to the origin makes contains() compare sizes
                // only.
                textRect.offsetTo(0.0F, 0.0F);
                if (availableSpace.contains(textRect)) {
                    return -1;
                }
                return 1;
            }
        };

        // Resize calls made before this point return early, while sizeTester may still be null.
        initialized = true;
    }

    // Matches lifecycle events and views for layout changes
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int width = w, height = h, oldWidth = oldw, oldHeight = oldh;
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Height and width only, other directions irrelevant
        if ((width != oldWidth) || (height != oldHeight)) resizeText();
    }

    // Size tester helper interface method
    private interface SizeTester {
        // Returns -1 if the size fits and +1 if it is too large.
        public int onTestSize(int suggestedSize, RectF availableSpace);
    }

    // Size tester used by the text size search
    private final SizeTester sizeTester;

    // Re-size the text size
    private void resizeText() {
        if (!initialized) return;

        // The lower search bound is minTextSize cut to whole pixels, for example 5.25 to 5.
        final int startSize = (int) minTextSize;

        // Find the control dimensions
        final int targetHeight = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        // availableWidth is assigned even when it is not positive. The tester is then never
        // reached, because of the check below.
        final int targetWidth = (availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());

        // Quick exit in case the control is not in the view hierarchy
        if (targetWidth <= 0) return;

        // A fresh copy of the view's paint picks up the current typeface, caps and flags before
        // measuring.
        textPaint = new TextPaint(getPaint());
        textRectF.right = availableWidth;
        textRectF.bottom = targetHeight;

        // Resize text to match view size
        applyTextSize(startSize);
    }

    /**
     * Searches sizes from start to end - 1. A fit (-1) raises the lower bound and a size that is
     * too large (+1) lowers the upper one. For example, start 2 and end 10 first probe (2 + 9) >>>
     * 1 = 5. The unsigned shift keeps the midpoint non-negative if the sum overflows.
     */
    private int searchTextSize(int start, int end, final SizeTester sizeTester, final RectF availableSpace) {
        // Binary search best fitting available size
        int high = end - 1;
        int lastBest = start;
        while (start <= high) {
            lastBest = (start + high) >>> 1;
            int result = sizeTester.onTestSize(lastBest, availableSpace);
            if (result < 0) {
                int next = lastBest + 1;
                lastBest = start;
                start = next;
                continue;
            }
            // This tester only returns -1 or 1, so this break is reached only with a tester that
            // returns 0.
            if (result <= 0) {
                break;
            }
            lastBest--;
            high = lastBest;
        }

        // Return the result
        return lastBest;
    }

    /**
     * Apply text size found between the given start size and
     * the maximum text size to fill the bounding rectangle
     *
     * @param start the text size start range
     */
    private void applyTextSize(int start) {
        // Calls super directly because the overridden setTextSize would replace maxTextSize and
        // start another resize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchTextSize(start, (int) maxTextSize, sizeTester, textRectF));
    }

    // Returns true if the character before a line break is a break character
    public boolean isBreakChar(char suggestedPrevious, char suggestedNext) {
        // Only the character before the break is checked; suggestedNext is ignored.
        return suggestedPrevious == ' ' || suggestedPrevious == '-';
    }

    // Recover the maximum number of lines supported
    @Override
    public int getMaxLines() {
        // Returns the stored value, -1 when unlimited. The size tester relies on this rather than
        // the superclass value.
        return maxLines;
    }

    // Events which require a redraw, fills controls bounding rectangle
    @Override protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Text has changed, adjust size
        resizeText();
    }

    @Override public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // Changed upper case, adjust size
        resizeText();
    }

    @Override public void setLineSpacing(float add, float mult) {
        // Does not resize; the new spacing takes effect on the next resize.
        super.setLineSpacing(add, mult);
        // Store line spacing for measuring
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    /**
     * A fixed line count is also stored as the line limit for fitting.
     */
    @Override public void setLines(int lines) {
        super.setLines(lines);
        // Updated number of lines, adjust size
        maxLines = lines;
        resizeText();
    }

    @Override public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // Updated number of max lines, adjust size
        this.maxLines = maxLines;
        resizeText();
    }

    /**
     * Set the lower text size limit and invalidate the view
     *
     * @param minTextSize the lower text size limit
     */
    public void setMinTextSize(final float minTextSize) {
        // Used in pixels, because the search compares it with pixel text sizes.
        this.minTextSize = minTextSize;
        // Update text in view
        resizeText();
    }

    @Override public void setSingleLine() {
        super.setSingleLine();
        // Configured for one line
        maxLines = 1;
        resizeText();
    }

    /**
     * Set the upper text size limit of the text view
     *
     * @param size the upper text size limit in pixels
     */
    @Override public void setTextSize(final float size) {
        // Set view maximum text size bound
        maxTextSize = size;
        // Not converted: the value is used directly as the pixel upper bound, and super is not
        // called.
        resizeText();
    }

    /**
     * Set the upper text size limit of the text view
     *
     * @param size the size in SP, DIP, etc.
     */
    @Override public void setTextSize(final int unit, final float size) {
        final Context context = getContext();
        // Falls back to system resources when there is no context.
        final Resources r = context == null ? Resources.getSystem() : context.getResources();
        // Converts to pixels. For example, 20 in a unit scaled by 2 gives a 40 px upper bound.
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        resizeText();
    }

    @Override public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        // Changed typeface, adjust size
        resizeText();
    }

    @Override public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        // Configured from subsequent calls with multiple lines flag
        maxLines = singleLine ? 1 : -1;
        resizeText();
    }
}
