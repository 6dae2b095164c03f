/*
 * Runnable that makes one ApiClient call with the stored text and then posts a PostTask to the
 * application handler. Mode 0 deletes a conversation and posts code 4; any other mode tracks a
 * referrer and posts code 7.
 */
package unnamed;

import com.velromex.velromex.VelroMexApplication;

public final class DelayedTask implements Runnable {

	public DelayedTask(final ApiClient client, final String directMessageId, final int i) {
		this.mode = i;
		this.target = client;
		this.text = directMessageId;
	}

	@Override
	public void run() {
		switch (this.mode) {
		case 0:
			this.target.deleteConversation(this.text);
			// The post happens only after the API call returns, so the handler work is queued
			// behind it.
			VelroMexApplication.instance.handler.post(new PostTask(this, 4));
			return;
		default:
			final String text = this.text;
			this.target.trackReferrer(text);
			VelroMexApplication.instance.handler.post(new PostTask(this, 7));
			return;
		}
	}

	public final int mode;
	public final ApiClient target;
	public final String text;
}
