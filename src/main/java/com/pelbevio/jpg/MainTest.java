/*
 * Renders an 800x600 RGB image through CreateJPG, writes it to out.jpg in the working directory,
 * and prints the result.
 */
package com.pelbevio.jpg;

import java.awt.image.BufferedImage;

public class MainTest {

    public static void main(String[] args) {
        CreateJPG createjpg = new CreateJPG();
        createjpg.fileName("out.jpg");
        createjpg.imageType(BufferedImage.TYPE_INT_RGB);
        createjpg.height(600);
        createjpg.width(800);
        String result = createjpg.createJPG();
        System.out.println(result);
        System.exit(0);
    }
}
