/*
 * Runs one of three deferred actions chosen by the constructor's int. It supplies a Provider to an
 * OptionalProvider, adds a Provider or its value to a LazySet, or passes an Event to a map entry's
 * EventHandler key. run() casts both objects by that int, so callers must pair them to match.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Map;
import java.util.Set;

public final class d implements Runnable {
    // Selects which action run() performs
    public final int a;
    public final Object c;
    public final Object b;

    /**
     * The first object becomes c and the second becomes b, e.g. new d(optionalProvider, provider,
     * 0).
     */
    public d(Object obj, Object obj2, int i) {
        this.a = i;
        this.c = obj;
        this.b = obj2;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                OptionalProvider optionalProvider = (OptionalProvider) c;
                Provider provider = (Provider) b;
                Object obj = OptionalProvider.d;
                // Only the first run finds b still equal to OptionalProvider.d; once a provider is
                // stored, a second run throws.
                if (optionalProvider.b != obj) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler deferredHandler = null;
                // The handler is taken out and the provider stored in one locked step, and handle
                // runs after the lock is released.
                synchronized (optionalProvider) {
                    Deferred.DeferredHandler deferredHandler2 = optionalProvider.a;
                    optionalProvider.a = null;
                    optionalProvider.b = provider;
                    deferredHandler = deferredHandler2;
                }
                deferredHandler.handle(provider);
                return;
            case 1:
                a();
                return;
            // Any value other than 0 or 1 takes this branch and casts c to Map.Entry.
            default:
                ((EventHandler) ((Map.Entry) c).getKey()).a((Event) b);
                return;
        }
    }

    private final void a() {
        LazySet lazySet = (LazySet) c;
        Provider provider = (Provider) b;
        synchronized (lazySet) {
            Set set = lazySet.b;
            // While lazySet.b is null the provider itself is queued in lazySet.a; otherwise
            // provider.get() runs at once, still under the lock.
            if (set == null) {
                lazySet.a.add(provider);
            } else {
                set.add(provider.get());
            }
        }
    }
}
