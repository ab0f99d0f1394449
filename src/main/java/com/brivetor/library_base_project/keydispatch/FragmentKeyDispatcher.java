/*
 * Routes key events from an activity or a ViewPager down through nested fragments to those that
 * implement KeyEventHandler, stopping at the first one that consumes the event. Fragments are
 * tried from last added to first, and only visible ones with the user-visible hint set take part.
 * Pre-key events reach a parent before its children, while key down and up reach children first. A
 * back key-down that nobody consumes pops the manager's back stack.
 */
package com.brivetor.library_base_project.keydispatch;

import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class FragmentKeyDispatcher {

    /**
     * Shared by down and up dispatch: the event's own action, not the method name, decides whether
     * onKeyDown or onKeyUp is called.
     */
    private static boolean dispatchKeyDownToManager(FragmentManager manager, int keyCode, KeyEvent event) {
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null) {
            return false;
        }

        if (dispatchKeyToFragments(fragments, keyCode, event, false)) {
            return true;
        }

        // The pop happens only on ACTION_DOWN, so one full press of Back pops one entry, not two.
        if (event.getAction() == KeyEvent.ACTION_DOWN && manager.getBackStackEntryCount() > 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            manager.popBackStack();
            return true;
        }

        return false;
    }

    public static boolean dispatchKeyDown(@NonNull FragmentActivity activity, int keyCode, KeyEvent event) {
        return dispatchKeyDownToManager(activity.getSupportFragmentManager(), keyCode, event);
    }

    private static boolean dispatchKeyDownToChildren(@NonNull Fragment fragment, int keyCode, KeyEvent event) {
        return dispatchKeyDownToManager(fragment.getChildFragmentManager(), keyCode, event);
    }

    /**
     * Only the current page and its children are considered, children first. An unhandled back key
     * pops the page's child back stack before the page itself is asked.
     */
    public static boolean dispatchKeyDownToPager(@NonNull ViewPager viewPager, int keyCode, KeyEvent event) {
        Fragment fragment = getCurrentFragment(viewPager);
        if (fragment == null) {
            return false;
        }

        if (isKeyHandlerFragment(fragment)) {
            if (dispatchKeyDownToChildren(fragment, keyCode, event)) {
                return true;
            }

            if (((KeyEventHandler) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes the same path as dispatchKeyDown; an up action makes the fragments' onKeyUp the one
     * called.
     */
    public static boolean dispatchKeyUp(@NonNull FragmentActivity activity, int keyCode, KeyEvent event) {
        return dispatchKeyDownToManager(activity.getSupportFragmentManager(), keyCode, event);
    }

    private static boolean dispatchKeyUpToChildren(@NonNull Fragment fragment, int keyCode, KeyEvent event) {
        return dispatchKeyDownToManager(fragment.getChildFragmentManager(), keyCode, event);
    }

    public static boolean dispatchKeyUpToPager(@NonNull ViewPager viewPager, int keyCode, KeyEvent event) {
        Fragment fragment = getCurrentFragment(viewPager);
        if (fragment == null) {
            return false;
        }

        if (isKeyHandlerFragment(fragment)) {
            if (dispatchKeyUpToChildren(fragment, keyCode, event)) {
                return true;
            }

            if (((KeyEventHandler) fragment).onKeyUp(keyCode, event)) {
                return true;
            }
        }

        return false;
    }

    public static boolean dispatchPreKeyEvent(@NonNull FragmentActivity activity, KeyEvent event) {
        return dispatchPreKeyToManager(activity.getSupportFragmentManager(), event);
    }

    private static boolean dispatchPreKeyToChildren(@NonNull Fragment fragment, KeyEvent event) {
        return dispatchPreKeyToManager(fragment.getChildFragmentManager(), event);
    }

    public static boolean dispatchPreKeyToPager(@NonNull ViewPager viewPager, KeyEvent event) {
        Fragment fragment = getCurrentFragment(viewPager);
        if (fragment == null) {
            return false;
        }

        if (isKeyHandlerFragment(fragment)) {
            // Unlike key down and up, the page itself sees the pre-key event before its children.
            if (((KeyEventHandler) fragment).onPreKeyEvent(event)) {
                return true;
            }

            if (dispatchPreKeyToChildren(fragment, event)) {
                return true;
            }
        }

        return false;
    }

    private static boolean dispatchPreKeyToManager(FragmentManager manager, KeyEvent event) {
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null) {
            return false;
        }

        // Uses the event's own key code; pre-key dispatch never pops a back stack.
        if (dispatchKeyToFragments(fragments, event.getKeyCode(), event, true)) {
            return true;
        }

        return false;
    }

    private static boolean dispatchKeyToFragments(List<Fragment> fragments, int keyCode, KeyEvent event, boolean isPre) {
        if (fragments == null) {
            return false;
        }

        // Iterating from the end gives the most recently added fragment the first chance.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // A hidden fragment is skipped together with its whole subtree.
            if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                continue;
            }

            List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();

            if (isPre && dispatchKeyToFragment(fragment, keyCode, event, true)) {
                return true;
            }

            // Recursion walks the child list directly, so nested managers' back stacks are never
            // popped on this path.
            if (childFragments != null && dispatchKeyToFragments(fragment.getChildFragmentManager().getFragments(), keyCode, event, isPre)) {
                return true;
            }

            if (!isPre && dispatchKeyToFragment(fragment, keyCode, event, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the pager or adapter is missing, or when the adapter is neither a
     * FragmentPagerAdapter nor a FragmentStatePagerAdapter.
     */
    private static Fragment getCurrentFragment(ViewPager viewPager) {
        if (viewPager == null) {
            return null;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return null;
        }

        int index = viewPager.getCurrentItem();
        Fragment fragment = null;
        if (adapter instanceof FragmentPagerAdapter) {
            fragment = ((FragmentPagerAdapter) adapter).getItem(index);
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            fragment = ((FragmentStatePagerAdapter) adapter).getItem(index);
        }
        return fragment;
    }

    private static boolean isKeyHandlerFragment(Fragment fragment) {
        // A fragment that passes the visibility checks but does not implement KeyEventHandler is
        // still descended into by the traversal; it just receives nothing itself.
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && fragment instanceof KeyEventHandler;
    }

    private static boolean dispatchKeyToFragment(Fragment fragment, int keyCode, KeyEvent event, boolean isPre) {
        if (isKeyHandlerFragment(fragment)) {
            if (isPre) {
                if (((KeyEventHandler) fragment).onPreKeyEvent(event)) {
                    return true;
                }
            } else {
                // Any action other than ACTION_DOWN, such as ACTION_UP or ACTION_MULTIPLE, goes to
                // onKeyUp.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (((KeyEventHandler) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                } else {
                    if (((KeyEventHandler) fragment).onKeyUp(keyCode, event)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
