package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.music.MusicPlayerService;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 正在收听: an episode of the lesson in app.kid (its index in "mxuhao"), with the start/pause
 * button of the lesson player, which the lesson screens also pause and start.
 */
public class ZhengZaiShouTActivity extends Activity {

	/** Control of the shared lesson player. */
	public interface Player {
		boolean isPlaying() throws RemoteException;

		void pause() throws RemoteException;

		void start() throws RemoteException;
	}

	/** The player of the lesson audio, while the shared player holds one; null otherwise. */
	public static Player service;
	public static Button btnAudioStartPause;
	/** The index of the episode playing. */
	public static int position;
	/** The screen last created. */
	public static ZhengZaiShouTActivity zhengZaiShouTActivity;
	private static final Player PLAYER = new Player() {
		@Override
		public boolean isPlaying() {
			return MusicPlayerService.mediaPlayer.isPlaying();
		}

		@Override
		public void pause() {
			MusicPlayerService.mediaPlayer.pause();
		}

		@Override
		public void start() {
			MusicPlayerService.mediaPlayer.start();
		}
	};

	/** The lower part of the screen, under the episode. */
	public View xiabu;
	/** The index of the episode shown, as text. */
	public String mxuhao = "0";
	private TextView tv_title;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zheng_zai_shou_t);
		zhengZaiShouTActivity = this;
		myToast = new MyToast(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("mxuhao") != null) {
			mxuhao = bundle.getString("mxuhao");
		}
		if (MusicPlayerService.mediaPlayer != null) {
			service = PLAYER;
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		xiabu = findViewById(R.id.xiabu);
		btnAudioStartPause = (Button) findViewById(R.id.btnAudioStartPause);
		btnAudioStartPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (service != null && service.isPlaying()) {
						service.pause();
						btnAudioStartPause.setBackgroundResource(R.mipmap.bofang);
					} else if (service != null) {
						service.start();
						btnAudioStartPause.setBackgroundResource(R.mipmap.zanting);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getInfo();
	}

	/** Loads the lesson's episodes, shows the title of the one at mxuhao and plays its audio. */
	private void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.ketang.example/api/billclass/audiolist?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("status").equals("10001")) {
						JSONArray list = new JSONArray(json.getJSONObject("data").optString("list"));
						int index = Integer.parseInt(mxuhao);
						if (index < list.length()) {
							tv_title.setText(list.getJSONObject(index).optString("title"));
							play(index, list.getJSONObject(index).optString("downurl"));
						}
					} else {
						myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				map.put("id", ((DemoApplication) getApplication()).kid);
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Plays the episode at index from url in the lesson player (in place of the one playing), and
	 * starts the service that keeps it going.
	 */
	private void play(int index, String url) throws IOException {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(url);
		} catch (IOException e) {
			player.release();
			throw e;
		} catch (RuntimeException e) {
			player.release();
			throw e;
		}
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				btnAudioStartPause.setBackgroundResource(R.mipmap.zanting);
			}
		});
		player.prepareAsync();
		if (MusicPlayerService.mediaPlayer != null) {
			MusicPlayerService.mediaPlayer.release();
		}
		MusicPlayerService.mediaPlayer = player;
		MusicPlayerService.position = index;
		position = index;
		service = PLAYER;
		startService(new Intent(this, MusicPlayerService.class));
	}
}
