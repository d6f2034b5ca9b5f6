package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the page under which the statistics record a screen.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackingPage {

    String value() default "";

    /** The page name, as the sign-up names it (same as value). */
    String pageName() default "";

    /** How the page is left: "hasback" when it has a back button. */
    String backMode() default "";

    /** How deep in the app the page sits. */
    int level() default 0;

    /** The page name, as the contact pages name it (same as value). */
    String page() default "";

    /** The page name, as other contact pages name it (same as value). */
    String name() default "";

    /** The intent extras recorded with the page. */
    String[] params() default {};

    /** The intent extras recorded with the page, under the other pages' name. */
    String[] paramKeys() default {};

    /** The page's tracking flags. */
    int[] flags() default {};

    /** The kind of page (1 a list, 2 a search). */
    int pageType() default 0;
}
