/* Stand-in: the parcel writer of play-services' GetServiceRequest as ServiceBrokerProxy calls it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import android.os.Parcel;

public class ServiceRequestParcels {
    public static void writeToParcel(ServiceRequest request, Parcel parcel, int flags) {
    }
}
