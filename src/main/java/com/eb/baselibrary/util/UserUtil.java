/*
 * Keeps the signed-in user's profile, session token, location and app flags in key-value storage
 * through PreferenceManager, mostly as one getter and setter per key, behind a lazily created
 * shared instance. Location doubles are narrowed to floats before saving, the payment password is
 * reduced to a SHA-256 hex digest, and invitation logs are keyed per user id. A recent-search list
 * of at most six entries is stored as one JSON array string: each save reads the whole list, moves
 * the newest entry to the front and writes it back. clear works on a SharedPreferences file named
 * social directly instead of going through PreferenceManager.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {

    /**
     * Holds the shared instance; it stays null until getInstanse first runs.
     */
    public static UserUtil userUtil;

    public static UserUtil getInstanse() {
        if (userUtil == null) {
            synchronized (UserUtil.class) {
                // The second null check inside the lock means two threads that both passed the
                // first check still end up with only one instance.
                if (userUtil == null) {
                    userUtil = new UserUtil();
                }
            }
        }
        return userUtil;
    }


    public void clear(Context context) {
        // Keys saved through PreferenceManager are removed here only if PreferenceManager uses
        // this same social file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("social", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // commit writes synchronously and returns a success flag, which is not read.
        editor.commit();
    }

    public String getUserId() {
       // the stored value is read and returned
       return PreferenceManager.getInstance().spLoadString("userId");
    }

    public void setUserId(String userId) {
        PreferenceManager.getInstance().spSaveString("userId", userId);
    }

    public void setFirst(boolean First) {
        PreferenceManager.getInstance().spSaveBoolean("First", First);
    }

    public boolean getFirst() {
        // Passes true along with the key, unlike getIsAgreeYS, which passes only the key.
        return PreferenceManager.getInstance().spLoadBoolean("First", true);
    }

    public void setToken(String token) {
        PreferenceManager.getInstance().spSaveString("token", token);
    }

    public String getToken() {
        return PreferenceManager.getInstance().spLoadString("token");
    }

    public void setPhone(String phone) {
        PreferenceManager.getInstance().spSaveString("phone", phone);
    }

    public String getPhone() {
        return PreferenceManager.getInstance().spLoadString("phone");
    }

    public void setUserName(String UserName) {
        PreferenceManager.getInstance().spSaveString("UserName", UserName);
    }

    public String getUserName() {
        return PreferenceManager.getInstance().spLoadString("UserName");
    }

    public void setHXid(String HXid) {
        PreferenceManager.getInstance().spSaveString("HXid", HXid);
    }

    public String getHXid() {
        return PreferenceManager.getInstance().spLoadString("HXid");
    }

    public void setUserPortrait(String UserPortrait) {
        PreferenceManager.getInstance().spSaveString("UserPortrait", UserPortrait);
    }


    public String getUserPortrait() {
        return PreferenceManager.getInstance().spLoadString("UserPortrait");
    }

    public void setAuthentication(int authentication) {
        PreferenceManager.getInstance().spSaveInt("authentication", authentication);
    }

    public int getAuthentication() {
        return PreferenceManager.getInstance().spLoadInt("authentication");
    }

    public void setIdentity(String identity) {
        PreferenceManager.getInstance().spSaveString("identity", identity);
    }


    public String getIdentity() {
        return PreferenceManager.getInstance().spLoadString("identity");
    }

    public void setSex(int Sex) {
        PreferenceManager.getInstance().spSaveInt("Sex", Sex);
    }

    public Integer getSex() {
        return PreferenceManager.getInstance().spLoadInt("Sex");
    }

    public void setMatchingUser(int matchingUser) {
        PreferenceManager.getInstance().spSaveInt("matchingUser", matchingUser);
    }

    public Integer getMatchingUser() {
        return PreferenceManager.getInstance().spLoadInt("matchingUser");
    }

    public void setLongitude(double longitude) {
        // The cast keeps only about seven significant digits, so a longitude such as 116.3971283
        // comes back from getLongitude slightly rounded as a float.
        PreferenceManager.getInstance().spSaveFloat("longitude", (float) longitude);
    }

    public float getLongitude() {
        return PreferenceManager.getInstance().spLoadFloat("longitude");
    }

    public void setLatitude(double latitude) {
        PreferenceManager.getInstance().spSaveFloat("latitude", (float) latitude);

    }

    public float getLatitude() {
        return PreferenceManager.getInstance().spLoadFloat("latitude");
    }

    public void setLocationCity(String city) {
        PreferenceManager.getInstance().spSaveString("city", city);
    }

    public String getLocationCity() {
        return PreferenceManager.getInstance().spLoadString("city");
    }

    public void setEaseUserAvatarByPhone(String user_id, String protrait) {
    }

    //设置支付密码：只保存 SHA-256 摘要，不保存明文
    public void setPayPsw(String PayPsw) {
        // A null password fails inside sha256 and surfaces as an IllegalStateException, so nothing
        // is saved.
        PreferenceManager.getInstance().spSaveString("PayPsw", sha256(PayPsw));
    }

    //获取支付密码的摘要
    public String getPayPsw() {
        // Returns the stored digest, not the password, so a check must compare it with the SHA-256
        // hex of the entered text.
        return PreferenceManager.getInstance().spLoadString("PayPsw");
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Fixing the encoding to UTF-8 makes the same text hash to the same 32 bytes on every
            // device, whatever the device's default charset.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                // %02x turns each byte into two lowercase hex digits and treats a negative byte as
                // unsigned, so 10 becomes "0a" and -5 becomes "fb". The 32 bytes therefore give a
                // 64-character string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // The checked exceptions from getInstance and getBytes are wrapped as unchecked, so
            // callers need no handler. The NullPointerException from a null text is caught and
            // wrapped too.
            throw new IllegalStateException(e);
        }
    }

    // 是否同意了 隐私协议
    public void setIsAgreeYS(boolean isAgreeYS) {
        PreferenceManager.getInstance().spSaveBoolean("isAgreeYS", isAgreeYS);
    }

    public boolean getIsAgreeYS() {
        return PreferenceManager.getInstance().spLoadBoolean("isAgreeYS");
    }

    public String getHXInvitedLog(String userId){
        // The key joins the user id and a fixed suffix, so id 42 reads "42HXInvitedLog" and each
        // user keeps a separate log; a null id gives the key "nullHXInvitedLog".
        String json = PreferenceManager.getInstance().spLoadString(userId+"HXInvitedLog");
        Log.e("UserUtil","getHXInvitedLog  json = "+json);
        return  json;
    }

    public void setHXInvitedLog(String userId,String json){
        Log.e("UserUtil","setHXInvitedLog  json = "+json);
        PreferenceManager.getInstance().spSaveString(userId+"HXInvitedLog",json);
    }

    // 保存电话拼音
    public void setPhoneAlias(String phoneAlias){
        PreferenceManager.getInstance().spSaveString("phoneAlias",phoneAlias);
    }

    public String getPhoneAlias(){
        return PreferenceManager.getInstance().spLoadString("phoneAlias");
    }

    /**
     * 用户搜索列表 缓存记录
     *
     * @return
     */
    public List<SearchLogBean> getSearchCityList() {
        // A fresh list is built on each call, so callers may change it without touching the stored
        // JSON.
        List<SearchLogBean> list = new ArrayList<>();
        String json = PreferenceManager.getInstance().spLoadString("SearchCityJson");
        //如果有值，转换json
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    list.add(new SearchLogBean(jb.getString("text")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * 保存搜索城市列表
     *
     * @param text
     */
    public void saveSearchCityList(String text) {
        //保存到列表并保存到文件
        List<SearchLogBean> list = getSearchCityList();
        // Trace with six saved [a,b,c,d,e,f]: saving c removes c (five left), so nothing is
        // trimmed and the list becomes [c,a,b,d,e,f]. Saving g finds no match, drops f because the
        // size is 6, and gives [g,a,b,c,d,e]. Only the first match is removed, because of the
        // break.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getText().equals(text)) {
                    list.remove(i);
                    break;
                }
            }
            // This caps the list at six; the check runs after duplicate removal, so re-saving an
            // existing entry never pushes out the oldest one.
            if (list.size() == 6) {
                list.remove(list.size() - 1);
            }
            list.add(0, new SearchLogBean(text));
        } else {
            // With no saved entries there is nothing to dedupe or trim, so the text becomes the
            // only element.
            list.add(new SearchLogBean(text));
        }
        // The whole list is rewritten on each save, replacing the previous JSON under the same
        // key.
        String json = list2Json(list).toString();
        PreferenceManager.getInstance().spSaveString("SearchCityJson", json);
    }

    public void deleteSearchCityList() {
       // The empty string makes getSearchCityList return an empty list on its next read.
       PreferenceManager.getInstance().spSaveString("SearchCityJson", "");
    }

    /**
     * Non-static inner class, so each instance needs an enclosing UserUtil; that is why instances
     * are created only inside UserUtil's instance methods.
     */
    public class SearchLogBean {
        public SearchLogBean(String t) {
            text = t;
        }

        String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Each entry becomes an object {"text": ...}, the shape getSearchCityList reads back. An entry
     * whose put throws is skipped rather than stopping the whole list.
     */
    private JSONArray list2Json(List<SearchLogBean> list) {

        JSONArray json = new JSONArray();
        for (SearchLogBean pLog : list) {

            JSONObject jo = new JSONObject();
            try {
                jo.put("text", pLog.getText());
                json.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

}
