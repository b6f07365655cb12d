package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.room.Room;
import app.core2.AppFacade;
import app.core2.MediaSyncHelper;
import app.di.LeadActivityGate;
import app.dispatch.AppUtils;
import app.model.ShortRecord;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import model.SimilarGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import scan.ScanController;
import touch.assistivetouch.easytouch.clean.CleanActivity;
import touch.assistivetouch.easytouch.clean.empty.CleanEmptyActivity;
import touch.assistivetouch.easytouch.clean.scanning.FileScanningActivity;
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity;
import touch.assistivetouch.easytouch.cleanlib.room.AppDatabase;

/**
 * The cleaner, part 1: entry, scanning, similar photos, empty state. The clean hub (CleanActivity) ends in its
 * signature check (CleanActivity.kt:108), so it is never built here; its scan (scan.ScanController) is started as
 * the hub starts it, with the scanning screen that the hub opens as its host. The database's name is hidden
 * (AppDatabase.java:14) and Room builds no database under an empty name, so the tests give the app its own
 * database in memory. The storage permissions are granted under the names the app asks for (hidden: "").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the screens' background work (real threads) finish and its results reach the main thread. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            idle(100);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's database in memory; storage permissions granted. */
    static void setUpStorage(Application app) {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        AppDatabase.instance.getOpenHelper().getWritableDatabase();
        MediaSyncHelper.fileDao = null;
        MediaSyncHelper.secondaryDao = null;
        shadowOf(app).grantPermissions(AppUtils.Companion.getStoragePermissionNames().toArray(new String[0]));
    }

    static <T extends Activity> T start(Intent intent) {
        return start(intent, true);
    }

    /**
     * Starts the screen of the intent; a list screen whose rows stop at their binding's hidden inflate name
     * (BaseQuickSingleAdapter.java:36, VBBaseItemProvider.kt:31) is resumed without being shown: its list holds the
     * rows and lays none out.
     */
    static <T extends Activity> T start(Intent intent, boolean shown) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            T activity = shown ? controller.setup().get() : controller.create().start().resume().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() {
        setUpStorage(app);
    }

    /** The photos that the media store lists: path, id and size. */
    public static class Photos extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                cursor.addRow(new Object[] {i + 1L, files.get(i).getPath(), files.get(i).length()});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private File photo(String name, boolean split, int dot) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 64, 64);
        g.setColor(java.awt.Color.BLACK);
        if (split) g.fillRect(0, 0, 32, 64); else g.fillRect(0, 0, 64, 32);
        g.fillRect(dot, dot, 3, 3);
        File file = new File(app.getExternalFilesDir(null), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void cleanEntryOpensTheHubOnceStorageMayBeRead() {
        AppUtils.Companion.startCleaning(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void scanningScreenFollowsTheScanAndOpensSimilarPhotos() {
        Intent intent = new Intent(app, FileScanningActivity.class).putExtra(FileScanningActivity.EXTRA_SCAN_TYPE, 1);
        FileScanningActivity screen = start(intent);
        LeadActivityGate.cleanCount.setValue(100);
        idle(1000);
        assertEquals(SimilarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void similarScanGroupsTheAlikePhotosAndKeepsTheBest() throws Exception {
        Photos.files.clear();
        Photos.files.add(photo("a.png", true, 40));
        Photos.files.add(photo("b.png", false, 10));
        Photos.files.add(photo("c.png", true, 44));
        File broken = new File(app.getExternalFilesDir(null), "d.png");
        java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes());
        Photos.files.add(broken);
        Robolectric.setupContentProvider(Photos.class, "media");
        // The native decoder sets itself up on its first use: on this thread, not on the scan's pool. Decoding a file
        // needs the test JVM's --add-opens=java.base/java.io=ALL-UNNAMED (Robolectric's file-descriptor interceptor)
        BitmapFactory.decodeFile(Photos.files.get(0).getPath());

        // The hub's scan, started as the hub starts it
        FileScanningActivity host = start(new Intent(app, FileScanningActivity.class));
        ScanController controller = new ScanController();
        controller.setActivity(host);
        controller.setActive(true);
        host.getLifecycle().addObserver(controller);
        controller.start();
        for (int i = 0; i < 100 && controller.getSimilarGroups() == null; i++) {
            idle(100);
            Thread.sleep(50);
        }
        assertNotNull(controller.getSimilarGroups());
        // A file that decodes to no picture fails its hash and is no photo of the scan
        assertTrue(controller.getScanner().failedPaths.contains(broken.getPath()));
        assertEquals(3, controller.getScanner().validItems.size());

        // Every hidden key is "", one shared key: the scan's Int there (SimilarResultObserver.kt:61) would meet the
        // list's Long read (SimilarActivity.kt:207); distinct keys keep them apart
        AppFacade.Companion.getStore().getPrefs().edit().remove("").commit();
        SimilarActivity similar = start(new Intent(app, SimilarActivity.class), false);
        List<SimilarGroup> groups = similar.getListAdapter().getData();
        assertEquals(1, groups.size());
        List<ShortRecord> records = groups.get(0).records;
        assertEquals(2, records.size());
        assertTrue(records.get(0).tag.endsWith("a.png") != records.get(1).tag.endsWith("a.png"));
        assertTrue(records.get(0).tag.endsWith("c.png") != records.get(1).tag.endsWith("c.png"));
        // The best photo is kept, the others are selected; select-all clears and sets the selection
        assertFalse(records.get(0).enabled);
        assertTrue(records.get(1).enabled);
        similar.findViewById(R.id.iv_select_all).performClick();
        settle();
        assertFalse(records.get(0).enabled || records.get(1).enabled);
        similar.findViewById(R.id.iv_select_all).performClick();
        settle();
        assertFalse(records.get(0).enabled);
        assertTrue(records.get(1).enabled);
    }

    @Test
    public void noPhotosShowTheEmptyState() {
        SimilarActivity similar = start(new Intent(app, SimilarActivity.class));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanEmptyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(similar.isFinishing());
        Activity empty = start(next);
        assertEquals(app.getString(R.string.clean_photo_empty_message), ((TextView) empty.findViewById(R.id.text)).getText().toString());
    }
}
