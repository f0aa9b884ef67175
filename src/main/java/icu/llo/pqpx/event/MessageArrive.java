package icu.llo.pqpx.event;

/**
 * Event carrying the uid of the peer whose conversation got a message. Declaring the field below
 * the constructor has no effect in Java.
 */
public class MessageArrive {

    public MessageArrive(String peerUid) {
        this.peerUid = peerUid;
    }

    private String peerUid;

    public String getPeerUid() {
        return peerUid;
    }
}
