/*
 * Binds the home header layout to typed fields: a LinearLayout root holding two included
 * sub-layouts, a news RecyclerView and three text views. inflate builds the view tree from
 * R.layout.home_header_msg_info, attaches it to the parent if asked, then hands it to bind. bind
 * looks up each child by ID in a fixed order and either builds the holder or throws, naming the
 * first missing view. Each public entry point is wrapped in MethodTracer enter and exit calls that
 * share one integer key per method.
 */
package com.wellaria.zenverex.cdriver.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.home.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 首页头部信息
 * */
public final class HomeHeaderMsgInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  private final LinearLayout root;

  /**
   * Child bindings for the two included sub-layouts, each built by its own bind method from the
   * included root view.
   */
  public final HeadExamOnlineBinding includeExamOnline;

  public final HeadContractBinding includeSignContract;

  public final RecyclerView rvHomeNewsList;

  public final AppCompatTextView tvHomeMoreMessage;

  public final AppCompatTextView tvHomeOrderTitle;

  public final AppCompatTextView tvHomeTextNewsTitle;

  @Override
  public View getRoot() {
    MethodTracer.enter(1935500679, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding.getRoot");
    // getRoot returns the LinearLayout stored at construction, so the ViewBinding contract and
    // getRootLayout always give the same instance.
    LinearLayout rootView = getRootLayout();
    MethodTracer.exit(1935500679, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding.getRoot ()Landroid.view.View;");
    return rootView;
  }

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private HomeHeaderMsgInfoBinding(LinearLayout root,
      HeadExamOnlineBinding includeExamOnline,
      HeadContractBinding includeSignContract, RecyclerView rvHomeNewsList,
      AppCompatTextView tvHomeMoreMessage, AppCompatTextView tvHomeOrderTitle,
      AppCompatTextView tvHomeTextNewsTitle) {
    this.root = root;
    this.includeExamOnline = includeExamOnline;
    this.includeSignContract = includeSignContract;
    this.rvHomeNewsList = rvHomeNewsList;
    this.tvHomeMoreMessage = tvHomeMoreMessage;
    this.tvHomeOrderTitle = tvHomeOrderTitle;
    this.tvHomeTextNewsTitle = tvHomeTextNewsTitle;
  }

  public LinearLayout getRootLayout() {
    return root;
  }

  public static HomeHeaderMsgInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    MethodTracer.enter(1460131318, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding.inflate");
    // Inflates with attachToParent false and adds the view by hand, so the returned root is the
    // inflated layout itself rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.home_header_msg_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    HomeHeaderMsgInfoBinding viewBindingInflate = bind(root);
    MethodTracer.exit(1460131318, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding;");
    return viewBindingInflate;
  }

  public static HomeHeaderMsgInfoBinding bind(View rootView) {
    MethodTracer.enter(4562773, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding.bind");
    String missingId;
    // Labelled block: each failed lookup records the field name and breaks out to the throw below,
    // so only the first missing ID is reported. Reaching the end of the block returns and skips
    // the throw.
    missingId: {
      View includeExamOnline = rootView.findViewById(R.id.include_exam_online);
      if (includeExamOnline == null) {
        missingId = "includeExamOnline";
        break missingId;
      }
      HeadExamOnlineBinding binding_includeExamOnline = HeadExamOnlineBinding.bind(includeExamOnline);

      View includeSignContract = rootView.findViewById(R.id.include_sign_contract);
      if (includeSignContract == null) {
        missingId = "includeSignContract";
        break missingId;
      }
      HeadContractBinding binding_includeSignContract = HeadContractBinding.bind(includeSignContract);

      RecyclerView rvHomeNewsList = rootView.findViewById(R.id.rv_home_news_list);
      if (rvHomeNewsList == null) {
        missingId = "rvHomeNewsList";
        break missingId;
      }

      AppCompatTextView tvHomeMoreMessage = rootView.findViewById(R.id.tv_home_more_message);
      if (tvHomeMoreMessage == null) {
        missingId = "tvHomeMoreMessage";
        break missingId;
      }

      AppCompatTextView tvHomeOrderTitle = rootView.findViewById(R.id.tv_home_order_title);
      if (tvHomeOrderTitle == null) {
        missingId = "tvHomeOrderTitle";
        break missingId;
      }

      AppCompatTextView tvHomeTextNewsTitle = rootView.findViewById(R.id.tv_home_text_news_title);
      if (tvHomeTextNewsTitle == null) {
        missingId = "tvHomeTextNewsTitle";
        break missingId;
      }

      HomeHeaderMsgInfoBinding viewBindingBind = new HomeHeaderMsgInfoBinding((LinearLayout) rootView, binding_includeExamOnline,
          binding_includeSignContract, rvHomeNewsList, tvHomeMoreMessage, tvHomeOrderTitle,
          tvHomeTextNewsTitle);
      MethodTracer.exit(4562773, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding;");
      return viewBindingBind;
    }
    // For example, if rv_home_news_list is absent the message reads "Missing required view with
    // ID: rvHomeNewsList". The tracer exit runs before the throw, so enter and exit stay paired on
    // this path too.
    NullPointerException viewBindingBindNullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
    MethodTracer.exit(4562773, "com.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.home.databinding.HomeHeaderMsgInfoBinding;");
    throw viewBindingBindNullPointerException;
  }
}
