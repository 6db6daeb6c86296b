/*
 * Declares an empty public class with no fields or methods.
 */
package com.veldezo.zendanix.sdk;

public class Placeholder {
}
