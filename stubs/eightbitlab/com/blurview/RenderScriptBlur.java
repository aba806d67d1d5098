/* Stand-in for eightbitlab's RenderScriptBlur. BlurView blurs without RenderScript, so this only names the choice. */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {
    public RenderScriptBlur(Context context) {
    }
}
