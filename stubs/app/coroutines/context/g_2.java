// Stand-in for the shrunk exception-handler element interface; m(...) is its handling method.
package app.coroutines.context;

public interface g_2 extends kotlin.coroutines.CoroutineContext.Element {
    void m(Throwable exception, kotlin.coroutines.CoroutineContext context) throws Exception;
}
