/*
 * Stream clarity levels, each carrying a string label from 1 to 4.
 */
package com.talbenex.app.application.live.player;

public enum StreamLevel {
    NORMAL("1"), HIGH("2"), SUPER("3"), NONE("4");
	private String label;

	private StreamLevel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
