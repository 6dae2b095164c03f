/*
 * Declares an empty marker annotation with no elements, kept at the default class retention.
 */
package unnamed;

public @interface AnyType {}
