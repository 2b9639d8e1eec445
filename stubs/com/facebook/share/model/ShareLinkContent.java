// Stand-in for the Facebook SDK's link content.
package com.facebook.share.model;

public class ShareLinkContent {
}
