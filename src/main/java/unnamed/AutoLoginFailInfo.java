package unnamed;

/**
 * Why the automatic sign-in failed: the server's code and, when it sent one, its message.
 */
public class AutoLoginFailInfo {

    public int code;

    public String message;

    public AutoLoginFailInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
