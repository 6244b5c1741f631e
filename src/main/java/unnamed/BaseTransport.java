/*
 * Abstract subclass of Transport that adds no members.
 */
package unnamed;

public abstract class BaseTransport extends Transport {
}
