/*
 * Holds typed references to the views of an already-inflated city-selector layout, implementing
 * the androidx ViewBinding contract. The static bind method looks up twenty-one child views by
 * resource id in a fixed order. It stops at the first absent one with a NullPointerException
 * naming the field, and otherwise passes the root and every view to the private constructor.
 * getRoot and getRootView both return the root that bind received, the first typed as View for the
 * ViewBinding contract. bind and getRoot report entry and exit to MethodTracer.
 */
package com.wellaria.zenverex.cdriver.map.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.map.R;
import com.wellaria.zenverex.cdriver.map.widget.FullGridView;
import com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Instances exist only through bind, since the constructor is private. The binding stores
 * references and never creates or inflates views itself.
 */
public final class CitySelectorBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to ConstraintLayout. It is exposed through getRootView and, as a
     * View, through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * The public fields are final and set once in the constructor. bind throws on any missing view
     * before constructing, so each of them is non-null in every binding that exists.
     */
    public final SelcityLetterListView cityLetterListView;
    /**
     * Looked up by id like the other views and stored separately from rootView; bind does not
     * check whether the two are the same view.
     */
    public final ConstraintLayout citySelectorRoot;
    public final ConstraintLayout clTop;
    public final ImageView clearSearchKey;
    public final EditText etCitySelSearch;
    public final FullGridView gridviewLastSel;
    public final ImageView ivClose;
    public final LinearLayout linearCitySelLast;
    public final LinearLayout linearCitySelLoc;
    public final LinearLayout linearFastSelCitys;
    public final LinearLayout linearOverlay;
    public final LinearLayout noSearchResult;
    /**
     * Typed as RecyclerView, so a view of another class under this id makes bind fail with
     * ClassCastException rather than NullPointerException.
     */
    public final RecyclerView recyclerOpenCity;
    public final NestedScrollView scrollviewCitySel;
    public final LinearLayout scrollviewSuspend;
    public final ListView searchList;
    public final TextView tvCitySelCurrent;
    public final TextView tvCitySelSuspend;
    public final TextView tvOverlay;
    public final TextView tvSelCityCur;
    public final TextView tvSelCityLoc;

    @Override
    public View getRoot() {
        // Tracer entry and exit share one id and bracket the delegation to getRootView.
        MethodTracer.enter(1965254703, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.getRoot");
        // Delegating keeps getRoot and getRootView returning the same object.
        ConstraintLayout root = this.getRootView();
        MethodTracer.exit(1965254703, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.getRoot ()Landroid.view.View;");
        return root;
    }

    /**
     * Parameters arrive in the same order as the lookups in bind. Each is stored without checks,
     * which relies on bind having rejected nulls first.
     */
    private CitySelectorBinding(ConstraintLayout rootView, SelcityLetterListView cityLetterListView, ConstraintLayout citySelectorRoot, ConstraintLayout clTop, ImageView clearSearchKey, EditText etCitySelSearch, FullGridView gridviewLastSel, ImageView ivClose, LinearLayout linearCitySelLast, LinearLayout linearCitySelLoc, LinearLayout linearFastSelCitys, LinearLayout linearOverlay, LinearLayout noSearchResult, RecyclerView recyclerOpenCity, NestedScrollView scrollviewCitySel, LinearLayout scrollviewSuspend, ListView searchList, TextView tvCitySelCurrent, TextView tvCitySelSuspend, TextView tvOverlay, TextView tvSelCityCur, TextView tvSelCityLoc) {
        this.rootView = rootView;
        this.cityLetterListView = cityLetterListView;
        this.citySelectorRoot = citySelectorRoot;
        this.clTop = clTop;
        this.clearSearchKey = clearSearchKey;
        this.etCitySelSearch = etCitySelSearch;
        this.gridviewLastSel = gridviewLastSel;
        this.ivClose = ivClose;
        this.linearCitySelLast = linearCitySelLast;
        this.linearCitySelLoc = linearCitySelLoc;
        this.linearFastSelCitys = linearFastSelCitys;
        this.linearOverlay = linearOverlay;
        this.noSearchResult = noSearchResult;
        this.recyclerOpenCity = recyclerOpenCity;
        this.scrollviewCitySel = scrollviewCitySel;
        this.scrollviewSuspend = scrollviewSuspend;
        this.searchList = searchList;
        this.tvCitySelCurrent = tvCitySelCurrent;
        this.tvCitySelSuspend = tvCitySelSuspend;
        this.tvOverlay = tvOverlay;
        this.tvSelCityCur = tvSelCityCur;
        this.tvSelCityLoc = tvSelCityLoc;
    }

    /**
     * Typed accessor for callers that need ConstraintLayout methods without casting the result of
     * getRoot.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Precondition: rootView is a ConstraintLayout that contains all twenty-one ids. The cast to
     * ConstraintLayout happens only after every lookup, so a wrong root type surfaces as
     * ClassCastException once all views are found. Lookups run in nesting order, and the single id
     * variable is overwritten at each step.
     */
    public static CitySelectorBinding bind(View rootView) {
        MethodTracer.enter(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind");
        // findViewById checks rootView itself and then its descendants. It returns null when no
        // view has the id, and the check below turns that into an exception.
        int id = R.id.cityLetterListView;
        SelcityLetterListView cityLetterListView = rootView.findViewById(id);
        // Before each throw, exit is called with the same id as enter, so the tracer sees a
        // matched pair even when bind fails.
        if (cityLetterListView == null) {
            MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
            // The message uses the Java field name, giving "Missing required view with ID:
            // cityLetterListView". Calling insert at index 0 on an empty StringBuilder behaves the
            // same as append.
            throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("cityLetterListView").toString());
        } else {
            // Second lookup; reaching it means cityLetterListView was found. Here the resource
            // name city_selector_root and the reported name citySelectorRoot differ, so failure
            // messages should be matched by field name, not resource name.
            id = R.id.city_selector_root;
            ConstraintLayout citySelectorRoot = rootView.findViewById(id);
            if (citySelectorRoot == null) {
                MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("citySelectorRoot").toString());
            } else {
                // If cl_top and iv_close were both absent, only clTop would be reported. The first
                // missing id ends bind before later ids are checked.
                id = R.id.cl_top;
                ConstraintLayout clTop = rootView.findViewById(id);
                if (clTop == null) {
                    MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                    throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("clTop").toString());
                } else {
                    // Fourth lookup, for an ImageView. A view with this id of a different class
                    // fails at the assignment with ClassCastException, because the generic
                    // findViewById result is cast to the declared local type.
                    id = R.id.clearSearchKey;
                    ImageView clearSearchKey = rootView.findViewById(id);
                    if (clearSearchKey == null) {
                        MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                        throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("clearSearchKey").toString());
                    } else {
                        // Fifth lookup, for the search EditText. Its resource name is
                        // et_city_sel_search and its message name is etCitySelSearch.
                        id = R.id.et_city_sel_search;
                        EditText etCitySelSearch = rootView.findViewById(id);
                        if (etCitySelSearch == null) {
                            MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                            throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("etCitySelSearch").toString());
                        } else {
                            // FullGridView is a project widget class, so the found view must be
                            // that class or a subclass of it for the assignment to succeed.
                            id = R.id.gridview_last_sel;
                            FullGridView gridviewLastSel = rootView.findViewById(id);
                            if (gridviewLastSel == null) {
                                MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("gridviewLastSel").toString());
                            } else {
                                // Seventh lookup. The six views found so far are held only in
                                // locals, so an exception here discards them and no binding is
                                // produced.
                                id = R.id.iv_close;
                                ImageView ivClose = rootView.findViewById(id);
                                if (ivClose == null) {
                                    MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                    throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("ivClose").toString());
                                } else {
                                    // Eighth of twenty-one lookups and the first of five
                                    // consecutive LinearLayout lookups, ending with
                                    // noSearchResult.
                                    id = R.id.linear_city_sel_last;
                                    LinearLayout linearCitySelLast = rootView.findViewById(id);
                                    if (linearCitySelLast == null) {
                                        MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                        throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("linearCitySelLast").toString());
                                    } else {
                                        // Ninth lookup. Like every step, it runs only when all
                                        // earlier ids resolved, so a failure message for this id
                                        // implies the eight before it exist.
                                        id = R.id.linear_city_sel_loc;
                                        LinearLayout linearCitySelLoc = rootView.findViewById(id);
                                        if (linearCitySelLoc == null) {
                                            MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                            throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("linearCitySelLoc").toString());
                                        } else {
                                            // A failure here reads "Missing required view with ID:
                                            // linearFastSelCitys", mirroring the field spelling
                                            // rather than linear_fast_sel_citys.
                                            id = R.id.linear_fast_sel_citys;
                                            LinearLayout linearFastSelCitys = rootView.findViewById(id);
                                            if (linearFastSelCitys == null) {
                                                MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("linearFastSelCitys").toString());
                                            } else {
                                                // Eleventh lookup; resource linear_overlay maps to
                                                // the field linearOverlay.
                                                id = R.id.linear_overlay;
                                                LinearLayout linearOverlay = rootView.findViewById(id);
                                                if (linearOverlay == null) {
                                                    MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                    throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("linearOverlay").toString());
                                                } else {
                                                    // The resource name and field name match for this
                                                    // id, so the failure message shows the same text as
                                                    // the id.
                                                    id = R.id.noSearchResult;
                                                    LinearLayout noSearchResult = rootView.findViewById(id);
                                                    if (noSearchResult == null) {
                                                        MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                        throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("noSearchResult").toString());
                                                    } else {
                                                        // Thirteenth lookup, for an androidx RecyclerView;
                                                        // reaching this point means twelve views were found.
                                                        id = R.id.recycler_open_city;
                                                        RecyclerView recyclerOpenCity = rootView.findViewById(id);
                                                        if (recyclerOpenCity == null) {
                                                            MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                            throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("recyclerOpenCity").toString());
                                                        } else {
                                                            // NestedScrollView lookup; the container's id
                                                            // scrollview_city_sel is reported as
                                                            // scrollviewCitySel on failure.
                                                            id = R.id.scrollview_city_sel;
                                                            NestedScrollView scrollviewCitySel = rootView.findViewById(id);
                                                            if (scrollviewCitySel == null) {
                                                                MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("scrollviewCitySel").toString());
                                                            } else {
                                                                // This id is declared as a LinearLayout, so the view
                                                                // under it must be a LinearLayout or a subclass. Any
                                                                // other class fails the cast at the assignment.
                                                                id = R.id.scrollview_suspend;
                                                                LinearLayout scrollviewSuspend = rootView.findViewById(id);
                                                                if (scrollviewSuspend == null) {
                                                                    MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                    throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("scrollviewSuspend").toString());
                                                                } else {
                                                                    // Sixteenth lookup, for a ListView. The id variable
                                                                    // is overwritten again and only ever holds the id
                                                                    // currently being looked up.
                                                                    id = R.id.searchList;
                                                                    ListView searchList = rootView.findViewById(id);
                                                                    if (searchList == null) {
                                                                        MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                        throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("searchList").toString());
                                                                    } else {
                                                                        // First of five TextView lookups that end the chain.
                                                                        // Since all five share a type, a view of the wrong
                                                                        // class cannot be told apart by type alone.
                                                                        id = R.id.tv_city_sel_current;
                                                                        TextView tvCitySelCurrent = rootView.findViewById(id);
                                                                        if (tvCitySelCurrent == null) {
                                                                            MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                            throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("tvCitySelCurrent").toString());
                                                                        } else {
                                                                            // Eighteenth lookup; resource tv_city_sel_suspend is
                                                                            // reported as tvCitySelSuspend.
                                                                            id = R.id.tv_city_sel_suspend;
                                                                            TextView tvCitySelSuspend = rootView.findViewById(id);
                                                                            if (tvCitySelSuspend == null) {
                                                                                MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                                throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("tvCitySelSuspend").toString());
                                                                            } else {
                                                                                // Nineteenth lookup; resource tv_overlay is reported
                                                                                // as tvOverlay.
                                                                                id = R.id.tv_overlay;
                                                                                TextView tvOverlay = rootView.findViewById(id);
                                                                                if (tvOverlay == null) {
                                                                                    MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                                    throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("tvOverlay").toString());
                                                                                } else {
                                                                                    // Twentieth lookup; resource tv_sel_city_cur is
                                                                                    // reported as tvSelCityCur.
                                                                                    id = R.id.tv_sel_city_cur;
                                                                                    TextView tvSelCityCur = rootView.findViewById(id);
                                                                                    if (tvSelCityCur == null) {
                                                                                        MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                                        throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("tvSelCityCur").toString());
                                                                                    } else {
                                                                                        // Last lookup. If it succeeds, every local is
                                                                                        // non-null and construction follows.
                                                                                        id = R.id.tv_sel_city_loc;
                                                                                        TextView tvSelCityLoc = rootView.findViewById(id);
                                                                                        if (tvSelCityLoc == null) {
                                                                                            MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                                            throw new NullPointerException(new StringBuilder().insert(0, "Missing required view with ID: ").append("tvSelCityLoc").toString());
                                                                                        } else {
                                                                                            // The cast of rootView to ConstraintLayout happens
                                                                                            // here, after all lookups. The arguments must stay
                                                                                            // in the constructor's parameter order: several
                                                                                            // share a type, so a swap would still compile but
                                                                                            // assign the wrong views to fields.
                                                                                            CitySelectorBinding binding = new CitySelectorBinding((ConstraintLayout) rootView, cityLetterListView, citySelectorRoot, clTop, clearSearchKey, etCitySelSearch, gridviewLastSel, ivClose, linearCitySelLast, linearCitySelLoc, linearFastSelCitys, linearOverlay, noSearchResult, recyclerOpenCity, scrollviewCitySel, scrollviewSuspend, searchList, tvCitySelCurrent, tvCitySelSuspend, tvOverlay, tvSelCityCur, tvSelCityLoc);
                                                                                            // Success-path exit, matching the enter at the top
                                                                                            // of bind.
                                                                                            MethodTracer.exit(1185233695, "com.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.map.databinding.ActivityCitySelectorBinding;");
                                                                                            return binding;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
