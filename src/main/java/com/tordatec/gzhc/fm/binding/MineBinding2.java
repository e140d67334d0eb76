/*
 * Binds a profile screen layout to a MineViewModel by showing five observable string fields in
 * text views and turning clicks into view model calls. The constructor maps the inflated views and
 * creates one OnClickListener per click target, each tagged with a source id. Dirty bits in
 * mDirtyFlags, guarded by synchronized(this), record which field changed, a view model swap, or a
 * full invalidation. executeBindings consumes those bits to re-read fields, re-register change
 * listeners and set text. Click callbacks come back through _internalCallbackOnClick, which
 * dispatches on the source id.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.main.vm.MineViewModel;

public class MineBinding2 extends MineBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression are located by id and placed in slots 23
        // to 26 of the bindings array; slots 0 to 22 are the views tagged for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_login, 23);
        sViewsWithIds.put(R.id.ll_mine, 24);
        sViewsWithIds.put(R.id.swipe_refresh, 25);
        sViewsWithIds.put(R.id.iv_banner, 26);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout layoutMessage;
    @NonNull
    private final android.widget.TextView phoneText;
    @NonNull
    private final android.widget.LinearLayout layoutSettings;
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView avatarImage;
    @NonNull
    private final android.widget.LinearLayout layoutOrders;
    @NonNull
    private final android.widget.LinearLayout layoutCoupons;
    @NonNull
    private final android.widget.LinearLayout layoutAddress;
    @NonNull
    private final android.widget.LinearLayout layoutFavorite;
    @NonNull
    private final android.widget.LinearLayout layoutHistory;
    @NonNull
    private final android.widget.LinearLayout layoutService;
    @NonNull
    private final android.widget.LinearLayout layoutFeedback;
    @NonNull
    private final android.widget.LinearLayout layoutShare;
    @NonNull
    private final android.widget.LinearLayout layoutAbout;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.ImageView settingsIcon;
    @NonNull
    private final android.widget.TextView balanceText;
    @NonNull
    private final android.widget.TextView userNameText;
    @NonNull
    private final android.widget.TextView levelText;
    @NonNull
    private final android.widget.LinearLayout layoutTop;
    @NonNull
    private final android.widget.TextView cacheText;

    // listeners
	@Nullable
	private final android.view.View.OnClickListener onNicknameClick;
	@Nullable
	private final android.view.View.OnClickListener onLogoutClick;
	@Nullable
    private final android.view.View.OnClickListener onFeedbackClick;
	@Nullable
	private final android.view.View.OnClickListener onFavoriteClick;
	@Nullable
    private final android.view.View.OnClickListener onShareClick;
	@Nullable
	private final android.view.View.OnClickListener onSettingsClick;
    @Nullable
    private final android.view.View.OnClickListener onOrdersClick;
    @Nullable
    private final android.view.View.OnClickListener onHistoryClick;
	@Nullable
	private final android.view.View.OnClickListener onCouponsClick;
    @Nullable
    private final android.view.View.OnClickListener onServiceClick;
	@Nullable
	private final android.view.View.OnClickListener onSettingsLayoutClick;
	@Nullable
	private final android.view.View.OnClickListener onAvatarClick;
	@Nullable
	private final android.view.View.OnClickListener onTopClick;
	@Nullable
	private final android.view.View.OnClickListener onAboutClick;
	@Nullable
	private final android.view.View.OnClickListener onUserLoadClick;
    @Nullable
    private final android.view.View.OnClickListener onMessageClick;

    /**
     * Bit layout: 0x01 phone, 0x02 joinDays, 0x04 cashTotal, 0x08 point, 0x10 userType, 0x20 new
     * view model, 0x40 full invalidation that also attaches listeners. Starting at -1 sets every
     * bit until the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public MineBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 27 is the size of the bindings array, one slot for each index 0 to 26 that the views are
		// read from below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
	private MineBinding2(DataBindingComponent bindingComponent, View root,
						 Object[] bindings) {
		// 5 is the number of observable fields watched, matching registration slots 0 to 4 used by
		// updateRegistration in executeBindings; slots 23, 26, 2, 24, 1 and 25 go to the base
		// class fields.
		super(bindingComponent, root, 5
				, (android.widget.Button) bindings[23]
				, (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[26]
				, (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2]
				, (android.widget.LinearLayout) bindings[24]
				, (android.widget.LinearLayout) bindings[1]
                , (com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout) bindings[25]
				);
		// Clearing the tag on each mapped view removes the marker mapBindings used to find it, so
		// the view's tag is free for other uses.
		this.ivCover.setTag(null);
		this.loggedOutLayout.setTag(null);
		// Slot 0 is the layout root; every other numbered slot is a child view cast to its widget
		// type.
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.layoutMessage = (android.widget.LinearLayout) bindings[10];
		this.layoutMessage.setTag(null);
		this.phoneText = (android.widget.TextView) bindings[11];
		this.phoneText.setTag(null);
		this.layoutSettings = (android.widget.LinearLayout) bindings[12];
		this.layoutSettings.setTag(null);
		this.avatarImage = (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[13];
		this.avatarImage.setTag(null);
		this.layoutOrders = (android.widget.LinearLayout) bindings[14];
		this.layoutOrders.setTag(null);
		this.layoutCoupons = (android.widget.LinearLayout) bindings[15];
		this.layoutCoupons.setTag(null);
		this.layoutAddress = (android.widget.LinearLayout) bindings[16];
		this.layoutAddress.setTag(null);
		this.layoutFavorite = (android.widget.LinearLayout) bindings[17];
		this.layoutFavorite.setTag(null);
		this.layoutHistory = (android.widget.LinearLayout) bindings[18];
		this.layoutHistory.setTag(null);
		this.layoutService = (android.widget.LinearLayout) bindings[19];
		this.layoutService.setTag(null);
		this.layoutFeedback = (android.widget.LinearLayout) bindings[20];
		this.layoutFeedback.setTag(null);
		this.layoutShare = (android.widget.LinearLayout) bindings[21];
		this.layoutShare.setTag(null);
		this.layoutAbout = (android.widget.LinearLayout) bindings[22];
		this.layoutAbout.setTag(null);
		this.nameText = (android.widget.TextView) bindings[3];
		this.nameText.setTag(null);
		this.settingsIcon = (android.widget.ImageView) bindings[4];
		this.settingsIcon.setTag(null);
		this.balanceText = (android.widget.TextView) bindings[5];
		this.balanceText.setTag(null);
		this.userNameText = (android.widget.TextView) bindings[6];
		this.userNameText.setTag(null);
		this.levelText = (android.widget.TextView) bindings[7];
		this.levelText.setTag(null);
		this.layoutTop = (android.widget.LinearLayout) bindings[8];
		this.layoutTop.setTag(null);
		this.cacheText = (android.widget.TextView) bindings[9];
		this.cacheText.setTag(null);
		// Stores this binding on the root view so the binding can later be looked up from that
		// view.
		setRootTag(root);
		// listeners
		onNicknameClick = new OnClickListener(this, 10);
		// The number passed to each OnClickListener is the source id handed back to
		// _internalCallbackOnClick, so it must match a case in that switch; for example id 2 ends
		// up in openInfoEdit.
		onLogoutClick = new OnClickListener(this, 2);
		onFeedbackClick= new OnClickListener(this, 14);
		onFavoriteClick = new OnClickListener(this, 11);
		onShareClick = new OnClickListener(this, 15);
		onSettingsClick = new OnClickListener(this, 3);
		onOrdersClick = new OnClickListener(this, 8);
		onHistoryClick = new OnClickListener(this, 12);
		onCouponsClick = new OnClickListener(this, 9);
        onServiceClick = new OnClickListener(this, 13);
		onSettingsLayoutClick = new OnClickListener(this, 6);
		onAvatarClick = new OnClickListener(this, 7);
		onTopClick = new OnClickListener(this, 4);
		onAboutClick = new OnClickListener(this, 16);
		onUserLoadClick = new OnClickListener(this, 1);
		onMessageClick = new OnClickListener(this, 5);
		// Must run after every listener field is assigned, because the 0x40 pass of
		// executeBindings attaches these listener objects to the views.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigning rather than OR-ing is enough, because 0x40 is included in every field mask
			// (0x61, 0x62, 0x64, 0x68, 0x70), so one bit forces all five fields and the listeners
			// to be bound again.
			mDirtyFlags = 0x40L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True from construction until executeBindings clears the flags, and again after any
			// field change or view model swap.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// 25 is the same variable id that setViewModel reports through notifyPropertyChanged; the
		// cast throws if a non-MineViewModel object is passed for it.
		if (25 == variableId) {
			setViewModel((MineViewModel) variable);
		}
		else {
			// Returning false tells the caller this binding has no variable with that id and
			// nothing was stored.
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable MineViewModel ViewModel) {
		// The 0x20 bit makes the next pass re-read all five fields from the new view model.
		// Listeners are not reattached, because _internalCallbackOnClick reads mViewModel at click time.
		this.mViewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(25);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration, so 0 is phone, 1 joinDays, 2
		// cashTotal, 3 point and 4 userType; any other slot reports no change.
		switch (localFieldId) {
			case 0 :
				return onFieldOneChanged((ObservableField<String>) object, fieldId);
			case 1 :
				return onFieldTwoChanged((ObservableField<String>) object, fieldId);
			case 2 :
				return onFieldThreeChanged((ObservableField<String>) object, fieldId);
			case 3 :
				return onFieldFourChanged((ObservableField<String>) object, fieldId);
			case 4 :
				return onFieldFiveChanged((ObservableField<String>) object, fieldId);
		}
		return false;
	}
	private boolean onFieldOneChanged(ObservableField<String> viewModelPhone, int bindingFieldId) {
		// Only a fieldId of 0, meaning the whole observable value changed, sets the dirty bit and
		// returns true so a rebind is requested; any other id is ignored. The four handlers below
		// do the same for bits 0x02, 0x04, 0x08 and 0x10.
		if (bindingFieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x01L;
			}
			return true;
		}
		return false;
	}
	private boolean onFieldTwoChanged(ObservableField<String> viewModelJoinDays, int bindingFieldId) {
		if (bindingFieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x02L;
			}
			return true;
		}
		return false;
	}
	private boolean onFieldThreeChanged(ObservableField<String> viewModelCashTotal, int bindingFieldId) {
		if (bindingFieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x04L;
			}
			return true;
		}
		return false;
	}
	private boolean onFieldFourChanged(ObservableField<String> viewModelPoint, int bindingFieldId) {
		if (bindingFieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x08L;
			}
			return true;
		}
		return false;
	}
	private boolean onFieldFiveChanged(ObservableField<String> viewModelUserType, int bindingFieldId) {
		if (bindingFieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// The flags are copied and cleared under the lock, so a change that arrives while this
			// pass runs sets a fresh bit and is picked up by the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String viewModelPhoneGet = null;
		android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
		java.lang.String viewModelJoinDaysGet = null;
		// The view model is read once into a local, so a concurrent setViewModel cannot switch
		// objects in the middle of the pass; if it is null, every value stays null and the text
		// views are set to null.
		com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;
		java.lang.String viewModelCashTotalGet = null;
		android.databinding.ObservableField<java.lang.String> viewModelJoinDays = null;
		android.databinding.ObservableField<java.lang.String> viewModelCashTotal = null;
		java.lang.String viewModelPointGet = null;
		java.lang.String viewModelUserTypeGet = null;
		android.databinding.ObservableField<java.lang.String> viewModelPoint = null;
		android.databinding.ObservableField<java.lang.String> viewModelUserType = null;

		// 0x7f covers the five field bits plus 0x20 and 0x40; when none are set, no field is read
		// at all.
		if ((dirtyFlags & 0x7fL) != 0) {
			// Example: a phone change sets 0x01, and 0x01 & 0x61 is nonzero, so this block runs;
			// 0x01 & 0x62 is 0, so the joinDays block is skipped. A new view model (0x20) or full
			// invalidation (0x40) matches every block.
			if ((dirtyFlags & 0x61L) != 0) {
					if (viewModel != null) {
						// read viewModel.phone
						viewModelPhone = viewModel.getPhone();
					}
					// Moves slot 0's change listener onto the current phone observable, dropping
					// the one on any previous object; passing null leaves the slot unwatched.
					updateRegistration(0, viewModelPhone);


					// A missing observable leaves the text null rather than throwing; the same
					// pattern repeats for the four fields below.
					if (viewModelPhone != null) {
						// read viewModel.phone.get()
						viewModelPhoneGet = viewModelPhone.get();
					}
			}
			if ((dirtyFlags & 0x62L) != 0) {
					if (viewModel != null) {
						// read viewModel.joinDays
						viewModelJoinDays = viewModel.getJoinDays();
					}
					updateRegistration(1, viewModelJoinDays);


					if (viewModelJoinDays != null) {
						// read viewModel.joinDays.get()
						viewModelJoinDaysGet = viewModelJoinDays.get();
					}
			}
			if ((dirtyFlags & 0x64L) != 0) {
					if (viewModel != null) {
						// read viewModel.cashTotal
						viewModelCashTotal = viewModel.getCashTotal();
					}
					updateRegistration(2, viewModelCashTotal);


					if (viewModelCashTotal != null) {
						// read viewModel.cashTotal.get()
						viewModelCashTotalGet = viewModelCashTotal.get();
					}
			}
			if ((dirtyFlags & 0x68L) != 0) {
					if (viewModel != null) {
						// read viewModel.point
						viewModelPoint = viewModel.getPoint();
					}
					updateRegistration(3, viewModelPoint);


					if (viewModelPoint != null) {
						// read viewModel.point.get()
						viewModelPointGet = viewModelPoint.get();
					}
			}
			if ((dirtyFlags & 0x70L) != 0) {
					if (viewModel != null) {
						// read viewModel.userType
						viewModelUserType = viewModel.getUserType();
					}
					updateRegistration(4, viewModelUserType);


					if (viewModelUserType != null) {
						// read viewModel.userType.get()
						viewModelUserTypeGet = viewModelUserType.get();
					}
			}
		}
		// Listeners are attached only on full invalidation; a view model swap keeps them, since
		// the click callback reads mViewModel when the click happens.
		if ((dirtyFlags & 0x40L) != 0) {
			// View to source id: ivCover 2, loggedOutLayout 1, layoutMessage 5, layoutSettings 6,
			// avatarImage 7, layoutOrders 8, layoutCoupons 9, layoutAddress 10, layoutFavorite 11,
			// layoutHistory 12, layoutService 13, layoutFeedback 14, layoutShare 15, layoutAbout
			// 16, settingsIcon 3, layoutTop 4.
			this.ivCover.setOnClickListener(onLogoutClick);
			this.loggedOutLayout.setOnClickListener(onUserLoadClick);
			this.layoutMessage.setOnClickListener(onMessageClick);
			this.layoutSettings.setOnClickListener(onSettingsLayoutClick);
			this.avatarImage.setOnClickListener(onAvatarClick);
			this.layoutOrders.setOnClickListener(onOrdersClick);
			this.layoutCoupons.setOnClickListener(onCouponsClick);
			this.layoutAddress.setOnClickListener(onNicknameClick);
			this.layoutFavorite.setOnClickListener(onFavoriteClick);
			this.layoutHistory.setOnClickListener(onHistoryClick);
			this.layoutService.setOnClickListener(onServiceClick);
			this.layoutFeedback.setOnClickListener(onFeedbackClick);
			this.layoutShare.setOnClickListener(onShareClick);
			this.layoutAbout.setOnClickListener(onAboutClick);
			this.settingsIcon.setOnClickListener(onSettingsClick);
			this.layoutTop.setOnClickListener(onTopClick);
		}
		// phoneText shows the point value, so it updates on bit 0x08 (plus 0x20 or 0x40).
		if ((dirtyFlags & 0x68L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, viewModelPointGet);
		}
		if ((dirtyFlags & 0x61L) != 0) {

			// The phone value is written to both nameText and userNameText, so both update on the
			// same bit 0x01.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelPhoneGet);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, viewModelPhoneGet);
		}
		if ((dirtyFlags & 0x62L) != 0) {

			// balanceText shows the joinDays value and is driven by bit 0x02.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, viewModelJoinDaysGet);
		}
		if ((dirtyFlags & 0x70L) != 0) {

			// levelText shows the userType value and is driven by bit 0x10.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, viewModelUserTypeGet);
		}
		if ((dirtyFlags & 0x64L) != 0) {

			// cacheText shows the cashTotal value and is driven by bit 0x04.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.cacheText, viewModelCashTotalGet);
		}
	}
	@Override
	public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
		// Each case reads mViewModel at click time and does nothing if it is null, so clicks
		// before a view model is set are dropped; an id with no case is ignored.
		switch(sourceId) {
			case 1: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.noop();
				}
				break;
			}
			case 2: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openInfoEdit();
				}
				break;
			}
			case 3: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openSettings();
				}
				break;
			}
			case 4: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openBalance();
				}
				break;
			}
			case 5: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openWine();
				}
				break;
			}
			case 6: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openMerchantApply();
				}
				break;
			}
			case 7: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openCooperation();
				}
				break;
			}
			case 8: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.clearViewCache();
				}
				break;
			}
			case 9: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openCertificationOrPartner();
				}
				break;
			}
			case 10: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openPayeeList();
				}
				break;
			}
			case 11: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getNoobUrl() != null
                boolean viewModelNoobJavaLangObjectNull = false;
                // viewModel.getNoobUrl()
                android.databinding.ObservableField<java.lang.String> viewModelNoob = null;
                // viewModel.getNoobUrl().get()
                java.lang.String viewModelNoobGet = null;
                // viewModel
                com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source id 11 opens the browser with the current noobUrl value; nothing
                    // happens if the observable is null, but a null value inside it is still
                    // passed to openBrowser.
                    viewModelNoob = viewModel.getNoobUrl();

                    viewModelNoobJavaLangObjectNull = (viewModelNoob) != (null);
                    if (viewModelNoobJavaLangObjectNull) {



                        viewModelNoobGet = viewModelNoob.get();

                        viewModel.openBrowser(viewModelNoobGet);
                    }
                }
                break;
			}
			case 12: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openAgentPage();
				}
				break;
			}
			case 13: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getRebateUrl() != null
                boolean viewModelRebateJavaLangObjectNull = false;
                // viewModel.getRebateUrl()
                android.databinding.ObservableField<java.lang.String> viewModelRebate = null;
                // viewModel.getRebateUrl().get()
                java.lang.String viewModelRebateGet = null;
                // viewModel
                com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source id 13 follows the same pattern as id 11, but with rebateUrl.
                    viewModelRebate = viewModel.getRebateUrl();

                    viewModelRebateJavaLangObjectNull = (viewModelRebate) != (null);
                    if (viewModelRebateJavaLangObjectNull) {



                        viewModelRebateGet = viewModelRebate.get();

                        viewModel.openBrowser(viewModelRebateGet);
                    }
                }
                break;
			}
			case 14: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.openAboutUs();
				}
				break;
			}
			case 15: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					viewModel.callService();
				}
				break;
			}
			case 16: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel = mViewModel;


				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {



					// Source ids 3 and 16 both call openSettings, so settingsIcon and layoutAbout
					// lead to the same action.
					viewModel.openSettings();
				}
				break;
			}
		}
	}
}
