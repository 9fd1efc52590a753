/*
 * Wraps a DycConfig.Builder behind a fluent builder whose setters forward to it and return this,
 * so calls can be chained. build turns the inner builder's result into a RequestConfig, and
 * RequestExecutor reads that result through the package-private config field.
 */
package com.getui.gtc.request;

import com.getui.gtc.dyc.fetch.DycConfig;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class RequestConfig {
  /**
   * Package-private so RequestExecutor can pass it on; it is set only in the constructor.
   */
  DycConfig config;

  private RequestConfig(Builder builder) {
    MethodTracer.enter(4506835, "");
    this.config = builder.builder.build();
    MethodTracer.exit(4506835, "");
  }

  /**
   * The byte argument only tells this package-visible constructor apart from the private one;
   * build passes 0.
   */
  RequestConfig(Builder builder, byte b) {
    this(builder);
  }

  public static final class Builder {
    DycConfig.Builder builder;

    public Builder() {
      MethodTracer.enter(461366328, "");
      this.builder = new DycConfig.Builder();
      MethodTracer.exit(461366328, "");
    }

    public final Builder setCacheDuration() {
      MethodTracer.enter(4484782, "");
      // Fixed at 43,200,000 ms, which is 43,200 s or 12 hours; callers cannot choose another
      // value.
      this.builder.setCacheDuration(43200000L);
      MethodTracer.exit(4484782, "");
      return this;
    }

    public final Builder setCallback(ResultCallback r) {
      MethodTracer.enter(4823455, "");
      // Registers the callback's listener field rather than the callback itself; r must be
      // non-null.
      this.builder.setCallback(r.listener);
      MethodTracer.exit(4823455, "");
      return this;
    }

    public final Builder setAppId(String k) {
      MethodTracer.enter(1680711879, "");
      this.builder.setAppId(k);
      MethodTracer.exit(1680711879, "");
      return this;
    }

    public final Builder setAppKey(String k) {
      MethodTracer.enter(4798504, "");
      this.builder.setAppKey(k);
      MethodTracer.exit(4798504, "");
      return this;
    }

    public final RequestConfig build() {
      MethodTracer.enter(4353502, "");
      RequestConfig config = new RequestConfig(this, (byte) 0);
      MethodTracer.exit(4353502, "");
      return config;
    }

    public final Builder setHost(String k) {
      MethodTracer.enter(4778705, "");
      this.builder.setHost(k);
      MethodTracer.exit(4778705, "");
      return this;
    }

    public final Builder setPath(String k) {
      MethodTracer.enter(1467536751, "");
      this.builder.setPath(k);
      MethodTracer.exit(1467536751, "");
      return this;
    }

    public final Builder setUserAgent(String k) {
      MethodTracer.enter(1737813625, "");
      this.builder.setUserAgent(k);
      MethodTracer.exit(1737813625, "");
      return this;
    }
  }
}
