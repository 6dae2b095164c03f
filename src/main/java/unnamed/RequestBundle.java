/*
 * Groups a request source, target and callback fixed at construction, plus a mutable counter that
 * starts at 0.
 */
package unnamed;

public final class RequestBundle {

	public final RequestSource first;
	public final RequestTarget second;
	public final RequestCallback third;
	public int counter;
	
	public RequestBundle(RequestSource first, RequestTarget second, RequestCallback third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
}
