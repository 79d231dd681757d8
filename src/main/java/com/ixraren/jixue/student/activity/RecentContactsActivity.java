/*
 * Activity that loads the contact list from RECENT_CONTACTS and shows one name per row. When a row
 * is tapped it returns the teacher's name and numeric id. parseResponse builds Contact objects off
 * the UI thread, and onResponse fills the list or shows a retry view when the code is not 0 or the
 * parsed data is null.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.xuetuan.student.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 选择老师：列出可提问的老师，点选后交回 "tutor_name" 和 "tutor"（老师编号）。
 */
public class RecentContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Kept in the same order as the adapter's names, so a clicked position maps straight back to
	 * its Contact.
	 */
	private final ArrayList<Contact> contacts = new ArrayList<Contact>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_recent_contacts);
		((TextView) findViewById(R.id.home_left)).setText(R.string.title_activity_recent_contacts);
		findViewById(R.id.home).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.contact_list);
		listView.setOnItemClickListener(this);
		// The first load starts as soon as the views are ready.
		refresh();
	}

	@Override
	public void refresh() {
		// Request id 0, with this activity as the callback.
		new ApiRequest(0, ApiPaths.RECENT_CONTACTS, ApiRequest.METHOD_GET, this, 2).send();
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		ArrayList<Contact> list = new ArrayList<Contact>();
		try {
			// A missing detail or contacts key throws JSONException, which is caught below.
			JSONArray array = new JSONObject(event.response.body).getJSONObject("detail").getJSONArray("contacts");
			for (int i = 0; i < array.length(); i++) {
				Contact contact = new Contact();
				// Only id is required; a contact without it fails the whole parse.
				contact.userId = array.getJSONObject(i).getString("id");
				contact.name = array.getJSONObject(i).optString("nickname");
				contact.photo = array.getJSONObject(i).optString("photo");
				list.add(contact);
			}
		} catch (Exception e) {
			// Any failure returns null, and onResponse treats that as an error.
			return null;
		}
		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(ApiEvent event) {
		super.onResponse(event);
		// A code of 0 with null data, meaning a failed parse, also leads to the retry view.
		if (event.response.code != 0 || event.response.data == null) {
			showRetryView();
			return;
		}
		// The list is cleared before new data is added, so a reload replaces the rows and does not
		// append.
		contacts.clear();
		contacts.addAll((ArrayList<Contact>) event.response.data);
		ArrayList<String> names = new ArrayList<String>();
		for (Contact contact : contacts) {
			names.add(contact.name);
		}
		// Each row shows only the contact's name, using the contact_item layout.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.contact_item, names));
	}

	/**
	 * Network errors show the same retry view as bad responses.
	 */
	@Override
	public void onRequestError(int requestId, int code, String msg) {
		super.onRequestError(requestId, code, msg);
		showRetryView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes contacts directly; this relies on the names list being built in the
		// same order.
		Contact contact = contacts.get(position);
		// The id is returned as an int, so "37" becomes 37, and a non-numeric id makes
		// Integer.parseInt throw.
		setResult(RESULT_OK, new Intent().putExtra("tutor_name", contact.name)
				.putExtra("tutor", Integer.parseInt(contact.userId)));
		// The screen closes right after it sets the result.
		goBack();
	}

	/**
	 * Besides the base handling, only the home view has an action here.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
