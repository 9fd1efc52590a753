/* Stand-in for the Getui goto action bean (SDK not served). */
package com.igexin.push.core.bean;

import com.igexin.push.extension.mod.BaseActionBean;

public class GotoActionBean extends BaseActionBean {
}
