/*
 * Stand-in for Twitter API ME, which no registry serves, and for the Twitter server behind it.
 * A user name and password.
 */
package com.twitterapime.rest;

public class Credential {
    final String user;
    final String password;

    public Credential(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
