package android.net.http;

/** Stand-in: an empty shell of the legacy Apache HTTP type that Volley names; on the JVM no class gives it and nothing calls it. */
public class AndroidHttpClient implements org.apache.http.client.HttpClient {
}
