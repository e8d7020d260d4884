package rxhttp.wrapper.param;

/**
 * Replacement for RxHttp 1.x (not served): marks a Post request.
 */
public interface PostRequest {
}
