package fenneza.clockwallpaper.dollprincessclocklivewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The header's text view; no font is given, so it keeps the system one. */
public class CustomTextView extends TextView {
    /**
     * Only the XML constructor exists, so the view can be inflated but not built in code.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
