/*
 * Watches a content URI and, on each change other than the raw SMS one, rereads the SMS store
 * newest first and pulls verification codes out of message bodies. Every message in the result is
 * scanned, and each standalone six-digit run found is passed to the listener. One change can
 * therefore produce several callbacks, the last coming from the oldest matching message. The
 * cursor is kept in a field and closed at the end of each pass.
 */
package com.lanvavan.xdy.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneCode extends ContentObserver {

    private Context mContext;
    SmsListener mListener;
    Cursor mCursor;
    private String code;
    private String mPhone;//短信验证码来电号码

    public PhoneCode (Context context, Handler handler, String phone, SmsListener listener){
        super(handler);
        mContext = context;
        mPhone = phone;
        mListener = listener;
    }

    public PhoneCode (Context context, Handler handler, SmsListener listener){
        super(handler);
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        // Changes reported on the raw URI are skipped; only other SMS URIs trigger a scan.
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }
        //短信的URI
        Uri smsToUri =  Uri.parse("content://sms/");
        mCursor =  mContext.getContentResolver().query(
                smsToUri, null, null,null, "date desc");
        if (mCursor != null && mCursor.moveToFirst()) {
            String phone;
            do {
                //读取属性列
                phone = mCursor.getString(mCursor.getColumnIndex("address"));
                Log.d("cy","" + phone);//手机号
                String body = mCursor.getString(mCursor.getColumnIndex("body"));
                // A message without a body (a draft) has no code to read.
                if (body == null) {
                    continue;
                }
                    //匹配验证码
                    Pattern pattern = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
                    Matcher matcher = pattern.matcher(body);
                    while (matcher.find()){
                        // code keeps only the most recent match.
                        code = matcher.group();
                        if (mListener!=null){
                            mListener.onResult(code);
                        }
                    }
            } while (mCursor.moveToNext());
        }

        Log.d("cy","哈哈哈哈哈哈哈哈");

        if (mCursor != null) {
            mCursor.close();
        }
    }


    /**
     * 接口回调 用于外面对于短信验证码进行处理
     */
    public interface SmsListener{
        void onResult(String code);
    }

}
