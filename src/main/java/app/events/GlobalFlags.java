package app.events;

public class GlobalFlags {
    public static boolean debugEnabled = false;
}
