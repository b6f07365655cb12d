// Stand-in for Firebase A/B Testing's registrar (not served here): no experiments run, so the component it
// makes is an empty one.
package com.google.firebase.abt.component;

import com.google.firebase.components.ComponentContainer;

public final class AbtRegistrar {
    public static Object a(ComponentContainer container) {
        return new Object();
    }
}
