/*
 * Abstract subclass of AbstractRequest that adds no members.
 */
package unnamed;

public abstract class BaseRequest extends AbstractRequest {
}
