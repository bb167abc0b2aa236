/*
 * Checks the picture builders by drawing with them and then counting pixels of a colour inside
 * rectangles. CreateJPG must turn a small blue picture at the fixed BACKGROUND path into an
 * 800x600 JPEG with a green title and black text, and must return "true" or an error naming the
 * target path. DrawText must wrap words into lines until it reaches a height. DrawImage must
 * report a missing file in its result string.
 */
package com.pelbevio.jpg;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class CreateJPGTest {

    /** build() draws the background from this relative file name. */
    static final File BACKGROUND = new File("c:\\exampleco\\demo\\pictures\\background.jpg");

    /**
     * Each channel must differ by less than 40, which leaves room for JPEG compression; for
     * example, pixel (10,5,230) against (0,0,200) gives differences 10, 5 and 30, so it counts as
     * near.
     */
    static boolean near(int rgb, int r, int g, int b) {
        Color c = new Color(rgb);
        return Math.abs(c.getRed() - r) < 40 && Math.abs(c.getGreen() - g) < 40 && Math.abs(c.getBlue() - b) < 40;
    }

    /**
     * Counts the pixels near the colour in the half-open rectangle x0 <= x < x1, y0 <= y < y1; for
     * example, 10..200 by 100..200 covers 190 x 100 = 19000 pixels.
     */
    static int count(BufferedImage image, int x0, int y0, int x1, int y1, int r, int g, int b) {
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                if (near(image.getRGB(x, y), r, g, b)) n++;
        return n;
    }

    @Test
    public void createJPGWritesBackgroundTitleAndText() throws Exception {
        File out = File.createTempFile("out", ".jpg");
        out.deleteOnExit();
        // A plain 40x30 blue picture is written where build() reads it; the blue pixel at
        // (790,590) later shows it was stretched over the whole 800x600 result.
        BufferedImage background = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = background.createGraphics();
        g.setColor(new Color(0, 0, 200));
        g.fillRect(0, 0, 40, 30);
        ImageIO.write(background, "jpeg", BACKGROUND);
        try {
            CreateJPG jpg = new CreateJPG();
            jpg.fileName(out.getPath());
            jpg.width(800);
            jpg.height(600);
            // createJPG reports success as the string "true", not as a boolean.
            assertEquals("true", jpg.createJPG());
            // The parent folder "<out>.missing" does not exist, so the write must fail and the
            // message must name the path.
            File nowhere = new File(out.getPath() + ".missing", "out.jpg");
            jpg.fileName(nowhere.getPath());
            String failed = jpg.createJPG();
            assertTrue(failed, failed.contains(nowhere.getPath()));
        } finally {
            // Runs even when an assertion fails, so the background file at the fixed path is not
            // left behind.
            BACKGROUND.delete();
        }
        BufferedImage image = ImageIO.read(out);
        assertEquals(800, image.getWidth());
        assertEquals(600, image.getHeight());
        assertTrue(near(image.getRGB(790, 590), 0, 0, 200));
        assertTrue("green title", count(image, 10, 100, 200, 200, 0, 255, 0) > 50);
        assertTrue("black text lines", count(image, 10, 300, 790, 480, 0, 0, 0) > 500);
    }

    /**
     * Each call builds a fresh DrawText starting at (0,0), 200 wide, with 20-point Serif and
     * fourteen words. Only the height varies, so y() values from different calls can be compared.
     */
    static DrawText text(Graphics2D g, float height) {
        DrawText t = new DrawText(g);
        t.font(new Font("Serif", Font.PLAIN, 20));
        t.fontColor(Color.black);
        t.fontRenderContext(g);
        t.width(200);
        t.height(height);
        t.interline(1);
        t.x(0);
        t.y(0);
        t.text("one two three four five six seven eight nine ten eleven twelve thirteen fourteen");
        return t;
    }

    @Test
    public void drawMultiLineWrapsAndStopsAtTheHeight() {
        Graphics2D g = new BufferedImage(300, 600, BufferedImage.TYPE_INT_RGB).createGraphics();
        DrawText single = text(g, 600);
        single.draw();
        DrawText all = text(g, 600);
        assertEquals("true", all.drawMultiLine());
        // y() moves down as lines are drawn, so more than three times the one-line y() means the
        // words were wrapped onto several lines.
        assertTrue("several lines", all.y() > 3 * single.y());
        assertTrue(all.y() < 600);
        DrawText cut = text(g, 60);
        cut.drawMultiLine();
        // With a height of 60, drawing stops once y() reaches 60, which is before all the text is
        // out.
        assertTrue(cut.y() >= 60);
        assertTrue(cut.y() < all.y());
        DrawText wide = text(g, 600);
        wide.text("Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
        wide.drawMultiLine();
        // A single word wider than 200 stops the drawing at once, so y() stays at 0.
        assertEquals("a word wider than the line is not drawn in pieces", 0, wide.y(), 0);
    }

    @Test
    public void drawImageReportsAMissingFile() {
        DrawImage image = new DrawImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics());
        image.fileName(new File("no-such-picture.jpg").getAbsolutePath());
        image.width(10);
        image.height(10);
        // draw() returns "true" on success; here it must return a message naming the missing file.
        String result = image.draw();
        assertNotEquals("true", result);
        assertTrue(result, result.contains("no-such-picture.jpg"));
    }
}
