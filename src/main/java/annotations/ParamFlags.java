/*
 * Marks a method or a parameter with two description strings and two boolean flags, kept in class
 * files but not readable by reflection at run time.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface ParamFlags {
    // These constants are the defaults for the two text members below, and THIS_VALUE and
    // THIS_VALUE_ALT hold identical text.
    String DESCRIPTION_ARG = "The method argument (if parameter was annotated) or this container (if instance method was annotated)";
    String THIS_VALUE = "this";
    String DESCRIPTION_CONTAINER = "This container (if the parameter was annotated) or the return value (if instance method was annotated)";
    String DESCRIPTION_RETURN = "The return value of this method";
    String THIS_VALUE_ALT = "this";

    String paramDescription() default DESCRIPTION_ARG;

    // Both flags default to false, so leaving them out means off.
    boolean recursive() default false;

    String returnDescription() default DESCRIPTION_CONTAINER;

    boolean allowNull() default false;
}
