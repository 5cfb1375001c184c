/** Stand-in for the NIM IM SDK: the observers of one event, called on the main thread. */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverList<T> {
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    /**
     * @param register true adds the observer (once), false removes it
     */
    public void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Each observer still registered when its turn comes gets the event.
     */
    public void notify(final T event) {
        for (final Observer<T> observer : observers) {
            NimCore.post(new Runnable() {
                @Override
                public void run() {
                    if (observers.contains(observer)) {
                        observer.onEvent(event);
                    }
                }
            });
        }
    }
}
