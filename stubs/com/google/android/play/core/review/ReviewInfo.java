// Stand-in for Play Review's ReviewInfo: the ticket of one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
