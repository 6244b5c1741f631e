/* Stand-in: a one-argument function (kotlin Function1 shape) that ErrorCancelHandler implements and
   ServiceSuspendLambda and InitializerRegistry call. Compile-only piece of a library copy in
   unnamed/; no job reaches it. */
package unnamed;

public interface Callback {
    Object invoke(Object value);
}
