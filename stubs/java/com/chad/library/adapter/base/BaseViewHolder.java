// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served); own code, only the members
// this code calls. a(int, CharSequence) is the obfuscated name of setText.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    /** setText on the TextView with this id. */
    public BaseViewHolder a(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }
}
