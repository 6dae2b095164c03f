/*
 * Keeps a FIFO queue of PlaylistItem entries that mirrors the playlist of media sources handed to
 * the player, with the head being the current item. setMediaItems turns each MediaItem into a
 * MediaSource (HLS for .m3u8 paths, an extractor source otherwise, wrapped in clipping when a
 * start or end is set) and appends it to both queue and playlist. onPositionDiscontinuity drops
 * from both the items the player has moved past. Queue and playlist must change by the same counts
 * so that queue index i keeps matching playlist window i; releaseItem frees what removed items
 * hold.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.media2.common.CallbackMediaItem;
import androidx.media2.common.FileMediaItem;
import androidx.media2.common.MediaItem;
import androidx.media2.common.UriMediaItem;
import androidx.media2.exoplayer.external.source.hls.HlsMediaSource$Factory;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class MediaItemQueue {
    public final Player player;

    /**
     * Timestamp from System.nanoTime() taken when the player was found ready; -1 means no
     * measurement is running.
     */
    public long playStartTimeNs;

    /**
     * PlaylistItem entries in the same order as the playlist's sources; the first is the item the
     * player is on.
     */
    public final ArrayDeque queue;
    public final DataSourceFactory dataSourceFactory;
    public final Playlist playlist;
    public final Context context;
    public final EventDispatcher eventDispatcher;

    public MediaItemQueue(Context context, Player player, EventDispatcher eventDispatcher) {
        this.context = context;
        this.player = player;
        this.eventDispatcher = eventDispatcher;
        // Stays "?" when the package manager does not know this package name.
        String appVersion = "?";
        try {
            String appName = context.getPackageName();
            appVersion = context.getPackageManager().getPackageInfo(appName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String androidVersion = Build.VERSION.RELEASE;
        // For example, app version 1.2 on Android 10 gives MediaPlayer2/1.2 (Linux;Android 10)
        // ExoPlayerLib/2.10.4.
        String userAgent =
                "MediaPlayer2/" + appVersion + " (Linux;Android " + androidVersion + ") ExoPlayerLib/2.10.4";
        dataSourceFactory = new DataSourceFactory(context, userAgent);
        playlist = new Playlist();
        queue = new ArrayDeque();

        // Stays -1 until onPositionDiscontinuity finds the player in the ready state.
        playStartTimeNs = -1;
    }

    // Releases a queued item: a file item's reference, a callback item's data source.
    public static void releaseItem(PlaylistItem item) {
        MediaItem mediaItem = item.mediaItem;
        // FileMediaItem and CallbackMediaItem are the only types handled; other item types are
        // left as they are, and a failing close is swallowed so that releasing can go on.
        if (mediaItem instanceof FileMediaItem) {
            ((FileMediaItem) mediaItem).decreaseRefCount();
        }
        if (mediaItem instanceof CallbackMediaItem) {
            try {
                ((CallbackMediaItem) mediaItem).getDataSourceCallback().close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Empties the queue from head to tail and releases each item; the playlist's sources are not
     * changed here.
     */
    public final void releaseAllItems() {
        // Release all remaining media items.
        while (!queue.isEmpty()) {
            releaseItem((PlaylistItem) queue.remove());
        }
    }

    /**
     * Returns null when the queue is empty.
     */
    public final MediaItem getCurrentMediaItem() {
        return queue.isEmpty() ? null : ((PlaylistItem) queue.peekFirst()).mediaItem;
    }

    public final boolean isCurrentItemRemote() {
        // False for an empty queue; otherwise the head's flag as computed in setMediaItems.
        return !queue.isEmpty() && ((PlaylistItem) queue.peekFirst()).isRemote;
    }

    // Drops the items before the player's current window from the queue and the playlist,
    // and restarts the play time measurement.
    public final void onPositionDiscontinuity(boolean isPeriodTransition) {
        final Player player = this.player;
        if (isPeriodTransition) {
            player.verifyApplicationThread();
            player.internalPlayer.getClass();
        }
        // The window index equals the number of leading items the player has passed; for example,
        // index 2 removes the first two queued items and the first two playlist sources.
        int size = player.getCurrentWindowIndex();
        if (size > 0) {
            EventDispatcher dispatcher = this.eventDispatcher;
            if (isPeriodTransition) {
                // Info event 5 carries the item being left and is sent before removal; event 2
                // carries the new head after removal.
                dispatcher.onInfo(getCurrentMediaItem(), 5, 0);
            }
            // Remove the passed items from the local queue.
            for (int i = 0; i < size; i++) {
                // Removing the same count from the queue as from the playlist keeps their indices
                // aligned.
                releaseItem((PlaylistItem) queue.removeFirst());
            }
            if (isPeriodTransition) {
                dispatcher.onInfo(getCurrentMediaItem(), 2, 0);
            }
            playlist.removeMediaSourceRange(0, size);
            // The timer is cleared and restarts at once only if the player is already ready;
            // otherwise it stays -1.
            playStartTimeNs = -1;
            // 3 is the ready state.
            if (player.getPlaybackState() == 3 && playStartTimeNs == -1) {
                playStartTimeNs = System.nanoTime();
            }
        }
    }


    // Sets the specified MediaItems (as MediaSources) on the ExoPlayer.
    // This will remove all items in the playlist except for the currently playing item.
    public final void setMediaItems(List mediaItems) {
        // Remove all items in the playlist except the currently playing item.
        int playlistSize = playlist.getSize();
        // Sized for the items beyond the current one; they are collected here so that they are
        // released only after the new sources have been added.
        List removedItems = new ArrayList(playlistSize > 1 ? playlistSize - 1 : 0);
        if (playlistSize > 1) {
            // Remove all but the first item in the local playlist.
            playlist.removeMediaSourceRange(1, playlistSize);
            // Items are taken from the tail so the head, which is the playing item, stays in
            // place; the playlist is trimmed first, then the queue.
            while (queue.size() > 1) {
                // Remove all queued media items (except the first one).
                removedItems.add((PlaylistItem) queue.removeLast());
            }
        }
        List mediaSources = new ArrayList(mediaItems.size());
        for (MediaItem item : (List<MediaItem>) mediaItems) {
            if (item == null) {
                // A null item can't be played with the player.
                eventDispatcher.onError(null, 1);
                // The error is reported with a null item and code 1, and processing of the rest of
                // the list stops.
                return;
            }
            DataSourceFactory dataSourceFactory = this.dataSourceFactory;
            boolean isFileItem = item instanceof FileMediaItem;
            if (isFileItem) {
                throw new NullPointerException();
            }
            boolean isUriItem = item instanceof UriMediaItem;
            LoadErrorPolicy loadErrorPolicy = MediaSourceDefaults.loadErrorPolicy;
            MediaSource source;
            sourceSelection:
            {
                if (isUriItem) {
                    // Use the URI to detect the format and fall back to progressive if undetermined.
                    UriMediaItem uriMediaItem = (UriMediaItem) item;
                    Uri uri = uriMediaItem.e;
                    // The lower-cased path picks the source type: .m3u8 builds an HLS source,
                    // while any other path, or a null path, falls through to the extractor source
                    // below.
                    String path = uri.getPath();
                    if (path != null) {
                        String lowerPath = SeekSearch.toLowerInvariant(path);
                        if (!lowerPath.endsWith(".mpd")) {
                            if (lowerPath.endsWith(".m3u8")) {
                                HlsMediaSource$Factory factory = new HlsMediaSource$Factory(dataSourceFactory);
                                Checks.checkState(!factory.h);
                                factory.i = uriMediaItem;
                                factory.h = true;
                                HlsComponentFactory componentFactory = factory.b;
                                HlsComponentFactory loaderFactory = factory.f;
                                TrackerFactory trackerFactory = factory.d;
                                LambdaFactory parserFactory = factory.c;
                                trackerFactory.getClass();
                                LambdaSupplier loadErrorSettings = factory.g;
                                HlsDataSourceFactory hlsDataSourceFactory = factory.a;
                                // The tracker is built from the factory's data source factory,
                                // load-error settings and parser factory, then passed to the HLS
                                // source with the factory's other parts.
                                PlaylistTracker playlistTracker =
                                        new PlaylistTracker(hlsDataSourceFactory, loadErrorSettings, parserFactory);
                                UriMediaItem tag = factory.i;
                                LambdaFactory streamFactory = factory.e;
                                source = new HlsMediaSource(uri, hlsDataSourceFactory, componentFactory, streamFactory,
                                        loaderFactory, loadErrorSettings, playlistTracker, tag);
                                // Leaves the labeled block so that the clipping and queueing steps
                                // below still run for HLS sources.
                                break sourceSelection;
                            }
                            // Smooth Streaming manifests are played as progressive media.
                            lowerPath.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?");
                        }
                    }
                    // Raw resource scheme support.
                    if ("android.resource".equals(uri.getScheme())) {
                        String resourcePath = uri.getPath();
                        resourcePath.getClass();
                        int resourceId;
                        if (uri.getPathSegments().size() == 1 && uri.getPathSegments().get(0).matches("\\d+")) {
                            resourceId = Integer.parseInt(uri.getPathSegments().get(0));
                        } else {
                            String hostPrefix = "";
                            String name = resourcePath.replaceAll("^/", "");
                            String host = uri.getHost();
                            StringBuilder builder = new StringBuilder();
                            if (host != null) {
                                hostPrefix = host.concat(":");
                            }
                            String identifier = builder.append(hostPrefix).append(name).toString();
                            Context ctx = this.context;
                            resourceId = ctx.getResources().getIdentifier(identifier, "raw", ctx.getPackageName());
                        }
                        // getIdentifier returns 0 when nothing is found, which fails this check.
                        Assertions.checkArgument(resourceId != 0);
                        uri = Uri.parse(new StringBuilder(26).append("rawresource:///").append(resourceId).toString());
                    }
                    LambdaSupplier extractorSettings = new LambdaSupplier(6);
                    // The shared default policy is used when one is set; otherwise a new
                    // LoadErrorPolicy is used.
                    LoadErrorPolicy policy = loadErrorPolicy == null ? new LoadErrorPolicy() : loadErrorPolicy;
                    source = new ExtractorMediaSource(uri, dataSourceFactory, policy, extractorSettings, item);
                } else if (isFileItem) {
                    LambdaSupplier extractorSettings = new LambdaSupplier(6);
                    Uri uri = Uri.EMPTY;
                    LoadErrorPolicy policy = loadErrorPolicy == null ? new LoadErrorPolicy() : loadErrorPolicy;
                    source = new ExtractorMediaSource(uri, dataSourceFactory, policy, extractorSettings, item);
                } else {
                    // Only URI, file and callback items are handled; any other MediaItem type
                    // throws here.
                    if (!(item instanceof CallbackMediaItem)) {
                        throw new IllegalStateException();
                    }
                    // Callback items use their own LambdaFactory(4) as data source factory, with
                    // an empty URI, rather than the shared dataSourceFactory.
                    LambdaFactory callbackFactory = new LambdaFactory(4);
                    LambdaSupplier extractorSettings = new LambdaSupplier(6);
                    Uri uri = Uri.EMPTY;
                    if (loadErrorPolicy == null) {
                        loadErrorPolicy = new LoadErrorPolicy();
                    }
                    source = new ExtractorMediaSource(uri, callbackFactory, loadErrorPolicy, extractorSettings, item);
                }
            }
            // 576460752303423487 marks an unknown end position.
            long start = item.c;
            long end = item.d;
            // Clipping is added only when the item has a nonzero start or a known end; an open end
            // is replaced by Long.MIN_VALUE before the conversion to microseconds.
            if (start != 0L || end != MediaItem.POSITION_UNKNOWN) {
                if (end == MediaItem.POSITION_UNKNOWN) {
                    end = Long.MIN_VALUE;
                }
                long startUs = TimeUnits.msToUs(start);
                long endUs = TimeUnits.msToUs(end);
                source = new ClippingMediaSource(source, startUs, endUs);
            }

            // An item is remote when its URI has a scheme other than "file".
            boolean isRemote;
            isRemote = false;
            // For example, an http scheme gives true and a file scheme gives false; a URI with no
            // scheme, and any non-URI item, stays false.
            if (isUriItem) {
                Uri uri = ((UriMediaItem) item).e;
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    isRemote = !"file".equals(scheme);
                }
            }
            mediaSources.add(source);
            // Queue entries are appended in the same order as mediaSources, keeping the queue in
            // step with the playlist.
            queue.add(new PlaylistItem(item, isRemote));
        }

        // Under the playlist's monitor, the size read and the insert happen together, so the new
        // sources land at the end, after the kept current item.
        synchronized (playlist) {
            // Append prepared items to the media playlist.
            playlist.addMediaSources(playlist.sources.size(), mediaSources);
        }
        // Release the replaced items.
        for (PlaylistItem outdatedItem : (List<PlaylistItem>) removedItems) {
            // The old items are released only now, after their replacements are in the playlist.
            releaseItem(outdatedItem);
        }
    }

}
