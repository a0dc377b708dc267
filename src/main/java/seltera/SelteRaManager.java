package seltera;

import android.app.Application;

import app.config.AppFlags;

import com.inneractive.fyber.sdk.ignite.ads.seltera.seltera.SelteRaCtrl;
import com.inneractive.fyber.sdk.ignite.ads.seltera.seltera.listener.SelteRaListener;

import java.util.ArrayList;
import java.util.List;

public class SelteRaManager {

    private static final SelteRaManager instance = new SelteRaManager();

    private SelteRaManager() {
    }

    public static SelteRaManager getInstance() {
        return instance;
    }

    private final Object realListenersLock = new Object();
    private final Object listenersLock = new Object();

    private List<EnableListener> listeners = new ArrayList<>();
    private List<EnableListener> realListeners = new ArrayList<>();

    public void addRealListener(EnableListener listener) {
        synchronized (realListenersLock) {
            if (!realListeners.contains(listener)) {
                realListeners.add(listener);
            }
        }
    }

    public void init2(android.app.Application application) {

        SelteRaCtrl.getInstance().init(application, AppFlags.getChannel());

        SelteRaCtrl.getInstance().setSelteRaListener(new SelteRaListener() {
            @Override
            public void onEnable(boolean enable) {
                SelteRaManager.this.notifyListeners(enable);
            }
        });

        SelteRaCtrl.getInstance().setRealSelteRaListener(new SelteRaListener() {
            @Override
            public void onEnable(boolean enable) {
                SelteRaManager.this.notifyRealListeners(enable);
            }
        });
    }

    private void notifyRealListeners(boolean result) {
        synchronized (realListenersLock) {

            if (realListeners != null && realListeners.size() > 0) {
                for (int i = 0; i < realListeners.size(); i++) {
                    try {
                        EnableListener listener = realListeners.get(i);
                        listener.onEnable(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public void addListener(EnableListener listener) {
        synchronized (listenersLock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    private void notifyListeners(boolean result) {
        synchronized (listenersLock) {

            if (listeners != null && listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        EnableListener listener = listeners.get(i);
                        listener.onEnable(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
