/*
 * Runs the owner's photographUplod when a Handler runs it after a delay.
 */
package com.pingan.base.util;

class DelayedPhotographTask implements Runnable {
	final ImageUploader owner;

	DelayedPhotographTask(ImageUploader owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
		owner.photographUplod();
	}
}
