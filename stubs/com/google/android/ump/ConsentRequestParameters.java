/* Stand-in for the Google UMP consent SDK (not served): no consent needed. Only the members the app calls. */
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
