/*
 * Holds typed references to the image and two text views of an inflated contract header whose root
 * is a ConstraintLayout. The static bind looks up each child by id in a fixed order. It either
 * builds the binding from all three or throws a NullPointerException naming the first one it could
 * not find. getRoot and bind wrap their work in MethodTracer begin and end calls that share one
 * integer per method, and every exit path, including the throw, calls end before leaving.
 */
package com.wellaria.zenverex.cdriver.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.home.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class HeadContractBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivContractImg;

    public final TextView tvContractLink;

    public final TextView tvContractTitle;

    /**
     * Delegates to getRootView and returns the same object. Callers that need the ConstraintLayout
     * type use getRootView, and ViewBinding callers get it here as a plain View inside a trace
     * pair.
     */
    @Override
    public View getRoot() {
        MethodTracer.begin(981911728, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadContractBinding.getRoot");
        ConstraintLayout rootView = getRootView();
        MethodTracer.end(981911728, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadContractBinding.getRoot ()Landroid.view.View;");
        return rootView;
    }

    private HeadContractBinding(ConstraintLayout rootView, ImageView ivContractImg,
            TextView tvContractLink, TextView tvContractTitle) {
        this.rootView = rootView;
        this.ivContractImg = ivContractImg;
        this.tvContractLink = tvContractLink;
        this.tvContractTitle = tvContractTitle;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }


    /**
     * Searches rootView and its descendants. rootView itself must be a ConstraintLayout, or the
     * cast throws ClassCastException, but only after all three lookups succeed. Example: if the
     * image is found but the link is not, the message is "Missing required view with ID:
     * tvHomeContractLink" and the title is never looked up.
     */
    public static HeadContractBinding bind(View rootView) {
        MethodTracer.begin(4579863, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadContractBinding.bind");
        int id = R.id.iv_home_contract_img;
        String missingView;

        ImageView ivContractImg = rootView.findViewById(id);
        if (ivContractImg != null) {
            id = R.id.tv_home_contract_link;

            TextView tvContractLink = rootView.findViewById(id);
            if (tvContractLink != null) {
                id = R.id.tv_home_contract_title;

                TextView tvContractTitle = rootView.findViewById(id);
                if (tvContractTitle != null) {

                    HeadContractBinding headContractBinding = new HeadContractBinding(
                            (ConstraintLayout) rootView, ivContractImg, tvContractLink,
                            tvContractTitle);
                    MethodTracer.end(4579863, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadContractBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeadContractBinding;");
                    return headContractBinding;
                }
                else {
                    missingView = "tvHomeContractTitle";
                }
            }
            else {
                missingView = "tvHomeContractLink";
            }
        }
        else {
            missingView = "ivHomeContractImg";
        }
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingView));
        MethodTracer.end(4579863, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeadContractBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeadContractBinding;");
        throw nullPointerException;
    }
}
