/*
 * View model that creates one RepositoryImpl at construction and exposes it as repository.
 */
package unnamed;

public final class RepositoryHolder extends BaseViewModel {
    public final Repository repository;

    public RepositoryHolder() {
        Repository impl = new RepositoryImpl();
        this.repository = impl;
    }
}
