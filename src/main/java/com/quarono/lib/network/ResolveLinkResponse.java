package com.quarono.lib.network;

/**
 * Body of the link server's resolve and getAnyDeferredDeeplinks replies, read by Gson by field
 * name: the destination behind a short link, the short link as issued, and the link as clicked.
 */
public class ResolveLinkResponse {
    public String clicked_short_url;
    public String destination_url;
    public String short_url;
}
