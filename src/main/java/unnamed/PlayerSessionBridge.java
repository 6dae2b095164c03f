/*
 * Connects a PlayerBase to a PlayerStateListener. register attaches a player callback on the given
 * executor, snapshots the state, allowed commands, metadata, current item, speed, tracks and video
 * size, and reports them to the listener. unregister detaches the callback, and the registered
 * flag makes repeated calls to either method do nothing. The cached playerState also gates the
 * getters: position and buffered percent are 0 while it is 0.
 */
package unnamed;

import androidx.media2.common.MediaItem;
import androidx.media2.common.MediaMetadata;
import androidx.media2.common.VideoSize;
import androidx.media2.session.SessionCommand;
import androidx.media2.session.SessionCommandGroup;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class PlayerSessionBridge {

	public boolean registered;
	public final SessionCommandGroup allCommands;
	public MediaMetadata metadata;
	public final PlayerStateListener callback;
	public final PlayerCallbackAdapter playerCallback;
	public int playerState;
	public SessionCommandGroup allowedCommands;
	public final PlayerBase player;
	public final Executor executor;

	public PlayerSessionBridge(PlayerBase player, Executor executor, PlayerStateListener callback) {
		playerState = 0;
		if (player == null) {
			throw new NullPointerException("player must not be null");
		} else if (executor == null) {
			throw new NullPointerException("executor must not be null");
		} else {
			this.player = player;
			this.executor = executor;
			this.callback = callback;
			playerCallback = new PlayerCallbackAdapter(this);
			// The five commands are gathered in a set and copied into a new SessionCommandGroup,
			// which becomes the fixed command set offered when a player exists.
			CommandSetBuilder commandBuilder = new CommandSetBuilder();
			HashSet commands = new HashSet<>();
			commandBuilder.commands = commands;
			commandBuilder.add(SessionCommand.d);
			commandBuilder.add(SessionCommand.e);
			commandBuilder.add(SessionCommand.f);
			commandBuilder.add(SessionCommand.g);
			commandBuilder.add(SessionCommand.h);
			SessionCommandGroup group = new SessionCommandGroup(0);
			group.a = new HashSet<>();
			group.a.addAll(commands);
			allCommands = group;
		}
	}

	public final void register() {
		if (!registered) {
			if (player != null) {
				player.registerPlayerCallback(executor, playerCallback);
			}

			int tempState = 0;
			boolean stateChanged = false;
			boolean allowedCommandsChanged = false;
			SessionCommandGroup commands = null;
			MediaMetadata metadata = null;
			if (player != null) {
				tempState = player.getPlayerState();
			}

			// The cached state starts at 0, so a player that reports 0 produces no state callback.
			if (playerState != tempState) {
				playerState = tempState;
				stateChanged = true;
			}

			if (player != null) {
				commands = allCommands;
			}

			// allowedCommands starts null, so the first register fires onAllowedCommandsChanged; a
			// later register finds the same group and skips it.
			if (!Objects.equals(allowedCommands, commands)) {
				allowedCommands = commands;
				allowedCommandsChanged = true;
			}

			MediaItem item = getCurrentMediaItem();
			if (item != null) {
				metadata = item.f();
			}

			// Overwritten on every register, and null when there is no current item.
			this.metadata = metadata;
			if (stateChanged) {
				callback.onPlayerStateChanged(this, tempState);
			}

			if (commands != null && allowedCommandsChanged) {
				callback.onAllowedCommandsChanged(this);
			}

			// The current item and speed are reported every time, even when the item is null.
			callback.onCurrentMediaItemChanged(this, item);
			callback.onPlaybackSpeedChanged(this, player != null ? player.getPlaybackSpeed() : 1.0F);
			List tracks;
			if (player != null) {
				tracks = player.getTracks();
			} else {
				tracks = Collections.emptyList();
			}
			// A null track list from the player skips the tracks callback.
			if (tracks != null) {
				callback.onTracksChanged(this, tracks);
			}

			if (getCurrentMediaItem() != null) {
				callback.onVideoSizeChanged(this, getVideoSize());
			}

			this.registered = true;
		}
	}

	public final void unregister() {
		if (registered) {
			if (player != null) {
				player.unregisterPlayerCallback(playerCallback);
			}

			registered = false;
		}
	}

	/**
	 * Example: duration 200000 and buffered 50000 give 50000 * 100 / 200000 = 25. Zero or negative
	 * durations return 0 before any division.
	 */
	public final long getBufferedPercent() {
		if (playerState == 0) {
			return 0L;
		}

		long duration = player != null ? player.getDuration() : 0L;
		duration = duration < 0L ? 0L : duration;
		if (duration == 0L) {
			return 0L;
		}

		long buffer = player != null ? player.getBufferedPosition() : 0L;
		return buffer >= 0L ? buffer * 100L / duration : 0L;
	}

	public final MediaItem getCurrentMediaItem() {
		MediaItem item = player != null ? player.getCurrentMediaItem() : null;
		return item;
	}

	public final long getCurrentPosition() {
		if (playerState == 0) {
			return 0L;
		}
		long position = player != null ? player.getCurrentPosition() : 0L;
		// Negative positions are clamped to 0.
		return position >= 0L ? position : 0L;
	}

	public final VideoSize getVideoSize() {
		VideoSize size = player != null ? player.getVideoSize() : new VideoSize(0, 0);
		return size;
	}

	public final boolean isPlaying() {
		// Reads the cached playerState, not the player.
		return playerState == 2;
	}
}
