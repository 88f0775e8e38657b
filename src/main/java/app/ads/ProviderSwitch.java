/*
 * Produces a value chosen by kind: fresh defaults, a SignalBundle built from a ProviderSet, or a
 * held value.
 */
package app.ads;

import services.DefaultValues;

import java.util.Set;

public final class ProviderSwitch implements SourceFactory {
  public final int kind;
  public final Object source;
  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return DefaultValues.create();
      case 1:
        // Kind 1 requires source to be a ProviderSet whose get returns a Set, and each call builds
        // a new SignalBundle.
        Source provider = (ProviderSet) this.source;

        Set values =
                (Set) provider.get();

        SignalBundle instance = new SignalBundle(values);
        return instance;
      default:
        // Any kind other than 0 or 1 expects source to be a ValueHolder.
        return ((ValueHolder) this.source).value;
    }
  }

  public ProviderSwitch(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }
}
