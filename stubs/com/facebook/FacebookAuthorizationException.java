// Stand-in for the Facebook SDK's authorization exception, which EndActivity tells apart.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
}
