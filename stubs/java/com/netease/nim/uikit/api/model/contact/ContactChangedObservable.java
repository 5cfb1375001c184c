/** Stand-in for the NIM UIKit: tells its observers of friends added or changed (e.g. a new alias). */
package com.netease.nim.uikit.api.model.contact;

import java.util.ArrayList;
import java.util.List;

public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new ArrayList<>();

    /**
     * @param register true adds the observer, false removes it
     */
    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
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

    public void notifyAddedOrUpdated(List<String> accounts) {
        List<ContactChangedObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (ContactChangedObserver observer : copy) {
            observer.onAddedOrUpdatedFriends(accounts);
        }
    }
}
