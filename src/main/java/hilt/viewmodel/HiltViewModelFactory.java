/*
 * Builds ViewModels through 19 per-class providers taken from the application component. Every
 * create call rebuilds a ProviderHolder with one ProviderFactory per ViewModel and passes it
 * through EntryPoints.get. It then fills a map from class name to provider using the name list
 * from ViewModelComponent, whose order must match the assignments. The requested class name
 * selects a provider, and the ViewModel it returns gets a CloseableSet close hook. An unknown
 * class name ends in IllegalStateException with no fallback, so only listed names may be routed
 * here, as DelegatingViewModelFactory does.
 */
package hilt.viewmodel;

import app.text.AppHelper;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.di.AppComponentImpl;
import app.di.ViewModelComponent;
import app.di.ProviderFactory;
import app.di.ProviderHolder;
import dagger.hilt.EntryPoints;
import java.util.HashMap;
import javax.inject.Provider;




import pathprovider.EntryPointHolder;

public final class HiltViewModelFactory extends AbstractSavedStateViewModelFactory {
    /**
     * Holds the component object that create casts to AppComponentImpl.
     */
    public final EntryPointHolder entryPoint;

    public HiltViewModelFactory(EntryPointHolder entryPointHolder) {
        super();
        this.entryPoint = entryPointHolder;
    }

