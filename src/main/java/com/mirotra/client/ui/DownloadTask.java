/*
 * Downloads one ring file over HTTP to the path from CommonUtil.getFilePath while a horizontal
 * progress dialog shows the percent done. On success it records the ring in the download list and,
 * unless the type is 99, hands the file to AppUtils.setRingtone with that type. A failure shows a
 * retry toast. Execute it from the UI thread, because onPreExecute and onPostExecute work on the
 * dialog.
 */
package com.mirotra.client.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.mirotra.client.adapter.RingListAdapter;
import com.mirotra.client.model.Ringtone;
import com.mirotra.client.util.AppUtils;
import com.mirotra.client.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void,Integer,Integer>{
	Context context;
	ProgressDialog progressDialog;
	String url,name;
	String filePath;
	String saveDir=CommonUtil.saveDir;
	int type;
	Ringtone ring;
	public DownloadTask(Context context,String url,String name,int type,Ringtone ring){
		this.context=context;
		this.url=url;
		this.name=name;
		this.type=type;
		filePath=CommonUtil.getFilePath(url, name);
		this.ring=ring;
	}

	public DownloadTask(Context context,String url,String name,Ringtone ring){
		this.context=context;
		this.url=url;
		this.name=name;
		this.filePath=CommonUtil.getFilePath(url, name);
		this.ring=ring;
		// 99 marks a plain download: onPostExecute then skips setting the ringtone and shows the
		// downloaded toast instead.
		this.type=99;
	}
	
	@Override
	protected void onPreExecute(){
		progressDialog=new ProgressDialog(context);
		progressDialog.setMax(100);
		progressDialog.setTitle("铃声之家");
		progressDialog.setMessage("正在下载:"+name);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		InputStream in=null;
		FileOutputStream out=null;
		try{
			URL ringUrl=new URL(url);
			HttpURLConnection huc=(HttpURLConnection) ringUrl.openConnection();
			huc.setRequestMethod("GET");
			// HttpURLConnection reports -1 here when the server sends no length.
			Long totalBytes=(long)huc.getContentLength();//文件的总字节长度
			in=huc.getInputStream();
			out=new FileOutputStream(new File(filePath));
			// The body is copied in 512-byte reads, and progress is published after each write.
			byte[] buffer=new byte[512];
			int readBytes=0;
			int len=0;
			while(-1!=(len=in.read(buffer))){
				out.write(buffer, 0, len);
				readBytes+=len;
				// Percent done, e.g. 1024 of 4096 bytes gives 1024*100/4096 = 25, on the dialog's
				// scale of 100.
				int progress=(int)(readBytes*100/totalBytes);
				publishProgress(progress);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any exception, from the URL, the connection or the file write, ends with 1 so the
			// retry toast is shown. A file begun is removed, so no partial ring is played later.
			if(out!=null)
				new File(filePath).delete();
			return 1;//下载失败
		}finally{
			try{
				if(in!=null)
					in.close();
				if(out!=null)
					out.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values){
		progressDialog.setProgress(values[0]);
	}
	
	@Override
	protected void onPostExecute(Integer result){
		Log.e("DownLoadProgress", ">>>>result "+result);
		progressDialog.dismiss();
		switch (result) {
		case 0:
			// The ring is stored before the ringtone is set, so it is listed even if setting it
			// does nothing visible.
			RingListAdapter.database.saveDownload(ring);//添加到下载列表中
			if (type!=99) {
				AppUtils.setRingtone(context, filePath, type);
				// Type 3 is set without the success toast; every other type except 99 shows it.
				if (type!=3) {
					Toast.makeText(context, "设置铃声成功", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case 1:
			Toast.makeText(context, "下载失败，请重试",Toast.LENGTH_SHORT).show();
		default:
			break;
		}
	}
}
