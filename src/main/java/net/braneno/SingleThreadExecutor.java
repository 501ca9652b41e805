/*
 * Forwards each task to one single-threaded executor, so tasks run one at a time in submission
 * order.
 */
package net.braneno;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SingleThreadExecutor implements Executor {
    public final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable r) {
        this.executor.execute(r);
    }
}
