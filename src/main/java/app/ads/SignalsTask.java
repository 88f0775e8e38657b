/*
 * Signal source that runs signal collection on an executor when a flag allows it. Otherwise it
 * returns an empty result that is already complete. TaskCallable receives this instance, so it has
 * access to the context, app id, config, component and scheduler held in the fields.
 */
package app.ads;

import android.content.Context;

import async.PendingResult;
import client.FlagReader;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalsTask implements SignalSource {
  public final TaskExecutor executorProvider;

  public final String appId;

  public final Context context;

  public final RequestConfig config;

  public final AppComponent component;

  public final ScheduledExecutorService scheduler;

  @Override
  public final PendingResult call() {
    FlagReader flags = FlagReader.INSTANCE;

    boolean enabled =
      (Boolean) flags.values.get(Flags.signalsTask);

    boolean disabled =
      config.skipSignals;

    // Both conditions must hold: the signalsTask flag set and config.skipSignals false. Otherwise
    // the caller gets SignalsResult(null, 0) without any work being queued.
    if (enabled && !disabled) {
      // The 8 selects which work TaskCallable performs for this task.
      return FutureUtils.submit(new TaskCallable(this, 8), executorProvider);
    }

    SignalsResult result = new SignalsResult(null, 0);
    return FutureUtils.immediate(result);
  }

  @Override
  public final int getPriority() {
    // Fixed priority reported to whatever orders signal sources.
    return 33;
  }

  public SignalsTask(
    TaskExecutor executorProvider,
    ScheduledExecutorService scheduler,
    String appId,
    Context context,
    RequestConfig config,
    AppComponent component
  ) {
    this.executorProvider = executorProvider;
    this.scheduler = scheduler;
    this.appId = appId;
    this.context = context;
    this.config = config;
    this.component = component;
  }
}
