package unnamed;

import com.velromex.velromex.VelroMexApplication;

/** A page of the VelroMex site (on the server at the serverUrl setting): the argument "page", or the support pages. */
public class ChildFragment extends WebPageFragment {

    @Override
    public String getUrl() {
        String page = getArguments() != null ? getArguments().getString("page") : "/support/faq";
        return VelroMexApplication.instance.settings.get("serverUrl") + page;
    }
}
