/*
 * Stand-in for Twitter API ME, which no registry serves, and for the Twitter server behind it.
 * A post appends one line, the user and the text, to the timeline file named by the system
 * property "twitter.timeline".
 */
package com.twitterapime.rest;

import com.twitterapime.search.Tweet;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class TweetER {
    private final UserAccountManager manager;

    private TweetER(UserAccountManager manager) {
        this.manager = manager;
    }

    public static TweetER getInstance(UserAccountManager manager) {
        return new TweetER(manager);
    }

    public Tweet post(Tweet tweet) throws IOException {
        if (!manager.verified) {
            throw new SecurityException("Credential not verified");
        }
        try (Writer timeline = new FileWriter(System.getProperty("twitter.timeline"), true)) {
            timeline.write(manager.credential.user + " " + tweet.getString() + "\n");
        }
        return tweet;
    }
}
