package queue;

/**
 * One audience hit waiting to be sent: its number in the count of hits, and the request URL.
 */
public class Hit {
    public final int counter;
    public final String url;

    public Hit(int counter, String url) {
        this.counter = counter;
        this.url = url;
    }
}
