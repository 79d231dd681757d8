/*
 * A URLSpan whose URL text is an email address. Clicking it starts an ACTION_SEND intent from the
 * clicked view's context, addressed to that address, with a fixed subject and an empty CC and
 * body.
 */
package com.ixraren.jixue.widget.self;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

public class EmailSpan extends URLSpan {

  public EmailSpan(final String email) {
    super(email);
  }


  /**
   * Constructs an <code>EmailSpan</code> from a <code>Parcel</code>.
   *
   * @param src the parcel to unmarshall the span from.
   */
  public EmailSpan(Parcel src) {
    super(src);
  }

  @Override
  public void onClick(View widget) {
    final Context context = widget.getContext();
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("plain/text");
    // EXTRA_EMAIL expects a String array, so the single address is wrapped in a one-element array.
    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getURL() });
    sendIntent.putExtra(Intent.EXTRA_CC, "");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "主题");
    sendIntent.putExtra(Intent.EXTRA_TEXT, "");
    context.startActivity(sendIntent);
  }
}
