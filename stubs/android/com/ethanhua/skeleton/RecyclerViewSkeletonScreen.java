// Stand-in for Skeleton 1.1.x's RecyclerViewSkeletonScreen (not served): show puts `count` placeholder rows in the list, hide restores the real adapter. No shimmer.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewSkeletonScreen {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mSkeletonAdapter;
    private final boolean mFrozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mFrozen = builder.mFrozen;
        final int count = builder.mItemCount, layout = builder.mItemResID;
        mSkeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override public int getItemCount() { return count; }
        };
    }

    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        if (!mRecyclerView.isComputingLayout() && mFrozen) mRecyclerView.setLayoutFrozen(true);
    }

    public void hide() {
        mRecyclerView.setLayoutFrozen(false);
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private boolean mFrozen = true;
        /**
         * mItemResID starts at 0 here, so load must be called before show, or inflating the row
         * fails. The library starts from its own default skeleton row layout.
         */
        private int mItemCount = 10, mItemResID;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) { mActualAdapter = adapter; return this; }

        public Builder count(int itemCount) { mItemCount = itemCount; return this; }

        public Builder load(int skeletonLayoutResID) { mItemResID = skeletonLayoutResID; return this; }

        public Builder frozen(boolean frozen) { mFrozen = frozen; return this; }

        /**
         * shimmer, duration and angle are accepted and dropped here. In the Skeleton library they
         * switch the shimmer on or off and set its duration and angle.
         */
        public Builder shimmer(boolean shimmer) { return this; }

        public Builder duration(int shimmerDuration) { return this; }

        public Builder angle(int shimmerAngle) { return this; }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
