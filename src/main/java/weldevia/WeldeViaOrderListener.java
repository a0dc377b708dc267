package weldevia;

/**
 * Listener pour les commandes WeldeVia
 */
public interface WeldeViaOrderListener {
    /**
     * Callback appelé quand une commande WeldeVia est reçue
     * @param order La commande WeldeVia reçue
     */
    void onGetWeldeViaOrder(String order);
}
