package unnamed;

/*
 * Stand-in: the menu (appcompat MenuBuilder) handed to the menu callbacks of the inlined toolbar
 * code in MultiCallbackAdapter and TaskHolder; only passed on. No job reaches it.
 */
public class MenuHost {
}
