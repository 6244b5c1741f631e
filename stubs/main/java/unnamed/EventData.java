/* Stand-in: the event data SubscriberHelper.onEvent passes on.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class EventData {
}
