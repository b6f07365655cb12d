/*
 * Holds process-wide language state: a mutable static reference to the language selection activity
 * and a value lazily created from the LANGUAGE factory.
 */
package app.ads4;

import app.dialog.SystemUiUtils;

import kotlin.Lazy;
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity;

public final class LanguageHolder {
    public static final LanguageHolder instance = new LanguageHolder();
    public static LanguageSelectActivity languageActivity;

    public static final Lazy lazyState = SystemUiUtils.createUnsafeLazy(StateFactories.LANGUAGE);
}
