// Stand-in for the Facebook SDK 3 Response, written from this app's calls (it reads nothing from it).
package com.facebook;

public class Response {

    Response() {
    }
}
