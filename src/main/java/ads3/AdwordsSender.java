/*
 * Contract for sending an Adwords URL; the implementation decides how.
 */
package ads3;

public interface AdwordsSender {

    void sendAdwords(String adwordsUrl);

}
