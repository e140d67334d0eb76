// Stand-in for Fragmentation 1.3.x (not served): a fragment that starts, pops and returns results
// to other fragments on its stack, and is told when it becomes visible to the user.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = (SupportActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint() && parentVisible()) dispatchVisible(true);
    }

    /** A ViewPager's page is visible (and lazily initialised) only while it is the current one. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden() && parentVisible()) dispatchVisible(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint() && parentVisible()) dispatchVisible(!hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultTarget != null) {
            SupportFragment target = resultTarget;
            resultTarget = null;
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible;
    }

    private void dispatchVisible(boolean visible) {
        if (supportVisible == visible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
                // onEnterAnimationEnd runs here right after onLazyInitView, on the first time the
                // fragment turns visible, and waits for no animation. Fragmentation itself calls
                // it once the fragment's enter transition animation has ended.
                onEnterAnimationEnd(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && !child.isHidden() && child.isResumed() && child.getUserVisibleHint()) {
                ((SupportFragment) child).dispatchVisible(visible);
            }
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void start(ISupportFragment toFragment) {
        SupportActivity.Stack.start(getFragmentManager(), this, toFragment);
    }

    /** The started fragment's result comes back to onFragmentResult when it is popped. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        to.resultTarget = this;
        to.requestCode = requestCode;
        start(toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        SupportFragment below = this;
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            below = SupportActivity.Stack.top(fm);
        }
        SupportActivity.Stack.start(fm, below, toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getFragmentManager();
        SupportActivity.Stack.popTo(fm, targetFragmentClass, includeTargetFragment);
        SupportActivity.Stack.start(fm, SupportActivity.Stack.top(fm), toFragment);
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportActivity.Stack.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportActivity.Stack.loadRoot(getChildFragmentManager(), containerId, 0, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportActivity.Stack.loadRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        getChildFragmentManager().beginTransaction().show((Fragment) showFragment).hide((Fragment) hideFragment)
                .commitAllowingStateLoss();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportActivity.Stack.find(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportActivity.Stack.find(getChildFragmentManager(), fragmentClass);
    }
}
