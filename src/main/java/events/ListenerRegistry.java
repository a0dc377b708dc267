/*
 * Keeps one shared map from string tags to listener lists and passes completion and result events
 * to every listener under a tag. Listeners join with register and leave with unregister or
 * removeAll. Dispatch iterates a copy of the list, so a callback can unregister itself or others
 * without breaking the loop; changes made during dispatch take effect from the next event.
 */
package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built registry to
     * other threads.
     */
    private static volatile ListenerRegistry instance;

    private Map<String, List<Listener>> listenersByKey;

    private ListenerRegistry() {
        listenersByKey = new HashMap<String, List<Listener>>();
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                // Double check
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public void unregister(String tag, Listener listener) {
        List<Listener> listeners = listenersByKey.get(tag);
        if (listeners != null) {
            listeners.remove(listener);
        }
        listenersByKey.put(tag, listeners);
    }

    public void notifyCompleted(String tag) {
        List<Listener> listeners = listenersByKey.get(tag);
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onCompleted();
            }
        }
    }

    /**
     * Duplicates are allowed: registering the same listener twice makes it fire twice, and
     * unregister removes only its first occurrence.
     */
    public void register(String tag, Listener listener) {
        List<Listener> listeners = listenersByKey.get(tag);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        listenersByKey.put(tag, listeners);
    }

    public void removeAll(String tag) {
        List<Listener> listeners = listenersByKey.get(tag);
        if (listeners != null) {
            listeners.clear();
        }
        listenersByKey.put(tag, listeners);
    }

    /**
     * Tags with no list or an empty list are ignored, so dispatching to an unknown tag does
     * nothing.
     */
    public void dispatchResult(String tag, int code, String message) {
        List<Listener> listeners = listenersByKey.get(tag);
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onResult(code, message);
            }
        }
    }
}
