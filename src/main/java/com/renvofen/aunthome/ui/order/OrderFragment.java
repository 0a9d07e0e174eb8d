/*
 * Shows the worker's orders for today in a list, with a scrolling marquee of server messages above
 * it that falls back to weather text. Each network call runs on a background method, which hands
 * the raw response to a matching UI-thread method that parses it and updates the views. A
 * repeating poll refetches messages and orders every five minutes while the fragment is shown. A
 * separate one-second ticker counts down the orders whose list positions the adapter has
 * registered. After accepting, starting or ending an order, the list is fetched again.
 */
package com.renvofen.aunthome.ui.order;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.MessageItemModel;
import com.renvofen.aunthome.model.OrderModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.ui.DoingOrderHolder;
import com.renvofen.aunthome.rest.MessageClient;
import com.renvofen.aunthome.rest.OrderClient;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.StringUtil;
import com.renvofen.aunthome.support.utils.WeatherUtil;
import com.renvofen.aunthome.ui.adapter.OrderAdapter;
import com.renvofen.aunthome.ui.base.BaseFragment;
import com.renvofen.aunthome.ui.ctrl.MarqueeButton;
import com.renvofen.aunthome.ui.delegate.OrderOprationDelegate;
import com.renvofen.aunthome.ui.delegate.TabFragmentDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the tab the host shows and hides, and as the delegate the order adapter calls back
 * for order actions and countdown registration.
 */
@EFragment(R.layout.fragment_tab_order)
@SuppressLint("SimpleDateFormat")
public class OrderFragment extends BaseFragment implements TabFragmentDelegate,OrderOprationDelegate{
	
	@RestService
	MessageClient messageClient;
	
	@RestService
	OrderClient orderClient;
	
	@ViewById(R.id.rlEmpty)
    LinearLayout rlEmpty;
	
	@ViewById(R.id.list_order)
    ListView list;
	
	@ViewById(R.id.marquee)
	MarqueeButton marquee;
	
	
	/**
	 * Built up from scratch on each marquee fetch; the background method resets it to empty before
	 * the request.
	 */
	private String marqueeTxt;
	/**
	 * Last weather text received; shown in the marquee when there are no messages or the marquee
	 * is still blank.
	 */
	private String weatherTxt;
	
	private OrderAdapter adapter;
	/**
	 * Set before an order request and cleared in its finally block, so taps and polls that arrive
	 * meanwhile are dropped.
	 */
	private boolean isOrderFetching = false;
	
	
	private static Handler orderFragmentDataFetchHandler = new Handler();
	private Runnable orderFragmentDataFetchRunnable =new Runnable(){
		   public void run() {	
			fetchMarqueeData();
			fetchOrderData();
			// The runnable reschedules itself every 300000 ms (5*60*1000). hide() removes it, and
			// onDestroy through hide().
			orderFragmentDataFetchHandler.postDelayed(this, 5*60*1000); 
		   }
       };
		
		
	
	@Click(R.id.ivFreshOrders)
	void eventRefreshClick() {
		// Checked before showLoadding so no loading indicator is shown for a fetch that will not
		// run and so would never be hidden.
		if(isOrderFetching){
			return;
		}
		showLoadding();
		fetchOrderData();
	}
	
	@Click(R.id.seeAllOrderTv)
	void eventSeeAllOrderClick(){
		toast("go to see all orders");
	}
	
	/**
	 * Weather is requested once per view creation, while messages and orders start polling through
	 * show().
	 */
	@AfterViews
	void initCommon(){
		fetchWeatherData();
		this.show();
	}
	
    
    /**
     * post runs the poll runnable at once, and it then keeps rescheduling itself.
     */
    void startFetchData(){
    	orderFragmentDataFetchHandler.post(orderFragmentDataFetchRunnable);
    }
    
    
    @Override
    public void show() {
    	startFetchData();
	}

	@Override
	public void hide() {
		orderFragmentDataFetchHandler.removeCallbacks(orderFragmentDataFetchRunnable);		
		stopCutDown();
	}

	@Override
	public void onDestroy() {
		// A fragment destroyed while shown (e.g. on rotation) stops its poll and countdown too.
		hide();
		super.onDestroy();
	}
	
	
	 
    void fetchMarqueeData() {
        netFetchMarqueeData();
    }
	
	
   @Background
   void netFetchMarqueeData() {
       // Any failure, including a missing token or network error, is only logged, so the marquee
       // keeps its previous text.
       try {    	   
	       //发送请求
		   marqueeTxt="";
		   String token = myApp.getSessionToken(getActivity());
	       String response = messageClient.searchAuntScrollMessage(token);
	       uiFetchMarqueeDataBack(response);  
       } catch (Exception e) {
           MyLog.w("TAG_EXCEPTION", e.getMessage());
       }
   }
   
