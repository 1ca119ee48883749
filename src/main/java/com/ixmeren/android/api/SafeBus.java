/*
 * Wraps the Otto bus so that null arguments and exceptions from register and unregister are logged
 * instead of thrown. It also keeps a running count of successful registrations, which it logs at
 * verbose level after each change.
 */
package com.ixmeren.android.api;

import com.ixmeren.android.util.Logger;
import com.squareup.otto.Bus;

/**
 * Minimal exception wrapper for the Otto bus
 */
public class SafeBus extends Bus {
    
    private static final Logger LOG = new Logger(SafeBus.class);
    
    
    /**
     * Changes only after the super call returns, so calls that are rejected or throw leave the
     * count unchanged.
     */
    private int listeners = 0;
    
    /**
     * @param object the listening endpoint
     */
    @Override
    public void unregister(Object object) {
        if (object == null) {
            LOG.i("Attempted to unregister null");
        } else {
            // An exception from the bus, for example for an object that was never registered, is
            // logged and swallowed.
            try {
                super.unregister(object);
                listeners--;
                LOG.v(String.format("There are now %d registered listeners", listeners));
            } catch (Exception exception) {
                LOG.i("Could not unregister listener of type" + object.getClass().getSimpleName());
            }
        }
    }
    
    /**
     * @param object the listening endpoint
     */
    @Override
    public void register(Object object) {
        if (object == null) {
            LOG.i("Attempted to register null");
        } else {
            // A failure here is logged with its exception and swallowed, so the caller continues
            // as if registration had been attempted.
            try {
                super.register(object);
                listeners++;
                LOG.v(String.format("There are now %d registered listeners", listeners));
            } catch (Exception exception) {
                LOG.i("Could not register listener of type" + object.getClass().getSimpleName(), exception);
            }
        }
    }
}
