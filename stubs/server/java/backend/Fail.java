// Stand-in for the app's backend: an error answer, sent as a non-zero status with its message.
package backend;

final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;

    Fail(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
