package com.pelnelix.ventures.inf;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * HTTPS with the app's own certificates: when needSSL is on, the platform's OkHttp client and web
 * client trust the certificates in assets/ssl (.cer, .crt or .pem files).
 */
public class SSLHelper {

    private static final String TAG = "SSLHelper";
    private static final String CERT_FOLDER = "ssl";

    public static boolean needSSL = false;

    /** A socket factory trusting the certificates in assets/ssl; null when there are none or they can't be read. */
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        try {
            String[] names = context.getAssets().list(CERT_FOLDER);
            // With no certificates this returns null, not a factory that trusts nothing.
            if (names == null || names.length == 0) {
                return null;
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) makes an empty store, so certificates can only be added after it.
            keyStore.load(null, null);
            int count = 0;
            for (String name : names) {
                // Every file in the folder is read, whatever its extension.
                try (InputStream in = context.getAssets().open(CERT_FOLDER + "/" + name)) {
                    Certificate certificate = factory.generateCertificate(in);
                    // The aliases tm0, tm1 and so on keep each certificate apart. A repeated alias
                    // would replace the earlier entry.
                    keyStore.setCertificateEntry("tm" + count++, certificate);
                }
            }
            // Only the certificates from assets are trusted, because the system's roots are not in
            // this store.
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trust.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, "https证书错误", e);
            return null;
        }
    }
}
