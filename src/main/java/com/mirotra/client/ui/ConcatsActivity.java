/*
 * Lists the phone's contacts with their current ringtone titles so the user can give the ringtone
 * URI from the launching intent's "uri" extra to chosen contacts. On create it reads phone rows,
 * turns them into ConcatItem objects grouped by the upper-cased first letter of their pinyin, and
 * sorts them with ContactComparator for a ListView that has a SideBar attached. Picked ids collect
 * in the static checkedIds list through toggleChecked, and resetIds holds ids whose ringtone is
 * blanked. Both lists are shared by every instance and cleared in onDestroy. Confirming writes to
 * the contacts provider, shows a toast and finishes.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotra.client.adapter.ConcatsAdapter;
import com.mirotra.client.model.ConcatItem;
import com.mirotra.client.util.ContactComparator;
import com.mirotra.client.util.PinyinHelper;
import com.dalmeza.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConcatsActivity extends Activity implements OnClickListener{
    /**
     * Contact ids, as text, that get the new ringtone. The list is static so the static
     * toggleChecked can reach it, and it lives past any one activity instance until onDestroy
     * clears it.
     */
    public static ArrayList<String> checkedIds=new ArrayList<String>();
    /**
     * Contact ids whose custom ringtone is set to an empty string on confirm, before the
     * checkedIds are written.
     */
    public static ArrayList<String> resetIds=new ArrayList<String>();
    ConcatsAdapter adapter;

    /**
     * Column order matters because queryContacts reads the name at 0, the number at 1 and the
     * contact id at 3 by index.
     */
    private static final String[] PHONE_PROJECTION = new String[] {  
                                    Phone.DISPLAY_NAME, 
                                    Phone.NUMBER,
                                    Photo.PHOTO_ID,  
                                    Phone.CONTACT_ID, 
                                    Phone.CUSTOM_RINGTONE 
                                    };  
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_CUSTOM = 1;
    private static final int MODE_SILENT = 3;
    private SideBar sideBar;
    private TextView dialogText; 
    private TextView okButton;
    private TextView cancelButton;

    private PinyinHelper pinyinHelper;
    private ContactComparator comparator;
    
    private List<ConcatItem> contacts;

    /**
     * Stays null when the intent has no extras. On confirm it is written as is to each checked
     * contact.
     */
    private String ringtoneUri;

    ListView listView;

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	Log.e("ConcatsActivity", ">>>>>>onCreate");
        super.onCreate(savedInstanceState);  
        if(getIntent().getExtras()!=null){
        	ringtoneUri	=getIntent().getExtras().getString("uri");
            Log.e("ConcatsActivity", ">>>>"+ringtoneUri);
        }
        setContentView(R.layout.concats);
        adapter = new ConcatsAdapter(this);
    	pinyinHelper=PinyinHelper.getInstance();
    	comparator=new ContactComparator();

        TextView headtitle=(TextView)findViewById(R.id.head_layout_text);
        headtitle.setText("\u8bbe\u7f6e\u8054\u7cfb\u4eba\u94c3\u58f0");
        listView = (ListView)findViewById(R.id.concats_listview);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog); 

        okButton =(TextView)findViewById(R.id.concats_ok);
        cancelButton=(TextView)findViewById(R.id.concats_cancel);
        
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        loadContacts();
  }

	// 勾选联系人事件  
	public static void toggleChecked(CheckBox check ,String id ) {  
		// 判断是否选中  
		if (check.isChecked()) {  
			check.setChecked(false);  
			// Removes by position, so only the first occurrence of id leaves checkedIds.
			int i = checkedIds.indexOf (id );  
			checkedIds.remove (i);  
		} else {  
			check.setChecked(true);  
			checkedIds.add (id );  
		}  
	}  

    /**
     * Builds the items from the contacts provider and passes the list to setItems. It then sorts
     * that list in place before the adapter is attached to the ListView.
     */
    void loadContacts(){
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));

        contacts=buildItems(queryContacts());
        adapter.setItems(contacts);
        Collections.sort(contacts,comparator);
        listView.setAdapter(adapter);
    }
    
    /**
     * Returns one map per phone row, with the keys phoneNumber, name, ringtone and concatId. A
     * contact with two numbers yields two maps with the same concatId. Rows with an empty number
     * are skipped, and a null cursor gives an empty list.
     */
    List<Map<String,String>> queryContacts(){
    	List<Map<String,String>> items=new ArrayList<Map<String,String>>();
    	
    	ContentResolver resolver=getContentResolver();
    	Cursor cursor=resolver.query(Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);
        if(cursor==null)
        	return items;
    	while(cursor.moveToNext()){
			Map<String,String> concatMap=new HashMap<String, String>();
			String concatPhone=cursor.getString(1); 
			if(TextUtils.isEmpty(concatPhone))
				continue;
			
			String concatName=cursor.getString(0);
			Long concatId=cursor.getLong(3);
			String concatRingtone="";
			// Finds the ringtone column by name, not by its position in PHONE_PROJECTION.
			String uri=cursor.getString(cursor.getColumnIndex("custom_ringtone"));
			if(uri!=null&&!uri.equals("")){
				Ringtone rt=RingtoneManager.getRingtone(this, Uri.parse(uri));
				// a ringtone whose file is gone can't be opened: the phone rings the default
				concatRingtone=rt!=null?rt.getTitle(this):"\u9ed8\u8ba4\u94c3\u58f0";
			}else{
				concatRingtone="\u9ed8\u8ba4\u94c3\u58f0";
			}
			Log.e("ConcatsActivity", ">>>>>contactName "+concatName+" concatRingtone "+concatRingtone);
			
			concatMap.put("phoneNumber",concatPhone);
			concatMap.put("name",concatName);
			concatMap.put("ringtone",concatRingtone);
			concatMap.put("concatId", concatId+"");
			
			items.add(concatMap);
    	}
		cursor.close();
		return items;
    }
    
   	@SuppressLint("DefaultLocale") 
    private List<ConcatItem> buildItems(List<Map<String,String>> localConatcts){
		List<ConcatItem> items=new ArrayList<ConcatItem>();

		for(int i=0;i<localConatcts.size();i++){
    	    ConcatItem contact =new ConcatItem();  
    	    Map<String,String> concatMap=localConatcts.get(i);
    	    String temp=concatMap.get("name"); 
    	    contact.setTitle(temp);
    	    contact.setArtist(concatMap.get("phoneNumber"));
    	    contact.setRingtone(concatMap.get("ringtone"));
    	    contact.setId(concatMap.get("concatId"));
    	    
    	    // Takes the first character of the name's pinyin and upper-cases it. For example,
    	    // pinyin starting "zhang" gives "Z", while a leading digit fails the A-Z match below.
    	    String pinyin =pinyinHelper.toPinyin(temp).substring(0, 1).toUpperCase();// 汉字转拼音
    	    // 首字母不是A-Z的联系人归入"#"分组
    		if (pinyin.matches("[A-Z]")){
    			contact.setCatalog(pinyin.toUpperCase());
    	    }else{
        	    contact.setCatalog("#");
    	    }

    	    items.add(contact);
		}
		return items;
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.concats_ok:
			Log.e("onClick", ">>>>>"+checkedIds+" resetList "+resetIds);
			// Clears come first and the checked loop runs after, so an id that is in both lists
			// ends up with the new ringtone. Each clear targets the contact URI built by appending
			// the id to Contacts.CONTENT_URI.
			for (int i = 0; i < resetIds.size(); i++) {
				ContentValues values = new ContentValues();
				String contactId =  ""+resetIds.get(i);
				Uri uri = Uri.withAppendedPath(Contacts.CONTENT_URI, contactId);
				values.put(RawContacts.Data.RAW_CONTACT_ID, contactId);
				values.put(Phone.CUSTOM_RINGTONE, "");
				int count = getContentResolver().update(uri, values, null, null);
				Log.e("onClick checkedList update", ">>>>>>"+count);
			}
			
			for (int i = 0; i < checkedIds.size(); i++) {
				ContentValues values = new ContentValues();
				values.put(Phone.CUSTOM_RINGTONE, ringtoneUri);
				// Selects the contact with an _id clause built from the id text. The returned
				// count is only logged, and the toast below is shown whatever it is.
				int count = getContentResolver().update(Contacts.CONTENT_URI, values, "_id = "+checkedIds.get(i), null);
				Log.e("onClick update", ">>>>>>"+count);
			}
			
			Toast.makeText(this, "\u94c3\u58f0\u8bbe\u7f6e\u6210\u529f", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.concats_cancel:
			Log.e("onClick", ">>>>>cancel");
			finish();
			break;
		}
	}
    
    @Override 
    protected void onResume() {
    	Log.e("ConcatsActivity", ">>>>>onResume");
    	super.onResume();
    	com.umeng.a.f.b(this);
    }
    @Override
    protected void onPause() {
    	Log.e("ConcatsActivity", ">>>>>onResume");
    	super.onPause();
    	com.umeng.a.f.a(this);
    }
    
    @Override
    protected void onDestroy(){
    	// Empties the static selections so the next opening starts with none. Without this, ids
    	// from this screen would be applied again by a later confirm.
    	resetIds.clear();
    	checkedIds.clear();
    	Log.e("ConcatsActivity", ">>>>>onDestroy");
    	super.onDestroy();
    }
}
