/*
 * Renders the view's text itself in onDraw, one character at a time, using the line breaks of the
 * inherited Layout. Lines that do not end a paragraph get an extra gap between characters, sized
 * to stretch them toward the measured width. Paragraph ends and the final line reuse that gap,
 * possibly shrunk. onDraw resets the per-draw fields, walks the layout line by line while
 * advancing a shared baseline field, and hands each line to one of three drawing helpers. The
 * helpers share state through fields: drawJustifiedLine returns the gap stored in justifyGap, and
 * drawSpacedText reuses it and draws at the baseline field, not a parameter.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * TextView that draws its text character by character, widening the spacing
 * so that wrapped lines fill the view width.
 */
public class JustifiedTextView extends TextView {

    /**
     * Set from getMeasuredWidth on every draw; it is the width that justified lines are stretched
     * toward.
     */
    private int viewWidth;
    private String line,nextLine;
    private int lineIndex,nextLineIndex;
    /**
     * Character offsets into the text taken from the layout, plus the running baseline in pixels.
     * baseline advances by lineHeight after each drawn line and is read directly by drawSpacedText
     * and by the justified branch of drawLayoutLine.
     */
    private int lineEnd, lineStart,nextLineStart, nextLineEnd,baseline,lineHeight;
    private int lineCount;
    /**
     * Gap added after every character; it carries over from the most recent justified line to
     * later spaced lines in the same draw.
     */
    private float justifyGap = 0f;

