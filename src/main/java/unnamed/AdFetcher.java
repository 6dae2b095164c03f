/*
 * Builds a JSON POST request for the request's ad slots, sends it and returns its response, timing
 * each phase on one latency tracker shared with every pending ad load. fetchAd reads the host and
 * path from the request's config and fills the slots parameter from each slot's own parameters
 * when none is set. It maps HTTP failures to typed errors thrown as AdException, and
 * propagateError copies one error onto every load state in adLoads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdFetcher {

    public final AdRequest request;
    /**
     * Values are cast to AdLoadState when read; keys are never read here.
     */
    public final HashMap adLoads;
    public final Executor2 executor;
    public final ConcurrentCache cache;
    public final NoOpLogger reporter;
    public final NoOpMetrics metrics;
    public final TagLogger logger;
    public final Clock2 clock;

    /**
     * Copied into the HTTP request inside fetchAd, so a change must come before that call to take
     * effect.
     */
    public int timeoutMillis;
    public NamedRef error;
    /**
     * Stays null until getLatencyTracker first runs.
     */
    public LatencyTracker latencyTracker;

    public AdFetcher(AdRequest request, HashMap adLoads) {
        this.timeoutMillis = 20000;
        this.error = null;
        this.latencyTracker = null;
        this.request = request;
        this.adLoads = adLoads;
        this.executor = Defaults.EXECUTOR;
        this.cache = new ConcurrentCache(16);
        this.reporter = NoOpLogger.INSTANCE;
        this.metrics = NoOpMetrics.INSTANCE;
        TagLogger tagLogger = new TagLogger(new LogBuffer(5));
        tagLogger.setTag("w2");
        this.logger = tagLogger;
        this.clock = Clock2.INSTANCE;
    }

    /**
     * Gathers the tracker of each load's loader into one combined tracker on the first call and
     * caches it, so loads added to adLoads afterwards are not part of the returned instance.
     */
    public final LatencyTracker getLatencyTracker() {
        if(this.latencyTracker == null) {
            ArrayList latencyTrackers = new ArrayList<>();
            for(Map.Entry entry : (Set<Map.Entry>) adLoads.entrySet()) {
                latencyTrackers.add(((AdLoadState) entry.getValue()).loader.latencyTracker);
            }
            this.latencyTracker = new LatencyTracker(latencyTrackers);
        }

        return this.latencyTracker;
    }

    public final AdResponse fetchAd() throws AdException {
        this.getLatencyTracker().startEvent(LatencyMarker.AD_LOAD_LATENCY_CREATE_AAX_GET_AD_URL);
        HttpRequest httpRequest = new HttpRequest();

        ConfigStore configStore = ConfigManager.INSTANCE.store;
        boolean sendGeo = configStore.getBoolean("config-sendGeo", false);
        if(!configStore.getBoolean("config-truncateLatLon", false) && sendGeo) {
            // no geo parameters are attached to the request
        }

        httpRequest.logger = httpRequest.createLogger();
        httpRequest.setLogTag("F2");
        httpRequest.method = HttpMethod.POST;
        ConfigStore requestConfig = this.request.configManager.store;
        httpRequest.setHost(requestConfig.getString("config-aaxHostname", null));
        httpRequest.setPath(requestConfig.getString("config-adResourcePath", null));
        httpRequest.enableLogging();
        httpRequest.contentType = "application/json";
        httpRequest.disconnectEnabled = false;

        JsonParams adParams = this.request.params;
        adParams.build();
        Object slotsValue = Keys.SLOTS.getValue((ParamSource) adParams.source, true);
        // An existing slots value in the parameters is kept; the list is built from the slots only
        // when it is null.
        if(slotsValue == null) {
            // no slots value set: build it from the request's ad slots
            final JSONArray slotsObject = new JSONArray();
            slotsValue = slotsObject;
            for(AdSlot adSlot : (Collection<AdSlot>) request.adSlots.values()) {
                JsonParams slotParams = adSlot.params;
                // build must run before json is read, as for adParams above.
                slotParams.build();
                slotsObject.put((JSONObject) slotParams.json);
            }
        }
        // Put back under the key's name in both cases, so an existing value is written again
        // unchanged.
        adParams.put(slotsValue, Keys.SLOTS.name);

        String sidecarParamString = this.request.debugSettings.properties.getProperty("debug.aaxAdParams", null);
        // A null or empty debug property leaves the extra URL parameters unset.
        if(!StringUtils2.isNullOrEmpty(sidecarParamString)) {
            httpRequest.urlParams.additionalParams = sidecarParamString;
        }

        // Serialized after slots are put, so later changes to adParams do not reach this request.
        httpRequest.requestBody = ((JSONObject) adParams.json).toString();
        // Ends the URL-creation event started at the top, before any network time is counted.
        this.getLatencyTracker().stopEvent(LatencyMarker.AD_LOAD_LATENCY_CREATE_AAX_GET_AD_URL);
        httpRequest.latencyTracker = this.getLatencyTracker();
        httpRequest.latencyMarker = LatencyMarker.AAX_LATENCY_GET_AD;
        httpRequest.timeout = this.timeoutMillis;
        httpRequest.disconnectEnabled = false;
        this.getLatencyTracker().stopEvent(LatencyMarker.AD_LOAD_LATENCY_FETCH_THREAD_START_TO_AAX_GET_AD_START);
        this.getLatencyTracker().markEvent(LatencyMarker.TLS_ENABLED);

        AdResponse response;
        try {
            response = httpRequest.execute();
        } catch (HttpException httpEx) {
            int status = httpEx.code;
            // Code 1 gives NETWORK_ERROR, code 2 gives NETWORK_TIMEOUT, and any other code gives
            // INTERNAL_ERROR with the exception's message; this local shadows the error field,
            // which stays unchanged.
            NamedRef error = (status != 1) ? (status == 2
                ? new NamedRef(ErrorType.NETWORK_TIMEOUT, "Connection to Ad Server timed out")
                : new NamedRef(ErrorType.INTERNAL_ERROR, httpEx.getMessage()))
                : new NamedRef(ErrorType.NETWORK_ERROR, "Could not contact Ad Server");
            throw new AdException(error);
        }

        // Started only when execute returns normally; a thrown exception leaves this event
        // unstarted.
        this.getLatencyTracker().startEvent(LatencyMarker.AD_LOAD_LATENCY_AAX_GET_AD_END_TO_FETCH_THREAD_END);
        return response;
    }

    /**
     * Each load state gets the same error instance; an empty map changes nothing.
     */
    public final void propagateError(NamedRef error) {
        Collection<AdLoadState> loadStates = adLoads.values();
        final Iterator<AdLoadState> iterator = loadStates.iterator();
        while(iterator.hasNext()) {
            final AdLoadState loadState = iterator.next();
            loadState.error = error;
        }
    }

}
