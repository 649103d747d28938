/*
 * Posts tweets with a username and password fixed at construction. send_twitter_message checks
 * them, posts the text and reports through ok, status and error.
 */
package zaldelor.twit;

import com.twitterapime.rest.Credential;
import com.twitterapime.rest.TweetER;
import com.twitterapime.rest.UserAccountManager;
import com.twitterapime.search.Tweet;

public class UpdateTwitter {
    public String status = "Problem";
    public String error  = "";
    public boolean ok    = false;
    Credential    c   = null;
    UserAccountManager uam = null;

    public UpdateTwitter(String user_name, String passwd)
    {
        c   = new Credential(user_name, passwd);
        uam = UserAccountManager.getInstance(c);
    }
    
    public void send_twitter_message(String message)
    {
        ok = false;
        status = "Twit failed";
        try {
            // A false result throws nothing, so ok stays false and error keeps its earlier text.
            if (uam.verifyCredential()) {
                TweetER ter = TweetER.getInstance(uam);
                ter.post(new Tweet(message));
                status = "Tweet sent";
                ok     = true;
             }
        } catch (Exception te) {
            error = te.getMessage();
        }
      
    }
}
