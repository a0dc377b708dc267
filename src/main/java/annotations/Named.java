/*
 * Annotation with one required string, supplied as its single value.
 */
package annotations;

public @interface Named {
    String value();
}
