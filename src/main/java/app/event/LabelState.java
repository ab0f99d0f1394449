/*
 * Holds a checked flag, a visible flag and a label text, all set in the constructor and only read
 * back through getters.
 */
package app.event;

public final class LabelState {

	private final boolean checked;
	private final boolean visible;
	private String label;

	public LabelState(boolean checked, boolean visible, String label) {
		this.checked = checked;
		this.visible = visible;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isVisible() {
		return visible;
	}
}
