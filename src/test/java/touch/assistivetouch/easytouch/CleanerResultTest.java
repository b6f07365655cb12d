package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.arch.core.internal.SafeIterableMap;
import app.core2.MediaSyncHelper;
import app.di.LeadActivityGate;
import app.livedata.BusRegistry;
import app.livedata.LiveEventBus;
import app.model.FullRecord;
import app.model.StateInfo;
import com.bumptech.glide.MiscUtils;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import touch.assistivetouch.easytouch.clean.CleanActivity;
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity;
import touch.assistivetouch.easytouch.clean.empty.CleanEmptyActivity;
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity;
import touch.assistivetouch.easytouch.clean.scanning.FileScanningActivity;

/**
 * The cleaner, part 2: the video and screenshot lists, delete and result, the cache database, low storage. The hub
 * that fills the media table ends in its signature check (CleanActivity.kt:108), so the table gets the scanned files
 * as the scan writes them (CleanDao.insertAdapter). The lists' rows stop at their binding's hidden inflate name
 * (VBBaseItemProvider.kt:31), so the list screen runs without being shown and its adapter holds the rows.
 * The test for the media preview is missing: its pages stop at the same hidden name (ViewBindingFragment.java:46).
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerResultTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<File> files = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CleanerTest.setUpStorage(app);
        long now = System.currentTimeMillis();
        List<FullRecord> records = new ArrayList<>();
        records.add(media("one.mp4", 3072, now - DAY, 2));
        records.add(media("two.mp4", 2048, now, 2));
        records.add(media("shot.png", 1000, now - DAY, 1));
        MediaSyncHelper.INSTANCE.getFileDao().insertAdapter.insert(records);
    }

    private FullRecord media(String name, long size, long modified, int type) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        file.setLastModified(modified);
        files.add(file);
        FullRecord record = new FullRecord();
        record.path = file.getPath();
        record.name = name;
        record.sizeBytes = size;
        record.modifiedTime = modified;
        record.setMediaType(type);
        return record;
    }

    /** The intent by which the scanning screen opens the list when its scan ends (videos or screenshots). */
    private Intent listIntent(boolean videos) {
        CleanerTest.start(new Intent(app, FileScanningActivity.class).putExtra(FileScanningActivity.EXTRA_SCAN_TYPE, videos ? 2 : 3));
        (videos ? LeadActivityGate.cleanIndex : LeadActivityGate.cleanTotal).setValue(100);
        CleanerTest.idle(1000);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The list screen so opened, resumed but not shown. */
    private CyleLorActivity list(boolean videos) {
        return CleanerTest.start(listIntent(videos), false);
    }

    private static List<String> rows(CyleLorActivity screen) {
        List<String> rows = new ArrayList<>();
        for (StateInfo row : screen.adapter.getData()) {
            rows.add(row.level == 8 ? "day" : new File(row.detail.name).getName() + (row.active ? "+" : ""));
        }
        return rows;
    }

    @Test
    public void listsShowVideosAndScreenshotsByDay() {
        CyleLorActivity videos = list(true);
        assertEquals(Arrays.asList("day", "two.mp4+", "day", "one.mp4+"), rows(videos));
        assertEquals(5120L, videos.getViewModel().getStatsLiveData().getValue().selectedSize);
        assertEquals(Arrays.asList("day", "shot.png+"), rows(list(false)));
    }

    @Test
    public void aClosedListLeavesNoObserverOnTheEventBus() {
        Intent intent = listIntent(true);
        // Every hidden channel name is "", so the screen's channels are this one
        SafeIterableMap<?, ?> observers = ((LiveEventBus) BusRegistry.getInstance().getChannel("")).liveData.observers;
        int before = observers.size();
        ActivityController<CyleLorActivity> screen = Robolectric.buildActivity(CyleLorActivity.class, intent).create().start().resume();
        CleanerTest.settle();
        assertTrue(observers.size() > before);
        screen.pause().stop().destroy();
        assertEquals(before, observers.size());
    }

    @Test
    public void removingTheSelectedVideosFreesTheirSize() {
        CyleLorActivity videos = list(true);
        // What the screen does once the user agrees to the system's delete request
        CyleLorActivity.startRemoveSelected(videos);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FileRemoveActivity remove = CleanerTest.start(intent);
        CleanerTest.idle(10_000);
        assertFalse(files.get(0).exists() || files.get(1).exists());
        assertTrue(files.get(2).exists());
        assertEquals("5", ((TextView) remove.findViewById(R.id.freed_value_primary)).getText().toString());
        assertEquals(android.view.View.VISIBLE, remove.findViewById(R.id.done_btn_containers).getVisibility());
        assertEquals(1, MediaSyncHelper.INSTANCE.getFileDao().queryRecent().size());
        assertTrue(MediaSyncHelper.INSTANCE.getFileDao().queryAll().isEmpty());

        // The video list no longer has them: it shows the empty page
        list(true);
        assertEquals(CleanEmptyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lowStorageCleanOpensTheCleaner() {
        MiscUtils.openNotEnoughStorage(app);
        CleanerTest.settle();
        CleanerTest.start(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvZzzz).performClick();
        CleanerTest.idle(10);
        assertEquals(CleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
