package com.quarono.lib.network;

/**
 * Body of the link server's create_link reply, read by Gson by field name. short_url is the new
 * link; message carries the server's text when the call fails.
 */
public class CreateLinkResponse {
    public String message;
    public String short_url;
}
