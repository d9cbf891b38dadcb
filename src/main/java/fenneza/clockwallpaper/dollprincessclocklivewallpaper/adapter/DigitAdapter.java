/*
 * Picker over the digit assets. select only writes the tapped file name to the digit setting,
 * which DrawView.refresh loads from digit/.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.PreviewActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

public class DigitAdapter extends AssetAdapter {
    public DigitAdapter(PreviewActivity activity) {
        super(activity, "digit");
    }

    @Override
    void select(String name) {
        PrefsHelper.setDigit(name);
    }
}
