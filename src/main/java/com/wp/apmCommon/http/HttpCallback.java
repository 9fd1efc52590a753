package com.wp.apmCommon.http;

import okhttp3.Callback;

/** Callback of a request sent through HttpClient. */
public abstract class HttpCallback implements Callback {
}
