/*
 * Builds the app's injected objects on demand for a generated component. Each instance is fixed to
 * one table by providerId and one entry by caseId, and get() constructs that entry afresh from the
 * application and from other providers held by the AppComponentImpl. A providerId of 0 selects the
 * store table, where SettingsStore and Counter are built on the PreferenceStore from
 * serviceProvider. Any other value selects the view model table, which draws on
 * settingsRepositoryProvider and configRepositoryProvider. The application comes from
 * requireApplication, which throws NullPointerException when the module yields no application.
 */
package app.di

import android.app.Application
import app.prefs.Counter
import app.prefs.SettingsStore
import app.prefs.PreferenceStore
import app.text.AppHelper
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import javax.inject.Provider
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.clean.CleanViewModel
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewViewModel
import touch.assistivetouch.easytouch.clean.remove.FileRemoveViewModel
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel
import touch.assistivetouch.easytouch.customermenu.CustomerMenuViewModel
import touch.assistivetouch.easytouch.customermenu.fragment.NortaVikChangeViewModel
import touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleViewModel
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingViewModel
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleViewModel
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppViewModel
import touch.assistivetouch.easytouch.main.MainActivityViewModel
import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivityViewModel
import touch.assistivetouch.easytouch.setting.SettingViewModel
import touch.assistivetouch.easytouch.setting.language.LanguageSelectViewModel
import touch.assistivetouch.easytouch.setting.permission.PermissionControlViewModel
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderViewModel
import touch.assistivetouch.easytouch.splash.SplashViewModel
import touch.assistivetouch.easytouch.splash.guide.GuideViewModel

/**
 * The constructor builds nothing. Every call of get() runs the chosen constructor, or
 * PreferenceStore.getInstance, again.
 */
class ProviderFactory(private val module: AppComponentImpl, private val caseId: Int, private val providerId: Int) : Provider<Any> {
    override fun get(): Any {
        val providerModule = module

        val providerIndex = caseId
        // providerId 0 picks the three stores and any other value picks the view models, so case
        // numbers 0 to 2 mean different objects in the two tables.
        if (providerId == 0) {
            // Indexes outside 0 to 2 throw an AssertionError that carries the bad index.
            return when (providerIndex) {
                // The PreferenceStore comes from the module's serviceProvider as Any. If that
                // provider yields another type, the cast throws ClassCastException.
                0 -> SettingsStore(requireApplication(providerModule), providerModule.serviceProvider.get() as PreferenceStore)
                // Case 1 delegates to the PreferenceStore factory method instead of calling a
                // constructor.
                1 -> PreferenceStore.getInstance(requireApplication(providerModule))
                2 -> Counter(requireApplication(providerModule), providerModule.serviceProvider.get() as PreferenceStore)
                else -> throw AssertionError(providerIndex)
            }
        }
        // Kotlin evaluates arguments left to right, so requireApplication runs before the
        // SettingsStore and Counter providers are asked. Indexes outside 0 to 18 throw
        // AssertionError.
        return when (providerIndex) {
            // For example, providerId 1 with caseId 0 builds a CleanViewModel from the
            // application, the SettingsStore from settingsRepositoryProvider and the Counter from
            // configRepositoryProvider.
            0 -> CleanViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            1 -> CustomerMenuStyleViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            2 -> CustomerMenuViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            3 -> FileRemoveViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            4 -> FloatingIconSettingViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            5 -> FloatingIconStyleViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            6 -> NortaVikChangeViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            7 -> GuideViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            8 -> LanguageSelectViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            9 -> MainActivityViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            10 -> CyleLorViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            11 -> MediaPreviewViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            // PermissionControlViewModel here and SimilarViewModel in case 17 receive only the
            // application and no store.
            12 -> {
                val application: Application = requireApplication(providerModule)
                AppHelper.decode("", "")
                PermissionControlViewModel(application)
            }
            13 -> PermissionRequestBaseActivityViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            14 -> ScreenRecorderViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            15 -> SelectAppViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            16 -> SettingViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            17 -> SimilarViewModel(requireApplication(providerModule))
            18 -> SplashViewModel(requireApplication(providerModule), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            else -> throw AssertionError(providerIndex)
        }
    }

    // The application context held by the module must be present before it is handed out
    private fun requireApplication(providerModule: AppComponentImpl): AppApplication =
        ApplicationContextModule_ProvideApplicationFactory.provideApplication(providerModule.activityTracker) as AppApplication?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
