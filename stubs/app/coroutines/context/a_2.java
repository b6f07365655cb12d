// Stand-in for the shrunk base class of a coroutine context element, handed on to the Kotlin library's own.
package app.coroutines.context;

public abstract class a_2 extends kotlin.coroutines.AbstractCoroutineContextElement {
    public a_2(kotlin.coroutines.CoroutineContext.Key<?> key) {
        super(key);
    }
}
