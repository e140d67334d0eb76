// Stand-in for Fragmentation 1.3.x (not served): an activity hosting a stack of fragments. start
// adds a fragment over the top one (hidden, kept) on the back stack; Back goes to the visible
// fragments first, then pops, then finishes.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Stack.loadRoot(getSupportFragmentManager(), containerId, 0, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        SupportFragment top = getTopFragment();
        if (top != null) top.start(toFragment);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        Stack.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return Stack.find(getSupportFragmentManager(), fragmentClass);
    }

    /** The topmost fragment shown directly in this activity. */
    public SupportFragment getTopFragment() {
        return Stack.top(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (Stack.dispatchBack(getTopFragment())) return;
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** The fragment bookkeeping shared by activity and fragments. */
    static class Stack {
        static String tag(Object fragment) {
            return fragment.getClass().getName();
        }

        static void loadRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment f = (Fragment) fragments[i];
                ft.add(containerId, f, tag(f));
                if (i != showPosition) ft.hide(f);
            }
            ft.commitAllowingStateLoss();
        }

        static void start(FragmentManager fm, SupportFragment from, ISupportFragment to) {
            Fragment f = (Fragment) to;
            fm.beginTransaction().add(from.getId(), f, tag(f)).hide(from).addToBackStack(tag(f))
                    .commitAllowingStateLoss();
        }

        /** Pops everything above the newest fragment of that class (and it too when inclusive). */
        static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
            fm.executePendingTransactions();
            String name = target.getName();
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                    fm.popBackStackImmediate(fm.getBackStackEntryAt(i).getId(),
                            includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                    return;
                }
            }
            // not on the back stack: a root fragment, so everything above the roots goes
            if (fm.findFragmentByTag(name) != null && fm.getBackStackEntryCount() > 0) {
                fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        static SupportFragment top(FragmentManager fm) {
            fm.executePendingTransactions();
            java.util.List<Fragment> fragments = fm.getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) return (SupportFragment) f;
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        static <T> T find(FragmentManager fm, Class<T> fragmentClass) {
            fm.executePendingTransactions();
            return (T) fm.findFragmentByTag(fragmentClass.getName());
        }

        /** The deepest visible fragment gets Back first; true when one consumed it. */
        static boolean dispatchBack(SupportFragment fragment) {
            if (fragment == null) return false;
            if (dispatchBack(top(fragment.getChildFragmentManager()))) return true;
            return fragment.onBackPressedSupport();
        }
    }
}
