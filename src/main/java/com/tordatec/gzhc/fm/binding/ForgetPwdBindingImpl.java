/*
 * Binds a layout with a phone field, a code field and three clickable views to a
 * ForgetPwdViewModel in both directions. setViewModel, observed field changes and invalidateAll
 * each set bits in dirtyFlags and request a rebind. executeBindings takes and clears those bits
 * under the lock, reads the model's code and phone fields, re-registers observation on them and
 * pushes their text into the edits. Typed text flows back through the two InverseBindingListeners
 * into the same fields, and clicks reach the model through _internalCallbackOnClick, which picks a
 * handler by listener id.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.vm.ForgetPwdViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

public class ForgetPwdBindingImpl extends ForgetPwdBindingBase implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Puts the view with id et_phone into slot 6 of the bindings array, which the private
    // constructor passes on as spacedInput; mapBindings is asked for 7 slots, so index 6 is the
    // last one.
    sViewsWithIds.put(R.id.et_phone, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final android.widget.ImageView backImage;
  @NonNull
  private final com.tordatec.baselib.widget.ClearEditText phoneEdit;
  @NonNull
  private final android.widget.EditText codeEdit;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener submitClick;
  @Nullable
  private final android.view.View.OnClickListener sendCodeClick;
  @Nullable
  private final android.view.View.OnClickListener backClick;
  /**
   * Copies phoneEdit's text into viewModel.phone whenever the edit changes; with no view model, or
   * a null phone field, the typed text is not stored anywhere. It is attached to phoneEdit only on
   * the initial bind.
   */
  private InverseBindingListener phoneListener = new InverseBindingListener() {
          @Override
          public void onChange() {
              // Inverse of viewModel.phone.get()
              //         is viewModel.phone.set((java.lang.String) callbackArg_0)
              java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
              // viewModel != null
              boolean viewModelJavaLangObjectNull = false;
              // viewModel.phone
              android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
              // viewModel
              ForgetPwdViewModel viewModel = ForgetPwdBindingImpl.this.viewModel;
              // viewModel.phone != null
              boolean viewModelPhoneJavaLangObjectNull = false;



              // The model is read when the text changes, not when the listener was built, so it
              // follows whichever model setViewModel last stored.
              viewModelJavaLangObjectNull = (viewModel) != (null);
              if (viewModelJavaLangObjectNull) {




                  viewModelPhone = viewModel.getPhone();

                  viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                  if (viewModelPhoneJavaLangObjectNull) {




                      // Once executeBindings has registered this field in slot 1, setting it
                      // notifies onPhoneChanged, which sets bit 0x2 and schedules a pass that
                      // writes the value back to phoneEdit.
                      viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                  }
              }
          }
      };
  /**
   * Same flow as phoneListener, for codeEdit and viewModel.code, with observation slot 0 and dirty
   * bit 0x1; a null model or field again drops the text.
   */
  private InverseBindingListener codeListener = new InverseBindingListener() {
          @Override
          public void onChange() {
              // Inverse of viewModel.code.get()
              //         is viewModel.code.set((java.lang.String) callbackArg_0)
              java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(codeEdit);
              // viewModel.code
              android.databinding.ObservableField<java.lang.String> viewModelCode = null;
              // viewModel
              ForgetPwdViewModel viewModel = ForgetPwdBindingImpl.this.viewModel;
              // viewModel != null
              boolean viewModelJavaLangObjectNull = false;
              // viewModel.code != null
              boolean viewModelCodeJavaLangObjectNull = false;



              viewModelJavaLangObjectNull = (viewModel) != (null);
              if (viewModelJavaLangObjectNull) {




                  viewModelCode = viewModel.getCode();

                  viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                  if (viewModelCodeJavaLangObjectNull) {




                      viewModelCode.set(((java.lang.String) (callbackArg_0)));
                  }
              }
          }
      };
  // dirty bits: 0x1 code, 0x2 phone, 0x4 view model, 0x8 initial bind
  private long dirtyFlags = -1;

  /**
   * Maps the root's views into a 7-slot array and hands it to the private constructor, which casts
   * each slot to its view type.
   */
  public ForgetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ForgetPwdBindingImpl.mapBindings(bindingComponent, root, 7,
        sIncludes, sViewsWithIds));
  }

  private ForgetPwdBindingImpl(DataBindingComponent bindingComponent, View root,
      java.lang.Object[] bindings) {
    // Declares 2 observable local fields, matching registration slot 0 for code and slot 1 for
    // phone used by updateRegistration and onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[5]
        , (com.tordatec.baselib.widget.ContentWithSpaceEditText) bindings[6]
        , (com.tordatec.baselib.widget.SendValidateText) bindings[3]
        );
    // Each view's tag is reset to null once it has been picked out of the bindings array.
    this.confirmButton.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.backImage = (android.widget.ImageView) bindings[1];
    this.backImage.setTag(null);
    this.phoneEdit = (com.tordatec.baselib.widget.ClearEditText) bindings[2];
    this.phoneEdit.setTag(null);
    this.codeEdit = (android.widget.EditText) bindings[4];
    this.codeEdit.setTag(null);
    this.sendCodeText.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    this.sendCodeClick = new OnClickListener(this, 2);
    this.submitClick = new OnClickListener(this, 3);
    this.backClick = new OnClickListener(this, 1);
    // Runs last because it schedules executeBindings, which uses the listener fields assigned just
    // above.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x8 instead of OR-ing still forces a full pass, since 0x8 lies inside both the
      // 0xd and 0xe masks in executeBindings.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including those from field changes, counts as a pending binding.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 22 is accepted; any other id returns false and leaves the binding
    // untouched.
    if (22 == variableId) {
      setViewModel((ForgetPwdViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ForgetPwdViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 lies in both 0xd and 0xe, so the next pass re-reads code and phone from the new
      // model and re-registers both fields.
      dirtyFlags |= 0x4L;
    }
    // Notifies with the same id 22 that setVariable accepts, for observers of this binding's own
    // properties.
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the registration slot: 0 is viewModel.code and 1 is viewModel.phone, as set
    // by updateRegistration; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onCodeChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onPhoneChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onCodeChanged(android.databinding.ObservableField<java.lang.String> ViewModelCode, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks code dirty with bit 0x1; any other id returns false and is reported
      // as no change.
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onPhoneChanged(android.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks phone dirty with bit 0x2; any other id returns false.
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Bits are copied and cleared in one locked step, so a change that arrives during this pass
    // sets fresh bits and brings another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.phone
    android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
    // viewModel.code
    android.databinding.ObservableField<java.lang.String> viewModelCode = null;
    // viewModel
    ForgetPwdViewModel viewModel = this.viewModel;
    // viewModel.phone.get()
    java.lang.String viewModelPhoneGet = null;
    // viewModel.code.get()
    java.lang.String viewModelCodeGet = null;


    // 0xf covers all four bits; the reads below run only when at least one of them is set.
    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd is initial bind, view model or code: after setViewModel (0x4) both this block and
        // the 0xe block run, while a phone-only change (0x2) gives 0x2 & 0xd = 0 and skips this
        // one.
        if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.getCode();
            }

            // Called even when viewModelCode is null, so slot 0 tracks the field of the current
            // model rather than one from an earlier model.
            updateRegistration(0, viewModelCode);


            if (viewModelCode != null) {
                // read viewModel.code.get()
                viewModelCodeGet = viewModelCode.get();
            }
        }
        // 0xe is initial bind, view model or phone; a phone change alone (0x2) runs only this
        // block and the phone setText below.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }

            updateRegistration(1, viewModelPhone);


            if (viewModelPhone != null) {
                // read viewModel.phone.get()
                viewModelPhoneGet = viewModelPhone.get();
            }
        }
    }
    // Listeners and text watchers do not depend on the model, so they are attached only on the
    // initial bind; the click handlers and inverse listeners read this.viewModel when they fire.
    if ((dirtyFlags & 0x8L) != 0) {

        this.confirmButton.setOnClickListener(submitClick);
        this.backImage.setOnClickListener(backClick);
        android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
        android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeListener);
        this.sendCodeText.setOnClickListener(sendCodeClick);
    }
    // Same mask as the phone read above, so viewModelPhoneGet has been computed, possibly as null,
    // whenever it is used here.
    if ((dirtyFlags & 0xeL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGet);
    }
    // Same mask as the code read above, so viewModelCodeGet has been computed before it is written
    // to codeEdit.
    if ((dirtyFlags & 0xdL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.codeEdit, viewModelCodeGet);
    }
  }

  /**
   * Receives clicks from the three listeners built in the constructor; every case does nothing
   * while no view model is set.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    ForgetPwdViewModel viewModel = this.viewModel;



    switch(sourceId) {
      case 2: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickGetCode();
        }
        break;
      }
      case 3: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickSubmit();
        }
        break;
      }
      case 1: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickBack();
        }
        break;
      }
    }
  }
}
