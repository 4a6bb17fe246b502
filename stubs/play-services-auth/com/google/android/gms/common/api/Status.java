// Stand-in for Google Play services' Status, written from this app's calls.
package com.google.android.gms.common.api;

public class Status {
}
