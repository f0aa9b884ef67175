package icu.llo.pqpx.event;

/**
 * Event carrying one message String. Declaring the field below the constructor has no effect in
 * Java.
 */
public class MessageArrive {

    public MessageArrive(String message) {
        this.message = message;
    }

    private String message;

    public String getMessage() {
        return message;
    }
}
