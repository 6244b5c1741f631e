/* Stand-in: the helper ConfigHolder builds (new ConfigHelper(3)).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ConfigHelper {
    public final int kind;

    public ConfigHelper(int kind) {
        this.kind = kind;
    }
}
