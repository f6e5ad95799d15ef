/*
 * An empty class with no fields or methods of its own.
 */
package ro.galsato.agentia.models;

public class RegisterData {
}
