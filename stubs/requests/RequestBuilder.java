package requests;

/** Stand-in for the ad SDK's request builder: carries nothing, as no request is sent. */
public final class RequestBuilder {
    public RequestBuilder(int kind) {
    }
}
