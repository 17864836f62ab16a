// Stand-in for the capture library's torch control (com.google.zxing.common.LightControl): there is
// no camera, so it only keeps the torch state.
package com.google.zxing.common;

public class LightControl {

	private boolean on;

	public void turnOn() {
		on = true;
	}

	public void turnOff() {
		on = false;
	}
}
