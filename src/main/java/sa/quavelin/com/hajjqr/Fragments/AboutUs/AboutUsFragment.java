/*
 * Builds the About screen: it inflates the layout, sets the host's title, and shows a translated
 * version label followed by the installed version name. The host is cast to MainActivity, so the
 * fragment works only inside that activity.
 */
package sa.quavelin.com.hajjqr.Fragments.AboutUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;

/**
 * About screen: what the app is for and its version.
 */
public class AboutUsFragment extends Fragment {

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ((MainActivity) getActivity()).setScreenTitle(getString(R.string.about_us));
        TextView version = view.findViewById(R.id.about_version);
        try {
            // The version name is read from the package manager for this app's own package.
            String name = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version.setText(getString(R.string.version) + " " + name);
        } catch (Exception e) {
            // On any failure the line is left blank, so the label never appears alone.
            version.setText("");
        }
        return view;
    }
}
