package fenneza.clockwallpaper.dollprincessclocklivewallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.util.Calendar;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.AppUtils;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

/**
 * Draws the composed clock into its draw size: the background filling it, then a square clock
 * centred in it with the dial, the digits and the hands at the current time. The preview shows it
 * as a view; the wallpaper service draws it into its surface.
 */
public class DrawView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Zero until setDrawSize is called, so every rectangle is empty and nothing shows.
     */
    private int drawWidth;
    private int drawHeight;
    private Bitmap background;
    private Bitmap dial;
    private Bitmap digit;
    private Bitmap hands;
    private int clockSize;
    private boolean showSecond;
    private boolean secondAnimation;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawView(Context context) {
        super(context);
    }

    public void setDrawSize(int width, int height) {
        drawWidth = width;
        drawHeight = height;
    }

    /** Reads the settings and loads the chosen images, then redraws. */
    public void refresh() {
        Context context = getContext();
        String customPath = PrefsHelper.getCustomImagePath();
        // The custom image is used only while its file still exists; otherwise the chosen bg asset
        // is used.
        background = new File(customPath).exists() ? BitmapFactory.decodeFile(customPath)
                : AppUtils.loadAsset(context, "bg/" + PrefsHelper.getBackground());
        dial = AppUtils.loadAsset(context, "dial/" + PrefsHelper.getDial());
        digit = AppUtils.loadAsset(context, "digit/" + PrefsHelper.getDigit());
        hands = AppUtils.loadAsset(context, "hands/" + PrefsHelper.getHands());
        clockSize = PrefsHelper.getClockSize();
        showSecond = PrefsHelper.isShowSecond();
        secondAnimation = PrefsHelper.isSecondAnimation();
        invalidate();
    }

    /** Milliseconds to the next redraw: one frame while the second hand sweeps, else the next second. */
    public long nextBeat() {
        // Without animation, at 12:00:00.250 the wait is 750 ms, landing on the next whole second.
        // With animation it is 40 ms, about 25 frames a second.
        return secondAnimation ? 40 : 1000 - System.currentTimeMillis() % 1000;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawImage(canvas, background, new Rect(0, 0, drawWidth, drawHeight));
        // A clock size of 60 fills the width; 0 gives the smallest clock.
        int side = drawWidth * (40 + clockSize) / 100;
        // With width 1080 and size 30, side is 756 and left is 162; top centres the square
        // vertically the same way.
        int left = (drawWidth - side) / 2;
        int top = (drawHeight - side) / 2;
        Rect clock = new Rect(left, top, left + side, top + side);
        drawImage(canvas, dial, clock);
        drawImage(canvas, digit, clock);
        Calendar now = Calendar.getInstance();
        // Without animation the seconds stay whole, so the hand ticks; with animation the
        // milliseconds are added and the hand sweeps.
        float seconds = now.get(Calendar.SECOND) + (secondAnimation ? now.get(Calendar.MILLISECOND) / 1000f : 0);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60;
        // HOUR runs from 0 to 11, so 12 o'clock is 0. Hours turn 30 degrees each; minutes and
        // seconds turn 6. For example, 3:30 puts the hour hand at 105 degrees.
        float hours = now.get(Calendar.HOUR) + minutes / 60;
        // Shorter hands are drawn first, so the longer ones lie on top.
        drawHand(canvas, clock, hours * 30, 0.5f);
        drawHand(canvas, clock, minutes * 6, 0.7f);
        if (showSecond) {
            drawHand(canvas, clock, seconds * 6, 0.9f);
        }
        // Keeps the view form redrawing on the same beat the wallpaper uses.
        postInvalidateDelayed(nextBeat());
    }

    // The hands image points at 12 with its pivot at its centre, so one image serves all three.
    private void drawHand(Canvas canvas, Rect clock, float degrees, float length) {
        // save and restore keep one hand's rotation and scale from carrying over to the next.
        canvas.save();
        // Rotation and scale are both taken about the clock centre, so the pivot stays fixed while
        // the hand shrinks toward it.
        canvas.rotate(degrees, clock.exactCenterX(), clock.exactCenterY());
        canvas.scale(length, length, clock.exactCenterX(), clock.exactCenterY());
        drawImage(canvas, hands, clock);
        canvas.restore();
    }

    private void drawImage(Canvas canvas, Bitmap bitmap, Rect rect) {
        // A missing image is skipped, leaving the layers below visible.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }
}
