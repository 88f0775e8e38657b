/*
 * Manages one broadcast receiver on behalf of a set of update listeners. The receiver is
 * registered against the application context while listeners exist or the registered flag is set,
 * and unregistered once neither holds. Subclasses implement onReceive, and dispatch fans a value
 * out to a snapshot of the listeners.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import events.EventSource;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ReceiverRegistry {

    public final Context context;
    public final IntentFilter filter;
    public final EventSource handler;
    public final HashSet listeners = new HashSet<>();
    public RegistryReceiver receiver = null;
    public volatile boolean registered = false;

    public ReceiverRegistry(EventSource handler, IntentFilter filter, Context context) {
        this.handler = handler;
        this.filter  = filter;
        Context applicationContext = context.getApplicationContext();
        // Using the application context avoids holding a shorter-lived context; when
        // getApplicationContext returns null, the given context is kept instead.
        this.context = applicationContext != null ? applicationContext : context;
    }

    public abstract void onReceive(Context context, Intent intent);

    // Keeps the receiver registered only while it is needed
    public final void updateRegistration() {
        // The receiver null check means repeated calls register at most once.
        if ((this.registered || !this.listeners.isEmpty()) && this.receiver == null) {
            RegistryReceiver newReceiver = new RegistryReceiver(this);
            this.receiver = newReceiver;
            this.context.registerReceiver(newReceiver, this.filter);
        }
        // Unregisters only when nothing needs the receiver. Clearing the field lets a later call
        // register a fresh one.
        if (!this.registered && this.listeners.isEmpty()) {
            RegistryReceiver current = this.receiver;
            if (current != null) {
                this.context.unregisterReceiver(current);
                this.receiver = null;
            }
        }
    }

    public final synchronized void dispatch(Object obj) {
        // Iterates a copy, so a listener that adds or removes listeners inside onUpdate causes no
        // ConcurrentModificationException.
        HashSet hashSet = new HashSet<>(this.listeners);
        Iterator it = hashSet.iterator();
        // Each element is cast to UpdateListener, so the set must hold only that type.
        while (it.hasNext()) {
            ((UpdateListener) it.next()).onUpdate(obj);
        }
    }
}
