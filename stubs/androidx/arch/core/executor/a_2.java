// Stand-in for the shrunk executor of AndroidX arch-core that the tree's topics copy (v0) names (the served
// arch-core has it under another name): runs each task on the calling thread.
package androidx.arch.core.executor;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
