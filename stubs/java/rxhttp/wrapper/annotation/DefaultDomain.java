package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for RxHttp 1.x's annotation (not served): marks the field that holds the default
 * domain. The hand-written RxHttp reads NetWorkLink.baseUrl, the field the app marks.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface DefaultDomain {
}
