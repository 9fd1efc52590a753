/*
 * Hosts the panel of extra input actions: each constructor inflates the panel layout into this
 * LinearLayout, and init(List) then fills its ViewPager with paged action grids. init(List) must
 * come after construction, since it looks up the pager inflated there, and calling it again
 * replaces the adapter and its pages.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.chat.base.InputMoreActionUnit;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class InputMoreLayout extends LinearLayout {

    public InputMoreLayout(Context context) {
        super(context);
        MethodTracer.start(4840525, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.<init>");
        init();
        MethodTracer.end(4840525, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.<init> (Landroid.content.Context;)V");
    }

    public InputMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.start(4575538, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.<init>");
        init();
        MethodTracer.end(4575538, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public InputMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.start(4814860, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.<init>");
        init();
        MethodTracer.end(4814860, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    /**
     * Shared by all three constructors so the panel's children exist however the view is created,
     * from code or from XML.
     */
    private void init(){
        MethodTracer.start(4484339, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.init");
        inflate(getContext(), R.layout.im_chat_input_more_layout, this);
        MethodTracer.end(4484339, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.init ()V");
    }

    /**
     * The new ActionsPagerAdapter copies actions, so the list passed here can change afterwards
     * without affecting the pages shown. The pager comes from the inflated layout and so already
     * has the layout params the adapter reads its height from.
     */
    public void init(List<InputMoreActionUnit> actions){
        MethodTracer.start(4815993, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.init");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ActionsPagerAdapter(viewPager, actions));
        MethodTracer.end(4815993, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.inputmore.InputMoreLayout.init (Ljava.util.List;)V");
    }
}
