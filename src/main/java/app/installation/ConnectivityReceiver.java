/*
 * Listens for connectivity-change broadcasts and routes each one, by mode, to one of three kinds
 * of target. Mode 0 treats the target as a ReceiverContext and waits for a broadcast showing a
 * connected network. It then asks FirebaseInstanceId to sync with zero delay, unregisters itself
 * and drops the target, so register() must run first and the sync fires at most once. Mode 1 hands
 * the intent to an IntentHandler. Any other mode refreshes a NetworkMonitor's isConnected flag
 * and, when it turns connected, restarts the stalled requests reached through the monitor's
 * listener.
 */
package app.installation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.bumptech.glide.n_2;
import com.google.firebase.iid.FirebaseInstanceId;

import connectivity.ActiveRequests;
import connectivity.NetworkMonitor;

import receivers.IntentHandler;

import request.TrackedRequest;

import util.CollectionUtils;

public final class ConnectivityReceiver extends BroadcastReceiver {
    // Selects which behaviour onReceive runs for the target object.
    public final int mode;
    /**
     * Cast by mode: ReceiverContext for 0, IntentHandler for 1, NetworkMonitor for any other
     * value; mode 0 sets it to null after its one sync.
     */
    public Object target;

    /**
     * Leaves target null, so register() has no context to use and mode 0's onReceive returns at
     * once.
     */
    public ConnectivityReceiver() {
        this.mode = 0;
    }

    public ConnectivityReceiver(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    public void register() {
        // Reads FirebaseInstanceId's shared static state; the value itself is not used.
        Object instanceState = FirebaseInstanceId.i;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId", "Connectivity change received registered");
        }
        // Registered on the target's own context, which is the same context mode 0 later
        // unregisters from.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((ReceiverContext) this.target).getContext().registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0: {
                ReceiverContext receiverContext = (ReceiverContext) this.target;
                // Null means this receiver has already synced and unregistered, or never had a
                // target.
                if (receiverContext == null) {
                    return;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) receiverContext.getContext().getSystemService("connectivity");
                // A missing ConnectivityManager counts as no network, so the receiver stays
                // registered and waits for the next broadcast.
                NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (Log.isLoggable("FirebaseInstanceId", 3)) {
                        Log.d("FirebaseInstanceId", "Connectivity changed. Starting background sync.");
                    }
                    // Only a connected broadcast reaches here, so disconnected broadcasts leave
                    // the receiver registered and waiting.
                    FirebaseInstanceId.e((ReceiverContext) this.target, 0L);
                    ((ReceiverContext) this.target).getContext().unregisterReceiver(this);
                    // Any later delivery now hits the null check above and returns without syncing
                    // again.
                    this.target = null;
                }
                return;
            }
            case 1: {
                ((IntentHandler) this.target).onIntent(intent);
                return;
            }
            default: {
                NetworkMonitor monitor = (NetworkMonitor) this.target;
                // The old value is kept so that only a real transition logs or restarts anything;
                // a repeat broadcast with the same state does nothing.
                boolean wasConnected = monitor.isConnected;
                monitor.isConnected = NetworkMonitor.checkConnected(context);
                if (wasConnected != ((NetworkMonitor) this.target).isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((NetworkMonitor) this.target).isConnected);
                    }
                    NetworkMonitor changedMonitor = (NetworkMonitor) this.target;
                    ConnectivityListener listener = changedMonitor.listener;
                    if (changedMonitor.isConnected) {
                        synchronized ((n_2) listener.payload) {
                            // The loop runs under the lock on the listener's payload and walks a
                            // snapshot of the requests, not the live collection.
                            ActiveRequests activeRequests = (ActiveRequests) listener.target;
                            // Restart every request that neither completed nor was cleared.
                            for (Object next : CollectionUtils.snapshot(activeRequests.requests)) {
                                TrackedRequest request = (TrackedRequest) next;
                                if (!request.isComplete() && !request.isCleared()) {
                                    request.clear();
                                    // While the set is paused, the cleared request is queued in
                                    // pendingRequests instead of being started now.
                                    if (!activeRequests.paused) {
                                        request.begin();
                                    } else {
                                        activeRequests.pendingRequests.add(request);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
