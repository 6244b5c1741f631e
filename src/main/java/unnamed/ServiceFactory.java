/*
 * Builds a new object on every get call from two providers, with kind choosing what is built. Kind
 * 0 makes a ContextService from the first holder's stored Context and the UserSettings supplied by
 * the second. Any other kind makes a ServiceClient from fresh policy objects, a Clock from the
 * first provider, the shared Schedulers, and the second provider itself, which is passed on
 * without being resolved.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements Supplier {
   public final int kind;
   public final Provider firstProvider;
   public final Provider secondProvider;

   public ServiceFactory(Provider firstProvider, Provider secondProvider, int kind) {
      this.kind = kind;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   @Override
   public final Object get() {
      int kind = this.kind;
      Provider firstProvider = this.firstProvider;
      switch(kind) {
      case 0:
         // Kind 0 requires both providers to be ContextHolder instances. The first is read through
         // its instance field, not through get.
         Context context = (Context)((ContextHolder)firstProvider).instance;
         UserSettings userSettings = (UserSettings)((ContextHolder)this.secondProvider).get();
         return new ContextService(context, userSettings);
      default:
         PollPolicy pollPolicy = new PollPolicy(24);
         BackoffPolicy backoffPolicy = new BackoffPolicy(22);
         // A new ServiceClient and new policy objects are made on each call.
         Clock clock = (Clock)firstProvider.get();
         Schedulers schedulers = Schedulers.INSTANCE;
         Provider secondProvider = this.secondProvider;
         return new ServiceClient(pollPolicy, backoffPolicy, schedulers, clock, secondProvider);
      }
   }
}
