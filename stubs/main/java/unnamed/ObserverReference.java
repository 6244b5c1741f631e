/*
 * Stand-in: RxJava's Maybe observer holder (downstream) as TaggedHolder uses it.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ObserverReference {
    public Object downstream;
}
