/*
 * Builds and starts a profile-state pipeline entirely inside the constructor, which keeps only the
 * config. It picks a fixed-state source when no provider is found, or else a binder-backed source
 * composed with mapping and provider steps. The chosen source is wrapped in a network request on
 * the shared scheduler, then launched in a fixed scope with shared callbacks.
 */
package startup;

import android.content.Context;

import app.payment.PayMappingLambda;

import binding.BindingTarget;
import binding.ConnectionHolder;
import binding.ResultMapper;
import binding.ServiceBinder;

import core.Environment;
import core.ProfileConfig;
import core.ProfileState;
import core.ProviderInfo;

import kotlin.Lazy;

import operators.SourceLauncher;
import operators.SourceOperators;

import provider.ProviderAction;

import schedulers.PurchaseScheduler;
import schedulers.PurchaseSchedulers;

import sources.NetworkRequest;
import sources.PurchaseSource;
import sources.PurchaseSourceFactory;
import sources.TransformedSource;

public final class Bootstrap {
  public final ProfileConfig config;

  public Bootstrap(final Environment environment, final ProfileConfig config) {
    super();
    // Calling getClass() on each argument throws NullPointerException at once if either is null,
    // before any field is set.
    environment.getClass();
    config.getClass();
    this.config = config;
    final ProviderInfo providerInfo = environment.providers.find();
    final PurchaseSource source;
    if (providerInfo == null) {
      // No provider available: emit the fixed state only.
      source = new PurchaseSourceFactory(ProfileState.UNAVAILABLE);
    } else {
      final ConnectionHolder processing = environment.connection;
      final BindingTarget target = processing.target;
      final ServiceBinder binder = target.binder;
      final Context context = target.context;
      final PurchaseSourceFactory bound = new PurchaseSourceFactory(new ProviderAction(binder, context));
      // The source bound to the connection's binder and context is composed first with a mapping
      // step over the same connection, then with a step built from the environment and the found
      // provider.
      source = SourceOperators.compose(
          SourceOperators.compose(new TransformedSource(bound, ResultMapper.INSTANCE, 3), new PayMappingLambda(processing, 11)),
          new ProviderAction(3, environment, providerInfo));
    }
    final Lazy lazy2 = PurchaseSchedulers.holder;
    final PurchaseScheduler scheduler = PurchaseSchedulers.get();
    final NetworkRequest request = new NetworkRequest(source, scheduler, 1);
    final BootstrapCallbacks handler = BootstrapCallbacks.handler;
    // Launch happens at construction, so creating a Bootstrap starts the pipeline immediately.
    SourceLauncher.launch(new TransformedSource(request, handler, 3), BootstrapCallbacks.scope);
  }
}
