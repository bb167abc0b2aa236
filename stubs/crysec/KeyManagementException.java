/*
 * Stand-in for the SSLava toolkit (crysec), which no registry serves: a small replacement with
 * only the members this project calls, handing the TLS work on to JSSE.
 */
package crysec;

public class KeyManagementException extends Exception {

    public KeyManagementException(String message) {
        super(message);
    }
}
