package org.apache.http.message;

/** Stand-in: an empty shell of the legacy Apache HTTP type that Volley names; on the JVM no class gives it and nothing calls it. */
public class BasicStatusLine implements org.apache.http.StatusLine {
}
