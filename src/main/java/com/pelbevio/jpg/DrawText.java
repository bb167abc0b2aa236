package com.pelbevio.jpg;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * Draws text with a TextLayout; drawMultiLine wraps words to width and stops once y reaches
 * height.
 */
public class DrawText {

    public Graphics2D g2d;

    public FontRenderContext fontRenderContext;

    public Font font;

    public Color fontColor;

    public float x;

    public float y;

    public float width;

    public float height;

    public float interline;

    public String text;

    private String sentence;

    private TextLayout layout;

    private float textHeight;

    private float textWidth;

    private float lineSpacing;

    private boolean lineBreak;

    /**
     * The render context is taken from the graphics now; setting a new font later does not change
     * it.
     */
    public DrawText(Graphics2D g2d) {
        this.g2d(g2d);
        this.fontRenderContext(g2d);
    }

    /**
     * @return the g2d
     */
    public Graphics2D g2d() {
        return g2d;
    }

    /**
     * @return the fontRenderContext
     */
    public FontRenderContext fontRenderContext() {
        return fontRenderContext;
    }

    /**
     * @return the font
     */
    public Font font() {
        return font;
    }

    /**
     * @return the fontColor
     */
    public Color fontColor() {
        return fontColor;
    }

    /**
     * @return the x
     */
    public float x() {
        return x;
    }

    /**
     * @return the y
     */
    public float y() {
        return y;
    }

    /**
     * @return the width
     */
    public float width() {
        return width;
    }

    /**
     * @return the height
     */
    public float height() {
        return height;
    }

    /**
     * @return the interline
     */
    public float interline() {
        return interline;
    }

    /**
     * @return the text
     */
    public String text() {
        return text;
    }

    /**
     * @return the sentence
     */
    private String sentence() {
        return sentence;
    }

    /**
     * @return the layout
     */
    private TextLayout layout() {
        return layout;
    }

    /**
     * @return the height of the laid-out sentence
     */
    private float textHeight() {
        return textHeight;
    }

    /**
     * @return the width of the laid-out sentence
     */
    private float textWidth() {
        return textWidth;
    }

    /**
     * @param value
     *            the g2d to set
     */
    public void g2d(Graphics2D value) {
        this.g2d = value;
    }

    /**
     * @param value
     *            the fontRenderContext to set
     */
    public void fontRenderContext(FontRenderContext value) {
        this.fontRenderContext = value;
    }

    /**
     * @param value
     *            the font to set
     */
    public void font(Font value) {
        this.font = value;
    }

    /**
     * @param value
     *            the fontColor to set
     */
    public void fontColor(Color value) {
        this.fontColor = value;
    }

    /**
     * @param value
     *            the x to set
     */
    public void x(float value) {
        this.x = value;
    }

    /**
     * @param value
     *            the y to set
     */
    public void y(float value) {
        this.y = value;
    }

    /**
     * @param value
     *            the width to set
     */
    public void width(float value) {
        this.width = value;
    }

    /**
     * @param value
     *            the height to set
     */
    public void height(float value) {
        this.height = value;
    }

    /**
     * @param value
     *            the interline to set
     */
    public void interline(float value) {
        this.interline = value;
    }

    /**
     * @param value
     *            the text to set
     */
    public void text(String value) {
        this.text = value;
    }

    /**
     * @param value
     *            the sentence to set
     */
    private void sentence(String value) {
        this.sentence = value;
    }

    /**
     * @param value
     *            the layout to set
     */
    private void layout(TextLayout value) {
        this.layout = value;
    }

    /**
     * @param value
     *            the sentence height to set
     */
    private void textHeight(float value) {
        this.textHeight = value;
    }

    /**
     * @param value
     *            the sentence width to set
     */
    private void textWidth(float value) {
        this.textWidth = value;
    }

    /**
     * @param value
     *            the graphics whose fontRenderContext is taken
     */
    public void fontRenderContext(Graphics2D value) {
        this.fontRenderContext = value.getFontRenderContext();
    }

    /**
     * Lines with zero bounding height do not advance y.
     */
    private void moveDown() {
        if (textHeight() > 0) {
            y(y() + lineSpacing);
        }
    }

