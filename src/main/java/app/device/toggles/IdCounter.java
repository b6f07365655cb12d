/*
 * One static AtomicInteger, starting at 0, for counting across threads.
 */
package app.device.toggles;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdCounter {
    public static final AtomicInteger counter = new AtomicInteger();
}
