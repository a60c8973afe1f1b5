/* Stand-in for the Skeleton library (com.ethanhua.skeleton), which no registry here serves: only the
 * members that FragmentPedidos calls, written from those calls. */
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
