/*
 * Fans log writes out to several listeners while holding only weak references to them, so
 * registration does not keep a listener alive. Each method is synchronized, so adding, writing and
 * removing do not interleave. Entries whose listener has been collected are pruned whenever write
 * or removeListener walks the list.
 */
package com.qw.logreport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class LogListenerList implements LogListener {

    /**
     * Holds weak references, so a listener dropped elsewhere disappears from the list on the next
     * walk.
     */
    private ArrayList<WeakReference<LogListener>> listeners = new ArrayList<>(2);

    public synchronized void addListener(LogListener listener) {
        if (listener != null) {
            // Adding the same listener twice creates two entries, and write then delivers to it
            // twice.
            listeners.add(new WeakReference<>(listener));
        }
    }

    @Override
    public synchronized void write(String result) {
        // Listeners are called in the order they were added, while the lock is held, so a slow
        // listener delays other threads.
        for (Iterator<WeakReference<LogListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            LogListener listener = iterator.next().get();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.write(result);
            }
        }
    }

    public synchronized void removeListener(LogListener listener) {
        for (Iterator<WeakReference<LogListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            LogListener it = iterator.next().get();
            if (it == null) {
                iterator.remove();
            } else if (it.equals(listener)) {
                iterator.remove();
            }
        }
    }
}
