/*
 * Stand-in for Twitter API ME, which no registry serves, and for the Twitter server behind it.
 * The server's accounts are the lines "user=password" of the file named by the system property
 * "twitter.accounts".
 */
package com.twitterapime.rest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UserAccountManager {
    final Credential credential;
    boolean verified = false;

    private UserAccountManager(Credential credential) {
        this.credential = credential;
    }

    public static UserAccountManager getInstance(Credential credential) {
        return new UserAccountManager(credential);
    }

    /** True when the accounts file holds this user with this password. */
    public boolean verifyCredential() throws IOException {
        String accounts = System.getProperty("twitter.accounts");
        if (accounts == null) {
            throw new IOException("No accounts file: set twitter.accounts");
        }
        verified = Files.readAllLines(Paths.get(accounts))
                .contains(credential.user + "=" + credential.password);
        return verified;
    }
}
