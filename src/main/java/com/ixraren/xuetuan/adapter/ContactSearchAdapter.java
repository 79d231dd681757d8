/*
 * Backs a list of teacher search results: setContacts replaces the held contacts and addContacts
 * appends to them, and each then notifies the list so it asks for its rows again. getView reuses a
 * recycled row by reading its ContactHolder from the view tag, and it only inflates
 * list_search_item and looks up the child views when no row is given. Each contact's extra_object
 * is read as a TeacherContact to get the review count, the subjects and the
 * school/education/profession line.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.xuetuan.R;
import com.ixraren.jixue.model.Contact;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.util.ApplicationHolder;

import java.util.ArrayList;

public class ContactSearchAdapter extends BaseAdapter {

	private ArrayList<Contact> contacts;
	
	public ContactSearchAdapter(){
		contacts = new ArrayList<Contact>();
	}
	
	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	/**
	 * A null list leaves the current contacts unchanged. Otherwise the adapter's own list is
	 * refilled, so later changes to the passed list do not reach it.
	 */
	public void setContacts(ArrayList<Contact> contacts){
		if(contacts!=null){
			this.contacts.clear();
			this.contacts.addAll(contacts);
			notifyDataSetChanged();
		}
	}
	
	public void addContacts(ArrayList<Contact> contacts){
		if(contacts!=null){
			this.contacts.addAll(contacts);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return contacts.size();
	}

	public Contact getContact(int position){
		return contacts.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		ContactHolder holder = null;
		if(result==null){
			result = ApplicationHolder.getInflater().inflate(R.layout.list_search_item, parent, false);
			holder = new ContactHolder(result);
			result.setTag(holder);
		}
		else{
			holder = (ContactHolder)result.getTag();
		}
		
		Contact contact = contacts.get(position);
		ImageLoader.getInstance().display(contact.photo, holder.photo);
		holder.name.setText(contact.name);
		
		// Every contact must carry a TeacherContact in extra_object, because the cast and the
		// field reads below rely on it.
		Contact.TeacherContact teacher = (Contact.TeacherContact)contact.extra_object;
		holder.goodReview.setText(String.valueOf(teacher.good_review));
		// Example: school A, education B and profession C show as A/B/C. A null field appears as
		// the text null.
		holder.brief.setText(teacher.school+"/"+teacher.education+"/"+teacher.profession);
		holder.subjects.setText(teacher.best_subjects);
		
		return result;
	}
	
	/**
	 * Holds the row's child views, found once at inflation, so that rebinding a recycled row skips
	 * findViewById.
	 */
	private class ContactHolder{
		public ImageView photo;
		public TextView name;
		public TextView goodReview;
		public TextView subjects;
		public TextView brief;
		
		public ContactHolder(View owner){
			photo = (ImageView)owner.findViewById(R.id.photo);
			name = (TextView)owner.findViewById(R.id.name);
			goodReview = (TextView)owner.findViewById(R.id.zan);
			subjects = (TextView)owner.findViewById(R.id.kemu);
			brief = (TextView)owner.findViewById(R.id.brif);
		}
	}

}
