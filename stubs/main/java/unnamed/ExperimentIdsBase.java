/* Stand-in: base of ExperimentIds (firebase-datatransport's ExperimentIds).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class ExperimentIdsBase {
}
