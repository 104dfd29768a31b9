/*
 * Draws a 300×100 captcha image of four random lowercase letters, each with its own random color,
 * bold, skew and position, then three random-colored noise lines. The text drawn last is kept in
 * code for getCode. One StringBuilder is shared by code generation and color generation, so
 * generateCode must finish and be converted to a String before any color is made.
 */
package com.daldeto.sqsmk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;
import java.util.Random;

public class CaptchaGenerator {
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
    /**
     * Reused scratch buffer; both generateCode and randomColor clear it before writing.
     */
    private StringBuilder codeBuilder;
    private Random random;
    /**
     * The x position keeps growing across the letters of one image and is reset to 0 at the start
     * of each image.
     */
    private int charX;
    private int charY;
    private String code;
    private static CaptchaGenerator instance;

    public CaptchaGenerator() {
        codeBuilder = new StringBuilder();
        random = new SecureRandom();
    }

    /**
     * Lazily creates one shared instance on first call; the public constructor still allows
     * separate instances.
     */
    public static CaptchaGenerator getInstance() {
        if (instance == null)
            instance = new CaptchaGenerator();
        return instance;
    }

    public Bitmap createCaptchaBitmap() {
        // 设置图片的宽和高
        int width = 300;
        int height = 100;

        charX = 0;
        charY = 0;

        Bitmap baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(baseBitmap);

        // 获取随机生成的字符串
        code = generateCode();

        // 填充背景颜色
        int color = Color.rgb(223, 223, 223);
        canvas.drawColor(color);

        Paint paint = new Paint();
        paint.setTextSize(60);

        for (int i = 0; i < code.length(); i++) {

            // The one Paint is restyled for each letter, so no style carries a fixed value across
            // letters.
            applyRandomStyle(paint);

            // 随机偏移x和y坐标位置
            nextCharPosition();

            // 绘制文字到背景上
            canvas.drawText(code.charAt(i) + "", charX, charY, paint);
        }

        // 干扰线
        for (int i = 0; i < 3; i++) {
            // Lines are drawn after the text, so they lie over the letters. Each line sets its own
            // color and 1-pixel stroke on the shared Paint.
            drawNoiseLine(canvas, paint);
        }

        canvas.save();
        canvas.restore();

        return baseBitmap;
    }

    /**
     * Returns the letters of the most recent image, or null before createCaptchaBitmap is first
     * called; calling generateCode directly does not change it.
     */
    public String getCode() {
        return code;
    }


    /**
     * 生成随机的长度为4的字符串
     */
    public String generateCode() {
        codeBuilder.delete(0, codeBuilder.length());
        for (int i = 0; i < 4; i++) {
            codeBuilder.append(LETTERS[random.nextInt(LETTERS.length)]);
        }
        return codeBuilder.toString();
    }

    /**
     * 绘制一条随机颜色的干扰直线
     *
     */
    private void drawNoiseLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        int startX = random.nextInt(300);
        int startY = random.nextInt(100);
        int stopX = random.nextInt(300);
        int stopY = random.nextInt(100);

        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * 生成随机颜色
     */
    private int randomColor() {
        codeBuilder.delete(0, codeBuilder.length());
        for (int i = 0; i < 3; i++) {
            // Each channel is 0–254 written as two hex digits, padded when a single digit, giving
            // a string such as "#0a7fe3" for Color.parseColor.
            String color = Integer.toHexString(random.nextInt(255));
            if (color.length() == 1)
                color = "0" + color;
            codeBuilder.append(color);
        }
        return Color.parseColor("#" + codeBuilder.toString());
    }


    private void applyRandomStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());
        // The skew is 0.0–1.0 in steps of 0.1, with a random sign.
        float skew = random.nextInt(11) / 10f;
        paint.setTextSkewX(random.nextBoolean() ? skew : -skew);
    }


    // 随机偏移x和y坐标位置
    private void nextCharPosition() {
        // Four steps of 40–69 put the last letter's x between 160 and 276, inside the 300-pixel
        // width; y is the text baseline at 70–84 of 100.
        charX += random.nextInt(30) + 40; // 40-69;
        charY = random.nextInt(15) + 70; // 70-84;
    }

}
