package unnamed;

/*
 * Stand-in: the clock type of inlined Firebase/measurement code in MultiCallbackAdapter and
 * ServiceFactory (only passed around and null-checked). No job reaches it.
 */
public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
