package app.di

import android.app.Application
import app.prefs.Counter
import app.prefs.SettingsStore
import app.storage.PreferenceStore
import app.text.AppHelper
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

class ProviderFactory(private val module: AppComponentImpl, private val caseId: Int, private val providerId: Int) : o7.a_2<Any> {
    override fun get(): Any {
        val providerModule = module

        val providerIndex = caseId
        if (providerId == 0) {
            return when (providerIndex) {
                0 -> SettingsStore(requireApplication(providerModule), providerModule.serviceProvider.get() as PreferenceStore)
                1 -> PreferenceStore.getInstance(requireApplication(providerModule))
                2 -> Counter(requireApplication(providerModule), providerModule.serviceProvider.get() as PreferenceStore)
                else -> throw AssertionError(providerIndex)
            }
        }
        return when (providerIndex) {
            0 -> CleanViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            1 -> CustomerMenuStyleViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            2 -> CustomerMenuViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            3 -> FileRemoveViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            4 -> FloatingIconSettingViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            5 -> FloatingIconStyleViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            6 -> NortaVikChangeViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            7 -> GuideViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            8 -> LanguageSelectViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            9 -> MainActivityViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            10 -> CyleLorViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            11 -> MediaPreviewViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            12 -> {
                val application: Application = D6.a_2.a(providerModule.activityTracker)
                AppHelper.decode("", "")
                PermissionControlViewModel(application)
            }
            13 -> PermissionRequestBaseActivityViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            14 -> ScreenRecorderViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            15 -> SelectAppViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            16 -> SettingViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore)
            17 -> SimilarViewModel(D6.a_2.a(providerModule.activityTracker))
            18 -> SplashViewModel(D6.a_2.a(providerModule.activityTracker), providerModule.settingsRepositoryProvider.get() as SettingsStore, providerModule.configRepositoryProvider.get() as Counter)
            else -> throw AssertionError(providerIndex)
        }
    }

    // The application context held by the module must be present before it is handed out
    private fun requireApplication(providerModule: AppComponentImpl): AppApplication =
        providerModule.activityTracker.a as AppApplication?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
