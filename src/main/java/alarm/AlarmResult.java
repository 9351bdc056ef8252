/*
 * Holds one parse outcome; code stays 0 until a parser sets 1.
 */
package alarm;

public final class AlarmResult {
    public int code;
    public String message;

    public final boolean isSuccess() {
        return this.code == 0;
    }
}
