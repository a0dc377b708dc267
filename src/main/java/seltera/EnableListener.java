package seltera;

public interface EnableListener {

    void onEnable(boolean result);

}
