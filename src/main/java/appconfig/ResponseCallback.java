/*
 * Implemented by callers of server requests to receive either the returned data or an error
 * message.
 */
package appconfig;

/** Receives a server call's result: onSuccess with the data, onFailure with the message. */
public interface ResponseCallback {
    void onSuccess(Object data);

    void onFailure(String message);
}
