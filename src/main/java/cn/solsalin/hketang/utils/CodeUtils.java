/*
 * Draws a random four-character captcha image and keeps its text in a single shared instance, so
 * getCode returns whatever the latest createBitmap drew. A caller shows the image and then checks
 * the user's input against getCode.
 */
package cn.solsalin.hketang.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：随机4位字符画成图片，getCode 返回最近一次的验证码
 */
public class CodeUtils {
    /**
     * The set leaves out 0, 1, and i, l, o in either case, which leaves 54 characters.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 240, HEIGHT = 80, LENGTH = 4;
    private static CodeUtils instance;
    private final Random random = new Random();
    private String code = "";

    /**
     * Synchronized so two threads cannot each create an instance holding a different code.
     */
    public static synchronized CodeUtils getInstance() {
        if (instance == null) instance = new CodeUtils();
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) sb.append(CHARS[random.nextInt(CHARS.length)]);
        // Each call replaces the code, so an earlier image no longer matches getCode.
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            // Characters sit at x = 20, 70, 120, 170, since (WIDTH - 40) / LENGTH gives 50 per
            // slot; the baseline is 70% of the height, that is 56 px.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * (WIDTH - 40) / LENGTH, HEIGHT * 0.7f, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so strokes and text are darker than the light grey (238)
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
