/*
 * Shows a paged list of classroom items (request type "2") fetched by POST from a list endpoint,
 * in a RecyclerView with pull-to-refresh and load-more on scroll. onCreate styles the system bars,
 * setInit wires the views and listeners, and getInfo makes the first request and attaches the
 * adapter only when it answers. getRefresh reloads from offset 0 and replaces the rows, while
 * LoadMore raises a page counter and appends rows. All three paths share the list, the adapter,
 * count/offset, isLoading and the progress dialog, and each signs its URL with a freshly computed
 * access_token and timestamp. Tapping a row opens ZhengZaiBoFang with the row id as "cid".
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.PKetang;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShiPinKeTangActivity extends Activity {
    private Button btn_shoucang;
	/**
	 * list backs every row the adapter shows; list1 is only a scratch list filled by getRefresh
	 * before its rows are copied into list.
	 */
	private List<PKetang> list, list1;
    private MyToast myToast;


	/**
	 * Shown once in setInit; dismissed by every response and error handler of getInfo and
	 * getRefresh, so the first screen is blocked until the first answer arrives.
	 */
	private ProgressDialog pd;
	DemoApplication app;
  
	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerViewAdapter adapter;
	/**
	 * Set before LoadMore starts and cleared by each of its handlers, so a second scroll to the
	 * bottom cannot start a parallel page request.
	 */
	boolean isLoading;
	
	/**
	 * Raw body of the most recent response, kept only for parsing and logging.
	 */
	private String jsonTeam = null;
	private String token = "";
	private String timestamp = "";
    /**
     * String form of count; LoadMore's getParams reads this field when Volley builds the request
     * body.
     */
    private String offset = "0";
    /**
     * Page counter: 0 after the first load or a refresh, raised by one before each LoadMore, e.g.
     * the third load-more sends offset "3".
     */
    private int count = 0;//初始化偏移量
    /**
     * -1 when the first load returned fewer than 20 rows, which makes the adapter inflate
     * item_foot2 instead of item_foot for the footer row; only getInfo sets it.
     */
    private int footerState = 0;

    private String account = "";
    private String tokens = "";
    private TextView tv_tishi;

    private Button btn_back;
	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions options; 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipinketang);
		app = (DemoApplication) getApplication();
		// setStatusBarColor needs API 21, so the transparent bar is set only on M and later; older
		// devices fall back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Lets the content draw under the status bar while the layout stays stable when system
			// bars show or hide.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}	
		setInit();
		getInfo();
    }
    private void setInit() {
    	btn_shoucang = (Button)findViewById(R.id.btn_shoucang);
		// Shared by every row image: a placeholder icon when the pic URL is empty or fails, memory
		// and disk caching, and RGB_565 (2 bytes per pixel) to halve bitmap memory against
		// ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.mipmap.icon_unimage) 
		.showImageOnFail(R.mipmap.icon_unimage) 
		.resetViewBeforeLoading(true)  
		.cacheInMemory(true) 
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.displayer(new FadeInBitmapDisplayer(300)) 
		.build(); 
		myToast = new MyToast(ShiPinKeTangActivity.this);
		// These signing values are computed again at the start of each request method, so the ones
		// set here are overwritten before use.
		token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
		pd = new ProgressDialog(ShiPinKeTangActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		tv_tishi = (TextView)findViewById(R.id.tv_tishi);
      
       account = Preferences.getUserAccount();
       tokens = Preferences.getUserToken();
        btn_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShiPinKeTangActivity.this, WdeShouCangActivity.class);
				startActivity(intent);
			}
		});
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // 刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getRefresh();
                // The spinner stays on until the request returns. The response handlers clear
                // it.
            }
        });
       
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // While a pull-to-refresh is running, load-more is skipped so the two requests
                    // do not both change list.
                    boolean refreshing = swipeRefreshLayout.isRefreshing();
                    if (refreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;

                        // count is raised before the request; LoadMore's error handler lowers it
                        // again so the next attempt asks for the same page.
                        count = count + 1;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }

        });
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // getInfo replaces both list and adapter with new instances right away; these only ensure
        // the scroll listener never sees a null adapter.
        list = new ArrayList<PKetang>();
        adapter = new RecyclerViewAdapter();

	}
	/**
	 * First load: always sends offset "0" and sets the adapter on the RecyclerView only inside the
	 * response handlers, so rows appear together with the result.
	 */
	private void getInfo() {
		
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp=" + timestamp);
		account = Preferences.getUserAccount();
		Log.i("access_token", "uid=" + account);
		tokens = Preferences.getUserToken();
		list = new ArrayList<PKetang>();
		adapter = new RecyclerViewAdapter();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// The signing pair travels in the query string, while uid, token and the paging fields
		// travel in the POST body from getParams.
		String URL = "https://www.app.example/api/v1/bill-class/list"+ "?access_token=" + token+"&timestamp="+timestamp;
           StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("lihua", "jsonTeam="+jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// getString throws when "status" or "message" is missing, which falls
							// through to the catch block and shows the tv_tishi hint.
							String status = json.getString("status");
							String message = json.getString("message");
							// "10001" is the only status treated as success; any other value
							// leaves the list empty and shows the hint view.
							if(status.equals("10001")){
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data); 
								// optString turns a missing key into an empty string, so a sparse
								// item still produces a row instead of failing the whole page.
								for (int i = 0; i < jsonArray.length(); i++) {  
									JSONObject temp = jsonArray.getJSONObject(i);
									PKetang piaoyuan = new PKetang();
									piaoyuan.setId(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setTitle(temp.optString("title"));
									piaoyuan.setPic(temp.optString("pic"));
									piaoyuan.setContent(temp.optString("content"));
									piaoyuan.setIs_end(temp.optString("is_end"));
									piaoyuan.setTotalepisode(temp.optString("totalepisode"));
									piaoyuan.setListennum(temp.optString("listennum"));
									piaoyuan.setIs_recommend(temp.optString("is_recommend"));
									piaoyuan.setIs_vip(temp.optString("is_vip"));
									list.add(piaoyuan);
								}
								// A first page shorter than 20 rows is taken as the whole list, so
								// the end-of-list footer layout is chosen.
								if (list.size() < 20) {
									footerState = -1;
								} else {
									footerState = 0;
								}
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.GONE);
							}else{
								pd.dismiss();
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							recyclerView.setAdapter(adapter);
							tv_tishi.setVisibility(View.VISIBLE);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network failure the adapter is never attached, so the list stays
						// blank until a refresh succeeds.
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);           
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("type", "2");//课堂
				map.put("recommend", "");
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	/**
	 * Pull-to-refresh: resets the page counter, so the next load-more asks for page 1 again, and
	 * replaces the rows with the first page.
	 */
	private void getRefresh() {
		
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp=" + timestamp);
		account = Preferences.getUserAccount();
		Log.i("access_token", "uid=" + account);
		tokens = Preferences.getUserToken();
		offset = "0";
		count = 0;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app.example/api/v1/bill-class/list"+ "?access_token=" + token+"&timestamp="+timestamp;
           StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("lihua", "jsonTeam="+jsonTeam);
						// list is emptied before parsing, so a non-success status or a parse error
						// leaves zero rows and, with getItemCount returning 0, no footer either.
						list.clear();
						list1 = new ArrayList<PKetang>();
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							
							if(status.equals("10001")){
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data); 
								for (int i = 0; i < jsonArray.length(); i++) {  
									JSONObject temp = jsonArray.getJSONObject(i);
									PKetang piaoyuan = new PKetang();
									piaoyuan.setId(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setTitle(temp.optString("title"));
									piaoyuan.setPic(temp.optString("pic"));
									piaoyuan.setContent(temp.optString("content"));
									piaoyuan.setIs_end(temp.optString("is_end"));
									piaoyuan.setTotalepisode(temp.optString("totalepisode"));
									piaoyuan.setListennum(temp.optString("listennum"));
									piaoyuan.setIs_recommend(temp.optString("is_recommend"));
									piaoyuan.setIs_vip(temp.optString("is_vip"));
									list1.add(piaoyuan); 
								}
								// Since list was just cleared, inserting at index 0 puts exactly
								// the new page into it.
								list.addAll(0, list1);
								adapter.notifyDataSetChanged();
								// Every branch turns the spinner off here, including the network
								// error handler, because the refresh listener leaves it running.
								swipeRefreshLayout.setRefreshing(false);
							}else{
								pd.dismiss();
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								myToast.show("暂无数据", Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							adapter.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);

						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						swipeRefreshLayout.setRefreshing(false);
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);           
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("type", "2");//课堂
				map.put("recommend", "");
				map.put("offset", "0");
				return map;

			}
		};
		mQueue.add(stringRequest);
	}
	/**
	 * Appends one page after the current rows; the caller must set isLoading and advance
	 * count/offset first.
	 */
	private void LoadMore() {

		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp=" + timestamp);
		account = Preferences.getUserAccount();
		Log.i("access_token", "uid=" + account);
		tokens = Preferences.getUserToken();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app.example/api/v1/bill-class/list"+ "?access_token=" + token+"&timestamp="+timestamp;
          StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("lihua", "jsonTeam="+jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							
							if(status.equals("10001")){
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data); 
								for (int i = 0; i < jsonArray.length(); i++) {  
									JSONObject temp = jsonArray.getJSONObject(i);
									PKetang piaoyuan = new PKetang();
									piaoyuan.setId(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setTitle(temp.optString("title"));
									piaoyuan.setPic(temp.optString("pic"));
									piaoyuan.setContent(temp.optString("content"));
									piaoyuan.setIs_end(temp.optString("is_end"));
									piaoyuan.setTotalepisode(temp.optString("totalepisode"));
									piaoyuan.setListennum(temp.optString("listennum"));
									piaoyuan.setIs_recommend(temp.optString("is_recommend"));
									piaoyuan.setIs_vip(temp.optString("is_vip"));
									list.add(piaoyuan);
								}
								// notifyItemRemoved with getItemCount as index points one past the
								// last row, the position the footer occupied before the new rows
								// were added.
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								isLoading = false;
							}else{
								// A non-success status does not lower count, so the next scroll
								// requests the page after this one; the server message is shown as
								// is.
								isLoading = false;
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A parse failure only clears isLoading; the spinner and count are
							// left as they were.
							isLoading = false;
							adapter.notifyDataSetChanged();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						// Floors at 0 so repeated failures cannot drive the page counter negative.
						count = Math.max(0, count - 1);
						isLoading = false;
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);           
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				// Unlike the other two requests, this one sends the current offset field rather
				// than a fixed "0".
				map.put("offset", offset);
				map.put("type", "2");
				map.put("recommend", "");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
    /**
     * Renders list plus one trailing footer row; both the scroll listener and the response
     * handlers rely on the footer being the last position.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;
        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
        	// No footer while the list is empty, so an empty result shows nothing; otherwise e.g.
        	// 5 rows give 6 positions.
        	return  list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
        	// Only the last position is the footer: with 5 rows, position 5 gives 6 ==
        	// getItemCount and is TYPE_FOOTER.
        	int dataItemCount = position + 1;
             if(dataItemCount == getItemCount()){
            	return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Only TYPE_ITEM and TYPE_FOOTER are produced by getItemViewType, so the null holder
            // is never returned.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(ShiPinKeTangActivity.this).inflate(R.layout.item_shipinketang, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(ShiPinKeTangActivity.this).inflate(R.layout.item_foot, parent, false);
                // footerState is read when a footer holder is created, so the layout picked
                // reflects the first load's size at that moment.
                if (footerState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(ShiPinKeTangActivity.this).inflate(R.layout.item_foot2, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                // Position indexes list directly, which is valid because the footer is always the
                // last position and never an ItemViewHolder.
                PKetang piaoyuan = list.get(position);
                ((ItemViewHolder) holder).ttile.setText(piaoyuan.getTitle());
                ((ItemViewHolder) holder).neirong.setText(piaoyuan.getContent());
                imageLoader.displayImage("http://"+piaoyuan.getPic(), ((ItemViewHolder) holder).keimg, options, null);
                ((ItemViewHolder) holder).shoutingcount.setText(piaoyuan.getListennum()+"播放");
                // "0" shows the episode count, "1" shows it with the completed suffix, and any
                // other value leaves jishu with whatever text the holder had before.
                String wanjie = piaoyuan.getIs_end();
                if(wanjie.equals("0")){
                	((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalepisode() +"集");
                }else{
                	if(wanjie.equals("1")){
                		((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalepisode()+"集全");
                		
                	}
                }
    			//课堂播放页
               holder.itemView.setOnClickListener(new View.OnClickListener() {
            	   		@Override
						public void onClick(View v) {
            	   			// list is read again at click time with the position captured at bind
            	   			// time, so the id comes from the row that was bound at that index.
            	   			String cid = list.get(position).getId();
    						Intent intent = new Intent(ShiPinKeTangActivity.this,ZhengZaiBoFang.class);
    						Bundle bundle = new Bundle();
    						bundle.putString("cid",cid);
    						intent.putExtras(bundle);
    						startActivity(intent);
    					}
    				});
            }
        }


    }
    /**
     * Looks up the row's subviews once per holder so binding only sets text and images.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
    
    	TextView ttile;
       	TextView  neirong;
       	TextView  jishu;
       	TextView  shoutingcount;
       	ImageView keimg;
        public ItemViewHolder(View itemView) {
            super(itemView);     
            ttile = (TextView) itemView.findViewById(R.id.ttile);
            neirong= (TextView) itemView.findViewById(R.id.neirong);
            jishu= (TextView) itemView.findViewById(R.id.jishu);
            shoutingcount= (TextView) itemView.findViewById(R.id.shoutingcount);
            keimg= (ImageView) itemView.findViewById(R.id.keimg);
        }
    }
    /**
     * Holds no subviews; the footer layout itself carries all of its content.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Holds no subviews, like FootViewHolder.
     */
    class FootViewHolder2 extends RecyclerView.ViewHolder {

        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
