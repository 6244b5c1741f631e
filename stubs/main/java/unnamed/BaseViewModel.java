/* Stand-in: androidx's ViewModel under the name RepositoryHolder extends.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
}
