/* Stand-in: static helpers R8 merged under one name that library copies call: Objects.equal (equal,
   areEqual) and RxJava's Exceptions.throwIfFatal. Compile-only piece of a library copy in unnamed/;
   no job reaches it. */
package unnamed;

public class EqualityUtils {
    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean areEqual(Object first, Object second) {
        return equal(first, second);
    }

    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
