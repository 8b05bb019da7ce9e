package http;

import http.core.param.RequestParam;
import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;

/**
 * The settings every HttpRequest runs with: the OkHttp client, whether answers are logged, and
 * an interceptor that may add to each request (e.g. common headers) before it is sent.
 */
public final class HttpConfig {

    /**
     * One client for all requests, so OkHttp shares its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static boolean debug;
    /**
     * Null sends each request as built. Otherwise the RequestParam it returns is what is sent, and
     * it may be a different object.
     */
    private static Function<RequestParam, RequestParam> paramInterceptor;

    private HttpConfig() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setParamInterceptor(Function<RequestParam, RequestParam> interceptor) {
        paramInterceptor = interceptor;
    }

    public static Function<RequestParam, RequestParam> getParamInterceptor() {
        return paramInterceptor;
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
