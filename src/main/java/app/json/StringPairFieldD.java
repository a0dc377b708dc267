package app.json;

public class StringPairFieldD extends StringPairFieldA {
    public StringPairFieldD(String screen, String title) {
        super("screen", "title", screen, title);
    }
}
