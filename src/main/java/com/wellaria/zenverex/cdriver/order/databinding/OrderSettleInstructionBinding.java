/*
 * Holds typed references to the views of the settle instruction layout: a NestedScrollView root,
 * one ConstraintLayout Barrier and 28 text views. The inflate overloads load the layout and pass
 * its root to bind. bind looks up all 29 views in a fixed order, one nested branch per view, and
 * on success passes them to the private constructor in that same order. The first lookup that
 * returns null stops the chain and becomes a NullPointerException carrying that view's field name.
 * Instances never change once built, and every public method wraps its body in paired MethodTracer
 * start and end calls.
 */
package com.wellaria.zenverex.cdriver.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.zenverex.cdriver.order.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class OrderSettleInstructionBinding implements ViewBinding {
  /**
   * The layout root, cast to NestedScrollView in bind. It is the only field not exposed directly;
   * callers reach it through getRoot or getRootLayout.
   */
  private final NestedScrollView rootView;

  /**
   * A Barrier is a ConstraintLayout helper rather than a text view, yet it is looked up and
   * null-checked like the others. Removing it from the layout makes bind fail with its name even
   * though it shows no content.
   */
  public final Barrier barrierSettleProcessStatusTitle;

  /**
   * The five numbered process views, and the five numbered desc views further down, are separate
   * fields with no array between them. Adding a sixth step therefore needs a new field,
   * constructor parameter, assignment, lookup branch and constructor argument.
   */
  public final TextView orderSettleProcess1;

  public final TextView orderSettleProcess2;

  public final TextView orderSettleProcess3;

  public final TextView orderSettleProcess4;

  public final TextView orderSettleProcess5;

  /**
   * From here on, statuses come as a value view paired with a Title view: authorizing, party
   * settled, pending authorizing, pending settling and settled, ten fields in all.
   */
  public final TextView orderSettleProcessAuthorizing;

  public final TextView orderSettleProcessAuthorizingTitle;

  /**
   * Bound separately from the numbered process views above. The code ties orderSettleProcessDesc1
   * to orderSettleProcess1 only through the matching suffix, not through any shared structure.
   */
  public final TextView orderSettleProcessDesc1;

  public final TextView orderSettleProcessDesc2;

  public final TextView orderSettleProcessDesc3;

  public final TextView orderSettleProcessDesc4;

  public final TextView orderSettleProcessDesc5;

  public final TextView orderSettleProcessPartySettled;

  public final TextView orderSettleProcessPartySettledTitle;

  public final TextView orderSettleProcessPendingAuthorizing;

  public final TextView orderSettleProcessPendingAuthorizingTitle;

  public final TextView orderSettleProcessPendingSettling;

  public final TextView orderSettleProcessPendingSettlingTitle;

  public final TextView orderSettleProcessSettled;

  public final TextView orderSettleProcessSettledTitle;

  /**
   * A single view with no Title partner, unlike the five status pairs listed before it.
   */
  public final TextView orderSettleProcessStatusExplain;

  /**
   * Period and target each come as a triple of a plain view plus Desc and Value views, while
   * settleInstructionProcess stands alone between the two triples.
   */
  public final TextView settleInstructionPeriod;

  public final TextView settleInstructionPeriodDesc;

  public final TextView settleInstructionPeriodValue;

  public final TextView settleInstructionProcess;

  public final TextView settleInstructionTarget;

  public final TextView settleInstructionTargetDesc;

  public final TextView settleInstructionTargetValue;

  /**
   * Private, so instances only come from bind, which has already checked every view argument for
   * null. The parameter order must match the single argument list in bind. Because 28 parameters
   * share the type TextView, swapping two of them in either place would still compile but would
   * wire views to the wrong fields.
   */
  private OrderSettleInstructionBinding(NestedScrollView rootView,
      Barrier barrierSettleProcessStatusTitle, TextView orderSettleProcess1,
      TextView orderSettleProcess2, TextView orderSettleProcess3, TextView orderSettleProcess4,
      TextView orderSettleProcess5, TextView orderSettleProcessAuthorizing,
      TextView orderSettleProcessAuthorizingTitle, TextView orderSettleProcessDesc1,
      TextView orderSettleProcessDesc2, TextView orderSettleProcessDesc3,
      TextView orderSettleProcessDesc4, TextView orderSettleProcessDesc5,
      TextView orderSettleProcessPartySettled, TextView orderSettleProcessPartySettledTitle,
      TextView orderSettleProcessPendingAuthorizing,
      TextView orderSettleProcessPendingAuthorizingTitle,
      TextView orderSettleProcessPendingSettling, TextView orderSettleProcessPendingSettlingTitle,
      TextView orderSettleProcessSettled, TextView orderSettleProcessSettledTitle,
      TextView orderSettleProcessStatusExplain, TextView settleInstructionPeriod,
      TextView settleInstructionPeriodDesc, TextView settleInstructionPeriodValue,
      TextView settleInstructionProcess, TextView settleInstructionTarget,
      TextView settleInstructionTargetDesc, TextView settleInstructionTargetValue) {
    // Plain assignments only; no view is read or altered while binding, so any text or visibility
    // comes from the layout until callers change it.
    this.rootView = rootView;
    this.barrierSettleProcessStatusTitle = barrierSettleProcessStatusTitle;
    this.orderSettleProcess1 = orderSettleProcess1;
    this.orderSettleProcess2 = orderSettleProcess2;
    this.orderSettleProcess3 = orderSettleProcess3;
    this.orderSettleProcess4 = orderSettleProcess4;
    this.orderSettleProcess5 = orderSettleProcess5;
    this.orderSettleProcessAuthorizing = orderSettleProcessAuthorizing;
    this.orderSettleProcessAuthorizingTitle = orderSettleProcessAuthorizingTitle;
    this.orderSettleProcessDesc1 = orderSettleProcessDesc1;
    this.orderSettleProcessDesc2 = orderSettleProcessDesc2;
    this.orderSettleProcessDesc3 = orderSettleProcessDesc3;
    this.orderSettleProcessDesc4 = orderSettleProcessDesc4;
    this.orderSettleProcessDesc5 = orderSettleProcessDesc5;
    this.orderSettleProcessPartySettled = orderSettleProcessPartySettled;
    this.orderSettleProcessPartySettledTitle = orderSettleProcessPartySettledTitle;
    this.orderSettleProcessPendingAuthorizing = orderSettleProcessPendingAuthorizing;
    this.orderSettleProcessPendingAuthorizingTitle = orderSettleProcessPendingAuthorizingTitle;
    this.orderSettleProcessPendingSettling = orderSettleProcessPendingSettling;
    this.orderSettleProcessPendingSettlingTitle = orderSettleProcessPendingSettlingTitle;
    this.orderSettleProcessSettled = orderSettleProcessSettled;
    this.orderSettleProcessSettledTitle = orderSettleProcessSettledTitle;
    this.orderSettleProcessStatusExplain = orderSettleProcessStatusExplain;
    this.settleInstructionPeriod = settleInstructionPeriod;
    this.settleInstructionPeriodDesc = settleInstructionPeriodDesc;
    this.settleInstructionPeriodValue = settleInstructionPeriodValue;
    this.settleInstructionProcess = settleInstructionProcess;
    this.settleInstructionTarget = settleInstructionTarget;
    this.settleInstructionTargetDesc = settleInstructionTargetDesc;
    this.settleInstructionTargetValue = settleInstructionTargetValue;
  }

  @Override
  public View getRoot() {
    // The end call uses the same key as start and runs before return, closing the span on the only
    // exit path.
    MethodTracer.start(4353290, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.getRoot");
    NestedScrollView root = getRootLayout();
    MethodTracer.end(4353290, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.getRoot ()Landroid.view.View;");
    return root;
  }

  /**
   * Same object as getRoot but typed as NestedScrollView, so callers can use scroll methods
   * without a cast.
   */
  public NestedScrollView getRootLayout() {
    return this.rootView;
  }

  public static OrderSettleInstructionBinding inflate(LayoutInflater inflater) {
    MethodTracer.start(4544253, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.inflate");
    // Delegates with a null parent and attachToParent false, so the three-argument form never
    // dereferences parent and the caller receives a detached root.
    OrderSettleInstructionBinding binding = inflate(inflater, (ViewGroup)null, false);
    MethodTracer.end(4544253, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding;");
    return binding;
  }

  public static OrderSettleInstructionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    MethodTracer.start(4471512, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.inflate");
    // Inflating with attachToRoot false still lets a non-null parent supply LayoutParams, while
    // leaving the decision to attach to the branch below.
    View root = inflater.inflate(R.layout.order_activity_order_settle_instruction, parent, false);
    if (attachToParent) {
      // The view is added to parent before bind runs. If bind then throws for a missing view, the
      // inflated root is already a child of parent when the exception leaves this method.
      parent.addView(root);
    }

    OrderSettleInstructionBinding binding = bind(root);
    MethodTracer.end(4471512, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding;");
    return binding;
  }

  public static OrderSettleInstructionBinding bind(View rootView) {
    MethodTracer.start(4815512, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.bind");
    // Holds the field name of the first view not found. It is read only after the nested chain
    // falls through without returning, and each failing branch assigns it exactly once.
    String missingId;

    // The chain checks the Barrier first, then the numbered process views, the authorizing pair,
    // the numbered desc views, the remaining status pairs, the status explain view and finally the
    // settle instruction views. This is the same order as the fields.
    Barrier barrierSettleProcessStatusTitle = (Barrier)rootView.findViewById(R.id.barrier_settle_process_status_title);
    if (barrierSettleProcessStatusTitle == null) {
      missingId = "barrierSettleProcessStatusTitle";
    } else {
      // The order only decides which name is reported when several views are missing. For example,
      // if both order_settle_process3 and order_settle_process_desc3 are absent, the error names
      // orderSettleProcess3, because that lookup comes first.
      TextView orderSettleProcess1 = (TextView)rootView.findViewById(R.id.order_settle_process1);
      if (orderSettleProcess1 == null) {
        missingId = "orderSettleProcess1";
      } else {
        TextView orderSettleProcess2 = (TextView)rootView.findViewById(R.id.order_settle_process2);
        if (orderSettleProcess2 == null) {
          missingId = "orderSettleProcess2";
        } else {
          TextView orderSettleProcess3 = (TextView)rootView.findViewById(R.id.order_settle_process3);
          if (orderSettleProcess3 == null) {
            missingId = "orderSettleProcess3";
          } else {
            TextView orderSettleProcess4 = (TextView)rootView.findViewById(R.id.order_settle_process4);
            if (orderSettleProcess4 == null) {
              missingId = "orderSettleProcess4";
            } else {
              TextView orderSettleProcess5 = (TextView)rootView.findViewById(R.id.order_settle_process5);
              if (orderSettleProcess5 == null) {
                missingId = "orderSettleProcess5";
              } else {
                // Each value view is checked immediately before its Title partner. A layout that
                // lacks a whole pair therefore reports the value view's name, such as
                // orderSettleProcessAuthorizing.
                TextView orderSettleProcessAuthorizing = (TextView)rootView.findViewById(R.id.order_settle_process_authorizing);
                if (orderSettleProcessAuthorizing == null) {
                  missingId = "orderSettleProcessAuthorizing";
                } else {
                  TextView orderSettleProcessAuthorizingTitle = (TextView)rootView.findViewById(R.id.order_settle_process_authorizing_title);
                  if (orderSettleProcessAuthorizingTitle == null) {
                    missingId = "orderSettleProcessAuthorizingTitle";
                  } else {
                    TextView orderSettleProcessDesc1 = (TextView)rootView.findViewById(R.id.order_settle_process_desc1);
                    if (orderSettleProcessDesc1 == null) {
                      missingId = "orderSettleProcessDesc1";
                    } else {
                      TextView orderSettleProcessDesc2 = (TextView)rootView.findViewById(R.id.order_settle_process_desc2);
                      if (orderSettleProcessDesc2 == null) {
                        missingId = "orderSettleProcessDesc2";
                      } else {
                        TextView orderSettleProcessDesc3 = (TextView)rootView.findViewById(R.id.order_settle_process_desc3);
                        if (orderSettleProcessDesc3 == null) {
                          missingId = "orderSettleProcessDesc3";
                        } else {
                          TextView orderSettleProcessDesc4 = (TextView)rootView.findViewById(R.id.order_settle_process_desc4);
                          if (orderSettleProcessDesc4 == null) {
                            missingId = "orderSettleProcessDesc4";
                          } else {
                            TextView orderSettleProcessDesc5 = (TextView)rootView.findViewById(R.id.order_settle_process_desc5);
                            if (orderSettleProcessDesc5 == null) {
                              missingId = "orderSettleProcessDesc5";
                            } else {
                              // The party settled pair comes right after the last numbered desc
                              // view, as the thirteenth and fourteenth lookups of the 29.
                              TextView orderSettleProcessPartySettled = (TextView)rootView.findViewById(R.id.order_settle_process_party_settled);
                              if (orderSettleProcessPartySettled == null) {
                                missingId = "orderSettleProcessPartySettled";
                              } else {
                                TextView orderSettleProcessPartySettledTitle = (TextView)rootView.findViewById(R.id.order_settle_process_party_settled_title);
                                if (orderSettleProcessPartySettledTitle == null) {
                                  missingId = "orderSettleProcessPartySettledTitle";
                                } else {
                                  TextView orderSettleProcessPendingAuthorizing = (TextView)rootView.findViewById(R.id.order_settle_process_pending_authorizing);
                                  if (orderSettleProcessPendingAuthorizing == null) {
                                    missingId = "orderSettleProcessPendingAuthorizing";
                                  } else {
                                    TextView orderSettleProcessPendingAuthorizingTitle = (TextView)rootView.findViewById(R.id.order_settle_process_pending_authorizing_title);
                                    if (orderSettleProcessPendingAuthorizingTitle == null) {
                                      missingId = "orderSettleProcessPendingAuthorizingTitle";
                                    } else {
                                      TextView orderSettleProcessPendingSettling = (TextView)rootView.findViewById(R.id.order_settle_process_pending_settling);
                                      if (orderSettleProcessPendingSettling == null) {
                                        missingId = "orderSettleProcessPendingSettling";
                                      } else {
                                        TextView orderSettleProcessPendingSettlingTitle = (TextView)rootView.findViewById(R.id.order_settle_process_pending_settling_title);
                                        if (orderSettleProcessPendingSettlingTitle == null) {
                                          missingId = "orderSettleProcessPendingSettlingTitle";
                                        } else {
                                          TextView orderSettleProcessSettled = (TextView)rootView.findViewById(R.id.order_settle_process_settled);
                                          if (orderSettleProcessSettled == null) {
                                            missingId = "orderSettleProcessSettled";
                                          } else {
                                            TextView orderSettleProcessSettledTitle = (TextView)rootView.findViewById(R.id.order_settle_process_settled_title);
                                            if (orderSettleProcessSettledTitle == null) {
                                              missingId = "orderSettleProcessSettledTitle";
                                            } else {
                                              TextView orderSettleProcessStatusExplain = (TextView)rootView.findViewById(R.id.order_settle_process_status_explain);
                                              if (orderSettleProcessStatusExplain == null) {
                                                missingId = "orderSettleProcessStatusExplain";
                                              } else {
                                                // The settle instruction views are checked last. An
                                                // error naming one of them means all 22 earlier
                                                // views, from the Barrier through the status explain
                                                // view, were found.
                                                TextView settleInstructionPeriod = (TextView)rootView.findViewById(R.id.settle_instruction_period);
                                                if (settleInstructionPeriod == null) {
                                                  missingId = "settleInstructionPeriod";
                                                } else {
                                                  TextView settleInstructionPeriodDesc = (TextView)rootView.findViewById(R.id.settle_instruction_period_desc);
                                                  if (settleInstructionPeriodDesc == null) {
                                                    missingId = "settleInstructionPeriodDesc";
                                                  } else {
                                                    TextView settleInstructionPeriodValue = (TextView)rootView.findViewById(R.id.settle_instruction_period_value);
                                                    if (settleInstructionPeriodValue == null) {
                                                      missingId = "settleInstructionPeriodValue";
                                                    } else {
                                                      TextView settleInstructionProcess = (TextView)rootView.findViewById(R.id.settle_instruction_process);
                                                      if (settleInstructionProcess == null) {
                                                        missingId = "settleInstructionProcess";
                                                      } else {
                                                        // The target triple follows settleInstructionProcess
                                                        // and is checked label first, then Desc, then Value.
                                                        TextView settleInstructionTarget = (TextView)rootView.findViewById(R.id.settle_instruction_target);
                                                        if (settleInstructionTarget == null) {
                                                          missingId = "settleInstructionTarget";
                                                        } else {
                                                          TextView settleInstructionTargetDesc = (TextView)rootView.findViewById(R.id.settle_instruction_target_desc);
                                                          if (settleInstructionTargetDesc == null) {
                                                            missingId = "settleInstructionTargetDesc";
                                                          } else {
                                                            // The last of the 29 lookups; only when it also
                                                            // succeeds does control reach the constructor call.
                                                            TextView settleInstructionTargetValue = (TextView)rootView.findViewById(R.id.settle_instruction_target_value);
                                                            if (settleInstructionTargetValue == null) {
                                                              missingId = "settleInstructionTargetValue";
                                                            } else {
                                                              // The root is cast to NestedScrollView here. A
                                                              // layout whose root is another type fails with
                                                              // ClassCastException only after all 29 lookups have
                                                              // succeeded.
                                                              OrderSettleInstructionBinding binding = new OrderSettleInstructionBinding((NestedScrollView) rootView, barrierSettleProcessStatusTitle, orderSettleProcess1, orderSettleProcess2, orderSettleProcess3, orderSettleProcess4, orderSettleProcess5, orderSettleProcessAuthorizing, orderSettleProcessAuthorizingTitle, orderSettleProcessDesc1, orderSettleProcessDesc2, orderSettleProcessDesc3, orderSettleProcessDesc4, orderSettleProcessDesc5, orderSettleProcessPartySettled, orderSettleProcessPartySettledTitle, orderSettleProcessPendingAuthorizing, orderSettleProcessPendingAuthorizingTitle, orderSettleProcessPendingSettling, orderSettleProcessPendingSettlingTitle, orderSettleProcessSettled, orderSettleProcessSettledTitle, orderSettleProcessStatusExplain, settleInstructionPeriod, settleInstructionPeriodDesc, settleInstructionPeriodValue, settleInstructionProcess, settleInstructionTarget, settleInstructionTargetDesc, settleInstructionTargetValue);
                                                              // Closing the span before returning means the
                                                              // success path, like the failure path below, leaves
                                                              // no tracer entry open.
                                                              MethodTracer.end(4815512, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding;");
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
              }
            }
          }
        }
      }
    }

    // Example: if the layout lacks settle_instruction_period_desc but has the 23 views checked
    // before it, the chain stops at that lookup and sets missingId to settleInstructionPeriodDesc.
    // The message then reads Missing required view with ID: settleInstructionPeriodDesc, and the
    // remaining five lookups never run.
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The tracer is ended before the throw, so the span opened at entry also closes on the failure
    // path.
    MethodTracer.end(4815512, "com.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.order.databinding.OrderActivityOrderSettleInstructionBinding;");
    throw exception;
  }
}
