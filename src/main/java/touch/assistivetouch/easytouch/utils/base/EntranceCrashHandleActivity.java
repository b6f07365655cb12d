/*
 * Shows a non-cancelable alert saying the program is damaged, with two buttons, after reading two
 * error strings from the launching intent. initViews copies the intent extras and fills the title,
 * message and button texts from a switch on the app language ordinal. initData then builds the
 * dialog from those fields, so they must be filled first or the dialog shows empty text. Showing
 * tries the styled builder first, then the default builder, and finally falls back to a toast of
 * the message.
 */
package touch.assistivetouch.easytouch.utils.base;

import app.activity.DismissHandler;
import app.core.BaseActivity;
import app.core.CrashDialogKeyListener;
import app.core.CrashReportClickListener;
import app.util5.AndroidUtils;

import android.app.AlertDialog;
import android.widget.Toast;

import touch.assistivetouch.easytouch.R;

public final class EntranceCrashHandleActivity extends BaseActivity {

    /**
     * Base button index. The positive button's listener gets 0, the negative one gets 1, and the
     * key listener also gets 0.
     */
    public static final int defaultIndex = 0;

    /**
     * The dialog texts start as empty strings and are set by initViews. If showDialog ran before
     * initViews, the dialog would show these empty values.
     */
    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";
    /**
     * These hold the "es_e" and "es_es" intent extras. A missing extra is stored as "", so neither
     * field is null once initViews has run.
     */
    public String extraError = "";
    public String extraErrorDetail = "";

    @Override
    public final int getLayoutId() {
        return R.layout.app_entrance_activity;
    }


    @Override
    public final void initViews() {

        // getStringExtra returns null when the extra is absent, which is why each read is
        // null-checked before it is stored.
        String err = getIntent().getStringExtra("es_e");
        extraError = err == null ? "" : err;
        err = getIntent().getStringExtra("es_es");
        extraErrorDetail = err == null ? "" : err;

        // Cases are the ordinals of the app language setting
        switch (AndroidUtils.Companion.getAppLanguage(this).ordinal()) {
            // Every case sets all four texts, so no text from an earlier call is left over. The
            // listed ordinals skip numbers such as 2, 3, 10 and 13, and those go to default.
            case 0:
                title = "Tip";
                message = "Program corrupted, please reinstall the app from Google Play.";
                positiveText = "Install";
                negativeText = "Feedback";
                break;
            case 1:
                title = "\u0646\u0635\u064a\u062d\u0647";
                message = "\u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062c \u062a\u0627\u0644\u0641\u060c \u064a\u0631\u062c\u0649 \u0625\u0639\u0627\u062f\u0629 \u062a\u062b\u0628\u064a\u062a \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0645\u0646 Google Play.";
                positiveText = "\u062a\u062b\u0628\u064a\u062a";
                negativeText = "\u0627\u0644\u0645\u0644\u0627\u062d\u0638\u0627\u062a";
                break;
            case 4:
                title = "Tipp";
                message = "Programm besch\u00e4digt, bitte installieren Sie die Anwendung von Google Play neu.";
                positiveText = "Installieren";
                negativeText = "Feedback";
                break;
            case 5:
                title = "Consejo";
                message = "Programa da\u00f1ado, vuelva a instalar la aplicaci\u00f3n desde Google Play.";
                positiveText = "Instalar";
                negativeText = "Sugerir";
                break;
            // Shares its title and install text with case 5 but has its own message and feedback
            // text.
            case 6:
                title = "Consejo";
                message = "El programa est\u00e1 corrupto. Reinstale la aplicaci\u00f3n desde Google Play.";
                positiveText = "Instalar";
                negativeText = "Comentarios";
                break;
            case 7:
                title = "\u062a\u0648\u062c\u0647";
                message = "\u0628\u0631\u0646\u0627\u0645\u0647 \u062e\u0631\u0627\u0628 \u0627\u0633\u062a\u060c \u0644\u0637\u0641\u0627 \u0646\u0635\u0628 \u0645\u062c\u062f\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0632 Google Play.";
                positiveText = "\u0646\u0635\u0628";
                negativeText = "\u0628\u0627\u0632\u062e\u0648\u0631\u062f\u06cc";
                break;
            case 8:
                title = "Tip";
                message = "Na-corrupt ang program, paki-install ulit ang app mula sa Google Play.";
                positiveText = "I-install";
                negativeText = "Feedback";
                break;
            case 9:
                title = "Astuce";
                message = "Programme corrompu, s'il vous pla\u00eet r\u00e9installer l'application \u00e0 partir de Google Play.";
                positiveText = "L'installer";
                negativeText = "Avis";
                break;
            case 11:
                title = "Saran";
                message = "Program rusak, silahkan menginstal ulang aplikasi dari Google Play.";
                positiveText = "Pasang";
                negativeText = "Masukan";
                break;
            case 12:
                title = "Consiglio";
                message = "Programma corrotto, reinstallare l'app da Google Play.";
                positiveText = "Installa";
                negativeText = "Feedback";
                break;
            case 14:
                title = "\u30d2\u30f3\u30c8";
                message = "\u30d7\u30ed\u30b0\u30e9\u30e0\u304c\u7834\u640d\u3057\u3066\u3044\u307e\u3059\u3001Google Play\u304b\u3089\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3092\u518d\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3057\u3066\u304f\u3060\u3055\u3044\u3002";
                positiveText = "\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb";
                negativeText = "\u30d5\u30a3\u30fc\u30c9\u30d0\u30c3\u30af";
                break;
            case 15:
                title = "\ub3c4\uc6c0\ub9d0";
                message = "\ud504\ub85c\uadf8\ub7a8 \uc190\uc0c1\ub428, \uad6c\uae00 \ud50c\ub808\uc774\uc5d0\uc11c \uc751\uc6a9 \ud504\ub85c\uadf8\ub7a8\uc744 \ub2e4\uc2dc \uc124\uce58\ud558\uc2ed\uc2dc\uc624.";
                positiveText = "\uc124\uce58";
                negativeText = "\uc758\uacac";
                break;
            case 16:
                title = "Tip";
                message = "Program rosak, sila memasang semula aplikasi dari Google Play.";
                positiveText = "Pasang";
                negativeText = "Maklum balas";
                break;
            case 20:
                title = "Dica";
                message = "Programa corrompido, reinstale o aplicativo do Google Play.";
                positiveText = "Instalar";
                negativeText = "Opini\u00e3o";
                break;
            case 22:
                title = "\u0421\u043e\u0432\u0435\u0442\u044b";
                message = "\u041f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0430 \u0438\u0441\u043f\u043e\u0440\u0447\u0435\u043d\u0430, \u043f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u043f\u0435\u0440\u0435\u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0438\u0437 Google Play.";
                positiveText = "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c";
                negativeText = "\u041e\u0431\u0440\u0430\u0442\u043d\u0430\u044f \u0441\u0432\u044f\u0437\u044c";
                break;
            case 24:
                title = "\u0e04\u0e33\u0e41\u0e19\u0e30\u0e19";
                message = "\u0e42\u0e1b\u0e23\u0e41\u0e01\u0e23\u0e21\u0e40\u0e2a\u0e35\u0e22\u0e2b\u0e32\u0e22 \u0e42\u0e1b\u0e23\u0e14\u0e15\u0e34\u0e14\u0e15\u0e31\u0e49\u0e07\u0e42\u0e1b\u0e23\u0e41\u0e01\u0e23\u0e21\u0e08\u0e32\u0e01 Google Play";
                positiveText = "\u0e15\u0e34\u0e14\u0e15\u0e31\u0e49\u0e07";
                negativeText = "\u0e04\u0e33\u0e15\u0e34\u0e0a\u0e21";
                break;
            case 25:
                title = "\u0130pucu";
                message = "Program bozuk, l\u00fctfen Google Play'den uygulamay\u0131 tekrar y\u00fckleyin.";
                positiveText = "Y\u00fckle";
                negativeText = "Geri bildirim";
                break;
            case 27:
                title = "L\u1eddi khuy\u00ean";
                message = "Ch\u01b0\u01a1ng tr\u00ecnh b\u1ecb h\u1ecfng, xin vui l\u00f2ng c\u00e0i \u0111\u1eb7t l\u1ea1i c\u00e1c \u1ee9ng d\u1ee5ng t\u1eeb Google Play.";
                positiveText = "C\u00e0i \u0111\u1eb7t";
                negativeText = "Ph\u1ea3n h\u1ed3i";
                break;
            case 28:
                title = "\u63d0\u793a";
                message = "\u7a0b\u5e8f\u635f\u574f\uff0c\u8bf7\u4eceGoogle Play\u91cd\u65b0\u5b89\u88c5\u5e94\u7528\u7a0b\u5e8f\u3002";
                positiveText = "\u5b89\u88c5";
                negativeText = "\u53cd\u9988";
                break;
            case 29:
                title = "\u63d0\u793a";
                message = "\u7a0b\u5f0f\u5df2\u640d\u6bc0\uff0c\u8acb\u5f9e Google Play \u91cd\u65b0\u5b89\u88dd\u61c9\u7528\u7a0b\u5e8f\u3002";
                positiveText = "\u5b89\u88dd";
                negativeText = "\u53cd\u994b";
                break;
            // Catches every ordinal not listed above. For example, ordinal 10 lands here and gets
            // the same text as case 0.
            default:
                title = "Tip";
                message = "Program corrupted, please reinstall the app from Google Play.";
                positiveText = "Install";
                negativeText = "Feedback";
                break;
        }
    }


