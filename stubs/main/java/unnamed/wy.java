/* Stand-in: AnyChart's Cartesian chart (R8 name wy); QRCollectionReport names it (b) and writes
   its JavaScript through k. */
package unnamed;

public class wy extends zm {
    public final int kind;
    public final boolean flag;

    public wy(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
