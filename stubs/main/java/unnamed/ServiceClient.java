/*
 * Stand-in: Firebase/datatransport client that ServiceFactory builds in its default kind.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public class ServiceClient {
    public ServiceClient(PollPolicy pollPolicy, BackoffPolicy backoffPolicy, Schedulers schedulers, Clock clock, Provider provider) {
    }
}
