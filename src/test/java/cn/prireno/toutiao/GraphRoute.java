package cn.prireno.toutiao;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's network for the Facebook SDK's Graph calls (robolectric.properties). A call to
 * https://graph.<domain>/... goes to http://<domain>/..., so the SDK's own domain setting
 * (FacebookSdk.setFacebookDomain) can point it at the sign-in stand-in on this machine. The
 * connection is opened without the SDK's chunked streaming mode: Android's connection ignores it
 * for a GET, while the JVM's would then try to send a body.
 */
@Implements(className = "com.facebook.GraphRequest", isInAndroidSdk = false)
public class GraphRoute {

    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        String host = url.getHost().substring(url.getHost().indexOf('.') + 1);
        return (HttpURLConnection) new URL("http", host, url.getPort(), url.getFile()).openConnection();
    }
}
