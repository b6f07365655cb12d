package touch.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.device.toggles.AccessibilityRateHelper;
import app.di.LeadActivityGate;
import app.ratedialog.RateDialog;
import app.ratedialog.RateDialog2;
import dev.bravavia.feedback.FeedbackActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import touch.assistivetouch.easytouch.setting.SettingActivity;
import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity;

/** The rating dialog from the Settings rate row, and the feedback screen with its e-mail intent. */
@RunWith(RobolectricTestRunner.class)
public class RateFeedbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SettingActivity settings() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class))
                .setup().get();
        idle();
        return screen;
    }

    /** Opens the rating dialog from Settings, taps the star and submits; returns what the screen started. */
    private Intent rate(SettingActivity screen, int star) {
        screen.findViewById(R.id.cl_rate).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog2);
        dialog.findViewById(star).performClick();
        dialog.findViewById(R.id.tv_dialog_submit).performClick();
        idle();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    @Test
    public void fiveStarsOpenTheStorePageAndEndThePrompts() {
        assertTrue(AccessibilityRateHelper.shouldPromptRateFirst(app, '1', 2));
        Intent store = rate(settings(), R.id.iv_rating_option_5);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));
        assertFalse(AccessibilityRateHelper.shouldPromptRateFirst(app, '1', 2));
    }

    @Test
    public void twoStarsOpenTheFeedbackScreen() {
        Intent feedback = rate(settings(), R.id.iv_rating_option_2);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(AccessibilityRateHelper.shouldPromptRateFirst(app, '1', 2));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
    }

    @Test
    public void feedbackWithReasonTextAndPhotoGoesOutAsMail() throws Exception {
        SettingActivity screen = settings();
        screen.findViewById(R.id.cl_feedback).performClick();
        idle();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        idle();
        View send = feedback.findViewById(R.id.tv_privacy_policy);

        // Nothing chosen: refused with the warning, nothing sent
        send.performClick();
        idle();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.ll_warning).getVisibility());
        assertNull(shadowOf(feedback).getNextStartedActivityForResult());

        RecyclerView reasons = feedback.findViewById(R.id.rv_reason);
        layout(reasons);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_warning).getVisibility());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The ball hides behind the keyboard");

        // Photo: the add tile opens the camera-or-gallery sheet; the camera writes into the app's provider file
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView photos = feedback.findViewById(R.id.rv_photo);
        layout(photos);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_bottom_first_option).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(feedback).getNextStartedActivityForResult();
        Uri shot = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        // (the camera app writes where the app's provider maps the uri: its device-protected files)
        File taken = new File(app.createDeviceProtectedStorageContext().getFilesDir(), shot.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(taken)) {
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(feedback).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        Thread.sleep(600);
        send.performClick();
        idle();
        Intent mail = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT)).contains("The ball hides behind the keyboard"));
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Uri attachment = files.get(files.size() - 1);
        assertEquals(shot, attachment);
        // The provider serves it to the mail app
        try (android.database.Cursor file = app.getContentResolver().query(attachment, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(3, file.getLong(file.getColumnIndexOrThrow(android.provider.OpenableColumns.SIZE)));
        }
    }

    /**
     * The rate holder that the ball's service opens: back from the store it shows its own rate dialog, which "love"
     * closes; its close button ends it with its task and tells the keep-alive gate. (Its prompts by rate type come
     * after the check.) Begins behind RateHolderActivity's signature check: initViews wires the close button,
     * initData ends in the check.
     */
    @Test
    public void rateHolderShowsItsDialogBackFromTheStoreAndCloses() {
        RateHolderActivity holder = BehindTheCheck.build(RateHolderActivity.class).get();
        shadowOf(holder).callOnActivityResult(1005, Activity.RESULT_CANCELED, null);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_love).performClick();
        assertFalse(dialog.isShowing());
        holder.findViewById(R.id.iv_close).performClick();
        idle();
        assertTrue(holder.isFinishing());
        assertEquals(Boolean.TRUE, LeadActivityGate.keepAliveState.getValue());
    }
}
