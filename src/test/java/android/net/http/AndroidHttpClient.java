package android.net.http;

/** An empty shell of the legacy Android HTTP client that Volley names; the JVM has none and nothing calls it. */
public abstract class AndroidHttpClient implements org.apache.http.client.HttpClient {
}