    @Override // androidx.lifecycle.AbstractSavedStateViewModelFactory
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {
        // A fresh, empty set for each ViewModel; it is registered below as that ViewModel's
        // closeable.
        CloseableSet closeableSet = new CloseableSet();
        EntryPointHolder entryPointHolder = this.entryPoint;
        // Dereferences the handle so a null SavedStateHandle fails here with NullPointerException
        // before any provider is built.
        savedStateHandle.getClass();
        // The cast throws ClassCastException if the holder carries any other component type.
        AppComponentImpl appComponentImpl = (AppComponentImpl) entryPointHolder.component;
        ProviderHolder providerHolder = new ProviderHolder();
        // Each ProviderFactory gets the same component, its position 0 to 18 as the first number
        // and 1 as the second; that position must line up with the name index used for it further
        // down.
        providerHolder.cleanViewModelProvider = new ProviderFactory(appComponentImpl, 0, 1);
        providerHolder.customerMenuStyleViewModelProvider = new ProviderFactory(appComponentImpl, 1, 1);
        providerHolder.customerMenuViewModelProvider = new ProviderFactory(appComponentImpl, 2, 1);
        providerHolder.fileRemoveViewModelProvider = new ProviderFactory(appComponentImpl, 3, 1);
        providerHolder.floatingIconSettingViewModelProvider = new ProviderFactory(appComponentImpl, 4, 1);
        providerHolder.floatingIconStyleViewModelProvider = new ProviderFactory(appComponentImpl, 5, 1);
        providerHolder.nortaVikChangeViewModelProvider = new ProviderFactory(appComponentImpl, 6, 1);
        providerHolder.guideViewModelProvider = new ProviderFactory(appComponentImpl, 7, 1);
        providerHolder.languageSelectViewModelProvider = new ProviderFactory(appComponentImpl, 8, 1);
        providerHolder.mainActivityViewModelProvider = new ProviderFactory(appComponentImpl, 9, 1);
        providerHolder.cyleLorViewModelProvider = new ProviderFactory(appComponentImpl, 10, 1);
        providerHolder.mediaPreviewViewModelProvider = new ProviderFactory(appComponentImpl, 11, 1);
        providerHolder.permissionControlViewModelProvider = new ProviderFactory(appComponentImpl, 12, 1);
        providerHolder.permissionRequestBaseActivityViewModelProvider = new ProviderFactory(appComponentImpl, 13, 1);
        providerHolder.screenRecorderViewModelProvider = new ProviderFactory(appComponentImpl, 14, 1);
        providerHolder.selectAppViewModelProvider = new ProviderFactory(appComponentImpl, 15, 1);
        providerHolder.settingViewModelProvider = new ProviderFactory(appComponentImpl, 16, 1);
        providerHolder.similarViewModelProvider = new ProviderFactory(appComponentImpl, 17, 1);
        providerHolder.splashViewModelProvider = new ProviderFactory(appComponentImpl, 18, 1);
        // The providers are read back from the object EntryPoints.get returns, not from the local
        // holder, and the getClass call below rejects a null result.
        ProviderHolder entryPointProviders = EntryPoints.get(providerHolder, ProviderHolder.class);
        entryPointProviders.getClass();
        // Sized for the 19 entries put below.
        HashMap<String, Provider> mapBuilder = new HashMap<>(19);
        // Keyed by the class names that ViewModelComponent lists in the providers' order.
        Object[] names = ViewModelComponent.viewModelNames();
        ProviderFactory providerFactory = entryPointProviders.cleanViewModelProvider;
        // Each put pairs names[i] with the provider field in the same position as above; names
        // must hold at least 19 String entries, or this throws ArrayIndexOutOfBoundsException or
        // ClassCastException.
        mapBuilder.put((String) names[0], providerFactory);
        ProviderFactory providerFactory2 = entryPointProviders.customerMenuStyleViewModelProvider;
        mapBuilder.put((String) names[1], providerFactory2);
        ProviderFactory providerFactory3 = entryPointProviders.customerMenuViewModelProvider;
        mapBuilder.put((String) names[2], providerFactory3);
        ProviderFactory providerFactory4 = entryPointProviders.fileRemoveViewModelProvider;
        mapBuilder.put((String) names[3], providerFactory4);
        ProviderFactory providerFactory5 = entryPointProviders.floatingIconSettingViewModelProvider;
        mapBuilder.put((String) names[4], providerFactory5);
        ProviderFactory providerFactory6 = entryPointProviders.floatingIconStyleViewModelProvider;
        mapBuilder.put((String) names[5], providerFactory6);
        ProviderFactory providerFactory7 = entryPointProviders.nortaVikChangeViewModelProvider;
        mapBuilder.put((String) names[6], providerFactory7);
        ProviderFactory providerFactory8 = entryPointProviders.guideViewModelProvider;
        mapBuilder.put((String) names[7], providerFactory8);
        ProviderFactory providerFactory9 = entryPointProviders.languageSelectViewModelProvider;
        mapBuilder.put((String) names[8], providerFactory9);
        ProviderFactory providerFactory10 = entryPointProviders.mainActivityViewModelProvider;
        mapBuilder.put((String) names[9], providerFactory10);
        ProviderFactory providerFactory11 = entryPointProviders.cyleLorViewModelProvider;
        mapBuilder.put((String) names[10], providerFactory11);
        ProviderFactory providerFactory12 = entryPointProviders.mediaPreviewViewModelProvider;
        mapBuilder.put((String) names[11], providerFactory12);
        ProviderFactory providerFactory13 = entryPointProviders.permissionControlViewModelProvider;
        mapBuilder.put((String) names[12], providerFactory13);
        ProviderFactory providerFactory14 = entryPointProviders.permissionRequestBaseActivityViewModelProvider;
        mapBuilder.put((String) names[13], providerFactory14);
        ProviderFactory providerFactory15 = entryPointProviders.screenRecorderViewModelProvider;
        mapBuilder.put((String) names[14], providerFactory15);
        ProviderFactory providerFactory16 = entryPointProviders.selectAppViewModelProvider;
        mapBuilder.put((String) names[15], providerFactory16);
        ProviderFactory providerFactory17 = entryPointProviders.settingViewModelProvider;
        mapBuilder.put((String) names[16], providerFactory17);
        ProviderFactory providerFactory18 = entryPointProviders.similarViewModelProvider;
        mapBuilder.put((String) names[17], providerFactory18);
        ProviderFactory providerFactory19 = entryPointProviders.splashViewModelProvider;
        mapBuilder.put((String) names[18], providerFactory19);
        // The lookup uses the binary class name; for example, a class whose name equals names[9]
        // gets the product of mainActivityViewModelProvider.
        Provider provider = mapBuilder.get(cls.getName());
        if (provider != null) {
            ViewModel viewModel = (ViewModel) provider.get();
            // The ViewModel closes the set when it is cleared. closeAll then demands the main
            // thread, and since nothing adds to this set, it throws only when called off that
            // thread.
            viewModel.addCloseable(closeableSet::closeAll);
            return viewModel;
        }
        // Reached only when the class name is absent from the map, for example a ViewModel routed
        // here with no matching entry in names.
        throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + cls.getName() + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
    }
}
