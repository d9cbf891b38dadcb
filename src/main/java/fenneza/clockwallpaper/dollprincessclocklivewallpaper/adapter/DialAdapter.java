/*
 * Picker over the dial assets. select only writes the tapped file name to the dial setting, which
 * DrawView.refresh loads from dial/.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.PreviewActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

public class DialAdapter extends AssetAdapter {
    public DialAdapter(PreviewActivity activity) {
        super(activity, "dial");
    }

    @Override
    void select(String name) {
        PrefsHelper.setDial(name);
    }
}
