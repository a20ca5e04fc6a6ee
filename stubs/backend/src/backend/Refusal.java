// Stand-in for the app's backend: a call refused with an envelope code and message.
package backend;

/**
 * Thrown by a handler to answer {"s":{"code":code,"msg":msg}} instead of its payload.
 */
final class Refusal extends RuntimeException {

    final int code;

    Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
