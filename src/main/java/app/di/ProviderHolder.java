/*
 * Bundles nineteen public, non-final ProviderFactory slots whose names follow, in the same order,
 * the nineteen view model names from ViewModelComponent.viewModelNames. Nothing here fills them,
 * so each stays null until outside code assigns it.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public final class ProviderHolder implements GeneratedComponent {
    public ProviderFactory cleanViewModelProvider;
    public ProviderFactory customerMenuStyleViewModelProvider;
    public ProviderFactory customerMenuViewModelProvider;
    public ProviderFactory fileRemoveViewModelProvider;
    public ProviderFactory floatingIconSettingViewModelProvider;
    public ProviderFactory floatingIconStyleViewModelProvider;
    public ProviderFactory nortaVikChangeViewModelProvider;
    public ProviderFactory guideViewModelProvider;
    public ProviderFactory languageSelectViewModelProvider;
    public ProviderFactory mainActivityViewModelProvider;
    public ProviderFactory cyleLorViewModelProvider;
    public ProviderFactory mediaPreviewViewModelProvider;
    public ProviderFactory permissionControlViewModelProvider;
    public ProviderFactory permissionRequestBaseActivityViewModelProvider;
    public ProviderFactory screenRecorderViewModelProvider;
    public ProviderFactory selectAppViewModelProvider;
    public ProviderFactory settingViewModelProvider;
    public ProviderFactory similarViewModelProvider;
    public ProviderFactory splashViewModelProvider;

    /**
     * The constructor is empty, so reading any field before it is assigned gives null.
     */
    public ProviderHolder() {
    }
}
