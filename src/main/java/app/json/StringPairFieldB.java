package app.json;

public class StringPairFieldB extends StringPairFieldA {
    public StringPairFieldB(String property, String value) {
        super("property", "value", property, value);
    }
}
