/*
 * Picker over the hands assets. select only writes the tapped file name to the hands setting,
 * which DrawView.refresh loads from hands/.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.PreviewActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

public class HandsAdapter extends AssetAdapter {
    public HandsAdapter(PreviewActivity activity) {
        super(activity, "hands");
    }

    @Override
    void select(String name) {
        PrefsHelper.setHands(name);
    }
}
