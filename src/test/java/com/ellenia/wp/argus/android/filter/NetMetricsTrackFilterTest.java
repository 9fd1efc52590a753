/*
 * Checks the url rules of the offline-log and performance network-metrics filters: each test calls
 * setup on a shared singleton filter, then asks shouldTrack about sample urls. Because the
 * instances are shared, every test must call setup first so that rules from an earlier test do not
 * leak in.
 */
package com.ellenia.wp.argus.android.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter;
import com.ellenia.wp.argus.android.performance.filter.PerformanceNetMetricsTrackFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Set;

/** The url rules that decide which HTTP calls the network metrics are written for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetMetricsTrackFilterTest {

    /**
     * An empty rule set, passed wherever a test needs no rules of that kind.
     */
    private static final Set<String> NONE = Collections.emptySet();

    @Test
    public void offlineRulesExcludeTheUploadHostsOnlyWithoutTrackingRules() {
        OfflineLogNetMetricsTrackFilter filter = OfflineLogNetMetricsTrackFilter.INSTANCE;
        // With no tracking rules, the offline filter tracks everything except urls matching the
        // exclusion rule and the log-upload urls it skips by itself.
        filter.setup(NONE, Collections.singleton("*internal*"), NONE, Collections.emptyMap());
        assertTrue(filter.shouldTrack("https://api.example.com/orders"));
        assertFalse(filter.shouldTrack("https://a.internal.example.com/x"));
        // Neither this host nor the path in the next line appears in any rule, so the filter
        // itself excludes them.
        assertFalse(filter.shouldTrack("https://bucket.oss-cn-shenzhen.aliyuncs.com/a.glog"));
        assertFalse(filter.shouldTrack("https://mdap.example.com/uploadOnlineLog"));

        // Calling setup again replaces the earlier rules; a query after "?" in a rule is matched
        // as a parameter somewhere in the url's query, not as literal text.
        filter.setup(Collections.singleton("*orders?_m=list"), Collections.singleton("*internal*"), NONE,
                Collections.emptyMap());
        assertTrue(filter.shouldTrack("https://api.example.com/orders?page=1&_m=list"));
        assertFalse(filter.shouldTrack("https://api.example.com/orders?_m=detail"));
        assertFalse(filter.shouldTrack("https://api.example.com/orders"));
        // Once a tracking rule is set, the upload host is no longer excluded.
        assertTrue(filter.shouldTrack("https://mdap.example.com/orders?_m=list"));
    }

    @Test
    public void performanceRulesNeedATrackingRuleAndNoExclusion() {
        PerformanceNetMetricsTrackFilter filter = PerformanceNetMetricsTrackFilter.INSTANCE;
        // A url is tracked only when it matches a tracking rule and no exclusion rule.
        filter.setup(Collections.singleton("*api.example.com/orders*"), Collections.singleton("*orders/secret*"), NONE,
                Collections.emptyMap());
        assertTrue(filter.shouldTrack("https://api.example.com/orders/list"));
        assertFalse(filter.shouldTrack("https://api.example.com/orders/secret"));
        assertFalse(filter.shouldTrack("https://api.example.com/users"));
    }

    @Test
    public void ruleCharactersOtherThanTheAsteriskAreLiteral() {
        PerformanceNetMetricsTrackFilter filter = PerformanceNetMetricsTrackFilter.INSTANCE;
        // "+" and the parentheses must match themselves, so the rule is not treated as a regular
        // expression.
        filter.setup(Collections.singleton("*/files/a+b(1)*"), NONE, NONE, Collections.emptyMap());
        assertTrue(filter.shouldTrack("https://api.example.com/files/a+b(1).pdf"));
    }
}
