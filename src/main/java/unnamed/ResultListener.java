/*
 * A single-method callback that receives an ActionResult through onAction.
 */
package unnamed;

public interface ResultListener {

	void onAction(ActionResult result);
	
}
