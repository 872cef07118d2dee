package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import P5.Exposed;
import P5.JsonName;

/**
 * Both strings start as "", but a setter may store null, so getters can still return null.
 */
public final class Feedbackform {

    public static final int $stable = 8;

    @JsonName("id")
    @Exposed
    private String id = "";

    @JsonName("key")
    @Exposed
    private String key = "";

    public final String getId() {
        return this.id;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setKey(String key) {
        this.key = key;
    }
}
