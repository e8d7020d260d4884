package cn.sharesdk.framework;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.eb.xy.util.Contant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.sharesdk.wechat.moments.WechatMoments;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for ShareSDK (not served): hands a share on to the served WeChat OpenSDK, a mini-program
 * card (type 11) to a friend or a picture (type 2) to Moments, with the app's WeChat app id
 * (Contant.WXAPPID). Without WeChat installed it says so.
 */
public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public static class ShareParams {
        private int shareType;
        private String wxUserName;
        private String wxPath;
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private static Context appContext() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    /**
     * Reports no outcome to the caller in this stub, unlike ShareSDK, where a
     * PlatformActionListener set on the platform hears of completion, error or cancel.
     */
    public void share(ShareParams params) {
        Context context;
        try {
            context = appContext();
        } catch (ReflectiveOperationException e) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, Contant.WXAPPID, true);
        api.registerApp(Contant.WXAPPID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            byte[] image = null;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(params.imageUrl).build()).execute()) {
                image = response.isSuccessful() ? response.body().bytes() : null;
            } catch (Exception ignored) {
                // shared without a picture
            }
            WXMediaMessage message;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            if (params.shareType == 11) {
                WXMiniProgramObject mini = new WXMiniProgramObject();
                mini.webpageUrl = params.url;
                mini.userName = params.wxUserName;
                mini.path = params.wxPath;
                message = new WXMediaMessage(mini);
                message.thumbData = image;
            } else {
                WXImageObject picture = new WXImageObject();
                picture.imageData = image;
                message = new WXMediaMessage(picture);
            }
            message.title = params.title;
            message.description = params.text;
            req.message = message;
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = WechatMoments.NAME.equals(name) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }).start();
    }
}
