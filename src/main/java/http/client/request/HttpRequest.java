/*
 * A request is begun with get or post, is given a host by one of the set…Domain methods (or none,
 * for a whole URL), and collects parameters. It ends in one of the as… or parse methods. Nothing
 * is sent until the returned Observable is subscribed, and each subscription sends it again,
 * because asString wraps execute in fromCallable. Every converter builds on asString. The checked
 * converters (asResult, asObject, asList, asPageList and toVoid) also pass through asAnswer, which
 * turns an unsuccessful answer into an error before any mapping runs.
 */
package http.client.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tg.live.entity.PageList;
import com.tg.live.util.DomainConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import http.HttpConfig;
import http.core.param.RequestParam;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Response;

/**
 * Builds one API request (a path on one of DomainConfig's hosts, or a whole URL), sends it with
 * OkHttp off the main thread and gives the answer as an Observable. Hosts: api is
 * DomainConfig.mobileBaseUrl, live liveBaseUrl, pay payBaseUrl, voice loginBaseUrl.
 * <p>
 * The API answers {"success": true|false, "msg": "...", "data": ...}. parse (parseAs, asClass)
 * reads the whole answer into an entity and leaves its checks to the caller. The others fail
 * with msg unless success is true: asResult reads the whole answer, asObject and asList the
 * data, asPageList data of the form {"totalPage": n, "list": [...]}; toVoid gives the msg.
 */
public class HttpRequest {

    private static final Gson GSON = new Gson();

    private final RequestParam param;

    private HttpRequest(String url, boolean post) {
        param = new RequestParam(url, post);
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, false);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, true);
    }

    /**
     * create, createVoice and createApi all give a POST and choose no host; the host is set
     * separately.
     */
    public static HttpRequest create(String url) {
        return post(url);
    }

    public static HttpRequest createVoice(String url) {
        return post(url);
    }

    public static HttpRequest createApi(String url) {
        return post(url);
    }

    public HttpRequest setUrl(String url) {
        param.setUrl(url);
        return this;
    }

    public HttpRequest setApiDomain() {
        param.setHost(DomainConfig.mobileBaseUrl);
        return this;
    }

    /**
     * build sets the api host, and prepare sets the voice host; neither does anything more.
     */
    public HttpRequest build() {
        return setApiDomain();
    }

    public HttpRequest setLiveDomain() {
        param.setHost(DomainConfig.liveBaseUrl);
        return this;
    }

    public HttpRequest setPayDomain() {
        param.setHost(DomainConfig.payBaseUrl);
        return this;
    }

    public HttpRequest setVoiceDomain() {
        param.setHost(DomainConfig.loginBaseUrl);
        return this;
    }

    public HttpRequest prepare() {
        return setVoiceDomain();
    }

    public HttpRequest add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public HttpRequest addParam(String key, Object value) {
        return add(key, value);
    }

    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    /**
     * Gson maps the whole body; a false success or an error message reaches the entity as plain
     * fields.
     */
    public <T> Observable<T> parse(Class<T> type) {
        return asString().map(body -> GSON.fromJson(body, type));
    }

    public <T> Observable<T> parseAs(Class<T> type) {
        return parse(type);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return parse(type);
    }

    public <T> Observable<T> asResult(Class<T> type) {
        return asAnswer().map(answer -> GSON.fromJson(answer, type));
    }

    public <T> Observable<T> asObject(Class<T> type) {
        // When String is asked for and data is an object or array, the JSON text itself is
        // returned, so data {"a":1} becomes the string {"a":1}. A primitive goes through Gson, so
        // "abc" becomes abc.
        return asData(data -> type == String.class && !data.isJsonPrimitive()
                ? type.cast(data.toString()) : GSON.fromJson(data, type));
    }

    public <T> Observable<List<T>> asList(Class<T> type) {
        return asData(data -> GSON.fromJson(data, listOf(List.class, type)));
    }

    public <T> Observable<PageList<T>> asPageList(Class<T> type) {
        return asData(data -> GSON.fromJson(data, listOf(PageList.class, type)));
    }

    public Observable<String> toVoid() {
        return asAnswer().map(answer -> msgOf(answer, ""));
    }

    /**
     * Builds a parameterized type such as List<T>, so that Gson creates items of T rather than
     * generic maps.
     */
    private static Type listOf(Class<?> raw, Class<?> item) {
        return TypeToken.getParameterized(raw, item).getType();
    }

    private <T> Observable<T> asData(Function<JsonElement, T> mapper) {
        // data is taken from the answer that asAnswer has already checked.
        return asAnswer().map(answer -> mapper.apply(answer.get("data")));
    }

    private Observable<JsonObject> asAnswer() {
        return asString().map(body -> {
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            JsonElement success = answer.get("success");
            // A missing or false success fails the stream. The message is msg if present;
            // otherwise it is the whole body. For example, {"success":false,"msg":"expired"} fails
            // with "expired".
            if (success == null || !success.getAsBoolean()) {
                throw new IOException(msgOf(answer, body));
            }
            return answer;
        });
    }

    private static String msgOf(JsonObject answer, String otherwise) {
        JsonElement msg = answer.get("msg");
        // Both an absent msg and a JSON null fall back to otherwise, which is why toVoid gives ""
        // when there is no msg.
        return msg == null || msg.isJsonNull() ? otherwise : msg.getAsString();
    }

    private String execute() throws Exception {
        Function<RequestParam, RequestParam> interceptor = HttpConfig.getParamInterceptor();
        // The interceptor runs at send time on this request's parameters, so it also sees anything
        // added after the request was built.
        RequestParam sent = interceptor == null ? param : interceptor.apply(param);
        try (Response response = HttpConfig.getClient().newCall(sent.toRequest()).execute()) {
            // The body is read before the status check, so in debug mode the log also shows the
            // bodies of failed answers.
            String body = response.body().string();
            if (HttpConfig.isDebug()) {
                Log.d("HttpRequest", sent.getUrl() + " -> " + response.code() + " " + body);
            }
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + sent.getUrl());
            }
            return body;
        }
    }
}
