/*
 * Stand-in: Firebase DI-provided settings object that ServiceFactory kind 0 reads from its second provider.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class UserSettings {
}
