package app.json;

public class StringPairFieldC extends StringPairFieldA {
    public StringPairFieldC(String event, String label) {
        super("event", "label", event, label);
    }
}