   @UiThread
   void uiFetchMarqueeDataBack(String response) {
	   try {
		   RestResult rm = RestUtil.getResult(response);
		   if (!rm.isError()) {
			   ArrayList<MessageItemModel> lstMessage = new ArrayList<MessageItemModel>();
			   //解析返回数据
			   JSONArray data = new JSONObject(response).getJSONArray("data");
			   for(int i = 0;i<data.length();i++){
				   MessageItemModel model = new MessageItemModel();  
				   JSONObject dataItem = data.getJSONObject(i);    		   
				   // Parsing and then formatting with the same pattern keeps only the "yyyy-MM-dd
				   // HH:mm" part of addTime; text after the minutes is ignored by parse.
				   SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				   Date date = sdf.parse(dataItem.getString("addTime"));
				   model.setAddTime(sdf.format(date));
	    		   model.setMessageContent(dataItem.getString("content"));
	    		   
	    		   //添加到收件箱集合中
	    		   lstMessage.add(model);
			   }  
			  
			   int size = lstMessage.size();
			   String marqueeTxt2; 	
			   // Entries are joined with no separator and prefixed by their index, e.g. two
			   // messages give "(0)<time> <text>(1)<time> <text>".
			   for(int i = 0;i<size;i++){
				   MessageItemModel model = lstMessage.get(i);
				   marqueeTxt2 = "("+i+")"+model.getAddTime()+" "+ model.getMessageContent();
				   marqueeTxt +=marqueeTxt2;
			   }  
			   
			   // An empty result, such as a zero-length data array, puts the weather text back
			   // into the marquee.
			   if(!StringUtil.isNullOrEmpty(marqueeTxt)){
				   marquee.setText(marqueeTxt);
			   }else{
				   marquee.setText(weatherTxt);
			   }
			   
		   } else {
			    // Error results either show the server message or, when the result marks the
			    // session as logged out, send the user to login; the order callbacks below follow
			    // the same rule.
			    if (!rm.getIsLogout()) {
			    	alert("异常消息", rm.getMessage().toString());
			    } else {
			        //强制到登录页面
			        forceToLogin();
			    }
			}  
       } catch (Exception e) {
           MyLog.w("TAG_EXCEPTION", e.getMessage());
       }
   }
	
	
   /**
    * The city is fixed; the weather is not refreshed by the five-minute poll.
    */
   void fetchWeatherData() {
       netFetchWeatherData("杭州");
   }
	
	
  @Background
  void netFetchWeatherData(String cityName) {
      try {    	   
	       //发送请求
		   String response = WeatherUtil.getCityWeatherText(cityName);
	       uiFetchWeatherDataBack(response);    
      } catch (Exception e) {
          MyLog.w("TAG_EXCEPTION", e.getMessage());
      }
  }
  
  @UiThread
  void uiFetchWeatherDataBack(String response) {
	  weatherTxt = response;
	  // Weather only fills an empty marquee, so it never replaces messages that arrived first.
	  if(StringUtil.isNullOrEmpty(marquee.getText().toString())){
		  marquee.setText(weatherTxt);
	  }
  }
	
   /**
    * The guard makes overlapping requests collapse into one, whether they come from the poll, the
    * refresh button or an order action.
    */
   void fetchOrderData() {
	   if(isOrderFetching){
		   return ;
	   }
	   
	   isOrderFetching = true;
       netFetchOrderData();
   }
   
   
   @Background
   void netFetchOrderData(){
	   try {
		    String token = myApp.getSessionToken(getActivity());
	        String response = orderClient.getAuntOrderIndexModel(token);
	        uiFetchOrderDataBack(response);    
		   
	   } catch (Exception e) {
	       MyLog.w("TAG_EXCEPTION", e.getMessage());
	   }finally{
		   isOrderFetching = false;
		   hideLoadding();
	   }
   }
   
