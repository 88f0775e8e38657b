/*
 * Read-only view of settings: an enabled switch, a count and a state object.
 */
package app.ads;

public interface SettingsSource {
  boolean isEnabled();
  int getCount();
  SettingsState getState();
}
