/*
 * Builds the process-wide WebViewProviderFactory once, in a static initializer. It wraps a
 * reflective proxy of the factory boundary interface in a MultiCallbackHolder. A missing class
 * selects a fallback factory, and any other reflection failure aborts class initialization with a
 * RuntimeException.
 */
package app.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import app.dispatch.AppUtils;

import app.ui.listeners.MultiCallbackHolder;

import app.util3.CommonUtils;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    public static final WebViewProviderFactory provider;

    static {
        WebViewProviderFactory factory;
        try {
            InvocationHandler handler = AppUtils.getWebViewProviderFactory();
            factory = new MultiCallbackHolder((WebViewProviderFactoryBoundaryInterface) CommonUtils.newProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is the only failure tolerated; choosing the fallback keeps
            // provider non-null.
            factory = new FallbackWebViewProviderFactory();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        // Using a local lets each catch branch either assign or throw before the final static
        // field is set exactly once.
        provider = factory;
    }
}
