/*
 * Stand-in: the library panel holder (controller, entry) whose enabled state TaskHolder.setEnabledState sets.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class PanelHolder {
    public Controller controller;
    public Object entry;

    public static class Controller {
        public void setEnabled(Object entry, boolean enabled) {
        }
    }
}
