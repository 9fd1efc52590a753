/*
 * Builds the TLS pieces an HTTP client needs: a hostname verifier taken from the platform default,
 * and a socket factory whose sockets only offer TLS 1.2 and 1.3. createSSLSocketFactory builds a
 * CustomX509TrustManager, which loads a trust store or the system defaults and keeps the first
 * X509TrustManager found as its delegate. It then initializes an SSLContext with that manager and
 * wraps the context's factory in Tls12SocketFactory, which patches each socket it creates. Each
 * method brackets its work with MethodTraceHelper.methodIn/methodOut calls keyed by a numeric id.
 */
package com.wp.network.ssl;

import android.util.Log;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLManager {

    /**
     * Returns the platform's default hostname verifier.
     */
    public static HostnameVerifier getCustomStrictHostnameVerifier() {
        MethodTraceHelper.methodIn(4327347, "com.wp.network.ssl.SSLManager.getCustomStrictHostnameVerifier");
        // The verifier returned is whatever HttpsURLConnection holds at call time, so an earlier
        // setDefaultHostnameVerifier call anywhere in the process changes the result.
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        MethodTraceHelper.methodOut(4327347,
                "com.wp.network.ssl.SSLManager.getCustomStrictHostnameVerifier ()Ljavax.net.ssl.HostnameVerifier;");
        return hostnameVerifier;
    }

    /**
     * Returns whatever createSSLSocketFactory builds, which is null when setup failed, so callers
     * must check before handing it to a client.
     */
    public static SSLSocketFactory getCustomSSLSocketFactory() {
        MethodTraceHelper.methodIn(1880769363, "com.wp.network.ssl.SSLManager.getCustomSSLSocketFactory");
        SSLSocketFactory factory = createSSLSocketFactory("SSL");
        MethodTraceHelper.methodOut(1880769363,
                "com.wp.network.ssl.SSLManager.getCustomSSLSocketFactory ()Ljavax.net.ssl.SSLSocketFactory;");
        return factory;
    }

    /**
     * Any exception during setup is printed and swallowed, and the method then returns null. This
     * includes the one CustomX509TrustManager throws when it finds no X509TrustManager.
     */
    public static SSLSocketFactory createSSLSocketFactory(String protocol) {
        MethodTraceHelper.methodIn(1533412225, "com.wp.network.ssl.SSLManager.getCustomSSLSocketFactory");
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] myTM = new TrustManager[]{
                    new CustomX509TrustManager()
            };
            // Passing null for key managers leaves that choice to the installed providers. The
            // single custom trust manager decides which peer chains are accepted, and a fresh
            // SecureRandom seeds the context.
            sslContext.init(null, myTM, new SecureRandom());
            // This wrapping is what forces the TLS 1.2/1.3 protocol list onto every socket
            // produced by the returned factory.
            ssfFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTraceHelper.methodOut(1533412225,
                "com.wp.network.ssl.SSLManager.getCustomSSLSocketFactory (Ljava.lang.String;)Ljavax.net.ssl.SSLSocketFactory;");
        return ssfFactory;
    }

    /**
     * Forwards all three trust checks to delegate. The constructor either sets delegate to an
     * X509TrustManager or throws, so a constructed instance never has a null delegate.
     */
    public static class CustomX509TrustManager implements X509TrustManager {
        X509TrustManager delegate;

        public CustomX509TrustManager() throws Exception {
            MethodTraceHelper.methodIn(282145730, "com.wp.network.ssl.SSLManager$CustomX509TrustManager.<init>");
            // If the JKS type is unavailable at runtime, the failure is logged and keyStore stays
            // null, which selects the system-default branch below.
            KeyStore keyStore = null;
            try {
                keyStore = KeyStore.getInstance("JKS");
            } catch (Exception e) {
                Log.e("CustomX509TrustManager", "[CustomX509TrustManager] KeyStore.getInstance Exception:" + e.toString());
                keyStore = null;
            }
            // Starts empty so a failed keystore load leaves nothing to scan, and the constructor
            // reaches the throw at the end. A JKS type that exists but whose file fails to load
            // does not fall back to the system trust store.
            TrustManager[] trustManagers = new TrustManager[0];
            if (keyStore != null) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream("trustedCerts");
                    keyStore.load(in, "passphrase".toCharArray());
                    // The algorithm is requested from one named provider. If that provider is not
                    // installed, getInstance throws, and the catch below logs it and leaves
                    // trustManagers empty.
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("SunX509", "SunJSSE");
                    trustManagerFactory.init(keyStore);
                    trustManagers = trustManagerFactory.getTrustManagers();
                } catch (Exception e) {
                    Log.e("CustomX509TrustManager", "[CustomX509TrustManager] getTrustManagers Exception:" + e.toString());
                } finally {
                    // Runs whether or not loading succeeded; a failure to close is only logged and
                    // does not affect the result.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            Log.e("CustomX509TrustManager", "[CustomX509TrustManager] in.close Exception:" + e.toString());
                        }
                    }
                }
            } else {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initializing with a null KeyStore makes the factory use the platform's default
                // trusted CA certificates.
                trustManagerFactory.init((KeyStore) null);
                trustManagers = trustManagerFactory.getTrustManagers();
            }
            /*
             * Iterate over the returned trust managers, looking for an instance of X509TrustManager.
             * If found, use that as our "default" trust manager.
             */
            for (int i = 0; i < trustManagers.length; i++) {
                if (trustManagers[i] instanceof X509TrustManager) {
                    delegate = (X509TrustManager) trustManagers[i];
                    // methodOut is called on both exits, this early return and the throw below, so
                    // the trace entry and exit stay paired.
                    MethodTraceHelper.methodOut(282145730,
                            "com.wp.network.ssl.SSLManager$CustomX509TrustManager.<init> ()V");
                    return;
                }
            }
            // Reached only when no X509TrustManager was returned, for example after a failed
            // keystore load. createSSLSocketFactory catches this and returns null.
            Exception exception = new Exception("Couldn't initialize");
            MethodTraceHelper.methodOut(282145730,
                    "com.wp.network.ssl.SSLManager$CustomX509TrustManager.<init> ()V");
            throw exception;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            MethodTraceHelper.methodIn(4461998,
                    "com.wp.network.ssl.SSLManager$CustomX509TrustManager.checkClientTrusted");
            // Acceptance rules are exactly those of the delegate. A rejected chain surfaces as the
            // delegate's CertificateException, unchanged.
            delegate.checkClientTrusted(chain, authType);
            MethodTraceHelper.methodOut(4461998,
                    "com.wp.network.ssl.SSLManager$CustomX509TrustManager.checkClientTrusted ([Ljava.security.cert.X509Certificate;Ljava.lang.String;)V");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            MethodTraceHelper.methodIn(1649253,
                    "com.wp.network.ssl.SSLManager$CustomX509TrustManager.checkServerTrusted");
            // Runs against the server's chain during the handshake. A rejection here typically
            // ends the handshake with an SSLHandshakeException, which ExceptionHandler maps to
            // SSL_ERROR.
            delegate.checkServerTrusted(chain, authType);
            MethodTraceHelper.methodOut(1649253,
                    "com.wp.network.ssl.SSLManager$CustomX509TrustManager.checkServerTrusted ([Ljava.security.cert.X509Certificate;Ljava.lang.String;)V");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            MethodTraceHelper.methodIn(4495546,
                    "com.wp.network.ssl.SSLManager$CustomX509TrustManager.getAcceptedIssuers");
            // The issuer list comes from the delegate, so it always matches whichever store the
            // constructor loaded.
            X509Certificate[] acceptedIssuers = delegate.getAcceptedIssuers();
            MethodTraceHelper.methodOut(4495546,
                    "com.wp.network.ssl.SSLManager$CustomX509TrustManager.getAcceptedIssuers ()[Ljava.security.cert.X509Certificate;");
            return acceptedIssuers;
        }
    }

    /**
     * Decorates another SSLSocketFactory. Cipher-suite queries pass straight through, and each
     * createSocket overload gets its socket from delegate and runs it through patch before
     * returning it.
     */
    public static class Tls12SocketFactory extends SSLSocketFactory {

        /**
         * Names the socket does not support are skipped, since SSLSocket.setEnabledProtocols rejects
         * unknown names with IllegalArgumentException.
         */
        private static final String[] protocols = new String[]{"TLSv1.2", "TLSv1.3"};

        /**
         * Set once in the constructor; every socket and cipher-suite query is answered by it.
         */
        final SSLSocketFactory delegate;

        public Tls12SocketFactory(SSLSocketFactory base) {
            this.delegate = base;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            MethodTraceHelper.methodIn(4492581,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.getDefaultCipherSuites");
            // Cipher suites are not narrowed here; only protocols are changed, and only in patch.
            String[] defaultCipherSuites = delegate.getDefaultCipherSuites();
            MethodTraceHelper.methodOut(4492581,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.getDefaultCipherSuites ()[Ljava.lang.String;");
            return defaultCipherSuites;
        }

        @Override
        public String[] getSupportedCipherSuites() {
            MethodTraceHelper.methodIn(4537529,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.getSupportedCipherSuites");
            String[] supportedCipherSuites = delegate.getSupportedCipherSuites();
            MethodTraceHelper.methodOut(4537529,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.getSupportedCipherSuites ()[Ljava.lang.String;");
            return supportedCipherSuites;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            MethodTraceHelper.methodIn(2066769053, "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket");
            // This layered overload wraps an already connected plain socket s. autoClose decides
            // whether closing the SSL socket also closes s.
            Socket socket = patch(delegate.createSocket(s, host, port, autoClose));
            MethodTraceHelper.methodOut(2066769053,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket (Ljava.net.Socket;Ljava.lang.String;IZ)Ljava.net.Socket;");
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            MethodTraceHelper.methodIn(4357047, "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket");
            // The other overloads differ only in how the delegate resolves and binds addresses;
            // each result goes through the same patch step.
            Socket socket = patch(delegate.createSocket(host, port));
            MethodTraceHelper.methodOut(4357047,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket (Ljava.lang.String;I)Ljava.net.Socket;");
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            MethodTraceHelper.methodIn(4585350, "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket");
            Socket socket = patch(delegate.createSocket(host, port, localHost, localPort));
            MethodTraceHelper.methodOut(4585350,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket (Ljava.lang.String;ILjava.net.InetAddress;I)Ljava.net.Socket;");
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            MethodTraceHelper.methodIn(1974762376, "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket");
            Socket socket = patch(delegate.createSocket(host, port));
            MethodTraceHelper.methodOut(1974762376,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket (Ljava.net.InetAddress;I)Ljava.net.Socket;");
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            MethodTraceHelper.methodIn(4851057, "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket");
            Socket socket = patch(delegate.createSocket(address, port, localAddress, localPort));
            MethodTraceHelper.methodOut(4851057,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.createSocket (Ljava.net.InetAddress;ILjava.net.InetAddress;I)Ljava.net.Socket;");
            return socket;
        }

        /**
         * Intersects the fixed protocol list with what the socket supports, keeping the list's
         * order. Example: a socket supporting TLSv1, TLSv1.1 and TLSv1.2 ends with only TLSv1.2
         * enabled; one that also supports TLSv1.3 gets TLSv1.2 then TLSv1.3. If neither is
         * supported, the socket is left with no enabled protocol. Non-SSL sockets pass through
         * untouched.
         */
        private Socket patch(Socket s) {
            MethodTraceHelper.methodIn(4833596, "com.wp.network.ssl.SSLManager$Tls12SocketFactory.patch");
            if (s instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) s;
                List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
                List<String> enabled = new ArrayList<>();
                for (String p : protocols) {
                    if (supported.contains(p)) {
                        enabled.add(p);
                    }
                }
                // Replaces the enabled list entirely, so any older protocols the socket had on by
                // default are switched off.
                sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            }
            MethodTraceHelper.methodOut(4833596,
                    "com.wp.network.ssl.SSLManager$Tls12SocketFactory.patch (Ljava.net.Socket;)Ljava.net.Socket;");
            // The same socket object is returned, changed in place rather than wrapped.
            return s;
        }
    }
}
