/*
 * Binds each DebugEntry to a list row. The entry's value, which holds the printer's input text,
 * goes in the API-name view, and its key, which holds the output text, goes in the response view.
 */
package com.pingan.common.ui.log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.common.core.R;
import com.pingan.common.core.debug.model.DebugEntry;

class LogItemAdapter extends BaseQuickAdapter<DebugEntry, BaseViewHolder> {
	
	final HttpLogDialog dialog;
	
	LogItemAdapter(HttpLogDialog dialog, int layoutId) {
		super(layoutId);
		this.dialog = dialog;
	}
	
	
	@Override
	protected void convert(BaseViewHolder helper, DebugEntry item) {
		helper.setText(R.id.zn_sdk_common_fragment_http_log_item_tv_api_name, item.getValue());
		helper.setText(R.id.zn_sdk_common_fragment_http_log_item_tv_response, item.getKey());
	}
}
