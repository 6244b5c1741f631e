/*
 * Holds a single static, insertion-ordered set of listeners with a raw element type.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerRegistry {

    public static final LinkedHashSet listeners = new LinkedHashSet<>();
}
