/*
 * Declares an empty public class with no fields or methods.
 */
package e.a.stub;

public class Placeholder {

}
