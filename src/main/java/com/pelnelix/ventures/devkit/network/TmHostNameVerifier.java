package com.pelnelix.ventures.devkit.network;

import com.pelnelix.ventures.config.TMServerConfig;

import java.net.URI;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts whatever the default check accepts, the platform host (TMServerConfig.BASE_URL) included.
 */
public class TmHostNameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegates to the platform's default verifier, so a host passes only if that check
        // accepts its certificate.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
