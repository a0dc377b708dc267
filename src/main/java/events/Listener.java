package events;

public interface Listener {

    void onSignal();

    void onResult(int resultCode, String message);
}
