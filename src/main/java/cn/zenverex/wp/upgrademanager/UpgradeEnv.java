package cn.zenverex.wp.upgrademanager;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Where upgrade checks go: scheme, host and port. The last one made is the default of every later
 * UpgradeRequest.Builder.
 */
public class UpgradeEnv {

    static volatile String mScheme = "https";
    static volatile String mHost = "mdap-app.freight.example";
    static volatile int mPort = 443;

    private final String scheme;
    private final String host;
    private final int port;

    public UpgradeEnv(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        mScheme = scheme;
        mHost = host;
        mPort = port;
    }

    /** Makes the body of an upgrade check when its request is built. */
    public interface RequestBodyFactory {

        RequestBody create();
    }

    /** The kinds of upgrade check, each under its own path on the server. */
    public enum Path {
        LATEST("latest"),
        LATEST_OLD("old/latest"),
        STABLE("stable"),
        PATCH_UPGRADE("patch/latest"),
        LATEST_RELEASE_WITH_VERSION("release/latest");

        private final String segments;

        Path(String segments) {
            this.segments = segments;
        }

        /** The check's url for this environment and app, ready to take its body. */
        public Target withEnv(UpgradeEnv env, String appId, String appVersionName, String appVersionCode, String platform) {
            HttpUrl url = new HttpUrl.Builder()
                    .scheme(env.scheme)
                    .host(env.host)
                    .port(env.port)
                    .addPathSegment("upgrade")
                    .addPathSegments(segments)
                    .addQueryParameter("appId", appId)
                    .addQueryParameter("appVersion", appVersionName)
                    .addQueryParameter("appBuildNo", appVersionCode)
                    .addQueryParameter("platform", platform)
                    .build();
            return new Target(url);
        }
    }

    /** A check's url; create posts the factory's body to it. */
    public static final class Target {

        private final HttpUrl url;

        Target(HttpUrl url) {
            this.url = url;
        }

        public Request create(RequestBodyFactory factory) {
            return new Request.Builder().url(url).post(factory.create()).build();
        }
    }

    @Override
    public String toString() {
        return scheme + "://" + host + ":" + port;
    }
}
