/*
 * Shows the bill fields from the intent extras in labelled text views and loads the front and back
 * images with ImageLoader. On 发布, the same bundle is copied into the map user() returns, under the
 * server's field names, and posted to adddraft through JsonActivity's post. The draft type is
 * shown through type() but sent as raw extras text. The name, phone and dates are shown only and
 * are not posted.
 */
package com.peldeno.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldeno.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 票面信息: what the bill recognition read off the uploaded bill, as the recognition screen passes
 * it in the extras; 发布 publishes the bill as FabudianpiaoActivity publishes one.
 */
public class PiaoMianInfo_Activity extends JsonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout(R.layout.activity_piaomian_info);
		Bundle extras = getIntent().getExtras();
		// Missing extras become an empty bundle, so each getString below returns null or its
		// default instead of failing.
		if (extras == null) {
			extras = new Bundle();
		}
		final Bundle bill = extras;
		show(R.id.tv_draft_type, type(bill.getString("draft_type", "")));
		show(R.id.tv_acceptor, bill.getString("acceptorName"));
		show(R.id.tv_amount, bill.getString("invoice_amount"));
		show(R.id.tv_invoice_no, bill.getString("invoiceNo"));
		show(R.id.tv_ticket_date, bill.getString("theTicketDate"));
		show(R.id.tv_due_date, bill.getString("billDueDateOf"));
		// Only the exact string "1" shows 是; null, "0" or any other value shows 否.
		show(R.id.tv_net_attorn, "1".equals(bill.getString("isNetAttorn")) ? "是" : "否");
		show(R.id.tv_count, bill.getString("count"));
		show(R.id.tv_real_name, bill.getString("real_name"));
		show(R.id.tv_user_phone, bill.getString("user_phone"));
		// The dates the recognition read, each with its days, as ShuiBo2 hands them over.
		ArrayList<CharSequence> dates = bill.getCharSequenceArrayList("dates");
		ArrayList<CharSequence> dayss = bill.getCharSequenceArrayList("dayss");
		StringBuilder text = new StringBuilder();
		// The loop is skipped when dates is null, and dayss must hold at least as many entries as
		// dates. For example, dates [A, B] with dayss [30, 45] builds "A  30天\nB  45天\n".
		for (int i = 0; dates != null && i < dates.size(); i++) {
			text.append(dates.get(i)).append("  ").append(dayss.get(i)).append("天\n");
		}
		// trim drops the trailing newline that the last row leaves.
		show(R.id.tv_dates, text.toString().trim());
		ImageLoader.getInstance().displayImage(bill.getString("front_img"), (ImageView) findViewById(R.id.iv_front));
		ImageLoader.getInstance().displayImage(bill.getString("back_img"), (ImageView) findViewById(R.id.iv_back));
		findViewById(R.id.btn_fabu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each pair is {server field, extras key}, so the extras' invoice_amount goes out
				// as draft_amount. A key that is missing is sent as "".
				String[][] keys = { { "draft_amount", "invoice_amount" }, { "expire_time", "billDueDateOf" },
						{ "draft_from", "acceptorName" }, { "draft_type", "draft_type" }, { "draft_number", "invoiceNo" },
						{ "start_time", "theTicketDate" }, { "is_transfer", "isNetAttorn" }, { "recite_count", "count" },
						{ "front_img", "front_img" }, { "back_img", "back_img" } };
				Map<String, String> fields = user();
				for (String[] key : keys) {
					fields.put(key[0], bill.getString(key[1], ""));
				}
				// A successful answer toasts the server's message and closes the screen.
				post("https://www.billapp.example/api/draft/adddraft", fields, "1", new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
						finish();
					}
				});
			}
		});
	}

	/**
	 * A null value shows as empty text.
	 */
	private void show(int id, String value) {
		((TextView) findViewById(id)).setText(value == null ? "" : value);
	}
}
