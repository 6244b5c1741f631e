/*
 * One operator class covers three stream behaviours, picked by which constructor set kind. Kind 0
 * maps each item through a Mapper, kind 1 flattens iterables from the source, and kind 2 delivers
 * items through a worker made by a WorkerFactory. subscribeActual wraps the downstream observer in
 * the matching intermediate observer and subscribes that to the source.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class ObservableSubscriber extends UpstreamObservable
{
	public final Object parameter;
	public final int limit;
	public final int kind;

	public ObservableSubscriber(StreamSource source, WorkerFactory other, int limit) {
		super(source);
		this.kind = 2;
		this.parameter = other;
		this.limit = limit;
	}

	public ObservableSubscriber(StreamSource source, Mapper mapper) {
		super(source);
		this.kind = 0;
		this.parameter = mapper;
		// Mapping needs no bound, so the limit is the largest int.
		this.limit = Integer.MAX_VALUE;
	}

	public ObservableSubscriber(IterableSource ambSources, int prefetch) {
		super(ambSources);
		this.kind = 1;
		// The flattening variant always uses the identity mapper; prefetch becomes the limit.
		this.parameter = IdentityMapper.INSTANCE;
		this.limit = prefetch;
	}

	@Override
	public final void subscribeActual(StreamObserver t) {
		switch (kind) {
		case 0:
			source.subscribe(new MappingObserver(t, (Mapper) parameter, limit));
			break;
		case 1:
		{
			IterableMapper mapper = (IterableMapper) parameter;

			// A Callable source is read at once, without subscribing. A null value completes the
			// observer immediately, and any other value is iterated and emitted directly.
			if (source instanceof Callable) {
				Object v;

				try {
					v = ((Callable) source).call();
				} catch (Throwable ex) {
					// Fatal throwables are rethrown; any other throwable reaches the observer as
					// an error signal instead.
					EqualityUtils.throwIfFatal(ex);
					EmptySignals.error(ex, t);
					return;
				}

				if (v == null) {
					EmptySignals.complete(t);
					return;
				}

				Iterator it;

				try {
					// the mapper here is the identity, so the value itself is iterated
					it = ((Iterable) v).iterator();
				} catch (Throwable ex) {
					EqualityUtils.throwIfFatal(ex);
					EmptySignals.error(ex, t);
					return;
				}

				IterableEmission.emitAll(t, it);
			} else {
				source.subscribe(new FlatteningObserver(t, mapper, limit));
			}
			break;
		}
		default:
			WorkerFactory factory = (WorkerFactory) parameter;

			// Each subscription creates its own worker.
			SchedulerWorker worker = factory.createWorker();

			// Conditional observers get a conditional wrapper so their conditional path is kept;
			// all others get the plain worker wrapper.
			if (t instanceof ConditionalObserver) {
				source.subscribe(new ConditionalWorkerObserver((ConditionalObserver) t, worker, limit));
			} else {
				source.subscribe(new WorkerObserver(t, worker, limit));
			}
			break;
		}
	}
}
