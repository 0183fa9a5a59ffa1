/*
 * Serves as one callback object for many unrelated interfaces. The int b, fixed at construction,
 * picks which branch runs in the methods that have more than one, and c_3 and d_3 are cast to
 * whatever types that branch expects. Most methods just forward both values to a call elsewhere.
 * The larger bodies load a batch of persisted events and attach their metadata rows (apply),
 * delete uploaded events or record dropped-event counts (execute), and build library version
 * entries or wrap component creation in a trace section (resolve).
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.chartboost.sdk.impl.y;
import com.chartboost.sdk.impl.y7;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.common.v_2;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.RequestDeduplicator;
import com.maticoo.sdk.video.exo.C0;
import com.maticoo.sdk.video.exo.W0;
import com.maticoo.sdk.video.exo.analytics.c;
import com.maticoo.sdk.video.exo.text.d;
import com.maticoo.sdk.video.exo.trackselection.h_2;
import com.maticoo.sdk.video.exo.trackselection.m_2;
import com.maticoo.sdk.video.exo.trackselection.p_2;
import com.maticoo.sdk.video.exo.util.n_2;
import com.maticoo.sdk.video.exo.util.q_2;
import com.maticoo.sdk.video.exo.util.r_2;
import com.maticoo.sdk.video.exo.w0;
import com.maticoo.sdk.video.exo.y0;
import com.monetization.ads.mediation.banner.MediatedBannerSize;
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener;
import com.my.target.c3_2;
import com.my.target.common.MyTargetActivity;
import com.my.target.f1_2;
import com.my.target.g7_2;
import com.my.target.h3_2;
import com.my.target.hc_2;
import com.my.target.j0_2;
import com.my.target.k_2;
import com.my.target.l1_2;
import com.my.target.l3_2;
import com.my.target.l_2;
import com.my.target.nb_2;
import com.my.target.o0;
import com.my.target.p3_2;
import com.my.target.t_2;
import com.my.target.v5;
import com.my.target.w3_2;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;
import com.yandex.mobile.ads.mediation.bigoads.bam;

import components.Component;
import components.ComponentFactory;

import coroutines.Deferred;

import inject.ProviderListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import metrics.DropReason;

import persistence.DatabaseFunction;
import persistence.EventStore;
import persistence.Metadata;
import persistence.MetricsStore;
import persistence.PersistedEvent;
import persistence.StoreConfig;

import scheduling.Priority;

import synchronization.CriticalSection;

import transport.Event;
import transport.EventBuilder;
import transport.TransportContext;

import upload.Uploader;

import versions.LibraryVersion;

/*
 * Shared callback implementation: {@code b} selects which action runs, {@code c_3} and
 * {@code d_3} hold the values that action works with.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, m_2, OnCompleteListener, Continuation, y7.b, ProviderListener, q_2, r_2, com.yandex.mobile.ads.mediation.bigoads.q_2, ComponentFactory, TabTitlesLayoutView.OnScrollChangedListener, CriticalSection, DatabaseFunction, l_2.b, f1_2.a_2, j0_2.d, l1_2, o0 {
        /**
         * Kind selector compared in the switch statements; any value a method does not list runs
         * that method's default branch, so c_3 and d_3 are cast to the default's types and a
         * mismatched kind fails there with a ClassCastException.
         */
        public final int b;

        /**
         * Usually the receiver or owning object that the chosen branch calls into, cast per
         * branch.
         */
        public final Object c_3;
        /**
         * Usually the extra value passed along with c_3 to the delegated call, cast per branch.
         */
        public final Object d_3;


        /**
         * Stores the three values without checking them, so a wrong type only shows up when a
         * callback casts it.
         */
        public a_2(int kind, Object target, Object argument) {
            this.b = kind;
            this.c_3 = target;
            this.d_3 = argument;
        }

        /**
         * Ignores b: c_3 is used as the MyTargetActivity handler and d_3 as the FrameLayout passed
         * along with the incoming view and insets.
         */
        @Override
        public Object a(Object view, Object insets) {
            return ((MyTargetActivity.a_2) c_3).a((FrameLayout) d_3, (View) view, (WindowInsets) insets);
        }

        /**
         * Kind 1 passes d_3 as an int array; any other kind passes it as a String to the other
         * p_2.a overload with the same track arguments.
         */
        @Override
        public List a(int position, com.maticoo.sdk.video.exo.source.T group, int[] selectedTrackIndices) {
            switch (b) {
                case 1:
                    return p_2.a((h_2) c_3, ((int[]) d_3), position, group, selectedTrackIndices);
                default: {
                    return p_2.a((h_2) c_3, ((String) d_3), position, group, selectedTrackIndices);
                }
            }
        }
     
        /**
         * Kind 5 hands d_3 to the Chartboost y.a call; any other kind calls hc_2.d with d_3 as a
         * String.
         */
        @Override
        public void a() {
            switch(b) {
                case 5: {
                    y.a((y) c_3, ((com.chartboost.sdk.internal.Model.a_2) d_3));
                    return;
                }default: {
                    ((hc_2) c_3).d((String) d_3);
                }
            }
        }

        /**
         * Kind 23 treats the result as h3_2 with a w3_2 argument; any other kind treats it as p3_2
         * with a v5 argument.
         */
        @Override
        public void a(t_2 cacheResult, com.my.target.m_2 error) {
            switch(b) {
                case 23: {
                    ((c3_2) c_3).b((w3_2) d_3, (h3_2) cacheResult, error);
                    return;
                }
                default: {
                    ((l3_2) c_3).b((v5) d_3, (p3_2) cacheResult, error);
                }
            }
        }

        /**
         * Each listed kind calls the analytics e.a overload picked by the static cast of d_3, with
         * c_3 as the analytics a_2 and source as c; kind 12 is not listed and falls to the nb_2
         * default.
         */
        @Override
        public void a(Object source) {
            switch(b) {
                case 7: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (List) d_3, (c) source);
                    return;
                }
                case 8: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (w0) d_3, (c) source);
                    return;
                }
                case 9: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (y0) d_3, (c) source);
                    return;
                }
                case 10: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (com.maticoo.sdk.video.exo.video.y) d_3, (c) source);
                    return;
                }
                case 11: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (W0) d_3, (c) source);
                    return;
                }
                case 13: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (d) d_3, (c) source);
                    return;
                }
                case 14: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (com.maticoo.sdk.video.exo.j0_2) d_3, (c) source);
                    return;
                }
                case 15: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (com.maticoo.sdk.video.exo.metadata.c) d_3, (c) source);
                    return;
                }
                case 16: {
                    com.maticoo.sdk.video.exo.analytics.e.a((com.maticoo.sdk.video.exo.analytics.a_2) c_3, (com.maticoo.sdk.video.exo.source.p_2) d_3, (c) source);
                    return;
                }default: {
                    ((nb_2) c_3).a((nb_2.a_2) d_3, (com.my.target.b) source);
                }
            }
        }


        /**
         * Ignores b: forwards the event and flags to the analytics object in c_3, with d_3 as the
         * C0 argument.
         */
        @Override
        public void a(Object compositeEvent, n_2 events) {
            ((com.maticoo.sdk.video.exo.analytics.e) c_3).a((C0) d_3, (c) compositeEvent, events);
        }

        /**
         * Runs against an open database and returns up to loadBatchSize events, starting with the
         * context's own priority and then topping up from other priorities.
         */
        @Override
        public Object apply(Object db) {
            EventStore store = ((EventStore) c_3);
            TransportContext transportContext = ((TransportContext) d_3);
            SQLiteDatabase database = ((SQLiteDatabase) db);
            StoreConfig config = store.config;
            // The whole batch is capped at this size, counting events of every priority together.
            int batchSize = config.loadBatchSize;
            ArrayList ownEvents = store.loadEvents(database, transportContext, batchSize);
            // Fill the remaining batch with events of the other priorities.
            for (Priority priority : Priority.values()) {
                // The context's own priority was loaded above, so it is skipped here to avoid
                // loading it twice.
                if (priority != transportContext.priority) {
                    // With a batch size of 100 and 70 events loaded so far, the next priority can
                    // add at most 30; once the batch is full the loop stops early.
                    int size = batchSize - ownEvents.size();
                    if (size <= 0) {
                        break;
                    }
                    ownEvents.addAll(store.loadEvents(database, transportContext.withPriority(priority), size));
                }
            }
            // Groups metadata rows by event id; keys are boxed Long values, which match the boxed
            // lookups further down.
            HashMap metadataByEventId = new HashMap();
            // Builds the selection text by hand; for ids 4, 7 and 9 it becomes event_id IN
            // (4,7,9).
            StringBuilder inClause = new StringBuilder("event_id IN (");
            for (int i = 0; i < ownEvents.size(); i++) {
                inClause.append(((PersistedEvent) ownEvents.get(i)).id);
                // Puts a comma only between ids, so none follows the last one.
                if (i < ownEvents.size() - 1) {
                    inClause.append(',');
                }
            }

            StringBuilder closedClause = inClause.append(')');



            String[] columns = {"event_id", "name", "value"};
            String selection = closedClause.toString();
            // The selection has no bound arguments; it is built only from numeric event ids.
            Cursor query = database.query("event_metadata", columns, selection, null, null, null, null);
            // The finally block closes the cursor even if reading a row throws.
            try {
                while (query.moveToNext()) {
                    long eventId = query.getLong(0);
                    // Creates a set the first time an event id appears, then adds each later row
                    // for that id to the same set.
                    Set set = (Set) metadataByEventId.get(eventId);
                    if (set == null) {
                        set = new HashSet();
                        metadataByEventId.put(eventId, set);
                    }
                    set.add(new Metadata(query.getString(1), query.getString(2)));
                }
            } finally {
                query.close();
            }
            // A ListIterator lets each event be replaced in place, so the batch keeps its load
            // order.
            ListIterator events = ownEvents.listIterator();
            while (events.hasNext()) {
                PersistedEvent next = ((PersistedEvent) events.next());
                long eventId = next.id;
                // Events with no metadata rows are kept unchanged.
                if (!metadataByEventId.containsKey(eventId)) {
                    continue;
                }
                // Events are rebuilt through a builder because the stored event gets the metadata
                // added to it rather than changed in place.
                EventBuilder builder = next.event.toBuilder();
                for (Metadata metadata : ((Set<Metadata>) metadataByEventId.get(eventId))) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                TransportContext context = next.transportContext;
                Event event = builder.build();
                // Keeps the same id and transport context; only the event itself gains the
                // metadata entries.
                next = new PersistedEvent(eventId, context, event);
                events.set(next);
            }
            // Returns the same list that was loaded, now holding the rebuilt entries.
            return ownEvents;
        }



        @Override
        public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
            // Passes the Deferred in c_3 and the tag in d_3 on to the coroutine adapter, which
            // returns the value the future machinery shows for this completer.
            return CoroutineAdapterKt.a((Deferred) c_3, d_3, completer);
        }

        /**
         * Ignores b: calls g7_2.b with d_3 as the k_2 argument.
         */
        @Override
        public void b() {
            ((g7_2) c_3).b((k_2) d_3);
        }

        /**
         * Sends every provider to both listeners.
         */
        @Override
        public void forwardProvider(Provider provider) {
            ProviderListener first = (ProviderListener) c_3;
            ProviderListener second = (ProviderListener) d_3;
            // The first listener is called before the second, and if it throws, the second is not
            // called.
            first.forwardProvider(provider);
            second.forwardProvider(provider);
        }

        /**
         * Passes the loaded bidder token, along with the listener and banner size, on to bam.a.
         */
        public void c(String s) {
            bam.a(((MediatedBidderTokenLoadListener) c_3), ((MediatedBannerSize) d_3), s);
        }
     
   

    /**
     * Kind 20 deletes uploaded events by id; any other kind records dropped-event counts.
     */
    @Override
    public Object execute() {
        switch(b) {
            case 20: {
                Uploader uploader = (Uploader)this.c_3;
                Iterable iterable = (Iterable) (this.d_3);
                EventStore store = ((EventStore) uploader.eventStore);
                Iterator it = iterable.iterator();
                // When the id collection is empty no statement is built or run.
                if (it.hasNext()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("DELETE FROM events WHERE _id in ");
                    sb.append(EventStore.toIdList(iterable));
                    // Compiles and runs the DELETE in one step; it returns no row data, and the
                    // method returns null.
                    store.getDatabase().compileStatement(sb.toString()).execute();
                }
                return null;
            }default: {
                // d_3 maps a String key to an Integer count of events dropped for it.
                Uploader uploader = (Uploader)this.c_3;
                Iterator iterator = ((HashMap)this.d_3).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    MetricsStore sink = uploader.metricsStore;
                    // The Integer count is widened to long for the store call.
                    long value = ((Integer) entry.getValue()).intValue();
                    String key = (String)entry.getKey();
                    ((EventStore) sink).recordDroppedEvent(value, DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }


    /**
     * Kind 18 builds a LibraryVersion named c_3 whose value depends on the field b of d_3; any
     * other kind traces the creation of a component.
     */
    @Override
    public Object resolve(v_2 container) {
        switch (b) {
            case 18: {
                String str = (String) c_3;
                com.bykv.vk.openvk.preload.geckox.buffer.a.c type = (com.bykv.vk.openvk.preload.geckox.buffer.a.c) d_3;
                // The Android Context comes from the container, not from this object.
                Context context = (Context) container.a(Context.class);
                switch (type.b) {
                    // Uses the target SDK level, or an empty value when no application info is
                    // available.
                    case 20: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            return new LibraryVersion(str, String.valueOf(applicationInfo.targetSdkVersion));
                        }
                        return new LibraryVersion(str, "");
                    }
                    case 21: {
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // The minSdkVersion field is only read on API 24 and later; older devices
                        // get an empty value.
                        if (applicationInfo2 != null && android.os.Build.VERSION.SDK_INT >= 24) {
                            return new LibraryVersion(str, String.valueOf(applicationInfo2.minSdkVersion));
                        }
                        return new LibraryVersion(str, "");
                    }
                    // Checks run in a fixed order and the first match wins, so a device reporting
                    // both television and watch gives "tv".
                    case 22: {
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            return new LibraryVersion(str, "tv");
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            return new LibraryVersion(str, "watch");
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            return new LibraryVersion(str, "auto");
                        }
                        // The embedded check only runs on API 26 and later; when nothing matches,
                        // the value is empty.
                        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            return new LibraryVersion(str, "embedded");
                        }
                        return new LibraryVersion(str, "");
                    }
                    // Reports the installer package for this app, passed through
                    // FirebaseCommonRegistrar.a, or an empty value when none is recorded.
                    default: {
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            return new LibraryVersion(str, FirebaseCommonRegistrar.a(installerPackageName));
                        }
                        return new LibraryVersion(str, "");
                    }
                }
            }
            // Wraps the component's factory call in a trace section named by c_3.
            default: {
                String str = (String)this.c_3;
                Component holder = (Component)this.d_3;
                try {
                    Trace.beginSection(str);
                    return holder.factory.resolve(container);
                } finally {
                    // The finally block ends the section even when the factory throws, so begin
                    // and end stay paired.
                    Trace.endSection();
                }
            }
        }
    }
     


    /**
     * Ignores the task's result and passes the Intent from d_3 to the messaging handler.
     */
    @Override
    public void onComplete(Task task) {
        ((com.google.firebase.messaging.g_2) c_3).a(((Intent) d_3));
    }

    /**
     * Removes the key's entry from the deduplicator's map once the request finishes and passes the
     * same task on unchanged.
     */
    @Override
    public Object then(Task task) {
        RequestDeduplicator deduplicator = ((RequestDeduplicator) c_3);
        String key = ((String) d_3);
        // Locks on the deduplicator itself, so code that also synchronizes on it cannot run at the
        // same moment as this removal.
        synchronized (deduplicator) {
            deduplicator.b.remove(key);
            return task;
        }
    }
}
