/*
 * Builds the About screen: the version name from the package manager, an HTML block with clickable
 * links, and a two-line list pairing each entry of version_list with the description at the same
 * index. It also probes whether any installed app handles market: URIs, and uses that flag to
 * choose between two options menus whose items open external links through ACTION_VIEW intents.
 */
package com.jalneto.ckshoppingcalculator;

import android.app.ListFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AboutFragment extends ListFragment {

	/**
	 * Set in onActivityCreated and read in onCreateOptionsMenu; it starts false, so a menu built
	 * while it is still false uses menu_about_nomkt.
	 */
	private boolean marketAvailable = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Show the version built
        try {
			// If the package lookup fails, the stack trace is printed and the version label keeps
			// whatever text the layout gave it.
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
			((TextView) getActivity().findViewById(R.id.about_tv_version)).setText("Version " + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        marketAvailable = false;
        Intent marketIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://search?q=dummy"));
		// queryIntentActivities returns the activities able to handle the intent, so a non-empty
		// list means some app accepts market: URIs; the search term in the URI is not used
		// further.
		if(!getActivity().getPackageManager().queryIntentActivities(marketIntent, 0).isEmpty()) {
			// We have a market application - allow user info
			marketAvailable = true;
		}
		
		// Setup about info
		TextView otherInfo = getActivity().findViewById(R.id.about_other_info_content);
		// fromHtml turns the resource's markup into styled text, and LinkMovementMethod is what
		// makes its links respond to taps.
		otherInfo.setText(Html.fromHtml(getResources().getString(R.string.about_other_info_content)));
		otherInfo.setMovementMethod(LinkMovementMethod.getInstance());
		otherInfo.setVisibility(View.VISIBLE);
        
        // Prepare the array of information
		List fillMaps = new ArrayList();
		HashMap map;
    	String[] versionList = getResources().getStringArray(R.array.version_list);
    	String[] descriptionList = getResources().getStringArray(R.array.description_list);
    	
    	int index = 0;
    	
    	// description_list must have at least as many entries as version_list, because index
    	// advances once per version; a shorter array throws ArrayIndexOutOfBoundsException, and
    	// extra descriptions are ignored.
    	for(String version : versionList) {
    		map = new HashMap();
    		map.put("key_version", version);
    		map.put("key_description", descriptionList[index++]);
    		fillMaps.add(map);
    	}
    	
    	// SimpleAdapter copies each map's key_version into text1 and key_description into text2 of
    	// the two-line row layout.
    	setListAdapter(new SimpleAdapter(
    			getActivity(),
    			fillMaps,
    			android.R.layout.simple_list_item_2,
    			new String[] { "key_version", "key_description" },
    			new int[] { android.R.id.text1, android.R.id.text2 }
    			));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		super.onCreateOptionsMenu(menu, inflater);
		
		if(marketAvailable) getActivity().getMenuInflater().inflate(R.menu.menu_about, menu);
		else getActivity().getMenuInflater().inflate(R.menu.menu_about_nomkt, menu);
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_about, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		if(item.getItemId() == R.id.menu_about_facebook) {
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_facebook))));
		} else if(item.getItemId() == R.id.menu_about_market) {
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_market))));
		} else if(item.getItemId() == R.id.menu_about_gplus) {
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_gplus))));
		} else if(item.getItemId() == R.id.menu_about_rate) {
			// The app's package name is appended to the about_rate string to form the URI.
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_rate) + getActivity().getPackageName())));
		} else {
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
}
