package icu.llo.pqpx.data.model;

/**
 * Reply of the join-channel call; data holds the channel token.
 */
public class JoinChannelResult extends BaseResult {
    private JoinChannelData data;

    public JoinChannelData getData() {
        return data;
    }

    public void setData(JoinChannelData data) {
        this.data = data;
    }

    /**
     * Token for joining the channel.
     */
    public static class JoinChannelData {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
