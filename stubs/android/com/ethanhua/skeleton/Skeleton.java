// Stand-in for Skeleton 1.1.x's Skeleton (com.ethanhua:skeleton, not served): entry point for a list's placeholder screen.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;

public class Skeleton {
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
