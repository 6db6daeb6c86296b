/*
 * Declares an empty public class with no fields or methods.
 */
package mobi.zendanix.tj.util;

public class TjPlaceholder {
}
