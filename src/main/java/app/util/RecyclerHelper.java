package app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row clicks for a RecyclerView: each attached row hands its click to the listener with its position. */
public class RecyclerHelper {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    public OnItemClickListener listener;

    public static RecyclerHelper attach(final RecyclerView recyclerView) {
        final RecyclerHelper helper = new RecyclerHelper();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    int position = recyclerView.getChildAdapterPosition(v);
                    if (helper.listener != null && position != RecyclerView.NO_POSITION)
                        helper.listener.onItemClicked(recyclerView, position, v);
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        return helper;
    }
}
