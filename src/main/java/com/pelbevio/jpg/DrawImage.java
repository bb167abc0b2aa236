/*
 * Loads a JPEG from fileName, scales it to width and height using the hints flags, and draws it at
 * x, y on the Graphics2D given to the constructor. Every field must be set before draw; draw turns
 * any failure into the exception's message instead of throwing.
 */
package com.pelbevio.jpg;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DrawImage {

    private Graphics2D graphics;

    private String fileName;

    private int width;

    private int height;

    private int hints;

    private int x;

    private int y;

    public DrawImage(Graphics2D g2d) {
        this.g2d(g2d);
    }

    public Graphics2D g2d() {
        return this.graphics;
    }

    public String fileName() {
        return this.fileName;
    }

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }

    public int x() {
        return this.x;
    }

    public int y() {
        return this.y;
    }

    public int hints() {
        return this.hints;
    }

    public void g2d(Graphics2D value) {
        this.graphics = value;
    }

    public void fileName(String value) {
        this.fileName = value;
    }

    public void width(int value) {
        this.width = value;
    }

    public void height(int value) {
        this.height = value;
    }

    public void x(int value) {
        this.x = value;
    }

    public void y(int value) {
        this.y = value;
    }

    public void hints(int value) {
        this.hints = value;
    }

    /**
     * Throws if the file is missing or is not a JPEG. The input stream is closed either way.
     */
    public Image getScaledBufferdImage() throws IOException, FileNotFoundException {
        try (FileInputStream in = new FileInputStream(this.fileName())) {
            JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(in);
            Image bimage = decoder.decodeAsBufferedImage();
            // If either size is negative, AWT substitutes one that keeps the aspect ratio; a zero
            // size, the default when unset, throws IllegalArgumentException, which draw reports.
            return bimage.getScaledInstance(this.width(), this.height(), this.hints());
        }
    }

    public String draw() {
        Image bimage = null;
        try {
            bimage = getScaledBufferdImage();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            // The message can be null, so callers should treat any result other than "true" as
            // failure.
            return e.getMessage();
        }
        // x and y stay zero unless set, placing the image at the top-left corner.
        g2d().drawImage(bimage, this.x(), this.y(), null);
        return "true";
    }

}
