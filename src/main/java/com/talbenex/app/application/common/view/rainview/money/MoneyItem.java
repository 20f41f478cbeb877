/*
 * Draws one falling picture chosen at random from seven drawables. It starts at a random x near
 * the top, and each update moves it down by fallStep * speed and sideways by drift. Once it passes
 * the bottom it restarts at the top unless stopped, so a stopped item falls out of view and stays
 * there.
 */
package com.talbenex.app.application.common.view.rainview.money;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.rainview.base.RainItem;

import java.util.Random;

public class MoneyItem extends RainItem {
    private static final int [] BITMAP_IDS = {
            R.drawable.hongbao,
            R.drawable.jinbi001,
            R.drawable.jinbi002,
            R.drawable.jinbi003,
            R.drawable.jinbi004,
            R.drawable.jinbi005,
            R.drawable.jinbi006

    };



    private Paint paint;
    private Random random;
    private int x;
    private int y;
    private int drift;
    private int variant;
    private int fallStep;
    private float speed;
    private boolean stopped;

    private Bitmap bitmap;

    public MoneyItem(int width, int height, Resources resources) {
        super(width, height, resources);

        stopped = false;
        drift = 0;
        initialize();
    }

    private void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        random = new Random();

        // The bitmap is picked once here, so a reset keeps the same picture.
        bitmap = BitmapFactory.decodeResource(resources, BITMAP_IDS[random.nextInt(BITMAP_IDS.length)]);

        reset();
    }

    private  void reset() {
        // nextInt throws if width is zero or less, so the item needs a laid-out area.
        x = random.nextInt(width);
        y = random.nextInt(15);
        // speed lies in [0.5, 1.5) and fallStep in 5..14; fallStep 7 with speed 0.9 gives 6.3,
        // which the int compound assignment in update truncates to a 6 pixel step.
        speed = 0.5f + random.nextFloat();
        fallStep = 5 + random.nextInt(10);

        // Variants 1 to 3 may lower drift by one, 6 to 9 may raise it, and 0, 4 and 5 leave it;
        // drift is never cleared, so it builds up over resets.
        variant = random.nextInt(10);

        switch (variant) {
            case 1:
            case 2:
            case 3:
                drift += -random.nextInt(2);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                drift += +random.nextInt(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Log.d("zzzzz", "雪 "+x + " " + y +" " );
        canvas.drawBitmap(bitmap, (int)x, (int)y, paint);
    }

    @Override
    public void update() {
        x += drift;
        y+=fallStep*speed;
        if (y > height && !stopped)
            reset();
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
