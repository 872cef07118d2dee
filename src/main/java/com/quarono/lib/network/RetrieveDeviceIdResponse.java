package com.quarono.lib.network;

/**
 * Body of the link server's retrieveDeviceId reply, read by Gson by field name: the device id
 * the server issued.
 */
public class RetrieveDeviceIdResponse {
    public String uuid;
}
