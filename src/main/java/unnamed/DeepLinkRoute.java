package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen that a deep link (scheme://host/path) opens.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeepLinkRoute {

    String host() default "";

    String path() default "";

    /** The route's name when it has no path of its own. */
    String value() default "";

    String[] hosts() default {};

    String[] schemes() default {};

    /** The extra that the link's parameter goes to, and its type (3: a long). */
    String paramKey() default "";

    int paramType() default 0;
}
