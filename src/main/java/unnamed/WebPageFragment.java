/*
 * Base fragment that inflates a layout holding a WebView, configures it once the host activity
 * exists, and loads the subclass-supplied URL with device and app details attached as request
 * headers. Subclasses supply getUrl and may override createWebViewClient to control navigation;
 * the client is installed before loading so it handles the first request. The host activity must
 * be an AbstractWHActivity, because both the up-button setup and menu handling cast to it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

import java.util.HashMap;

/**
 * Abstract base class for fragments that show a page of html (generally directly pulled from the
 * server).
 */
public abstract class WebPageFragment extends BaseFragment {
    public WebView webView;

    public WebPageFragment() {
    }

    @Override
    public int getTitleResId() {
        return R.string.velromex_title;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AbstractWHActivity) hostActivity).setHomeAsUpEnabled(true);

        // The view comes from onCreateView, which runs earlier in the fragment lifecycle, so this
        // lookup relies on that layout having been inflated.
        webView = (WebView) getView().findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("VelroMexAndroidApp");
        WebViewClient client = createWebViewClient();
        webView.setWebViewClient(client);

        // Passing true also clears disk cache files, so the page is fetched from the server again
        // on each load.
        webView.clearCache(true);

        String url = getUrl();

        // Device and app details are sent as extra request headers
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("DeviceID", VelroMexApplication.instance.deviceId);
        if (VelroMexApplication.instance.account != null) {
            // With an account present but no friend code, the header is sent as "unknown"; with no
            // account, the header is left out.
            String fc;
            fc = VelroMexApplication.instance.account.friendCode;
            if (fc == null)
                fc = "unknown";
            extraHeaders.put("FriendCode", fc);
        }
        if (VelroMexApplication.instance.macAddress != null) {
            extraHeaders.put("WH-MACAddress", VelroMexApplication.instance.macAddress);
        }
        if (VelroMexApplication.instance.androidId != null) {
            extraHeaders.put("WH-AndroidID", VelroMexApplication.instance.androidId);
        }

        if (VelroMexApplication.instance.getAppVersion() != null) {
            extraHeaders.put("WH-AppVersion", VelroMexApplication.instance.getAppVersion());
            extraHeaders.put("WH-AppVersionPublic", VelroMexApplication.instance.getAppVersion());
        }

        if (Build.VERSION.RELEASE != null) {
            extraHeaders.put("WH-DeviceSystemVersion", Build.VERSION.RELEASE);
        }
        extraHeaders.put("WH-DevicePlatform", "Android");

        // Accept-Language is put without a null check, unlike the optional headers above.
        extraHeaders.put("Accept-Language", VelroMexApplication.instance.acceptLanguage);
        extraHeaders.put("Accept-Encoding", "gzip,deflate");
        extraHeaders.put("User-Agent", VelroMexApplication.instance.getUserAgent());

        webView.loadUrl(url, extraHeaders);
    }

    public WebViewClient createWebViewClient() {
        return new WebViewClient();
    }

    public abstract String getUrl();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.simple_web_view, container, false);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ((AbstractWHActivity) hostActivity).menuEnabled = false;
        super.onCreateOptionsMenu(menu, inflater);
    }

}
