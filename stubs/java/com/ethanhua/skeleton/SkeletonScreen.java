/* Stand-in for the Skeleton library (com.ethanhua.skeleton), which no registry here serves: only the
 * members that FragmentPedidos calls, written from those calls. */
package com.ethanhua.skeleton;

/**
 * Placeholder rows shown while the real content loads.
 */
public interface SkeletonScreen {

    void show();

    void hide();
}
