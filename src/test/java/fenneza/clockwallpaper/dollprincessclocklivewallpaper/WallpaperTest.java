/*
 * Runs the wallpaper engine against a 200 by 300 bitmap surface and checks that the chosen
 * background and clock size reach it.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.MyWallpaperService;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    @Test
    public void engineDrawsTheChosenClockIntoTheSurface() {
        PrefsHelper.setBackground("bg2.png");
        // Size 60 gives a side of 200*(40+60)/100 = 200, so the clock spans the full width and is
        // centred at y 150.
        PrefsHelper.setClockSize(60);
        final Bitmap surface = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // A surface holder whose canvas draws into the bitmap.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(surface) : null);
        // onSurfaceChanged stores the holder and size. onVisibilityChanged(true) reloads the
        // settings and draws one frame into the bitmap.
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        engine.onSurfaceChanged(holder, 0, 200, 300);
        engine.onVisibilityChanged(true);
        // (5, 5) lies above the clock, whose top is at (300-200)/2 = 50, so it shows the
        // background.
        assertEquals(Color.parseColor("#8E24AA"), surface.getPixel(5, 5));
        // A size of 60 fills the width: the dial reaches close to both sides.
        assertEquals(Color.parseColor("#FDD835"), surface.getPixel(14, 150));
    }
}
