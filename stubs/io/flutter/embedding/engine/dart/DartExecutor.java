/* Stand-in for the Flutter embedding (not served): no Dart code runs; channels deliver nothing and replies never come. Only the members the app calls. */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.List;

/** Runs Dart code; here there is none, so nothing executes and no message is delivered. */
public class DartExecutor implements BinaryMessenger {
    private boolean isExecutingDart;

    public boolean isExecutingDart() {
        return isExecutingDart;
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint, List<String> args) {
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
