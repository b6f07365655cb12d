package holder;

import ads.AdManager;

/** Takes the items of a list one by one; app.util6.AppHelper joins them into its StringBuilder. */
public interface SharedHolder {
    void appendItem(AdManager ad, int i);
}
