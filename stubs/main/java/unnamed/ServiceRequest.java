/* Stand-in: play-services' GetServiceRequest that ServiceBrokerProxy writes into the parcel.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ServiceRequest {
}
