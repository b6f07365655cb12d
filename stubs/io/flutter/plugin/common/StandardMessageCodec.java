/* Stand-in for the Flutter embedding (not served): no Dart code runs; channels deliver nothing and replies never come. Only the members the app calls. */
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
