/*
 * Declares an empty public class; it has no fields or methods.
 */
package com.welveren.beimnet.ethio_package;

public class UResponse {
}
