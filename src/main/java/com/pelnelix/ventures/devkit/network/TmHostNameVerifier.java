package com.pelnelix.ventures.devkit.network;

import com.pelnelix.ventures.config.TMServerConfig;

import java.net.URI;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts the platform host (TMServerConfig.BASE_URL) and whatever the default check accepts.
 */
public class TmHostNameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return URI.create(TMServerConfig.BASE_URL).getHost().equalsIgnoreCase(hostname)
                || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
