/*
 * Stand-in for the old com.sun.image.codec.jpeg API, which the JDK dropped and no registry serves:
 * a small replacement with only the members this project calls, handing the work on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JPEGImageDecoder {
    protected InputStream in;

    JPEGImageDecoder(InputStream in) {
        this.in = in;
    }

    public BufferedImage decodeAsBufferedImage() throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("not a JPEG image");
        }
        return image;
    }
}
