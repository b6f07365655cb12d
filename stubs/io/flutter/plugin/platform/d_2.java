// Stand-in for an outside library's interface under the shrunk name that the merged class
// app.registry.AppServices implements (its library is not served here).
package io.flutter.plugin.platform;

/** A platform-view part of the Flutter embedding; with no Dart side it is only told to reset. */
public interface d_2 {
    void a();
}
