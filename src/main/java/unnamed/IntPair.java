/*
 * Mutable pair of public int fields implementing Pairable, with no methods of its own.
 */
package unnamed;

public class IntPair implements Pairable
{
    public int first;
    public int second;
}
