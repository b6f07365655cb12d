// A stand-in bridge, not part of the library: lets the app's layout listener ask SearchView to place its drop-down,
// which SearchView keeps package-private.
package androidx.appcompat.widget;

public final class SearchViewBridge {
    public static void adjustDropDownSizeAndPosition(SearchView searchView) {
        searchView.adjustDropDownSizeAndPosition();
    }
}
