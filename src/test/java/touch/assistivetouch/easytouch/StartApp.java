package touch.assistivetouch.easytouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric from the manifest's launcher intent and follows the screens it opens:
 * prints each screen's visible texts and saves a PNG of it under target/screens/ (README: "Start the app").
 * Not a test: surefire skips it by its name.
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Walk.class, "walk"));
        for (Failure failure : result.getFailures()) {
            System.out.println("Stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Walk {
        @Test
        public void walk() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int step = 1; intent != null && intent.getComponent() != null && step <= 6; step++) {
                String name = intent.getComponent().getClassName();
                System.out.println("== Screen " + step + ": " + name);
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                // setup() creates, starts and resumes the screen; a device then gives its window the focus
                Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                View root = activity.getWindow().getDecorView();
                printTexts(root);
                File png = new File(dir, step + "-" + type.getSimpleName() + ".png");
                save(root, png);
                System.out.println("   PNG: " + png.getPath());
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    System.out.println("   opens no other screen" + (activity.isFinishing() ? " and finishes" : ""));
                } else {
                    System.out.println("   opens " + intent.getComponent());
                }
            }
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) System.out.println("   text: " + text);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }

        private static void save(View root, File file) throws Exception {
            int width = Math.max(root.getWidth(), 1);
            int height = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