    private float lineWidth;
    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    private boolean startsWithNumbering(String line) {
        if (line == null) {
            return false;
        }
        if (line.isEmpty())
            return false;
        // True only for more than two characters with a digit first and '.' second: "1. Item"
        // matches, while "1." and "12. Item" do not.
        if (line.length() > 2 && Character.isDigit(line.charAt(0)) && line.charAt(1) == '.') {
            return true;
        }

        return false;
    }
    // Shrinks the gap by a third when the spaced-out line would reach the view width.
    private float computeJustifyGap(String line,float startX,float gap){
        if (line == null || TextUtils.isEmpty(line)) return gap;
        float widthAfterSpaceIsAdded = startX;
        String lastChar = line.substring(line.length() -1);
        float lastCharWidth = StaticLayout.getDesiredWidth(lastChar,getPaint());
            for (int index = 0; index < line.length(); index++) {
                char character = line.charAt(index);
                float charWidth = StaticLayout.getDesiredWidth(String.valueOf(character), getPaint());

                widthAfterSpaceIsAdded += charWidth+gap;
            }
            // The sum counts every character plus a gap, then adds the last character's width once
            // more. At startX 0, 20 characters totalling 200 px with gap 3 give 260 + 10 = 270,
            // under a 300 px view, so the gap stays 3; reaching 300 would make it 2.
            if (widthAfterSpaceIsAdded+lastCharWidth >= viewWidth){
                gap = gap -(gap/3);
            }
        return gap;
    }
    /**
     * Draws the first two characters of a numbered line as one run at x = 0, then lays out the
     * rest after their combined width. The baseline parameter is used only for that run; the
     * remainder draws at the baseline field, so callers pass that same field.
     */
    private void drawLayoutLine(Canvas canvas,String justify,float baseline){
        if (justify == null || TextUtils.isEmpty(justify) || justify.isEmpty()) return;
        if (justify.length() < 2) return;

        String twoSpaces      = justify.substring(0, 2);
        String lessTwoSpaces  = justify.substring(2);
        canvas.drawText(twoSpaces,        0, baseline, getPaint());
        float xOffset = StaticLayout.getDesiredWidth(twoSpaces.substring(0,1),getPaint()) + StaticLayout.getDesiredWidth(twoSpaces.substring(1,2),getPaint());
        // The remainder is spaced with the carried gap when it ends a paragraph or this is the
        // final layout line. Otherwise it is justified against the whole line's width, which still
        // includes the two prefix characters.
        if (!endsWithoutNewline(lessTwoSpaces) || (lineIndex == lineCount - 1)) {
            drawSpacedText(canvas,lessTwoSpaces,xOffset);
        } else {
            justifyGap = drawJustifiedLine(canvas, lessTwoSpaces, lineWidth, this.baseline, xOffset);
        }
    }
    /**
     * Must run at the start of every draw, because the helpers read and write these fields; stale
     * offsets or gaps from an earlier frame would otherwise leak in.
     */
    private void resetState() {
        baseline = 0;
        justifyGap     = 0f;
        lineStart = 0;
        lineEnd       = 0;
        nextLineStart = 0;
        nextLineEnd   = 0;
        lineWidth = 0f;
        line          = "";
        nextLine      = "";
        lineHeight    = 0;
        lineIndex     = 0;
        nextLineIndex = 0;
    }
    private boolean startsWithIndent(String line){
        int length = line.length();
        // Requires more than three characters and two leading spaces; drawJustifiedLine then drops
        // three characters, so the third is consumed along with the spaces.
        if (length <= 3) return false;
        char firstChar = line.charAt(0);
        char secondChar = line.charAt(1);
        return firstChar == ' ' && secondChar == ' ';
    }
    /**
     * Layout line ends include the trailing '\n' at a paragraph break, so this returns false for
     * paragraph-ending lines as well as for null or empty input, which keeps them from being
     * justified.
     */
    private boolean endsWithoutNewline(String line) {
        if (line == null)            return false;
        if (line.length() == 0)      return false;
        if (line.charAt(line.length() - 1) == '\n') return false;
        return true;
    }
    private float drawJustifiedLine(Canvas canvas,String line,float lineWidth,int baseline,float startX){
        // An indented line gets a StringDecoder string drawn at startX, then startX moves by the
        // measured width of a StringDecryptor string, and the first three characters are removed
        // before the rest is spaced.
        if (startsWithIndent(line)){
            canvas.drawText(StringDecoder.decodeString(new byte[]{}, 83),startX,baseline,getPaint());
            startX+= StaticLayout.getDesiredWidth(StringDecryptor.decryptString(new byte[]{}, 43),getPaint());
            line = line.substring(3);
        }
        final int lineLength = line.length();
        final int lineLengthBeforeLoop = lineLength - 1;
        int twoSpacesExist = 0;
        if(lineLength > 2) {
            // Two leading ideographic spaces (U+3000) are drawn as one run and skipped by the
            // loop, but the gap divisor below still counts them.
            if ((line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000')) {
                twoSpacesExist = 2;
                final String twoSpaces = line.substring(0, twoSpacesExist);
                final float twoSpacesWidth = StaticLayout.getDesiredWidth(twoSpaces, getPaint());
                canvas.drawText(twoSpaces, startX, baseline, getPaint());
                startX += twoSpacesWidth;
            }
        }

        // Spreads the leftover width over the gaps between characters: viewWidth 300, lineWidth
        // 280 and 11 characters give (300 - 280) / 10 = 2 px after each one. lineWidth was
        // measured before any indent was removed.
        justifyGap = (viewWidth - lineWidth) / lineLengthBeforeLoop;
        for (int i = twoSpacesExist ; i < lineLength; i++) {
            final char character = line.charAt(i);
            final String text = String.valueOf(character);  // This gives you the Char as String
            // Each character is measured and drawn alone, so spacing between neighbours comes only
            // from single-character widths plus the gap.
            float charWidth = StaticLayout.getDesiredWidth(text, getPaint());
            canvas.drawText(text, startX, baseline, getPaint());
            startX += (charWidth + justifyGap);
        }
        return justifyGap;
    }
    private void drawSpacedText(Canvas canvas,String line,float startX){
        // Starts from the gap left by the last justified line, clamped to zero when that line was
        // wider than the view, then possibly shrinks it by a third.
        if (justifyGap < 0) justifyGap = 0f;
        justifyGap = computeJustifyGap(line,startX,justifyGap);
        int lineLength = line.length();
        for (int index = 0; index < lineLength; index++) {
            char character = line.charAt(index);
            final String charAsString = String.valueOf(character);
            float charWidth = StaticLayout.getDesiredWidth(charAsString, getPaint());
            canvas.drawText(charAsString, startX, baseline, getPaint());
            startX += (charWidth + justifyGap);
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        resetState();
        TextPaint textPaint = getPaint();
        int color = getCurrentTextColor();
        textPaint.setColor(color);
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        // The first baseline sits one text size below the top; each later line adds lineHeight.
        baseline = (int) (baseline+ getTextSize());
        String msg = StringDecoder.decodeString(new byte[]{}, 46);
        if (text != null) msg += text.length();
        else msg += StringDecoder.decodeString(new byte[]{}, 68);
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 148), msg);

        Layout layout = getLayout();
        if (layout == null) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Line height follows the layout's spacing: the font's ascent-to-descent height rounded
        // up, times the spacing multiplier, plus the extra spacing. For example, 30 px at
        // multiplier 1.2 with add 4 gives 40 px.
        lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        lineHeight = (int) (
                lineHeight * layout.getSpacingMultiplier() +
                        layout.getSpacingAdd()
        );
        lineCount = layout.getLineCount();
        String m = StringDecryptor.decryptString(new byte[]{}, 51) + lineCount;
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 4), m);
        // A single line is drawn unchanged at x = 0 with no extra spacing.
        if (lineCount == 1) {
            canvas.drawText(text, 0, baseline, getPaint());
        }
        else if (lineCount > 1)
        {
            // True only when the text has exactly two lines; only then can the final pair take the
            // numbered-line path.
            final boolean singleRemaingLine = lineCount == 2;
            while(lineIndex < lineCount) {
                nextLineIndex = lineIndex + 1;
                // On the second-to-last line, this line and the last are drawn together and the
                // method returns.
                if (nextLineIndex == lineCount - 1) {
                    AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 164), StringDecoder.decodeString(new byte[]{}, 64));
                    lineStart  = layout.getLineStart(lineIndex);
                    lineEnd    = layout.getLineEnd(lineIndex);
                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd   = layout.getLineEnd(nextLineIndex);
                    m = StringDecoder.decodeString(new byte[]{}, 71) + lineStart
                            + StringDecryptor.decryptString(new byte[]{}, 250) + lineEnd;
                    AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 232), m);
                    m = StringDecoder.decodeString(new byte[]{}, 165) + nextLineStart + StringDecoder.decodeString(new byte[]{}, 229) + nextLineEnd + StringDecoder.decodeString(new byte[]{}, 65) + (nextLineEnd - nextLineStart);
                    AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 230), m);
                    String tag;
                    // A last line under three characters borrows the final character of the line
                    // before it. With lines [0,6) "abcdef" and [6,8) "gh", line becomes "abcde"
                    // and nextLine "fgh", and lineWidth is measured without the moved character.
                    if ((nextLineEnd - nextLineStart) < 3) {
                        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 67), StringDecoder.decodeString(new byte[]{}, 206));

                        lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd - 1, getPaint());
                        line = text.substring(lineStart, lineEnd - 1);
                        nextLine = text.substring(nextLineStart - 1, nextLineEnd);
                        m = StringDecoder.decodeString(new byte[]{}, 45) + nextLine
                                + StringDecoder.decodeString(new byte[]{}, 184) + line
                                + StringDecoder.decodeString(new byte[]{}, 109) + lineWidth;
                        tag = StringDecoder.decodeString(new byte[]{}, 138);
                    }
                    else {
                        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 15), StringDecryptor.decryptString(new byte[]{}, 86));
                        lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                        line = text.substring(lineStart, lineEnd);
                        nextLine = text.substring(nextLineStart, nextLineEnd);
                        m = StringDecoder.decodeString(new byte[]{}, 56) + nextLine
                                + StringDecryptor.decryptString(new byte[]{}, 224) + line + StringDecryptor.decryptString(new byte[]{}, 96) + lineWidth;
                        tag = StringDecoder.decodeString(new byte[]{}, 243);
                    }
                    AppLog2.logDebugTraced(tag, m);


                    if (singleRemaingLine & startsWithNumbering(line)) {
                        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 94), StringDecryptor.decryptString(new byte[]{}, 228));
                        m = StringDecoder.decodeString(new byte[]{}, 94) + line
                                + StringDecoder.decodeString(new byte[]{}, 45) + lineWidth + StringDecryptor.decryptString(new byte[]{}, 177) + baseline;
                        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 170), m);
                        drawLayoutLine(canvas,line,baseline);
                    }
                    else{
                        justifyGap = drawJustifiedLine(canvas, line, lineWidth, baseline, 0f);
                    }
                    // The baseline field must advance before drawSpacedText, which draws at the
                    // field rather than taking a baseline.
                    baseline = baseline + lineHeight;
                    // The last line is drawn with the gap left by the justified line above it, not
                    // stretched to the full width.
                    drawSpacedText(canvas,nextLine,0);
                    return;
                }
                lineStart = layout.getLineStart(lineIndex);
                lineEnd = layout.getLineEnd(lineIndex);
                lineWidth = StaticLayout.getDesiredWidth(text,lineStart,lineEnd,getPaint());
                m=StringDecryptor.decryptString(new byte[]{}, 76)+(lineEnd-lineStart) + StringDecryptor.decryptString(new byte[]{}, 231)+lineStart+StringDecryptor.decryptString(new byte[]{}, 159)+lineEnd;
                AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 180),m);

                line = text.substring(lineStart, lineEnd);
                // A numbered first line keeps its two-character prefix drawn as one run before the
                // rest is spaced.
                if (lineIndex == 0 & startsWithNumbering(line)) {
                    AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 241), StringDecryptor.decryptString(new byte[]{}, 180));
                    m = StringDecryptor.decryptString(new byte[]{}, 238) + line
                            + StringDecoder.decodeString(new byte[]{}, 250) + lineWidth + StringDecoder.decodeString(new byte[]{}, 15) + baseline;
                    AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 254), m);

                    drawLayoutLine(canvas,line,baseline);
                }
                else if (endsWithoutNewline(line) && !(lineIndex == lineCount - 1))
                {
                    // Mid-paragraph lines are stretched to the view width, and the returned gap is
                    // kept for later spaced lines.
                    justifyGap = drawJustifiedLine(canvas, line, lineWidth, baseline, 0f);
                }

                else {
                    // Paragraph-ending lines reuse the carried-over gap instead of being
                    // stretched.
                    drawSpacedText(canvas,line,0);
                }
                // Each drawn line moves the baseline down by one lineHeight before the next index
                // is handled.
                baseline = baseline + lineHeight;
                lineIndex++;

            }

        }

    }
}
