/*
 * A bottom bar that shows a cart icon with a count badge, the selected total and a settlement
 * button. It looks up these child views once, on the first layout pass. The two-argument
 * setBehavior links a bottom sheet to a dimming view: sliding shows and fades the view, collapsing
 * or hiding removes it, and touching it collapses the sheet. updateAmount switches between an
 * empty-state view and the amount container, and collapses the sheet when the total is zero.
 * carLoc stores the icon's window position as a target for animations.
 */
package com.tordatec.gzhc.fm.widget.bottom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.baselib.utils.DensityUtils;
import com.tordatec.gzhc.fm.R;

import java.math.BigDecimal;

/**
 * 底部 购物车和订单确认
 */

public class ShopCarView extends FrameLayout {

    public TextView car_badge;
    private TextView tv_amount;
    public ImageView iv_shop_car;
    public Button btn_settlement;

    /**
     * 购物车位置，提供动画参照物
     */
    public int[] carLoc;

    /**
     * 底部 购物车布局
     */
    public LinearLayout shopll;

    /**
     * Set by either setBehavior overload. updateAmount collapses the sheet on a zero total, so one
     * overload must be called before it.
     */
    public BottomSheetBehavior behavior;
    /**
     * True while onSlide reports movement, and set back to false on every state change.
     */
    public boolean sheetScrolling;

    public void setBehavior(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    private OnClickListener toggleCarListener;

    /**
     * Unlike the one-argument overload, this also registers a sheet callback and a touch handler
     * on blackView.
     */
    public void setBehavior(final BottomSheetBehavior behavior, final View blackView) {
        this.behavior = behavior;
        this.behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Any settled state ends scrolling, but only hidden and collapsed remove the dim
                // view, so an expanded sheet keeps it shown.
                sheetScrolling = false;
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior
                        .STATE_COLLAPSED) {
                    blackView.setVisibility(GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                sheetScrolling = true;
                blackView.setVisibility(VISIBLE);
                // slideOffset is used directly as alpha, so a sheet halfway open at 0.5 gives a
                // half-opaque dim and 1.0 gives a fully opaque one.
                ViewCompat.setAlpha(blackView, slideOffset);
            }
        });

        blackView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event on the dim view collapses the sheet, and returning true consumes
                // it so views beneath receive nothing.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        });

    }

    public ShopCarView(@NonNull Context context) {
        super(context);
    }

    public ShopCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // iv_shop_car acts as a flag, so the lookups and position capture run only on the first
        // layout, when the children exist and have sizes.
        if (iv_shop_car == null) {
            iv_shop_car = findViewById(R.id.iv_shop_car);
            car_badge = findViewById(R.id.car_badge);
            tv_amount = findViewById(R.id.tv_total);
            shopll = findViewById(R.id.ll_car);
            // Attaches a listener stored earlier by setToggleCarListener, or null if none was set
            // yet.
            shopll.setOnClickListener(toggleCarListener);
            carLoc = new int[2];
            iv_shop_car.getLocationInWindow(carLoc);
            // Moves x to the icon's centre minus 10dp. With left 40px, width 60px and 10dp = 30px,
            // this gives 40 + 30 - 30 = 40.
            carLoc[0] += iv_shop_car.getWidth() / 2 - DensityUtils.Companion.dp2px(getContext(), 10.0F);

            btn_settlement = findViewById(R.id.btn_settlement);
        }
    }

    /**
     * Uses btn_settlement, tv_amount and behavior, so it needs onLayout to have run and a behavior
     * to be set.
     */
    public void updateAmount(BigDecimal amount) {
        // compareTo ignores scale, so 0 and 0.00 both count as zero, while any nonzero value,
        // negatives included, takes the else branch.
        if (amount.compareTo(new BigDecimal(0.0)) == 0) {
            findViewById(R.id.car_nonselect).setVisibility(VISIBLE);
            findViewById(R.id.ll_amount_container).setVisibility(GONE);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            btn_settlement.setEnabled(false);
        } else {
            findViewById(R.id.car_nonselect).setVisibility(GONE);
            findViewById(R.id.ll_amount_container).setVisibility(VISIBLE);
            btn_settlement.setEnabled(true);
        }
        // String concatenation uses BigDecimal.toString, so 12.50 keeps its scale, and very large
        // or small values may show in exponent form.
        tv_amount.setText(amount + "");
    }

    public void showBadge(int num) {
        if (num > 0) {
            car_badge.setVisibility(VISIBLE);
            car_badge.setText(num + "");
        } else {
            // A count of zero or less hides the badge with INVISIBLE, which keeps its layout
            // space.
            car_badge.setVisibility(INVISIBLE);
        }
    }

    /**
     * Before the first layout the listener is kept, and onLayout attaches it once shopll is found.
     */
    public void setToggleCarListener(OnClickListener toggleCarListener) {
        this.toggleCarListener = toggleCarListener;
        if (shopll != null) shopll.setOnClickListener(this.toggleCarListener);
    }
}