   @UiThread
   void uiFetchOrderDataBack(String response){	   	   
	   try {
		   RestResult rm = RestUtil.getResult(response);  
		   if (rm.isError()) {
				if (!rm.getIsLogout()) {
					alert("异常消息", rm.getMessage().toString());
				} else {
					// 强制到登录页面
					forceToLogin();
				}
			}else{
				// "data" must hold a "todayOrderList" string, which Jackson turns into OrderModel
				// objects, and an "orderCntToDo" integer passed to the adapter as text.
				JSONObject data = new JSONObject(response).getJSONObject("data");
				String todayOrderListStr = data.getString("todayOrderList");		   
			    ArrayList<OrderModel> todayOrderList = JacksonUtil.getInstance().json2ArrayList(todayOrderListStr, OrderModel.class);
			  
			    int orderCntToDo = data.getInt("orderCntToDo");	
			    
			    // Countdown positions index the old list, so the ticker is stopped and the
			    // positions cleared before the new adapter replaces it.
			    stopCutDown();
			    clearCutdownPosList();
			    String auntName = myApp.getAuntName(getActivity());
			    // A null placeholder is inserted at index 0 ahead of the real orders, so every
			    // order sits one position lower; the countdown ticker skips null entries.
			    todayOrderList.add(0, null);
			    adapter = new OrderAdapter(getActivity(), 0, todayOrderList,this,auntName,orderCntToDo+"");
			    list.setAdapter(adapter);
			    
			    // A size of 1 means only the placeholder is present, i.e. no orders today, so the
			    // empty view is shown.
			    if(todayOrderList.size()==1){
			    	rlEmpty.setVisibility(View.VISIBLE);
			    }else{
			    	rlEmpty.setVisibility(View.GONE);
			    }
			  
			}		   
			
		} catch (JSONException e) {
			super.alert("异常消息", e.getMessage());
		} 
   }
   
	/**
	 * Each order action shows the loading indicator, posts to the server in the background and, on
	 * success, refetches the whole list.
	 */
	@Override
	public void knowOrder(long orderId) {
		showLoadding();
		netPostKnowOrder(orderId);
	}
	
	/**
	 * Starting and ending both send the state given by the adapter through the same
	 * forwardAuntProcessState call; only the callback differs.
	 */
	@Override
	public void startOrder(long orderId, String auntProcessState){
		showLoadding();
		netStartOrder(orderId,auntProcessState);
	}
	
	@Override
	public void endOrder(long orderId, String auntProcessState){
		showLoadding();
		netEndOrder(orderId,auntProcessState);
	}
	
	/**
	 * Guards against posting a second ticker chain; startCudDown sets it and stopCutDown clears
	 * it.
	 */
	private boolean isCutDownRunning = false;
	/**
	 * Keys are adapter positions; the values are unused apart from marking a position as
	 * registered.
	 */
	private SparseArray<String> lstCutdownPos = new SparseArray<String>();
	
	 
	@Override
	public void doCutDown(int cutdownPos){
		 // Registering a position twice keeps one entry, so an order is decremented once per tick
		 // however often it is reported.
		 String pos = lstCutdownPos.get(cutdownPos);
		 if(pos==null){
			 lstCutdownPos.put(cutdownPos, cutdownPos+"");
		 }
		  
		 startCudDown();
	}
	
	@Override
	public void clearCutdownPosList(){
		lstCutdownPos.clear();
	}
	
	
	@Override
	public void seeOrderDetail(long orderId) {
		Bundle bundle = new Bundle();
        // The id travels as text under the key "orderId".
        bundle.putString("orderId", orderId+"");
		gotoActivity(OrderDetailActivity_.class,bundle);
	}
	
	@Override
	public void seeAllOrder() {
		gotoActivity(AllOrderActivity_.class);
	}
	
	
	@Background
    void netPostKnowOrder(long orderId) {
        try {    	   
	       //发送请求
		   String token = myApp.getSessionToken(getActivity());
	       String response = orderClient.auntIknowOrder(orderId+"", token);
	       uiPostKnowOrderBack(response);    
        } catch (Exception e) {
            MyLog.w("TAG_EXCEPTION", e.getMessage());
		   // When the request throws, the message depends on connectivity: a fixed network warning
		   // if no network is available, otherwise the exception message.
		   if(!myApp.isNetworkAvailable(getActivity())){
			   alert("异常消息","网络不可用,请您检查手机网络！");
		   }else{
			   alert("异常消息", e.getMessage());
		   }
        }finally{
		   hideLoadding();
		}
    }
 
    @UiThread
    void uiPostKnowOrderBack(String response) {	   
	   try{
		   RestResult rm = RestUtil.getResult(response);  
		   if (rm.isError()) {
				if (!rm.getIsLogout()) {
					alert("异常消息", rm.getMessage().toString());
				} else {
					// 强制到登录页面
					forceToLogin();
				}
		   } else{
			   uiRefreshOrderList();
		  }
	   }catch(Exception e){
		   if(!myApp.isNetworkAvailable(getActivity())){
			   alert("异常消息","网络不可用,请您检查手机网络！");
		   }else{
			   alert("异常消息", e.getMessage());
		   }
	   }
   }
   
   @Background
   void netStartOrder(long orderId, String auntProcessState) {
       // Failures here are only logged, unlike the accept call, so the user sees no alert.
       try {    	   
	       //发送请求
		   String token = myApp.getSessionToken(getActivity());
	       String response = orderClient.forwardAuntProcessState(orderId+"", auntProcessState, token);
	       uiStartOrderBack(response);    
       } catch (Exception e) {
           MyLog.w("TAG_EXCEPTION", e.getMessage());
       }finally{
		   hideLoadding();
		}
   }

