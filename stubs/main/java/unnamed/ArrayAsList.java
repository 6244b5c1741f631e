/* Stand-in: kotlin's ArrayAsCollection (array, isVarargs) that ArrayUtilsKt.asList copies.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.AbstractList;

public class ArrayAsList extends AbstractList {
    public final Object[] values;
    public final boolean isVarargs;

    public ArrayAsList(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
