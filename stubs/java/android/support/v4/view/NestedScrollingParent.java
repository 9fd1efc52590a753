package android.support.v4.view;

/**
 * Stand-in for the support library's NestedScrollingParent, which the served SmartRefreshLayout
 * AAR is compiled against (a device build rewrites it to AndroidX's with Jetifier). Only its name
 * is needed, so that SmartRefreshLayout's class loads; the layout declares the methods itself.
 */
public interface NestedScrollingParent {
}
