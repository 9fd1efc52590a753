/*
 * Binds a driver-recruit header whose layout is inflated straight into a parent the caller
 * supplies. The root held here is therefore that parent View, not a separate inflated root.
 * inflate adds the layout's views to the parent and then hands the parent to bind, which looks up
 * the indicator, the list and two text views in that order. bind either returns a binding holding
 * all four or throws a NullPointerException naming the first id it could not find. getRoot returns
 * the field directly without any trace calls.
 */
package com.wellaria.zenverex.cdriver.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.home.R;
import com.wellaria.zenverex.cdriver.home.widget.IndicatorView;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class HeaderDriverRecruitBinding implements ViewBinding {

    /**
     * A plain View rather than a layout type, because bind stores whatever view it was given
     * without a cast. After inflate this is the caller's parent.
     */
    private final View rootView;

    /**
     * The IndicatorView from the home widget package. bind requires the view under
     * R.id.indicator_view to be that type, or the typed assignment throws ClassCastException.
     */
    public final IndicatorView indicatorView;

    public final RecyclerView rvRecruitDriver;

    public final TextView tvRecruitDriverMore;

    public final TextView tvRecruitDriverTitle;

    private HeaderDriverRecruitBinding(View rootView, IndicatorView indicatorView,
            RecyclerView rvRecruitDriver, TextView tvRecruitDriverMore,
            TextView tvRecruitDriverTitle) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.rvRecruitDriver = rvRecruitDriver;
        this.tvRecruitDriverMore = tvRecruitDriverMore;
        this.tvRecruitDriverTitle = tvRecruitDriverTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required. A null parent is rejected with NullPointerException("parent") before
     * inflating, and MethodTracer.end runs first so the trace is closed. The two-argument
     * LayoutInflater.inflate attaches the inflated views to parent, which is why bind receives
     * parent and not the return value.
     */
    public static HeaderDriverRecruitBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        MethodTracer.begin(1705582452, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding.inflate");
         if (parent == null) {
             NullPointerException nullPointerException = new NullPointerException("parent");
             MethodTracer.end(1705582452, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding;");
             throw nullPointerException;
         }
        inflater.inflate(R.layout.home_header_driver_recruit, parent);
        HeaderDriverRecruitBinding bind = bind(parent);
        MethodTracer.end(1705582452, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding;");
        return bind;
    }


    /**
     * Lookups run indicator_view, rv_recruit_driver, tv_recruit_driver_more, then
     * tv_recruit_driver_title, each entered only if the previous one was found. Example: a root
     * containing only the indicator fails with "Missing required view with ID: rvRecruitDriver"
     * and the two text views are never searched.
     */
    public static HeaderDriverRecruitBinding bind(View rootView) {
        MethodTracer.begin(4567925, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding.bind");
        int id = R.id.indicator_view;
        String missingView;

        IndicatorView indicatorView = rootView.findViewById(id);
        if (indicatorView != null) {
            id = R.id.rv_recruit_driver;

            RecyclerView rvRecruitDriver = rootView.findViewById(id);
            if (rvRecruitDriver != null) {
                id = R.id.tv_recruit_driver_more;

                TextView tvRecruitDriverMore = rootView.findViewById(id);
                if (tvRecruitDriverMore != null) {
                    id = R.id.tv_recruit_driver_title;

                    TextView tvRecruitDriverTitle = rootView.findViewById(id);
                    if (tvRecruitDriverTitle != null) {

                        HeaderDriverRecruitBinding headerDriverRecruitBinding = new HeaderDriverRecruitBinding(
                                rootView, indicatorView, rvRecruitDriver, tvRecruitDriverMore,
                                tvRecruitDriverTitle);
                        MethodTracer.end(4567925, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding;");
                        return headerDriverRecruitBinding;
                    }
                    else {
                        missingView = "tvRecruitDriverTitle";
                    }
                }
                else {
                    missingView = "tvRecruitDriverMore";
                }
            }
            else {
                missingView = "rvRecruitDriver";
            }
        }
        else {
            missingView = "indicatorView";
        }
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingView));
        MethodTracer.end(4567925, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeaderDriverRecruitBinding;");
        throw nullPointerException;
    }
}
