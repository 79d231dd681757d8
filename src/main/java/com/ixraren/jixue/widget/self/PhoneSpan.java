/*
 * A URLSpan holding a phone number. Clicking it opens the dialer with a tel: URI built from that
 * number; it does not place the call.
 */
package com.ixraren.jixue.widget.self;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

public class PhoneSpan extends URLSpan {

  public PhoneSpan(final String phone) {
    super(phone);
  }

  public PhoneSpan(Parcel src) {
    super(src);
  }

  @Override
  public void onClick(View widget) {
    final Context context = widget.getContext();
    Intent intent = new Intent(Intent.ACTION_DIAL,
        Uri.parse("tel:" + getURL()));
    // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
