// Stand-in for the shrunk Android main-thread dispatcher of the coroutine library; a is its Handler.
package O7;

public class e_2 {
    public final android.os.Handler a;

    public e_2(android.os.Handler a) {
        this.a = a;
    }
}
