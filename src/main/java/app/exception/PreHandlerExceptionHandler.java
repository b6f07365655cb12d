/*
 * Coroutine exception handler that, on API 26 and 27 only, passes the exception with the current
 * thread to the handler returned by Thread.getUncaughtExceptionPreHandler. That method is reached
 * by reflection and cached after the first lookup.
 */
package app.exception;

import N7.s_2;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.coroutines.context.a_2;
import app.coroutines.context.g_2;
import kotlin.coroutines.CoroutineContext;

public final class PreHandlerExceptionHandler extends a_2 implements g_2 {
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(s_2.a);
        this._preHandler = this;
    }

    public void m(Throwable exception, CoroutineContext injectedContext) throws IllegalAccessException, InvocationTargetException {
        int i = Build.VERSION.SDK_INT;
        // The check is 26 <= i < 28: SDK 27 runs the body, while SDK 25 or lower and 28 or higher
        // skip it, and the exception is not forwarded.
        if (26 <= i && i < 28) {
            // The pre-handler getter is looked up once and cached; this marks "not looked up yet".
            Object obj = this._preHandler;
            Method defaultExceptionHandlerMethod = null;
            if (obj != this) {
                defaultExceptionHandlerMethod = (Method) obj;
            } else {
                try {
                    // Only a public static method is kept; anything else, or any lookup error,
                    // caches null, so the lookup is never retried.
                    Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                    if (!Modifier.isPublic(declaredMethod.getModifiers()) || !Modifier.isStatic(declaredMethod.getModifiers())) {
                        declaredMethod = defaultExceptionHandlerMethod;
                    }
                    defaultExceptionHandlerMethod = declaredMethod;
                } catch (Throwable th) {
                }
                this._preHandler = defaultExceptionHandlerMethod;
            }
            // invoke on a static method takes a null receiver; any error it throws propagates to
            // the caller as declared.
            Object defaultUncaughtExceptionHandler = defaultExceptionHandlerMethod != null ? defaultExceptionHandlerMethod.invoke(null, null) : null;
            Thread.UncaughtExceptionHandler defaultExceptionHandler = defaultUncaughtExceptionHandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) defaultUncaughtExceptionHandler : null;
            // A null or non-handler result means nothing is forwarded.
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
