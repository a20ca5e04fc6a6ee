/*
 * Downloads one image over HTTP and reports progress to a listener on the caller's thread. A
 * lazily created singleton owns a single-thread executor. Each loadImage call builds a Handler,
 * waits 1000 ms on a one-shot Timer, then queues a download. The download posts start, then
 * progress percentages, then either the decoded Bitmap or an error, and the Handler turns each
 * message into the matching LoadingListener call.
 */
package com.zenvaro.android.activity.integral;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IntegralImageLoading {

	
	/**
	 * Created together with the executor on the first getIntance call; with one worker thread,
	 * queued downloads run one at a time in the order they were submitted.
	 */
	private static IntegralImageLoading mIntegralImageLoading=null;  
	private static ExecutorService singleThreadExecutor =null;
	
	
	/* 可用于线程间操作的自定义消息 */
    public static final int start_what=11111;
    public static final int loading_what=22222;
    public static final int end_what=33333;
    public static final int err_what=44444;
    
	public static IntegralImageLoading getIntance(){
		if(mIntegralImageLoading==null){
			mIntegralImageLoading=new IntegralImageLoading();
			singleThreadExecutor=Executors.newSingleThreadExecutor();
		}
		return mIntegralImageLoading;
	}
	
	private IntegralImageLoading(){
		
	}
	
	public  void loadImage(final String imageUrl, final LoadingListener listener) {
		// A Handler built with no Looper argument binds to the calling thread's Looper, so
		// loadImage must be called from a thread that has one, and the listener runs on that
		// thread.
		final Handler mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case start_what://开启线程加载
					if(listener!=null){
						listener.startLoading();
					}
					break;
				case loading_what://正在下载
					if (listener!=null && msg.obj!=null) {
						listener.loading((Integer)msg.obj);
					}
					break;
				case end_what://下载完成
					// Messages without an object are ignored. Bytes that BitmapFactory cannot
					// decode are reported through err_what instead.
					if (listener!=null && msg.obj!=null) {
						listener.endLoading((Bitmap)msg.obj);
					}
					break;
				case err_what://下载错误
					if (listener!=null) {
						listener.loadingErr();
					}
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		
	    final Runnable loadingRunable=new Runnable() {
			public void run() {
				//开始加载
				Message start_message = new Message();
				start_message.what = start_what;
				mHandler.sendMessage(start_message);
				InputStream inStream =null;  
				HttpURLConnection  conn = null;
				try {
					URL url = new URL(imageUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(10*1000);
					conn.setRequestMethod("GET");
					inStream = conn.getInputStream();
					// The whole body is buffered in memory before decoding, so progress messages
					// come only from the read loop.
					if(conn.getResponseCode()==200){
						ByteArrayOutputStream outStream = new ByteArrayOutputStream(); 
						byte[] buffer = new byte[1024]; 
						long count = 0;//已加载字节数
						int len = 0;
						long length=conn.getContentLength();
						while((len=inStream.read(buffer)) !=-1 ){ 
							outStream.write(buffer, 0, len); 
							count += len;
							// Percentages are sent only when Content-Length is known: with 4096
							// bytes expected, 1024 bytes read gives 25.
							if(length>0){
							int precent=(int)(((double)count/(double)length)*100);
							
							//正在下载
							Message loading_message = new Message();
							loading_message.what = loading_what;
							loading_message.obj=precent;
							mHandler.sendMessage(loading_message);
							}
							
						} 
						outStream.close(); 
				        inStream.close();
						byte[] data=outStream.toByteArray();   
						Bitmap bitmap=BitmapFactory.decodeByteArray(data, 0, data.length);
				        if(bitmap!=null){
				        	//下载完成
				        	Message end_message = new Message();
				        	end_message.what = end_what;
				        	end_message.obj=bitmap;
							mHandler.sendMessage(end_message);
				        }else{
				        	//下载失败
				        	Message err_message = new Message();
				        	err_message.what = err_what;
				        	mHandler.sendMessage(err_message);
				        }
				    }
				} catch (Exception e) {
					//下载失败
		        	Message err_message = new Message();
		        	err_message.what = err_what;
		        	mHandler.sendMessage(err_message);
				} finally {
					if(inStream!=null){
						try {
							inStream.close();
						} catch (Exception e) {
						}
					}
					if(conn!=null){
						conn.disconnect();
					}
				}
			}
		}; 
		
		
		// One-shot Timer: the task queues the download after 1000 ms and then cancels its own
		// timer, so the timer thread ends after one use.
		final Timer timer = new Timer();
	    TimerTask task = new TimerTask() {
	        @Override
	        public void run() {
	        	singleThreadExecutor.execute(loadingRunable);   
	        	timer.cancel();
	        }
	    };
	    timer.schedule(task,1000);
	}
	
	public interface LoadingListener{
		//开始加载
		public void startLoading(); 
		//加载中
		public void loading(int precent); 
		//加载完毕
		public void endLoading(Bitmap bitmap);
		//加载失败
		public void loadingErr();
	}
}
