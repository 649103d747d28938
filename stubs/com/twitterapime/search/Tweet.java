/*
 * Stand-in for Twitter API ME, which no registry serves, and for the Twitter server behind it.
 */
package com.twitterapime.search;

public class Tweet {
    private final String content;

    public Tweet(String content) {
        this.content = content;
    }

    public String getString() {
        return content;
    }
}
