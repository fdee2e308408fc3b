package appconfig;

/** Receives a server call's result: l with the data on success, i with the message on failure. */
public interface ResponseCallback {
    void l(Object data);

    void i(String message);
}
