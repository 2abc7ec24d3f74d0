package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import common.JsonTokens;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a single ForwardingReceiver registered exactly while this is active or has at least one
 * listener; subclasses handle the broadcasts in onReceive.
 */
public abstract class BroadcastRegistrar {
    /**
     * Application context for receiver registration.
     */
    public final Context context;

    /**
     * Registered listeners; the receiver stays registered while this is not empty.
     */
    public final Set listeners = new HashSet<>();

    public final IntentFilter filter;
    public ForwardingReceiver receiver = null;
    public volatile boolean active = false;
    public final JsonTokens dispatcher;

    /**
     * @param filter  Intent filter describing which {@link Intent}s the receiver listens for
     * @param context used to register the receiver; its application context is kept when
     *                available
     */
    public BroadcastRegistrar(JsonTokens dispatcher, IntentFilter filter, Context context) {
        this.dispatcher = dispatcher;
        this.filter = filter;
        // Keeping the application context stops the receiver from holding an Activity for its
        // lifetime; the given context is used when getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    /**
     * Handles a received broadcast.
     *
     * @param context the context
     * @param intent  the intent
     */
    public abstract void onReceive(Context context, Intent intent);

    /**
     * Updates the receiver registration to reflect the current {@link #active}
     * and {@link #listeners} state.
     *
     * If {@link #active} is true or {@link #listeners} is not empty and
     * {@link #receiver} is null, a new receiver is created and registered.
     *
     * If {@link #active} is false and {@link #listeners} is empty but
     * {@link #receiver} is not null, it is unregistered and set to null.
     */
    public final void updateRegistration() {
        // The null check makes repeated calls harmless: no second receiver is registered while one
        // exists.
        if ((active || !listeners.isEmpty()) && receiver == null) {
            receiver = new ForwardingReceiver(this);
            context.registerReceiver(receiver, filter);
        }
        if (!active && listeners.isEmpty()) {
            // Unregisters the same instance that was registered, then clears the field so the next
            // demand creates a new receiver.
            ForwardingReceiver current = receiver;
            if (current != null) {
                context.unregisterReceiver(current);
                receiver = null;
            }
        }
    }
}
