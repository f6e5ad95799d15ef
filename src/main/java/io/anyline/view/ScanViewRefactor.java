/*
 * Declares an empty public class with no fields or methods.
 */
package io.anyline.view;

public class ScanViewRefactor {

}
