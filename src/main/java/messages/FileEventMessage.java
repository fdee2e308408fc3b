/*
 * The type string is how subscribers tell the kinds of result apart.
 */
package messages;

/** EventBus message that a scan or load of one kind ("apk", "SCAN_WEICHAT" …) has new results. */
public class FileEventMessage {
    public String type;

    public FileEventMessage(String type) {
        this.type = type;
    }
}
