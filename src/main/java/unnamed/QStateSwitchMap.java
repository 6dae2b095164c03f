/*
 * Table from each LoadState ordinal to case numbers 1 to 5, filled once when the class loads. Each
 * entry has its own try block, so a constant missing at run time leaves its slot at 0 instead of
 * failing the class initializer.
 */
package unnamed;

public abstract class QStateSwitchMap {

	// Maps LoadState constants to switch case indices.
	public static final int[] $SwitchMap$unnamed$LoadState = new int[LoadState.values().length];

	static {
		try {
			$SwitchMap$unnamed$LoadState[LoadState.LOADING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LoadState[LoadState.READY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LoadState[LoadState.SHOWING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LoadState[LoadState.DESTROYED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LoadState[LoadState.IDLE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
