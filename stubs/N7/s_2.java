// Stand-in for the shrunk coroutine-library holder of the exception-handler key (kotlinx.coroutines is served;
// only the shrunk name is not). Used by app.exception.PreHandlerExceptionHandler.
package N7;

public final class s_2 {
    public static final kotlin.coroutines.CoroutineContext.Key<?> a = kotlinx.coroutines.CoroutineExceptionHandler.Key;
}
