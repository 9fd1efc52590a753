/*
 * Reads two things from Android views: the accessibility delegate set on a view, fetched by
 * reflection, and the text of a view or of a depth-limited subtree joined into one string. The
 * reflective handles are resolved once in the static initializer and reused by every
 * getAccessibilityDelegate call, while getText is self-contained and recursive.
 */
package oblavex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewHelper {
    /**
     * Null when the lookup failed, in which case the method handle is tried instead.
     */
    private static Field accessibilityDelegateField;
    private static Method getAccessibilityDelegateMethod;

    static {
        MethodTracer.begin(1504699, "oblavex.ViewHelper.<clinit>");
        try {
            // Any lookup or setAccessible failure is swallowed, leaving the handle null rather
            // than failing class loading.
            accessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate");
            if (accessibilityDelegateField != null) {
                accessibilityDelegateField.setAccessible(true);
            }
        } catch (Exception e) {
        }
        try {
            getAccessibilityDelegateMethod = View.class.getDeclaredMethod("getAccessibilityDelegate", new Class[0]);
            if (getAccessibilityDelegateMethod != null) {
                getAccessibilityDelegateMethod.setAccessible(true);
            }
        } catch (Exception unused) {
        }
        MethodTracer.end(1504699, "oblavex.ViewHelper.<clinit> ()V");
    }

    /**
     * Returns null for a null view, when neither handle resolved, when the read throws, or when
     * the value is not an AccessibilityDelegate. The method is tried only if the field handle is
     * null, not after a failed field read.
     */
    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        Object obj;
        MethodTracer.begin(4577296, "oblavex.ViewHelper.getAccessibilityDelegate");
        if (view != null) {
            Field field = accessibilityDelegateField;
            if (field != null) {
                try {
                    obj = field.get(view);
                } catch (Exception e) {
                    obj = null;
                }
            } else {
                Method method = getAccessibilityDelegateMethod;
                if (method != null) {
                    try {
                        obj = HllPrivacyManager.invoke(method, view);
                    } catch (Exception e) {
                        obj = null;
                    }
                } else {
                    obj = null;
                }
            }
            if (obj != null && (obj instanceof View.AccessibilityDelegate)) {
                View.AccessibilityDelegate accessibilityDelegate = (View.AccessibilityDelegate) obj;
                MethodTracer.end(4577296, "oblavex.ViewHelper.getAccessibilityDelegate (Landroid.view.View;)Landroid.view.View$AccessibilityDelegate;");
                return accessibilityDelegate;
            }
        }
        MethodTracer.end(4577296, "oblavex.ViewHelper.getAccessibilityDelegate (Landroid.view.View;)Landroid.view.View$AccessibilityDelegate;");
        return null;
    }

    /**
     * Nested groups add their joined string as one part, so the result stays flat: a group holding
     * TextView "A", an empty TextView and a group with "B" and "C" gives "A|B|C". A group with no
     * text returns an empty string, not null.
     */
    public static String getText(View view, int depth) {
        MethodTracer.begin(4456543, "oblavex.ViewHelper.getText");
        if (view instanceof ViewGroup) {
            // Stop descending past three nested view groups
            if (depth > 3) {
                MethodTracer.end(4456543, "oblavex.ViewHelper.getText (Landroid.view.View;I)Ljava.lang.String;");
                return null;
            }
            // Child texts are joined with '|'
            StringBuilder builder = new StringBuilder();
            ViewGroup group = (ViewGroup) view;
            int childDepth = depth + 1;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    String text = getText(child, childDepth);
                    if (text != null && text.length() > 0) {
                        if (builder.length() > 0) {
                            builder.append('|');
                        }
                        builder.append(text);
                    }
                }
            }
            String result = builder.toString();
            MethodTracer.end(4456543, "oblavex.ViewHelper.getText (Landroid.view.View;I)Ljava.lang.String;");
            return result;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            MethodTracer.end(4456543, "oblavex.ViewHelper.getText (Landroid.view.View;I)Ljava.lang.String;");
            return text;
        }
        // Views that are neither groups nor TextViews contribute nothing.
        MethodTracer.end(4456543, "oblavex.ViewHelper.getText (Landroid.view.View;I)Ljava.lang.String;");
        return null;
    }

}