   @UiThread
   void uiStartOrderBack(String response) {	   
	   try{
		   RestResult rm = RestUtil.getResult(response);  
		   if (rm.isError()) {
				if (!rm.getIsLogout()) {
					alert("异常消息", rm.getMessage().toString());
				} else {
					// 强制到登录页面
					forceToLogin();
				}
		   } else{
			   uiRefreshOrderList();
		  }
	   }catch(Exception e){
		   alert("异常消息", e.getMessage());
	   }
   }
   
   @Background
   void netEndOrder(long orderId, String auntProcessState) {
       try {    	   
	       //发送请求
		   String token = myApp.getSessionToken(getActivity());
	       String response = orderClient.forwardAuntProcessState(orderId+"", auntProcessState, token);
	       uiEndOrderBack(response);    
       } catch (Exception e) {
           MyLog.w("TAG_EXCEPTION", e.getMessage());
       }finally{
		   hideLoadding();
		}
   }

   @UiThread
   void uiEndOrderBack(String response) {	   
	   try{
		   RestResult rm = RestUtil.getResult(response);  
		   if (rm.isError()) {
				if (!rm.getIsLogout()) {
					alert("异常消息", rm.getMessage().toString());
				} else {
					// 强制到登录页面
					forceToLogin();
				}
		   } else{
			   uiRefreshOrderList();
		  }
	   }catch(Exception e){
		   alert("异常消息", e.getMessage());
	   }
   }
   
   
   /**
    * A refresh is dropped if an order fetch is already in progress.
    */
   void uiRefreshOrderList(){
	   fetchOrderData();
   }
   
   
   private static Handler cutDownHandler = new Handler();
   /**
    * Ticks once a second until stopCutDown removes it; each tick updates every registered
    * position.
    */
   private Runnable cutDownRunnable =new Runnable(){
	   public void run() {	
		 uiUpdateListCutdownItem();
		 cutDownHandler.postDelayed(this, 1000); 
	   }
   };
   
   
   void startCudDown(){
	  // Without this check each doCutDown call would add another chain and the countdown would run
	  // faster.
	  if(!isCutDownRunning){
		  cutDownHandler.post(cutDownRunnable);
		  isCutDownRunning = true;
	  }	
	}
	
	
	void stopCutDown(){		
		cutDownHandler.removeCallbacks(cutDownRunnable);		
		isCutDownRunning = false;
	}
	
	
	void uiUpdateListCutdownItem(){		
		// Each registered order loses one second per tick in the model even when its row is off
		// screen, so it shows the right time when scrolled back.
		int size = lstCutdownPos.size();
		 
		int cutdownPos;
		OrderModel order;
		for(int i = 0;i<size;i++){
			cutdownPos = lstCutdownPos.keyAt(i);
			// Positions come from the adapter and index its list directly; position 0 is the null
			// placeholder and is skipped.
			order = adapter.lstOrder.get(cutdownPos);
			if(order==null)
				continue;
			
			// The row's child index is its position minus the first visible position, e.g.
			// position 5 with position 3 at the top is child 2.
			int leftSeconds = order.getLeftSeconds();
			leftSeconds--;
			order.setLeftSeconds(leftSeconds);
			
			//更新单个Item中的对应的倒计时部件
			View v = list.getChildAt(cutdownPos -list.getFirstVisiblePosition());
			// the row may be scrolled out of view
			if(v==null)
				continue;
			// Assumes the row view carries a DoingOrderHolder as its tag.
			DoingOrderHolder holder = (DoingOrderHolder)v.getTag();
			
			
			// The countdown label image depends on the type: "StartService" shows late or counting
			// down to start, "EndService" shows timed out or counting down to end; other types
			// keep their image.
			String displayOrderType = order.getDisplayOrderType();
			
			Drawable drawable = null; 
			if("StartService".equals(displayOrderType)){
				boolean isLate = order.isLate();
				if(isLate){
					drawable= getResources().getDrawable(R.drawable.img_txt_late);
				}else{
					drawable= getResources().getDrawable(R.drawable.img_txt_late_countdown);
				}
				holder.imgCutdowntxt.setImageDrawable(drawable);
			}else if("EndService".equals(displayOrderType)){
				boolean isoutdate = order.isOutdate();
				if(isoutdate){
					drawable= getResources().getDrawable(R.drawable.img_txt_timeout);
				}else{
					drawable= getResources().getDrawable(R.drawable.img_txt_countdown);
				}
				holder.imgCutdowntxt.setImageDrawable(drawable);
			}
			
            // The time text comes from the model, which holds the just-decremented leftSeconds.
            String cutdownTimeStr = order.getCutdownTimeStr();
            
			holder.tvCutdownTime.setText(cutdownTimeStr);
			
		}
	}

}
