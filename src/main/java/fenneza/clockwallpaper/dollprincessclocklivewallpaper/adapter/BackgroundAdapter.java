/*
 * Picker over the bg assets. select stores the tapped name as the background and also overwrites
 * the custom image path, which DrawView.refresh checks before it falls back to the asset
 * background.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.PreviewActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

public class BackgroundAdapter extends AssetAdapter {
    public BackgroundAdapter(PreviewActivity activity) {
        super(activity, "bg");
    }

    @Override
    void select(String name) {
        PrefsHelper.setBackground(name);
        // A chosen background replaces the cropped custom image.
        PrefsHelper.setCustomImagePath("");
    }
}
