package http.core.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * What one request sends: its method, address (a path joined to a host, or a whole URL),
 * parameters and headers. A GET carries the parameters in the query, a POST as a form.
 */
public class RequestParam {

    private final boolean post;
    private String host;
    private String url;
    /**
     * Insertion order is kept for the form and the query. A repeated key keeps its first place
     * with the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public RequestParam(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void add(String key, Object value) {
        // String.valueOf turns null into "null".
        params.put(key, String.valueOf(value));
    }

    public RequestParam addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * The address the request goes to: the path after the host with one '/' between them, or
     * the URL as given when no host is set.
     */
    public String getUrl() {
        // The path is trimmed; the host is used as set.
        String path = url.trim();
        if (host == null) {
            return path;
        }
        boolean slash = host.endsWith("/");
        if (slash && path.startsWith("/")) {
            return host + path.substring(1);
        }
        return slash || path.startsWith("/") ? host + path : host + "/" + path;
    }

    public Request toRequest() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value of the same name.
            builder.header(header.getKey(), header.getValue());
        }
        // HttpUrl.get throws IllegalArgumentException for anything but a whole http or https URL,
        // e.g. a path with no host.
        HttpUrl address = HttpUrl.get(getUrl());
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return builder.url(address).post(form.build()).build();
        }
        HttpUrl.Builder query = address.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Added after any query the URL already has, and encoded by HttpUrl.
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.url(query.build()).get().build();
    }
}
