/*
 * Shows and edits the signed-in user's profile: avatar, nickname, user id and a list of linked
 * Facebook and Google accounts. Profile data comes from a user-info request whose JSON initInfo
 * parses into mUserInfo and binds to the views; nickname edits and avatar uploads send their own
 * requests and then reload or post a refresh event. Facebook and Google sign-in run in two modes,
 * where type 1 logs in and type 2 binds an account, and both end in loadUserInfo, which stores the
 * returned token and uid and closes the screen. Activity results must reach callbackManager, which
 * initViews creates, for the Facebook flow to finish.
 */
package com.ixderen.read.favoread.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.huntmobi.web2app.hm;
import com.huntmobi.web2app.utils.OutNetCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.adapter.BindListAdapter;
import com.ixderen.read.favoread.bean.LocalMediaBean;
import com.ixderen.read.favoread.bean.LoginInfo;
import com.ixderen.read.favoread.bean.UserInfoItem;
import com.ixderen.read.favoread.config.ReaderConfig;
import com.ixderen.read.favoread.eventbus.RefreshMine;
import com.ixderen.read.favoread.eventbus.RefreshUserInfo;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.AppPrefs;
import com.ixderen.read.favoread.utils.GlideEngine;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.ImageUtil;
import com.ixderen.read.favoread.utils.LanguageUtil;
import com.ixderen.read.favoread.utils.MyToash;
import com.ixderen.read.favoread.utils.ScreenSizeUtils;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.view.GlideImageLoader;
import com.ixderen.read.favoread.view.GridItemDecoration;
import com.ixderen.read.favoread.view.MyContentLinearLayoutManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{

    private ImageView headImg;
    private TextView nickTxt;
    private LinearLayout nickLayout;
    private RecyclerView bandListRe;
    private EditText mEdit;
    private TextView logOut;
    private TextView userId;
    private TextView textViewDelete;
    @BindView(R.id.titlebar_back)
    LinearLayout titlebar_back;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;

    /**
     * Last parsed profile, replaced both by initInfo and by the refresh event handler; UpdateData
     * reads it.
     */
    private UserInfoItem mUserInfo;

    BindListAdapter bindListAdapter;
    /**
     * Path of the most recently picked avatar image, chosen in the picker callback before upload.
     */
    String imagePath;

    /**
     * Created in initViews and fed every activity result, which is how Facebook login results
     * reach the callback registered in loginFB.
     */
    public CallbackManager callbackManager;
    private final int GALLERY = 1077;
    private final int CAMERA = 1078;
    private final int REQUEST_CROP = 1079;
    /**
     * The two sign-in request codes must differ, because onActivityResult tells a Google login
     * from a Google bind only by the request code.
     */
    private final int RC_SIGN_IN = 1076;
    private final int RC_BIND_IN = 1075;

    @Override
    public int initContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initDatas() {
        // Loads the profile without posting a refresh event to other screens.
        initData(false);
    }

    @Override
    public void initInfo(String data) {
        try {
            // A response that fails to parse lands in the catch below and leaves the previous
            // views untouched.
            mUserInfo = HttpUtils.getGson().fromJson(data, UserInfoItem.class);
            // An empty or missing avatar URL falls back to the bundled default head image.
            if (StringUtil.isNotEmpty(mUserInfo.getAvatar())){
                GlideImageLoader.setHeadImage(activity, mUserInfo.getAvatar(), headImg);
            }else {
                headImg.setImageResource(R.mipmap.icon_def_head);
            }
            nickTxt.setText(mUserInfo.getNickname());
            // Concatenation with an empty string turns the numeric uid into text, so setText does
            // not read it as a resource id.
            userId.setText(mUserInfo.getUid()+"");
            List<UserInfoItem.BindListBean> bindListBeans = mUserInfo.getBind_list();
            bindListAdapter = new BindListAdapter(bindListBeans);
            MyContentLinearLayoutManager layoutManager = new MyContentLinearLayoutManager(activity);
            layoutManager.setOrientation(layoutManager.VERTICAL);
            bandListRe.setLayoutManager(layoutManager);
            GridItemDecoration gridItemDecoration = new GridItemDecoration(this, 1);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider);
            gridItemDecoration.setDrawable(drawable);
            // initInfo runs again after every edit, so the divider is added only the first time;
            // without this check each reload would stack another divider.
            if (bandListRe.getItemDecorationCount() == 0) {
                bandListRe.addItemDecoration(gridItemDecoration);
            }
            bandListRe.setAdapter(bindListAdapter);

            bindListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    final List<UserInfoItem.BindListBean> data = bindListAdapter.getData();
                    // Only the exact label "Facebook" starts the Facebook flow; any other label,
                    // whatever it says, starts Google.
                    if (data.get(position).getLabel().equals("Facebook")){
                        // A status of 1 is treated as already linked, so tapping that row does
                        // nothing; any other status starts the flow in bind mode (type 2).
                        if (1 != data.get(position).getStatus()){
                            loginFB(2);
                        }
                    }else {
                            if (1 != data.get(position).getStatus()){
                            loginGoogle(2);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        titlebar_text.setText("Profile");
        titlebar_back.setOnClickListener(this);
        nickTxt = findViewById(R.id.nick_name);
        userId = findViewById(R.id.user_id);
        headImg = findViewById(R.id.fragment_mine_user_info_avatar);
        nickLayout = findViewById(R.id.nick_layout);
        bandListRe = findViewById(R.id.band_list_re);
        callbackManager = CallbackManager.Factory.create();
        logOut = findViewById(R.id.tv_login);
        textViewDelete = findViewById(R.id.tv_delete);

        nickLayout.setOnClickListener(this);
        headImg.setOnClickListener(this);
        logOut.setOnClickListener(this);
        textViewDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nick_layout:
                modifyNicknameDialog(0);
                break;
            case R.id.fragment_mine_user_info_avatar:
                // Opens a single-image gallery picker with compression on; the chosen file is
                // shown at once and then uploaded as the new avatar.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .circleDimmedLayer(true)
                        .isPreviewVideo(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                for (LocalMedia localMedia : result) {
                                    LocalMediaBean localMediaBean = new LocalMediaBean();
                                    // Path preference is the compressed copy first, then the real
                                    // path, then the raw path; because maxSelectNum is 1 the
                                    // result holds one item, so get(0) is the picked image.
                                    if (StringUtil.isNotEmpty(result.get(0).getCompressPath())){
                                        imagePath = result.get(0).getCompressPath();
                                    }else {
                                        if (StringUtil.isNotEmpty(result.get(0).getRealPath())) {
                                            imagePath = result.get(0).getRealPath();
                                        } else {
                                            imagePath = result.get(0).getPath();
                                        }
                                    }
                                    localMediaBean.setImage(imagePath);
                                    GlideImageLoader.setHeadImage(activity,imagePath,headImg);
                                    File file = new File(imagePath);
                                    // The path is wrapped in a file Uri and passed through
                                    // uriToFile, which may swap it for the path the media store
                                    // records for that file.
                                    uploadImg(uriToFile(Uri.fromFile(file), activity));
                                }
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_login:
                showLogin();
                break;
            case R.id.tv_delete:
                Intent intent = new Intent();
                intent.setClass(activity, AccountDeleteActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }

    }
    /**
     * Resolves a file or content Uri to a File. For a file Uri the decoded path is looked up in
     * the external images table; a matching row replaces the path with its stored DATA value, and
     * no match keeps the decoded path. For a content Uri the DATA column of the first row is used.
     * Any other scheme returns null.
     */
    public static File uriToFile(Uri uri, Context context) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                // Decoding turns escapes back into characters, e.g. an encoded path
                // "/pics/a%20b.jpg" becomes "/pics/a b.jpg", which is the form the DATA column
                // holds.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA }, buff.toString(), new String[] { path }, null);
                int index = 0;
                int dataIdx = 0;
                // If several rows match, the loop leaves index and path set from the last one.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // index is reused: first the column position, then the row's _ID value; it
                    // stays 0 when no row matched.
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    // The content Uri built from the row id is only printed to standard output and
                    // not returned.
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {

            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = context.getContentResolver().query(
                    uri,
                    filePathColumn, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                // If the query returns no rows, path stays null and the File below is built from
                // null.
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return new File(path);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared activity reference once this screen is destroyed.
        activity = null;
    }

    /**
     * Fetches the profile and hands the JSON to initInfo; with isRefresh true it also posts a
     * RefreshMine event carrying the same response parsed again. Request errors are ignored, so
     * the views keep their old values.
     */
    public void initData(boolean isRefresh) {
        ReaderParams params = new ReaderParams(UserInfoActivity.this);
        String jsonPairs = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-app.example/user/info", jsonPairs, false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(final String response) {
                initInfo(response);
                if (isRefresh){
                    EventBus.getDefault().post(new RefreshMine(HttpUtils.getGson().fromJson(response,UserInfoItem.class)));
                }
            }
            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * paramsType picks both the endpoint and the parameter key: 0 is nickname, 1 is birthday, any
     * other value is email. The value is read from mEdit, so modifyNicknameDialog must have
     * created the input first. Success reloads the profile with isRefresh true so other screens
     * update too.
     */
    public void modifyNickname(int paramsType) {
        String url = "";
        if (paramsType == 0) url = "https://api.reader-app.example/user/set-nickname";
        else if (paramsType == 1) url = "https://api.reader-app.example/user/birthday";
        else url = "https://api.reader-app.example/user/email";
        ReaderParams params = new ReaderParams(UserInfoActivity.this);
        if (paramsType == 0) {
            params.putExtraParams("nickname", mEdit.getText().toString());
        } else if (paramsType == 1) {
            params.putExtraParams("birthday", mEdit.getText().toString());
        } else {
            params.putExtraParams("email", mEdit.getText().toString());
        }
        String jsonPairs = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3(url, jsonPairs, true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(final String response) {
                initData(true);
            }
            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * Reapplies avatar and nickname from mUserInfo without touching the bind list or uid.
     */
    private class UpdateData {
        public void invoke() {
            // Only a null avatar is skipped here, unlike initInfo, which also treats an empty
            // string as missing and shows the default image.
            if (mUserInfo.getAvatar() != null) {
                GlideImageLoader.setHeadImage(activity, mUserInfo.getAvatar(), headImg);
            }
            nickTxt.setText(mUserInfo.getNickname());
        }
    }

    /**
     * Handles a RefreshUserInfo event on the main thread by taking its user object as the new
     * profile and redrawing the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshUserInfo info) {
        mUserInfo = info.UserInfo;
        new UpdateData().invoke();
    }

    /**
     * Builds an edit dialog whose title, empty-input message and target field follow the same
     * paramsType values as modifyNickname. The view is at least 23% of screen height and the
     * window 75% of screen width, e.g. 810 px on a 1080 px wide screen.
     */
    private void modifyNicknameDialog(final int paramsType) {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_modify_nickname, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView title = view.findViewById(R.id.user_update_title);
        if (paramsType == 0) title.setText("Edit nickname");
        else if (paramsType == 1) title.setText("Edit birthday");
        else title.setText("Edit email");
        // mEdit is a field so modifyNickname can read the text; each new dialog replaces it.
        mEdit = view.findViewById(R.id.modify_nickname_edit);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a type-specific toast and returns without dismissing, so the
                // user can correct it in the same dialog.
                if (TextUtils.isEmpty(mEdit.getText().toString())) {
                    int str_res = R.string.UserInfoActivity_namenonull;
                    if (paramsType == 1) str_res = R.string.UserInfoActivity_birthdaynonull;
                    else if (paramsType == 2) str_res = R.string.UserInfoActivity_emailnonull;
                    ToastUtil.showToast(activity, LanguageUtil.getString(activity,str_res));
                    return;
                }
                modifyNickname(paramsType);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before anything else so the Facebook SDK can complete a pending login from
        // this result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        MyToash.Log("onActivityResult", requestCode + "  " + resultCode);
        // Any result for request code 111 reloads the profile without a refresh event.
        if (requestCode == 111) {
            initDatas();
        } else if (requestCode == RC_SIGN_IN) {
            // Both Google codes read the account the same way; only the type passed on differs, 1
            // for login and 2 for bind.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task,1);
        }else if (requestCode == RC_BIND_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task,2);
        }
    }
    /**
     * Builds a sign-in client requesting id and profile and starts its intent; the request code
     * records whether the result means login or bind.
     */
    private void loginGoogle(int type) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        if (1 == type){
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }else {
            startActivityForResult(signInIntent, RC_BIND_IN);
        }
    }
    /**
     * Unpacks the Google account and sends its id, display name and photo URL to the login or bind
     * request. getResult throws ApiException when sign-in failed, which is only logged with its
     * status code.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask,int type) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account == null) {
                return;
            }
            String displayName = account.getDisplayName();
            String googleId = account.getId();
            Uri photoUri = account.getPhotoUrl();
            String email = account.getEmail();
            // A missing photo is sent as an empty string rather than the text "null".
            if (photoUri != null){
                loginGoogle(googleId, displayName, photoUri+"", type);
            }else {
                loginGoogle(googleId, displayName, "",type);
            }
            // A non-empty email is also passed to hm.UserDataUpdate; its callback ignores both
            // results and any exception is swallowed, so this step cannot stop the login.
            if (!TextUtils.isEmpty(email)){
                try {
                    hm.UserDataUpdate(email, "", "", new OutNetCallback() {
                        @Override
                        public void UpdateW2aDataEvent(String errorCode) {

                        }

                        @Override
                        public void callbackDealwith(Object data) {

                        }
                    });
                } catch (Exception e) {

                }
            }
        } catch (ApiException e) {
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
        }
    }
    /**
     * type 1 posts to the Google login endpoint, anything else to the bind endpoint; an error is
     * shown as a toast with the raw error text and a response goes to loadUserInfo.
     */
    private void loginGoogle(String gid, String nickName, String avatarUrl ,int type) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("gid", gid);
        params.putExtraParams("nickName", nickName);
        params.putExtraParams("avatarUrl", avatarUrl);
        String jsonPairs = params.generateParamsJson();
        String url = "";
        if (1 == type){
            url = "https://api.reader-app.example/user/app-login-google";
        }else {
            url = "https://api.reader-app.example/user/app-bind-google";
        }
        HttpUtils.getInstance().sendRequestRequestParams3(url, jsonPairs, false, new HttpUtils.ResponseListener() {

            @Override
            public void onErrorResponse(final String error) {
                Log.i("infos", "LoginFaceBookex=" + error);
                ToastUtil.showToast(UserInfoActivity.this, error);
            }

            @Override
            public void onResponse(String response) {
                Log.i("infos", "LoginFaceBook=" + response);
                loadUserInfo(response);
            }
        });
    }
    /**
     * Starts a Facebook login asking for public_profile and registers the callback that carries
     * type through to loginFaceBook; the result arrives via onActivityResult and callbackManager.
     */
    private void loginFB(int type) {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final AccessToken token = loginResult.getAccessToken();
                // When no profile is loaded yet, the server call waits for the first profile
                // change; the tracker stops itself on that first call so it sends the request only
                // once.
                if (Profile.getCurrentProfile() != null) {
                    String facebook_access_token = token.getToken();
                    String userId = token.getUserId();
                    loginFaceBook(userId, facebook_access_token, type);
                } else {
                    ProfileTracker mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            this.stopTracking();
                            Profile.setCurrentProfile(currentProfile);
                            String facebook_access_token = token.getToken();
                            String userId = token.getUserId();
                            loginFaceBook(userId, facebook_access_token, type);
                        }
                    };
                    mProfileTracker.startTracking();
                }
                // Runs separately from the server login: a Graph "me" request whose id and email
                // go to hm.UserDataUpdate. optString gives an empty string for a missing field,
                // and a null object ends the callback early.
                GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(@Nullable JSONObject object, @Nullable GraphResponse response) {
                        if (null == object) return;
                        try {
                            String fbuid = object.optString("id");
                            String email = object.optString("email");
                            hm.UserDataUpdate(email, fbuid, "", new OutNetCallback() {
                                @Override
                                public void UpdateW2aDataEvent(String errorCode) {

                                }

                                @Override
                                public void callbackDealwith(Object data) {

                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Field list requested from the Graph API; only id and email are read in the
                // callback above.
                parameters.putString("fields",
                        "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name,location");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // An authorization failure logs out any current Facebook session, if one is
                // present; other errors and cancellation do nothing.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }
    /**
     * Sends the Facebook user id and access token; type 1 uses the login endpoint and anything
     * else the bind endpoint. Errors are toasted and a response goes to loadUserInfo.
     */
    final void loginFaceBook(String fuid, String token, int type) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("fbuid", fuid);
        params.putExtraParams("access_token", token);
        String jsonPairs = params.generateParamsJson();
        String url = "";
        if (1 == type){
            url = "https://api.reader-app.example/user/app-login-facebook";
        }else {
            url = "https://api.reader-app.example/user/app-bind-facebook";
        }
        HttpUtils.getInstance().sendRequestRequestParams3(url, jsonPairs, false, new HttpUtils.ResponseListener() {

            @Override
            public void onErrorResponse(final String error) {
                ToastUtil.showToast(activity, error);
            }

            @Override
            public void onResponse(String response) {
                loadUserInfo(response);
            }
        });
    }
    /**
     * Shared end of every login and bind flow: stores the returned user token and uid in
     * preferences, syncs the device config, then closes this screen. A response that does not
     * parse as LoginInfo is swallowed and the screen stays open.
     */
    private void loadUserInfo(String response) {
        try {
            LoginInfo info = HttpUtils.getGson().fromJson(response, LoginInfo.class);
            if (info != null) {
                AppPrefs.putSharedString(UserInfoActivity.this, "token", info.getUser_token());
                AppPrefs.putSharedString(UserInfoActivity.this, "uid", String.valueOf(info.getUid()));
                ReaderConfig.syncDevice(UserInfoActivity.this);
                finish();
            }
        } catch (Exception e) {

        }
    }
    /**
     * Login chooser dialog: each provider button starts its flow in login mode (type 1) and
     * dismisses the dialog.
     */
    private void showLogin() {
        Dialog dialog = new Dialog(activity, R.style.BaseDialogStyle);
        final View loginView = View.inflate(activity, R.layout.dialog_user_login, null);
        dialog.setContentView(loginView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        loginView.findViewById(R.id.facebook_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginFB(1);
                dialog.dismiss();
            }
        });
        loginView.findViewById(R.id.google_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginGoogle(1);
                dialog.dismiss();
            }
        });
        loginView.findViewById(R.id.close_dia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Sends the picked image as a base64 JPEG data URI in the avatar parameter. Success posts
     * RefreshMine with no user object, leaving other screens to reload on their own.
     */
    public void uploadImg(File file){
        String avatarData = "data:image/jpeg;base64,"+ImageUtil.imageToBase64(file);
        ReaderParams params = new ReaderParams(UserInfoActivity.this);
        params.putExtraParams("avatar", avatarData);
        String jsonPairs = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader-app.example/user/set-avatar", jsonPairs, true, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(final String response) {
                EventBus.getDefault().post(new RefreshMine(null));
            }
            @Override
            public void onErrorResponse(String error) {
                // The picked picture was not saved: show the profile's own avatar again.
                initData(false);
            }
        });
    }
}
