/*
 * Builds a new PremiumPresenter on each get call, using the repository that repositoryProvider
 * supplies; module is only null-checked.
 */
package app.premium.ui;

import app.repository.impl.ServerCallback;

import java.util.Objects;

public final class ServerPresenterFactory implements l.a.a
{
    public final RemoveAdPlaceholder module;
    public final l.a.a<ServerCallback> repositoryProvider;

    @Override // l.a.a
    public Object get()
    {
        RemoveAdPlaceholder module = this.module;
        ServerCallback repository = repositoryProvider.get();
        // The null check runs after repositoryProvider.get(), so a null module fails only after
        // the repository has been fetched.
        Objects.requireNonNull(module);
        return new PremiumPresenter(repository);
    }

    public ServerPresenterFactory(RemoveAdPlaceholder module, l.a.a<ServerCallback> repositoryProvider)
    {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }
}
