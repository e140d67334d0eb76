/*
 * Binds a layout to a HomeViewModel for clicks only: six entry views get click listeners on the
 * initial bind, and each click is forwarded by id through _internalCallbackOnClick to a view-model
 * handler. No model values are written to views and no fields are observed, so setViewModel sets a
 * dirty bit that executeBindings never acts on. The model is read when a click happens, so
 * replacing it takes effect on the next click without a rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.main.vm.HomeViewModel;

public class HomeFragmentBindingImpl extends HomeFragmentBindingBase implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These ten ids fill slots 7 to 16 of the 17-slot bindings array; slots 0 to 6 are the root
    // and the six entry views, cast in the private constructor.
    sViewsWithIds.put(R.id.ll_title, 7);
    sViewsWithIds.put(R.id.tv_location, 8);
    sViewsWithIds.put(R.id.iv_head_img, 9);
    sViewsWithIds.put(R.id.swipe_refresh, 10);
    sViewsWithIds.put(R.id.scrollView, 11);
    sViewsWithIds.put(R.id.iv_withdraw, 12);
    sViewsWithIds.put(R.id.iv_withdraw_point, 13);
    sViewsWithIds.put(R.id.gv_item, 14);
    sViewsWithIds.put(R.id.banner, 15);
    sViewsWithIds.put(R.id.rv_list, 16);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final android.widget.LinearLayout firstEntryLayout;
  @NonNull
  private final android.widget.TextView secondEntryText;
  @NonNull
  private final android.widget.LinearLayout thirdEntryLayout;
  @NonNull
  private final android.widget.LinearLayout fourthEntryLayout;
  @NonNull
  private final android.widget.RelativeLayout fifthEntryLayout;
  @NonNull
  private final android.widget.LinearLayout sixthEntryLayout;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener thirdEntryClick;
  @Nullable
  private final android.view.View.OnClickListener sixthEntryClick;
  @Nullable
  private final android.view.View.OnClickListener firstEntryClick;
  @Nullable
  private final android.view.View.OnClickListener fourthEntryClick;
  @Nullable
  private final android.view.View.OnClickListener secondEntryClick;
  @Nullable
  private final android.view.View.OnClickListener fifthEntryClick;
  // dirty bits: 0x1 view model, 0x2 initial bind
  private long dirtyFlags = -1;

  public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, HomeFragmentBindingImpl.mapBindings(bindingComponent, root, 17,
        sIncludes, sViewsWithIds));
  }

  private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      java.lang.Object[] bindings) {
    // Declares 0 observable local fields, so nothing is observed and onFieldChange returns false
    // for every call.
    super(bindingComponent, root, 0
        , (com.tordatec.gzhc.fm.widget.BannerLayout) bindings[15]
        , (com.tordatec.gzhc.fm.widget.ExpandableGridView) bindings[14]
        , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[9]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[7]
        , (android.support.v7.widget.RecyclerView) bindings[16]
        , (android.support.v4.widget.NestedScrollView) bindings[11]
        , (com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout) bindings[10]
        , (android.support.v7.widget.AppCompatTextView) bindings[8]
        );
    // Slots 0 to 6 stay private to this class; slots 1 to 6 are the entries that get click
    // listeners on the initial bind.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstEntryLayout = (android.widget.LinearLayout) bindings[1];
    this.firstEntryLayout.setTag(null);
    this.secondEntryText = (android.widget.TextView) bindings[2];
    this.secondEntryText.setTag(null);
    this.thirdEntryLayout = (android.widget.LinearLayout) bindings[3];
    this.thirdEntryLayout.setTag(null);
    this.fourthEntryLayout = (android.widget.LinearLayout) bindings[4];
    this.fourthEntryLayout.setTag(null);
    this.fifthEntryLayout = (android.widget.RelativeLayout) bindings[5];
    this.fifthEntryLayout.setTag(null);
    this.sixthEntryLayout = (android.widget.LinearLayout) bindings[6];
    this.sixthEntryLayout.setTag(null);
    setRootTag(root);
    // listeners
    this.thirdEntryClick = new OnClickListener(this, 3);
    this.sixthEntryClick = new OnClickListener(this, 6);
    this.firstEntryClick = new OnClickListener(this, 1);
    this.fourthEntryClick = new OnClickListener(this, 4);
    this.secondEntryClick = new OnClickListener(this, 2);
    this.fifthEntryClick = new OnClickListener(this, 5);
    // Called last so executeBindings finds every listener field already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x2 drives work in executeBindings, so this alone re-attaches all six listeners
      // on the next pass.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 22 is accepted; any other id returns false and changes nothing.
    if (22 == variableId) {
      setViewModel((HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HomeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x1 marks a new model, but executeBindings tests only 0x2, so the pass this schedules
      // updates no view; clicks simply read the new model.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // viewModel
    HomeViewModel viewModel = this.viewModel;
    // Listeners do not depend on the model, so they are attached once on the initial bind and keep
    // working after every setViewModel.
    if ((dirtyFlags & 0x2L) != 0) {

        this.firstEntryLayout.setOnClickListener(firstEntryClick);
        this.secondEntryText.setOnClickListener(secondEntryClick);
        this.thirdEntryLayout.setOnClickListener(thirdEntryClick);
        this.fourthEntryLayout.setOnClickListener(fourthEntryClick);
        this.fifthEntryLayout.setOnClickListener(fifthEntryClick);
        this.sixthEntryLayout.setOnClickListener(sixthEntryClick);
    }
  }

  /**
   * Each case calls one handler on the model read at click time and ignores the click when no
   * model is set; for example a tap on the fifth entry arrives as id 5 and reaches
   * onWithdrawClick.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    HomeViewModel viewModel = this.viewModel;



    switch(sourceId) {
      case 5: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onWithdrawClick();
        }
        break;
      }
      case 2: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onMerchantSearchClick();
        }
        break;
      }
      case 1: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onCityClick();
        }
        break;
      }
      case 6: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onWineClick();
        }
        break;
      }
      case 4: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onServiceClick();
        }
        break;
      }
      case 3: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onScanClick();
        }
        break;
      }
    }
  }
}
