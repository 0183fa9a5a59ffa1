package androidx.datastore.core;

import coroutines.DisposableHandle;

import dispatch.HandlerDispatcher;

import functions.Mapper;

/*
 * Disposable handle whose action is chosen by {@code b}: it either stops a file observer
 * or removes a pending callback from a dispatcher's handler.
 */
 public final class a_2 implements DisposableHandle {
        public final int b;
        public final Object c;
        public final Object d;
    

    public a_2(int kind, Object target, Object argument) {
        this.b = kind;
        this.c = target;
        this.d = argument;
    }

    @Override
    public final void dispose() {
        // Kind 0 casts c to String and d to Mapper. Every other kind expects a HandlerDispatcher
        // and a Runnable, so a mismatched pair fails here with ClassCastException.
        switch(b) {
            case 0: {
                MulticastFileObserver.Companion.a((String) c, (Mapper) d);
                return;
            }default: {
                HandlerDispatcher dispatcher = (HandlerDispatcher)this.c;
                Runnable callback = (Runnable) this.d;
                dispatcher.handler.removeCallbacks(callback);
            }
        }
    }
     
}
