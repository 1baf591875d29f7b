/*
 * Swaps a log list into the dialog's adapter. HttpLogDialog.updateLogs posts it to the
 * RecyclerView, so the swap runs on the UI thread.
 */
package com.pingan.common.ui.log;

import java.util.List;

class DialogLogsRunnable implements Runnable {
	
	final HttpLogDialog dialog;
	final List logs;
	
	DialogLogsRunnable(HttpLogDialog dialog, List logs) {
		this.dialog = dialog;
		this.logs = logs;
	}
	
	@Override
	public void run() {
		dialog.adapter.setNewData(logs);
	}
}
