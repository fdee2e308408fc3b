/*
 * The two outcomes of a request: a body, or a status code with a message.
 */
package http;

/**
 * Result of a plain HTTP GET (BackgroundTask kind 3): the body on status 200, else the code and
 * the error text.
 */
public interface HttpCallback {
    void onSuccess(String body);

    void onFail(int code, String message);
}
