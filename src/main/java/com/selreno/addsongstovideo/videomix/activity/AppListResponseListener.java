/*
 * Volley success callback that rebuilds StartActivity's static items list from a JSON array of app
 * entries and then refreshes the activity's adapter. Each object supplies a_name, img and a_pck.
 * The filter uses contains, so an entry whose package is this app's package plus a suffix, such as
 * ".pro", is also left out.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.util.Log;

import com.selreno.addsongstovideo.videomix.appstore.AppInfo;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppListResponseListener implements Response.Listener<JSONArray> {
    final StartActivity activity;

    AppListResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        // The list is cleared first, so each response replaces the previous list instead of
        // appending to it.
        StartActivity.items.clear();
        JSONObject jobj;
        Log.d("DD", response.toString());
        System.out.println("DDDD-"+response);
        try {
            for (int i = 0; i < response.length(); i++) {
                AppInfo ai = new AppInfo();
                jobj = response.getJSONObject(i);
                // getString throws on a missing key. The whole loop then stops and entries added
                // so far stay.
                String aname = jobj.getString("a_name");
                String img = jobj.getString("img");
                String packageName = jobj.getString("a_pck");
                ai.setImage(img);
                ai.setName(aname);
                ai.setPackageName(packageName);
                // Skip this app's own entry
                if(!packageName.contains(activity.getPackageName()))
                    StartActivity.items.add(ai);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the catch as well, so the adapter is refreshed even when parsing stopped
        // early.
        activity.adapter.notifyDataSetChanged();
    }
}
