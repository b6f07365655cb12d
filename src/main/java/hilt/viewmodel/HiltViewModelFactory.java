package hilt.viewmodel;

import app.text.AppHelper;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.di.AppComponentImpl;
import app.di.ProviderFactory;
import app.di.ProviderHolder;

import collect.SizeChecks;

import inject.InstanceProvider;

import maps.MapBuilder;

import pathprovider.EntryPointHolder;

public final class HiltViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final EntryPointHolder entryPoint;

    public HiltViewModelFactory(EntryPointHolder entryPointHolder) {
        super();
        this.entryPoint = entryPointHolder;
    }

    @Override // androidx.lifecycle.AbstractSavedStateViewModelFactory
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {
        CloseableSet closeableSet = new CloseableSet();
        EntryPointHolder entryPointHolder = this.entryPoint;
        savedStateHandle.getClass();
        AppComponentImpl appComponentImpl = (AppComponentImpl) entryPointHolder.component;
        ProviderHolder providerHolder = new ProviderHolder();
        providerHolder.providerA = new ProviderFactory(appComponentImpl, 0, 1);
        providerHolder.providerB = new ProviderFactory(appComponentImpl, 1, 1);
        providerHolder.providerC = new ProviderFactory(appComponentImpl, 2, 1);
        providerHolder.providerD = new ProviderFactory(appComponentImpl, 3, 1);
        providerHolder.providerE = new ProviderFactory(appComponentImpl, 4, 1);
        providerHolder.providerF = new ProviderFactory(appComponentImpl, 5, 1);
        providerHolder.providerG = new ProviderFactory(appComponentImpl, 6, 1);
        providerHolder.providerH = new ProviderFactory(appComponentImpl, 7, 1);
        providerHolder.providerI = new ProviderFactory(appComponentImpl, 8, 1);
        providerHolder.providerJ = new ProviderFactory(appComponentImpl, 9, 1);
        providerHolder.providerK = new ProviderFactory(appComponentImpl, 10, 1);
        providerHolder.providerL = new ProviderFactory(appComponentImpl, 11, 1);
        providerHolder.providerM = new ProviderFactory(appComponentImpl, 12, 1);
        providerHolder.providerN = new ProviderFactory(appComponentImpl, 13, 1);
        providerHolder.providerO = new ProviderFactory(appComponentImpl, 14, 1);
        providerHolder.providerP = new ProviderFactory(appComponentImpl, 15, 1);
        providerHolder.providerQ = new ProviderFactory(appComponentImpl, 16, 1);
        providerHolder.providerR = new ProviderFactory(appComponentImpl, 17, 1);
        providerHolder.providerS = new ProviderFactory(appComponentImpl, 18, 1);
        ProviderHolder entryPointProviders = (ProviderHolder) (ViewModelEntryPoint) AppHelper.resolveComponent(providerHolder, ViewModelEntryPoint.class);
        entryPointProviders.getClass();
        SizeChecks.checkNonNegative(19, "expectedSize");
        MapBuilder mapBuilder = new MapBuilder(19);
        ProviderFactory providerFactory = entryPointProviders.providerA;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory);
        ProviderFactory providerFactory2 = entryPointProviders.providerB;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory2);
        ProviderFactory providerFactory3 = entryPointProviders.providerC;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory3);
        ProviderFactory providerFactory4 = entryPointProviders.providerD;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory4);
        ProviderFactory providerFactory5 = entryPointProviders.providerE;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory5);
        ProviderFactory providerFactory6 = entryPointProviders.providerF;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory6);
        ProviderFactory providerFactory7 = entryPointProviders.providerG;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory7);
        ProviderFactory providerFactory8 = entryPointProviders.providerH;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory8);
        ProviderFactory providerFactory9 = entryPointProviders.providerI;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory9);
        ProviderFactory providerFactory10 = entryPointProviders.providerJ;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory10);
        ProviderFactory providerFactory11 = entryPointProviders.providerK;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory11);
        ProviderFactory providerFactory12 = entryPointProviders.providerL;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory12);
        ProviderFactory providerFactory13 = entryPointProviders.providerM;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory13);
        ProviderFactory providerFactory14 = entryPointProviders.providerN;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory14);
        ProviderFactory providerFactory15 = entryPointProviders.providerO;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory15);
        ProviderFactory providerFactory16 = entryPointProviders.providerP;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory16);
        ProviderFactory providerFactory17 = entryPointProviders.providerQ;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory17);
        ProviderFactory providerFactory18 = entryPointProviders.providerR;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory18);
        ProviderFactory providerFactory19 = entryPointProviders.providerS;
        mapBuilder.put(AppHelper.decodeString("", ""), providerFactory19);
        InstanceProvider provider = (InstanceProvider) mapBuilder.build().get(cls.getName());
        if (provider != null) {
            ViewModel viewModel = (ViewModel) provider.get();
            viewModel.addCloseable(closeableSet::closeAll);
            return viewModel;
        }
        throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + cls.getName() + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
    }
}
