package feed;

// A listener that the game hands to FeedManager.
public interface FeedListener {
}
