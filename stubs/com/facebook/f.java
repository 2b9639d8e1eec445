// Stand-in for the Facebook SDK's exception kind that EndActivity tells apart.
package com.facebook;

public class f extends k {
}
