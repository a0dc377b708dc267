/*
 * Callback pair fired by ListenerRegistry: a completion signal and a coded result with a message.
 */
package events;

public interface Listener {

    void onCompleted();

    void onResult(int resultCode, String message);
}
