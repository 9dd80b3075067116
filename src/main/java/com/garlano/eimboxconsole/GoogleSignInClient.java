/*
 * Declares an empty public class with no fields or methods.
 */
package com.garlano.eimboxconsole;

public class GoogleSignInClient {
}
