/*
 * Base class for script-callable modules; host gives them access to their page.
 */
package com.wellaria.paladin.sdk.module;

import com.wellaria.paladin.sdk.core.context.PLDHost;

public class PLDBridgeModule {
    public PLDHost host;
}
