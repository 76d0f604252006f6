/*
 * Shows the help page bundled in the app's assets in a WebView with built-in zoom controls,
 * loading it again each time the fragment's view is created.
 */
package garmero.computersciencemcq;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class HelpFragment extends Fragment {
	WebView myWebView;
	Context ourContext;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment manager attaches the returned view, so it is not added to container here.
		View myView = inflater.inflate(R.layout.help, container, false);

		myWebView = myView.findViewById(R.id.xwebview);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.loadUrl("file:///android_asset/help.htm");
		return myView;

	}

}
