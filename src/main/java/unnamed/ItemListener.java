package unnamed;

public interface ItemListener {

	void onItemSelected(StateEvent event);
	void onItemAction(StateEvent event);

}
