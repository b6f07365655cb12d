// Stand-in for androidx.webkit's ApiFeature under the shrunk name that app.bridge.MultiProcessFeature extends
// (the served androidx.webkit has it only under its own name): a feature counts as supported from its minimum SDK on.
package app.bridge;

import android.os.Build;

public abstract class BaseFeature {
    public final String featureName;
    public final String internalName;
    public final int minSdk;

    public BaseFeature(String featureName, String internalName, int minSdk) {
        this.featureName = featureName;
        this.internalName = internalName;
        this.minSdk = minSdk;
    }

    public boolean isMultiProcessSupported() {
        return Build.VERSION.SDK_INT >= minSdk;
    }
}