    /**
     * An empty sentence is replaced by a single space because TextLayout rejects empty strings;
     * its width and height come from the visual bounds.
     */
    private void layoutSentence() {
        if (sentence().equals("")) {
            layout(new TextLayout(" ", font(), fontRenderContext()));
        } else {
            layout(new TextLayout(sentence(), font(), fontRenderContext()));
        }
        g2d().setColor(fontColor());
        Rectangle2D sentenceBounds = layout().getBounds();
        textWidth((float) sentenceBounds.getWidth());
        textHeight((float) sentenceBounds.getHeight());

        System.out.println("sentence= " + sentence());
        System.out.println("textWidth= " + textWidth());
        System.out.println("width= " + width());
        System.out.println("textHeight= " + textHeight());
    }

    private String drawSentence() {
        layoutSentence();
        // Line spacing is fixed by the first non-empty line: a 40 pixel high line with interline 1
        // gives (40 + 10) * 1 = 50, used for every later line.
        if ((textHeight() > 0) && (this.lineSpacing == 0)) {
            lineSpacing = (textHeight() + 10) * interline();
        }
        // The baseline is drawn one line spacing below y, so the first line starts below the given
        // y.
        layout().draw(g2d(), x(), y() + lineSpacing);
        moveDown();
        return "true";
    }

    public String draw() {
        sentence(text());
        drawSentence();
        return "true";
    }

    /**
     * Grows the sentence a word at a time from startOfSentence until it is wider than width or
     * hits a newline. Returns the end index, or startOfWord - 1 when the first word alone
     * overflows, which can be below startOfSentence.
     */
    private int findSentenceEnd(int startOfSentence) {
        int startOfWord;
        int endOfSentence = text().length();
        for (startOfWord = startOfSentence; startOfWord < endOfSentence; startOfWord++) {
            lineBreak = false;
            int endOfWord = findWordEnd(startOfWord);
            // Measures the candidate line including the newly added word.
            sentence(text().substring(startOfSentence, endOfWord));
            layoutSentence();
            if (lineBreak) {
                if (textWidth() > width()) {
                    endOfSentence = startOfWord - 1;
                } else {
                    endOfSentence = endOfWord;
                }
                break;
            }
            if (textWidth() > width()) {
                endOfSentence = startOfWord - 1;
                break;
            }
            // The loop increment then moves past the space after the word.
            startOfWord = endOfWord;
        }
        return endOfSentence;
    }

    /**
     * Returns the index of the next space or newline at or after startOfWord, or the text length
     * if neither exists; sets lineBreak when the newline is nearer.
     */
    private int findWordEnd(int startOfWord) {
        int endOfWord = text.indexOf(' ', startOfWord);
        int endOfLine = text.indexOf("\n", startOfWord);
        // Choose the nearest line-break, if any.
        if (((endOfLine < endOfWord) && (endOfLine != -1))
                || ((endOfWord == -1) && (endOfLine != -1))) {
            lineBreak = true;
            return endOfLine;
        }
        // No more spaces: the word runs to the end of the text.
        if (endOfWord < 0) {
            endOfWord = text().length();
        }
        return endOfWord;
    }

    /**
     * The cyan box covers textWidth by textHeight from x, y, but the text is drawn one line
     * spacing lower.
     */
    public String drawInRoundRectangle() {
        sentence(text());
        layoutSentence();
        int cornerBoxSize = 10;
        g2d.setColor(Color.cyan);
        g2d.fillRoundRect((int) x(), (int) y(), (int) textWidth(), (int) textHeight(), cornerBoxSize,
                cornerBoxSize);
        drawSentence();
        return "true";
    }

    public String drawMultiLine() {
        int startOfSentence;
        int endOfText = text().length();

        // Stops at the end of text or once y reaches height; the increment skips the separating
        // space or newline.
        for (startOfSentence = 0; startOfSentence < endOfText && y() < height(); startOfSentence++) {
            int endOfSentence = findSentenceEnd(startOfSentence);
            // A first word wider than width gives an end before the start; the whole word is
            // skipped rather than drawn.
            if (endOfSentence < startOfSentence) {
                endOfSentence = findWordEnd(startOfSentence); // Resync.
            } else {
                sentence(text().substring(startOfSentence, endOfSentence));
                drawSentence();
            }
            startOfSentence = endOfSentence;
        }
        return "true";
    }
}
