/* Stand-in for the Skeleton library (com.ethanhua.skeleton), which no registry here serves: only the
 * members that FragmentPedidos calls, written from those calls. */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows count rows of the load layout in the list in place of its adapter; hide() puts back the
 * adapter given to the builder.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> esqueleto;

    private RecyclerViewSkeletonScreen(final Builder b) {
        recyclerView = b.recyclerView;
        adapter = b.adapter;
        // In the real library a shimmering row is animated by a shimmer layout, using angle,
        // duration and color. This stub never reads angle or duration, fades the row instead and
        // uses color as a plain background.
        esqueleto = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View fila = LayoutInflater.from(parent.getContext()).inflate(b.layout, parent, false);
                // a frozen skeleton is drawn still; one that shimmers starts half-faded
                fila.setAlpha(b.shimmer && !b.frozen ? 0.5f : 1f);
                if (b.color != 0) {
                    fila.setBackgroundColor(ContextCompat.getColor(parent.getContext(), b.color));
                }
                return new RecyclerView.ViewHolder(fila) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return b.count;
            }
        };
    }

    @Override
    public void show() {
        // The real library also freezes the RecyclerView's layout when frozen is set and unfreezes
        // it on hide; this stub only swaps the adapter.
        recyclerView.setAdapter(esqueleto);
    }

    @Override
    public void hide() {
        recyclerView.setAdapter(adapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private boolean shimmer = true, frozen = true;
        private int angle, duration, count = 10, color, layout;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder load(int layout) {
            this.layout = layout;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen pantalla = new RecyclerViewSkeletonScreen(this);
            pantalla.show();
            return pantalla;
        }
    }
}
