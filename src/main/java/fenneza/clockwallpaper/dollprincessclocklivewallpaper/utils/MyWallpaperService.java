/*
 * Provides the live wallpaper engine, which draws a DrawView straight into the wallpaper surface.
 * Drawing runs as a self-rescheduling loop on a Handler. The surface holder and the visible flag,
 * both set by engine callbacks, gate each frame. Each callback ends in draw, and draw removes any
 * pending frame before anything else, so at most one frame is ever queued and stopping needs no
 * separate cancel.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.view.DrawView;

/** The live wallpaper: draws the clock composed in the app on the home screen. */
public class MyWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    class ClockEngine extends Engine {
        private final Handler handler = new Handler();
        /**
         * This view is not attached to a window here. It only renders through draw(canvas), at the
         * size taken from the surface.
         */
        private final DrawView drawView = new DrawView(MyWallpaperService.this);
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private SurfaceHolder holder;
        private boolean visible;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            drawView.setDrawSize(width, height);
            drawView.refresh();
            draw();
        }

        // Refreshing on show picks up what was changed in the app or its settings meanwhile.
        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawView.refresh();
            }
            draw();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing the holder makes draw return without locking or rescheduling, so no frame
            // touches the destroyed surface.
            this.holder = null;
            draw();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            draw();
        }

        // Draws one frame and schedules the next on the clock's beat; hidden, it only stops.
        void draw() {
            handler.removeCallbacks(drawRunnable);
            if (!visible || holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    drawView.draw(canvas);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // The delay comes from nextBeat: 40 ms while the second hand sweeps, otherwise the
            // rest of the current second, for example 250 ms at 12:00:00.750.
            handler.postDelayed(drawRunnable, drawView.nextBeat());
        }
    }
}
