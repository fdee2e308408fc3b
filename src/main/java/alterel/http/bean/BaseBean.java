/*
 * Generic answer wrapper: isSuccess checks only that code is 200, so any other code counts as
 * failure, whatever msg says.
 */
package alterel.http.bean;

/** The server's answer envelope: code 200 is success, data holds the payload. */
public class BaseBean<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public T getData() {
        return data;
    }
}