    @Override
    public final void initData() {

        // The first attempt uses the app's dialog style. Catching Throwable means errors as well
        // as exceptions move on to the next attempt.
        try {
            showDialog(true);

        } catch (Throwable ignored) {

            try {
                // The second attempt uses the default theme. If that also throws, the message
                // alone is shown as a long toast, so the text still reaches the user without any
                // dialog.
                showDialog(false);
            } catch (Throwable ignored1) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }

        }

    }


    /**
     * Builds and shows the dialog from the current field values. true selects
     * R.style.app_AlertDialogStyle and false uses the builder's default theme. Anything thrown
     * while building or showing goes to the caller, and initData relies on this for its fallbacks.
     */
    public final void showDialog(boolean nightMode) {

        AlertDialog.Builder b = null;
        if (nightMode) {
            b = new AlertDialog.Builder(this, R.style.app_AlertDialogStyle);
        } else {
            b = new AlertDialog.Builder(this);
        }

        b.setTitle(title);
        b.setMessage(message);
        // With cancelable off, the back key and outside taps do not close the dialog, while key
        // events still reach the key listener set below.
        b.setCancelable(false);
        // Both buttons use the same listener type and are told apart only by the index: 0 for
        // positive, 1 for negative.
        b.setPositiveButton(positiveText, new CrashReportClickListener(this, defaultIndex));
        b.setNegativeButton(negativeText, new CrashReportClickListener(this, defaultIndex + 1));
        b.setOnKeyListener(new CrashDialogKeyListener(this, defaultIndex));
        // Called whenever the dialog is dismissed, including after a button click, which closes an
        // AlertDialog.
        b.setOnDismissListener(new DismissHandler(this, 3));
        b.create();
        b.show();

    }


}
