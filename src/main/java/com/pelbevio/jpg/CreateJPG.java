package com.pelbevio.jpg;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;

import javax.swing.JFrame;

public class CreateJPG {

    private JFrame frame;

    private Container container;

    private BufferedImage bufferedImage;

    private Graphics2D graphics;// g2d

    public String fileName;

    public int width;

    public int height;

    public int imageType;

    public CreateJPG() {
        imageType(BufferedImage.TYPE_INT_RGB);
    }

    /**
     * @return the frame
     */
    private JFrame frame() {
        return frame;
    }

    /**
     * @return the container
     */
    private Container container() {
        return container;
    }

    /**
     * @return the bufferedImage
     */
    private BufferedImage bufferedImage() {
        return bufferedImage;
    }

    /**
     * @return the graphics
     */
    public Graphics2D g2d() {
        return graphics;
    }

    /**
     * @return the fileName
     */
    public String fileName() {
        return fileName;
    }

    /**
     * @return the width
     */
    public int width() {
        return width;
    }

    /**
     * @return the height
     */
    public int height() {
        return height;
    }

    /**
     * @return the imageType
     */
    public int imageType() {
        return imageType;
    }

    /**
     * @param value
     *            the frame to set
     */
    private void frame(JFrame value) {
        this.frame = value;
    }

    /**
     * @param value
     *            the container to set
     */
    private void container(Container value) {
        this.container = value;
    }

    /**
     * @param value
     *            the bufferedImage to set
     */
    private void bufferedImage(BufferedImage value) {
        this.bufferedImage = value;
    }

    /**
     * @param value
     *            the g2d to set
     */
    protected void g2d(Graphics2D value) {
        this.graphics = value;
    }

    /**
     * @param value
     *            the fileName to set
     */
    public void fileName(String value) {
        this.fileName = value;
    }

    /**
     * @param value
     *            the width to set
     */
    public void width(int value) {
        this.width = value;
    }

    /**
     * @param value
     *            the height to set
     */
    public void height(int value) {
        this.height = value;
    }

    /**
     * @param value
     *            the imageType to set
     */
    public void imageType(int value) {
        this.imageType = value;
    }

    public void init() {
        // Width and height must be positive before init, or BufferedImage throws
        // IllegalArgumentException.
        bufferedImage(new BufferedImage(this.width(), this.height(), this.imageType()));
        g2d(bufferedImage().createGraphics());
        // Antialiasing is set once here and applies to everything build draws.
        g2d().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * Order matters: init creates the image and graphics that build draws on and write encodes.
     * Returns "true" even if drawing failed; a failed write returns its exception's message.
     */
    public String createJPG() {
        init();
        build();
        return write();
    }

    /**
     * Draws the background scaled to the whole image, then a title, then wrapped body text. Only
     * the last result is returned, so a failed background load is not reported.
     */
    public String build() {
        String result = "";

        DrawImage drawImage = new DrawImage(this.g2d());
        drawImage.fileName("c:\\exampleco\\demo\\pictures\\background.jpg");
        drawImage.height(this.height());
        drawImage.width(this.width());
        drawImage.hints(Image.SCALE_DEFAULT);
        result = drawImage.draw();

        DrawText drawTitle = new DrawText(this.g2d());
        drawTitle.font(new Font("Serif", Font.BOLD | Font.ITALIC, 50));
        drawTitle.fontColor(Color.green);
        drawTitle.fontRenderContext(this.g2d());
        drawTitle.g2d(this.g2d());
        drawTitle.height(this.height());
        drawTitle.width(this.width());
        drawTitle.interline(1);
        drawTitle.text("text");
        drawTitle.x(10);
        drawTitle.y(100);
        result = drawTitle.draw();


        DrawText drawText = new DrawText(this.g2d());
        drawText.font(new Font("Arial", Font.BOLD, 50));
        drawText.fontColor(Color.black);
        drawText.fontRenderContext(this.g2d());
        drawText.g2d(this.g2d());
        // Height is the lowest baseline allowed: for 600 high, 600 - 100 - 20 = 480, leaving room
        // below the start y of 100.
        drawText.height(this.height() - 100 - 20);
        // Lines wrap 10 pixels short of the right edge: 800 - 20 = 780 with x = 10.
        drawText.width(this.width() - 20);
        drawText.interline(1);
        drawText.text("Alice was not a bit hurt, and she jumped up on to her feet in a moment: she looked up, but it was all dark overhead; before her was another long passage and the White Rabbit was still in sight, hupping as he has never before");
        drawText.x(10);
        drawText.y(100);
        result = drawText.drawMultiLine();
        return result;
    }

    public String write() {
        try (FileOutputStream out = new FileOutputStream(fileName())) {
            final JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
            final JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(this.bufferedImage());
            // Quality 1 is the highest; false means the quality is not forced onto baseline
            // tables.
            param.setQuality(1f, false);
            encoder.setJPEGEncodeParam(param);
            encoder.encode(bufferedImage);
            return "true";
        } catch (Exception e) {
            // Any failure, including a missing directory, gives its message and no file.
            return e.getMessage();
        }
    }

}
