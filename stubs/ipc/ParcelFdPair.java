package ipc;

/** Stand-in: the two-descriptor holder that only ParcelCreator's default kind (unreached library copy) makes. */
public class ParcelFdPair {
    public final String first;
    public final int firstFd;
    public final int secondFd;
    public final String last;

    public ParcelFdPair(String first, int firstFd, int secondFd, String last) {
        this.first = first;
        this.firstFd = firstFd;
        this.secondFd = secondFd;
        this.last = last;
    }
}
