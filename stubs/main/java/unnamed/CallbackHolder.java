/* Stand-in: the corner-change callback of ValueArrayDrawable; target is the button to update.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class CallbackHolder {
    public Object target;
}
