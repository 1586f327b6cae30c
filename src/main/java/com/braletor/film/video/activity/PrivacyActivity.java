/*
 * Shows the privacy policy or the user agreement in a WebView. showRule starts the activity with a
 * "type" extra. init reads it, sets the title, and sends one form POST to api/getPolicyInfo whose
 * umengid depends on the type. A 200 response loads a remote page built from the returned page
 * URL. Any other code, or a network error, loads a bundled asset page instead; for the policy, the
 * asset is chosen by the build's channel string. After each page finishes loading, the page's
 * setCompany and textModify JavaScript functions are called with the company and app name strings.
 */
package com.braletor.film.video.activity;

import aimei.drama.network.R;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.braletor.film.video.base.BaseActivity;
import com.braletor.film.video.entity.ChannelIdConfig;
import com.braletor.film.video.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {
    /**
     * Values of the "type" extra. Any value other than ShowPolicy shows the user agreement.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;
    /**
     * The two ids come from different R classes, com.braletor.film.video.R and aimei.drama.network.R.
     * The binding class must use the same ones.
     */
    @BindView(com.braletor.film.video.R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    public static void showRule(Context activity,int type){
        Intent intent=new Intent(activity,PrivacyActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.braletor.film.video.R.layout.privacy_ui;
    }

    @Override
    protected void init(){
        // With no extra, the policy is shown.
        int type=getIntent().getIntExtra("type",ShowPolicy);
        // JavaScript must be on for the evaluateJavascript calls in onPageFinished, which call
        // functions the loaded page defines.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The client is set before any loadUrl, so the first page already gets the two calls.
        // Setting a WebViewClient also keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every finished page, remote or asset: first the company name, then
                // the app name. Both callbacks ignore the result.
                webView.evaluateJavascript("setCompany('" + getString(com.braletor.film.video.R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(com.braletor.film.video.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        // The title and the request both follow the type, so a policy request never shares a title
        // with the agreement.
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        }else {
            topBar.setTitle("用户协议");
            getUserRule();
        }
        // The back button on the top bar just finishes the activity.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    /**
     * Requests the user agreement page. Its umengid is the policy key plus ".UserRule", and the
     * channelId comes from ChannelIdConfig.
     */
    private void getUserRule(){
        showLoading("加载中...");
        //压接地址
        RxHttp.postForm("api/getPolicyInfo")
                //壳包名
                .add("umengid","aimei.drama.network.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                //解析类型Simple_Json解析
                .asClass(PolicyInfoModel.class)
                //在主线程执行
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel infoModel) {
                        System.out.println("onNext: "+infoModel);
                        // hideLoading also runs in onComplete, so on success it is called twice.
                        hideLoading();
                        // On 200, the returned page URL is added to a fixed base address. Any
                        // other code falls back to the bundled agreement.
                        if (infoModel.getCode()==200){
                            webView.loadUrl("http://policy.example/m/"+infoModel.getObj().getPageUrl());
                        }else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: "+e.getMessage());
                        // On network failure, the bundled agreement is shown, so the screen is
                        // never left empty.
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }
    /**
     * Requests the privacy policy page with the base umengid and the same channelId.
     */
    private void getPolicyInfo(){
        showLoading("加载中...");
        //压接地址
        RxHttp.postForm("api/getPolicyInfo")
                //壳包名
                .add("umengid","aimei.drama.network")
                .add("channelId",ChannelIdConfig.getValue())
                //解析类型Simple_Json解析
                .asClass(PolicyInfoModel.class)
                //在主线程执行
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel infoModel) {
                        System.out.println("onNext: "+infoModel);
                        hideLoading();
                        if (infoModel.getCode()==200){
                            webView.loadUrl("http://policy.example/m/"+infoModel.getObj().getPageUrl());
                        }else {
                            // The fallback asset depends on the channel string. "xiaomi", "vivo"
                            // and "three" each have their own file, and any other channel gets
                            // privacy_policy.html.
                            switch (getString(com.braletor.film.video.R.string.channel)){
                                case "xiaomi":
                                    webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                                    break;
                                case "vivo":
                                    webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                                    break;
                                case "three":
                                    webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                                    break;
                                default:
                                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: "+e.getMessage());
                        // Uses the same channel-based fallback as for a non-200 response.
                        switch (getString(com.braletor.film.video.R.string.channel)){
                            case "xiaomi":
                                webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                                break;
                            case "vivo":
                                webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                                break;
                            case "three":
                                webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                                break;
                            default:
                                webView.loadUrl("file:///android_asset/privacy_policy.html");
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }
}
