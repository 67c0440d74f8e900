/*
 * Runs the compose screen for a circle post: text with inline face images, plus selected photos or
 * a shared link, a visibility scope or an album target, and an optional tag. Intent extras are
 * read once in onCreate, and the chosen mode (type, sendType) decides which input rows are shown.
 * Sending goes trySend → checkInput, which stores content and url → either sendStatus directly, or
 * the tag picker → uploadPhotosAndSend → sendPost in album mode or sendStatus otherwise. Every
 * publish ends in handleSendResult, which broadcasts the change and closes the shared loading
 * dialog. The visibility picker and the album picker report back through onActivityResult into
 * privilege, classIds, classes and albumId, which the later send reads.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.BaseRequester;
import com.belsatra.weixiao21325.controller.feature.CircleRequester;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.controller.feature.PhotoUploader;
import com.belsatra.weixiao21325.controller.feature.PhotoUploaderListener;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.CircleTagsItemEntity;
import com.belsatra.weixiao21325.model.jentity.CircleTagsListEntity;
import com.belsatra.weixiao21325.model.jentity.ClassEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.classphoto.ChooseAlbumsActivity;
import com.belsatra.weixiao21325.view.adapter.CircleTagsAdapter;
import com.belsatra.weixiao21325.view.customview.ChoosePhotosView;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;
import com.belsatra.weixiao21325.view.customview.RLScrollView;
import com.belsatra.weixiao21325.view.customview.ScrollLayoutFace;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import com.bumptech.glide.Glide;

public class CirclePostActivity extends BaseActivity {

    /**
     * Request code for the visibility picker that backListener opens; its result carries
     * privilege, cids and classes.
     */
    public static final int REQUEST_PRIVILEGE =1;
    /**
     * sendType value for album mode: photos are required, the privilege row is hidden, the album
     * row is shown, and publishing goes through sendPost instead of sendStatus.
     */
    private static final int SEND_TYPE_PHOTO=1;
    /**
     * Request code for ChooseAlbumsActivity; its result sets albumId and albumName.
     */
    private static final int REQUEST_ALBUM =2;

    private int screenHeight = 0;
    /**
     * Threshold for keyboard detection in onResume, set to a third of the screen height; for
     * example, a 1920 px screen gives 640.
     */
    int keyboardHeight = 0;

    // 以下为圈子相关
    long albumId;
    private String albumName;
    private long classId;
    /**
     * Read from the same "cid" extra as classId; it also seeds classIds, so a post with no
     * visibility choice targets this id.
     */
    long circleId;
    private String title;
    private String content;
    String[] attachments;
    /**
     * Tag id chosen in the tag grid, or 0 for no tag; sendStatus passes it as a string.
     */
    int sendFlag;
    private String classNames;
    ArrayList<ClassEntity> classes;
    /**
     * Comma-separated class ids returned by the visibility picker; sent with every status.
     */
    private String classIds = "";
    /**
     * Visibility code: 32 is the default, and 1 and 16 are the other values updatePrivilegeText
     * labels. With 16, the picker also returns the chosen class list.
     */
    int privilege = 32;


    //以下为外链相关
    private String url = "";
    private String shareSnapshot;
    private String shareContent;

    /**
     * 0 shows the photo picker; 1 is a link share, which hides the photo picker and shows either a
     * share preview or a link input.
     */
    private int type;

    int sendType;
    /**
     * Decided once from the session; it gates both preloading the tags and showing the tag picker.
     */
    boolean isTagEnabled;

    private CircleRequester statusController;

    private Intent intent;
    /**
     * True when the album came in through the intent (aid > 0) or was picked later; sendPost sends
     * albumId only when this is set, else 0.
     */
    boolean albumSelected = false;

    /**
     * Number of face pages built in initFaceGrids; it matches the five page dots in
     * updatePageIndicator.
     */
    private static final int FACE_PAGE_COUNT = 5;

    private Button noTagSendButton;
    List<CircleTagsItemEntity> tags;
    ScrollView tagsScrollView;
    GridView tagsGridView;
    CircleTagsAdapter tagsAdapter;

    private FrameLayout rootLayout;
    private RLScrollView scrollView;
    private ChoosePhotosView choosePhotosView;
    private LinearLayout linkLayout;
    private LinearLayout bottomLayout;
    private LinearLayout photosLayout;
    LinearLayout faceLayout;
    private LinearLayout shareLayout;
    private TextView photosText;
    ImageView photosImage;
    private TextView shareText;
    private ImageView shareImage;
    private LinearLayout privilegeLayout;

    EditText contentEdit;
    private EditText linkEdit;
    private ImageButton faceButton;
    private TextView privilegeText;
    private GridView faceGrid;
    private ScrollLayoutFace faceScroll;
    private ImageView pageDot1;
    private ImageView pageDot2;
    private ImageView pageDot3;
    private ImageView pageDot4;
    private ImageView pageDot5;

    Dialog loadingDialog;
    private Dialog exitDialog;

    /**
     * Only closes the loading dialog. A Handler created without a looper binds to the thread that
     * creates the activity, so upload failures posted here are dismissed on the main thread,
     * whatever thread onFailure runs on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardHeight = screenHeight / 3;

        // Intent data must be read before initViews, because initViews branches on title, type,
        // sendType and albumId. Tags are then preloaded silently so the picker can open at once
        // when the user sends.
        initIntentData();
        initViews();
        if (isTagEnabled) {
            loadTags(false);
        }
    }

    private void initIntentData() {
        intent = getIntent();
        sendType = getIntent().getIntExtra("sendType", 0);
        albumId = getIntent().getLongExtra("aid", 0);
        albumName = getIntent().getStringExtra("albumName");

        circleId = getIntent().getLongExtra("cid", 0);
        // Default scope is the circle's own id until the visibility picker returns a list.
        classIds = "" + circleId;
        privilege = 32;

        // classId and circleId hold the same "cid" value; classId goes to the album picker and the
        // tag request.
        classId = intent.getLongExtra("cid", 0);
        classNames = intent.getStringExtra("classNames");
        classes = (ArrayList<ClassEntity>) intent.getSerializableExtra("classes");

        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("title");
        shareSnapshot = intent.getStringExtra("shareSnapshot");
        shareContent = intent.getStringExtra("shareContent");

        isTagEnabled = SessionUtils.isParentOrNone();
        attachments = null;
        sendFlag = 0;
    }

    private void initViews() {
        setContentView(R.layout.activity_circle_update_status);
        // A title passed in the intent replaces the default header text; both branches send
        // through trySend.
        if (title != null) {
            updateSubTitleTextBar(title, getString(R.string.common_send_title_right), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trySend();
                }
            });
        } else {
            updateSubTitleTextBar(getString(R.string.common_send_title), getString(R.string.common_send_title_right), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trySend();
                }
            });
        }

        statusController = new CircleRequester();

        initBackButton();

        scrollView = (RLScrollView) findViewById(R.id.sv_status);
        scrollView.setOnScrollListener(scrollListener);

        contentEdit = (EditText) findViewById(R.id.et_status);

        contentEdit.setOnTouchListener(editTouchListener);
        contentEdit.addTextChangedListener(textWatcher);

        choosePhotosView = (ChoosePhotosView) findViewById(R.id.ll_choose_photos);
        // Photo grid width is the screen width minus 27 dp converted to pixels; for example, 1080
        // px at density 3 gives 1080 - 81 = 999.
        int width = UserSession.getInstance().getScreenWidth() - (int) (27.0F * UserSession.getInstance().getDensity());
        choosePhotosView.init(this, 4, 9, width);

        linkLayout = (LinearLayout) findViewById(R.id.ll_link);
        linkEdit = (EditText) findViewById(R.id.et_link);

        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        photosLayout = (LinearLayout) findViewById(R.id.ll_photos);
        photosText = (TextView) findViewById(R.id.tv_photos);
        photosImage = (ImageView) findViewById(R.id.iv_photos);

        faceLayout =(LinearLayout) findViewById(R.id.ll_face);
        faceLayout.setVisibility(View.GONE);
        rootLayout = (FrameLayout) findViewById(R.id.fl_bg_all);
        shareText = (TextView) findViewById(R.id.tv_share);
        shareImage = (ImageView) findViewById(R.id.iv_share);

        // url is read only here; checkInput overwrites it from the link field when that field is
        // visible.
        url = intent.getStringExtra("url");
        shareSnapshot = intent.getStringExtra("shareSnapshot");
        shareContent = intent.getStringExtra("shareContent");
        // In link mode, a given url shows a preview (text plus snapshot image) and hides the link
        // input; an empty url hides the preview and leaves the input for the user.
        if (type == 0) {
            choosePhotosView.setVisibility(View.VISIBLE);
            linkLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            choosePhotosView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url)) {
                linkLayout.setVisibility(View.GONE);
                shareText.setText(shareContent);
                // Loads the snapshot image, using the link icon while loading and when loading
                // fails.
                Glide.with(this).load(shareSnapshot).dontAnimate().placeholder(R.drawable.icon_link).error(R.drawable.icon_link).into(shareImage);
            } else {
                shareLayout.setVisibility(View.GONE);
            }
        }

        // 隐私设置
        privilegeLayout = (LinearLayout) findViewById(R.id.ll_privilege);
        privilegeText = (TextView) findViewById(R.id.tv_privilege);
        // Album mode: the whole row and its image both open the album chooser with the class id
        // and current album name.
        if (sendType==SEND_TYPE_PHOTO) {
            privilegeLayout.setVisibility(View.GONE);
            photosLayout.setVisibility(View.VISIBLE);
            photosLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CirclePostActivity.this, ChooseAlbumsActivity.class);
                    intent.putExtra("cid", classId);
                    intent.putExtra("TITLE", albumName);
                    startActivityForResult(intent, REQUEST_ALBUM);
                }
            });
            photosImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CirclePostActivity.this, ChooseAlbumsActivity.class);
                    intent.putExtra("cid", classId);
                    intent.putExtra("TITLE", albumName);
                    startActivityForResult(intent, REQUEST_ALBUM);
                }
            });
            // An album passed in the intent is taken as already chosen, so the chooser row is
            // hidden.
            if (albumId>0) {
                photosLayout.setVisibility(View.GONE);
                albumSelected = true;
            }
        } else {
            // Normal mode: the privilege row opens the visibility picker through backListener.
            privilegeLayout.setVisibility(View.VISIBLE);
            photosLayout.setVisibility(View.GONE);
            privilegeLayout.setOnClickListener(backListener);
        }
        updatePrivilegeText();

        faceButton = (ImageButton) findViewById(R.id.btn_face);
        faceButton.setOnClickListener(faceClickListener);

        tagsScrollView = (ScrollView) findViewById(R.id.sv_tags);
        // Tapping the tag overlay's container closes the picker without sending.
        findViewById(R.id.ll_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagsScrollView.setVisibility(View.GONE);
            }
        });

        tagsGridView = (GridView) findViewById(R.id.gv_tags);

        // Sends without choosing a tag, keeping the current sendFlag, which is 0 unless a tag was
        // picked before.
        noTagSendButton = (Button) findViewById(R.id.btn_notag_send);
        noTagSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagsScrollView.setVisibility(View.GONE);
                uploadPhotosAndSend();
            }
        });
    }

    /**
     * With showProgress false, this only caches the tags and wires the grid. With true, the user
     * is waiting on a send: the dialog is closed, then either an empty tag list sends straight
     * away or the picker is shown. Errors show a toast in both modes.
     */
    private void loadTags(final boolean showProgress) {
        statusController.getTags(circleId, classId, new BaseRequester.BaseRequesterListener() {
            @Override
            public void onSucess(Object object) {
                if (showProgress && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (object != null) {
                    CircleTagsListEntity entity = (CircleTagsListEntity) object;
                    if (entity.isResult()) {
                        if (entity.tigs == null || entity.tigs.isEmpty()) {
                            // 没有设置标签，直接发布
                            if (showProgress) {
                                uploadPhotosAndSend();
                            }
                        } else {
                            tags = entity.tigs;
                            tagsAdapter = new CircleTagsAdapter(CirclePostActivity.this, tags);
                            tagsGridView.setAdapter(tagsAdapter);
                            tagsGridView.setOnItemClickListener(itemClickListener);
                            if (showProgress) {
                                showTags();
                            }
                        }
                    } else {
                        ToastUtils.showText(entity.getMessage());
                    }
                } else {
                    ToastUtils.showTextRes(R.string.network_or_server_error);
                }
            }
        });
    }

    // 检查输入内容是否可以发送
    final boolean checkInput(boolean showTip) {
        // In album mode, sending requires at least one photo, while back press counts text or
        // photos as input.
        if (sendType == SEND_TYPE_PHOTO) {
            content = contentEdit.getText().toString();
            if (showTip) {
                if (choosePhotosView.getSelectedPhotos().isEmpty()) {
                    ToastUtils.showText("请添加图片");
                    return false;
                }
            } else {
                if (StringUtils.isBlank(content) && choosePhotosView.getSelectedPhotos().isEmpty()) {
                    return false;
                }
            }
        } else {

            // The link field is read only when visible; otherwise url keeps the intent value.
            if (linkLayout.getVisibility() == View.VISIBLE) {
                url = linkEdit.getText().toString();
            }
            content = contentEdit.getText().toString();

            if (type == 1) {
                if (StringUtils.isBlank(content) && TextUtils.isEmpty(url)) {
                    if (showTip) {
                        ToastUtils.showText(getString(R.string.tip_please_input_status_link));
                    }
                    return false;
                }
            } else {
                if (StringUtils.isBlank(content) && choosePhotosView.getSelectedPhotos().isEmpty()) {
                    if (showTip) {
                        ToastUtils.showText(getString(R.string.tip_please_input_status));
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * On valid input it hides the keyboard, then chooses a path: link posts and text-only posts
     * publish directly with no tag, while posts with photos go through the tag picker when tags
     * apply, or straight to upload.
     */
    final void trySend() {
        if (checkInput(true)) {

            hideSoftKeyBoard(this);

            // Link posts never carry a tag. A non-empty url must pass isValidUrl, or a message
            // dialog is shown and nothing is sent.
            if (type == 1) {
                sendFlag = 0;
                if (!TextUtils.isEmpty(url)) {
                    if (isValidUrl(url)) {
                        sendStatus();
                    } else {
                        DialogUtils.createMessageDialog(this, "请输入标准格式网址\n 例：http://www.mysite.example", "确定", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    sendStatus();
                }
            } else {
                // No photos means no upload, so attachments stays as it is (null from
                // initIntentData) and the tag is 0.
                if (choosePhotosView.getSelectedPhotos().isEmpty()) {
                    sendFlag = 0;
                    sendStatus();
                } else {
                    // Tags are offered only for posts with photos, when the session allows them
                    // and the theme does not hide them.
                    if (isTagEnabled && !ThemeManager.getInstance().isTagsHidden()) {
                        showTags();
                    } else {
                        uploadPhotosAndSend();
                    }
                }
            }
        }
    }

    /**
     * The loading dialog opened here stays up through the publish call; handleSendResult closes it
     * on success or error, and the handler closes it on upload failure.
     */
    final void uploadPhotosAndSend() {
        showLoading();
        PhotoUploader.getInstance().upload(choosePhotosView.getSelectedPaths(), new PhotoUploaderListener() {
            @Override
            public void onSuccess(String[] aids) {
                // Uploaded ids become the attachments that sendStatus or sendPost publishes.
                attachments = aids;

                if (sendType==SEND_TYPE_PHOTO) {
                    sendPost();
                }else{
                    sendStatus();
                }
            }

            @Override
            public void onFailure(String errString) {
                ToastUtils.showText(errString);
                handler.sendEmptyMessage(0);
            }

        });
    }

    /**
     * Cached tags open the picker at once; otherwise a fetch with progress either opens the picker
     * or, when there are no tags, sends directly.
     */
    private void showTags() {
        if (tags != null && !tags.isEmpty()) {
            tagsScrollView.setVisibility(View.VISIBLE);
        } else{
            showLoading();
            loadTags(true);
        }
    }

    /**
     * Publishes using the fields set earlier: content and url from checkInput, attachments from
     * upload, and privilege and classIds from the picker.
     */
    final void sendStatus() {
        showLoading();
        statusController.publishStatus(isTagEnabled, circleId, privilege, content, attachments, classIds, url, sendFlag + "", null, "picture", new BaseRequester.BaseRequesterListener() {
            @Override
            public void onSucess(Object object) {
                handleSendResult(object);
            }
        });
    }

    /**
     * Picking a tag stores its id (narrowed to int) as sendFlag, closes the picker, then uploads
     * and sends.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            sendFlag = (int) tags.get(position).id;
            tagsScrollView.setVisibility(View.GONE);
            uploadPhotosAndSend();
        }
    };

    /**
     * Any request code other than the two known ones is passed to the photo view, which handles
     * its own picker results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_PRIVILEGE: // 设置圈子可见范围
                if (resultCode == RESULT_OK) {
                    // 32 is used when the result has no privilege extra.
                    privilege = intent.getIntExtra("privilege", 32);
                    classIds = intent.getStringExtra("cids");
                    classes = (ArrayList<ClassEntity>) intent.getSerializableExtra("classes");
                    updatePrivilegeText();
                }
                break;

            case REQUEST_ALBUM:
                if (resultCode==RESULT_OK){
                    albumId =intent.getLongExtra("aid",0);
                    albumName = intent.getStringExtra("title");
                    showAlbum();
                }
                break;
            default:
                choosePhotosView.onActivityResult(requestCode, resultCode, intent);
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Values other than 32, 1 and 16 leave the label unchanged. For 16, class names are joined
     * with commas; for example, A and B give "A,B," and then "A,B" after the trailing comma is
     * cut. The generic label remains when no names are found.
     */
    private void updatePrivilegeText() {
        if (privilege == 32) {
            privilegeText.setText(getString(R.string.circle_see_1));
        } else if (privilege == 1) {
            privilegeText.setText(getString(R.string.circle_see_2));
        } else if (privilege == 16) {
            privilegeText.setText(getString(R.string.circle_see_3));

            classNames = "";
            if (classes != null){
                for (ClassEntity entity: classes){
                    classNames += entity.name +",";
                }
            }
            if (classNames.length()>0) {
                classNames = classNames.substring(0,classNames.length()-1);
            }
            if (!StringUtils.isBlank(classNames)) {
                privilegeText.setText(classNames);
            }
        }
    }

    /**
     * Opens the visibility picker with the current choice so it can preselect it, then closes the
     * face panel if it is open, or else the keyboard.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent privilegeIntent = new Intent(CirclePostActivity.this, CirclePrivilegeActivity.class);
            privilegeIntent.putExtra("privilege", privilege);
            privilegeIntent.putExtra("classIds", classIds);
            privilegeIntent.putExtra("classes", classes);
            startActivityForResult(privilegeIntent, REQUEST_PRIVILEGE);

            if (findViewById(R.id.faceview).getVisibility() == View.VISIBLE) {
                hideFacePanel();
            } else {
                hideSoftKeyBoard(CirclePostActivity.this);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            highlightFaces(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Only pure insertions are handled (before == 0, count > 0). The scan window adds 4 characters
     * on each side, clamped to the text, so a face key completed by the new input is still found;
     * for example, start 3, count 1 on 10 characters gives begin 0 and end 8. When parseFaces
     * finds a face, the builder replaces the text and the cursor goes just after the inserted
     * characters.
     */
    final void highlightFaces(CharSequence text, int start, int before, int count) {
        if (before == 0 && count > 0) {
            int end = start + count + 4 > text.length() ? text.length() : start + count + 4;
            int begin = start - 4 > 0 ? start - 4 : 0;

            SpannableStringBuilder builder = new SpannableStringBuilder();
            int faces = EmojiHelper.getInstance().parseFaces(text, contentEdit.getTextSize(), builder, begin, end);
            if (faces > 0) {
                contentEdit.setText(builder);
                contentEdit.setSelection(start + count);
            }

        }
    }

    private View.OnClickListener faceItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A face button's view id is also its drawable resource id, and EmojiHelper maps that
            // id back to the key text.
            int resId = v.getId();
            if (resId == R.id.facedelete_btn) {
                deleteLastChar();
            } else {
                Drawable drawable = getResources().getDrawable(resId);
                // The face image is sized to a square of the current text size so it lines up with
                // the text.
                drawable.setBounds(0, 0, (int) contentEdit.getTextSize(), (int) contentEdit.getTextSize());
                ImageSpan span = new ImageSpan(drawable);
                String key = EmojiHelper.getInstance().getFaceKey(resId);

                if (!TextUtils.isEmpty(key)) {
                    SpannableString spannableString = new SpannableString(key);
                    spannableString.setSpan(span, 0, key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Inserts the key text with the image span over it at the cursor; the insert
                    // also triggers the text watcher.
                    contentEdit.getText().insert(contentEdit.getSelectionStart(), spannableString);
                }
            }
        }
    };

    /**
     * Sends a DEL key-down to the edit, so it removes the character before the cursor the same way
     * the keyboard would.
     */
    final void deleteLastChar() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }


    private View.OnClickListener faceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFacePanel();
        }
    };

    /**
     * Switches between the face panel and the keyboard, swapping the button icon to match. The
     * first opening builds the pages, the indicator, the page listener and the face click
     * listeners; the faceScroll null check keeps that from repeating.
     */
    final void toggleFacePanel() {
        if (findViewById(R.id.faceview).getVisibility() == View.VISIBLE) {
            hideFacePanel();
            showSoftKeyBoard(this);
        } else {
            faceButton.setImageResource(R.drawable.sel_btn_send_keyboard);
            hideSoftKeyBoard(this);
            findViewById(R.id.faceview).setVisibility(View.VISIBLE);

            // Keeps the edit focused while the keyboard is hidden, so tapped faces insert at its
            // cursor.
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();

            if (faceScroll == null) {
                initFacePanel();
                initFaceGrids();
                updatePageIndicator(0);

                faceScroll.setPageListener(new ScrollLayoutFace.PageListener() {
                    @Override
                    public void page(int page) {
                        updatePageIndicator(page);
                    }
                });

                // Only ids in EmojiHelper.faceIds that resolve to an ImageView in this layout get
                // the face click listener.
                for (int i = 0; i < EmojiHelper.faceIds.length; i++) {
                    View view = (View) findViewById(EmojiHelper.faceIds[i]);
                    if (view != null && view instanceof ImageView) {
                        view.setOnClickListener(faceItemClickListener);
                    }
                }
            }
        }
    }

    final void hideFacePanel() {
        findViewById(R.id.faceview).setVisibility(View.GONE);
        faceButton.setImageResource(R.drawable.sel_btn_send_face);
    }

    private void initFacePanel() {
        faceScroll = (ScrollLayoutFace) findViewById(R.id.scr);
        faceScroll.setPageCount(FACE_PAGE_COUNT);
    }

    /**
     * Builds FACE_PAGE_COUNT empty grids as pages of the scroll layout, first clearing the old
     * pages if grids were built before.
     */
    private void initFaceGrids() {
        /** 表情列表 **/
        if (faceGrid != null) {
            faceScroll.removeAllViews();
        }

        for (int i = 0; i < FACE_PAGE_COUNT; i++) {

            faceGrid = new GridView(this);
            faceGrid.setHorizontalSpacing(8);
            faceGrid.setVerticalSpacing(8);
            faceScroll.addView(faceGrid);
        }

    }

    /**
     * Looks up the five dots on each call. Pages 0 to 4 highlight exactly one dot; any other page
     * value changes no dot.
     */
    private void updatePageIndicator(int page) {
/** 表情指示点 **/
        pageDot1 = (ImageView) findViewById(R.id.face_iamge_button1);
        pageDot2 = (ImageView) findViewById(R.id.face_iamge_button2);
        pageDot3 = (ImageView) findViewById(R.id.face_iamge_button3);
        pageDot4 = (ImageView) findViewById(R.id.face_iamge_button4);
        pageDot5 = (ImageView) findViewById(R.id.face_iamge_button5);

        switch (page) {
            case 0:
                setPageIndicators(true, false, false, false, false);
                break;
            case 1:
                setPageIndicators(false, true, false, false, false);
                break;
            case 2:
                setPageIndicators(false, false, true, false, false);
                break;
            case 3:
                setPageIndicators(false, false, false, true, false);
                break;
            case 4:
                setPageIndicators(false, false, false, false, true);
                break;
            default:
                if (page >= FACE_PAGE_COUNT) {
                    page--;
                }
                if (page < FACE_PAGE_COUNT) {
                    page++;
                }
                break;
        }
    }

    private void setPageIndicators(boolean isOne, boolean isTwo, boolean isThree, boolean isFour, boolean isFive) {

        pageDot1.setBackgroundResource(isOne ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
        pageDot2.setBackgroundResource(isTwo ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
        pageDot3.setBackgroundResource(isThree ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
        pageDot4.setBackgroundResource(isFour ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
        pageDot5.setBackgroundResource(isFive ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);

    }

    /**
     * On finger lift it closes the face panel and moves focus to the root layout. It then posts a
     * full-text highlight pass that runs after the touch is processed, and restores the cursor if
     * it is still within the text. Returning false lets the edit handle the touch itself.
     */
    private View.OnTouchListener editTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (findViewById(R.id.faceview).getVisibility() == View.VISIBLE) {
                    hideFacePanel();
                }

                rootLayout.requestFocus();

                ((EditText) view).post(new Runnable() {
                    @Override
                    public void run() {
                        int selection = contentEdit.getSelectionStart();
                        highlightFaces(contentEdit.getText(), 0, 0, contentEdit.getText().length());
                        if (selection >= 0 && selection <= contentEdit.getText().length()) {
                            contentEdit.setSelection(selection);
                        }
                    }
                });
            }

            return false;
        }
    };

    private RLScrollView.OnScrollListener scrollListener = new RLScrollView.OnScrollListener() {
        @Override
        public void onScrollChanged2(int x, int y, int oldx, int oldy) {

        }
    };

    /**
     * addOnLayoutChangeListener needs API 11, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();

        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A bottom edge that moves up by more than keyboardHeight counts as the keyboard
                // opening, and moving down by as much counts as closing; zero bounds (first
                // layout) are ignored. For example, with a 640 threshold, 1920 → 1100 shows the
                // face toolbar. The toolbar stays while the face panel is open.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardHeight)) {
                    // 键盘弹出
                    faceLayout.setVisibility(View.VISIBLE);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardHeight)) {
                    // 键盘隐藏
                    if (findViewById(R.id.faceview).getVisibility() != View.VISIBLE) {
                        faceLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusController = null;
    }

    @Override
    public void onBackPressed() {
        // Unsent input asks for confirmation; an empty form just closes.
        if (checkInput(false)) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog is created once and reused. Its confirm action calls the superclass back handler
     * directly, so it skips this class's input check.
     */
    final void confirmExit() {
        if (exitDialog == null) {
            exitDialog = DialogUtils.createMessageDialog(this, "退出本次编辑 ？", "退出", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CirclePostActivity.super.onBackPressed();
                }
            });
        }
        exitDialog.show();
    }

    public static boolean isValidUrl(String url) {
        Pattern p = Pattern.compile("^(([^\\.]+)\\.)+[^\\.]+$");
        return p.matcher(url).matches();
    }

    /**
     * Shared end of sendStatus and sendPost. On success it broadcasts "new_circle" locally, or
     * ACTION_PHOTOS_CHANGED in album mode, and logs a statistics event by post kind. For link
     * posts, the event depends on whether the typed-link field was shown. It also notifies the
     * growth page for parent or no-role sessions, then shows the server message in the loading
     * dialog. Failures and null results close the dialog and show a toast.
     */
    private void handleSendResult(Object object) {
        if (object != null) {
            ResultEntity entity = (ResultEntity) object;
            if (entity.isResult()) {
                Intent intent = new Intent("new_circle");
                if(sendType==SEND_TYPE_PHOTO){
                    intent.setAction("ACTION_PHOTOS_CHANGED");
                }
                else if (type == 0) {
                    StatisticsManager.getInstance().onEvent(12001);
                } else {
                    if (linkLayout.getVisibility() == View.VISIBLE) {
                        StatisticsManager.getInstance().onEvent(12017);
                    } else {
                        StatisticsManager.getInstance().onEvent(12018);
                    }
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                //通知成长页面相册有更新
                if (SessionUtils.isParentOrNone()) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE"));
                }
                DialogUtils.showLoadingResult(loadingDialog, entity.getMessage(), this);
            } else {
                ToastUtils.showText(entity.getMessage());
                loadingDialog.dismiss();
            }
        } else {
            loadingDialog.dismiss();
            ToastUtils.showTextRes(R.string.network_or_server_error);
        }
    }

    /**
     * Creates the dialog once and reuses it for every send.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void initBackButton() {
        findViewById(R.id.sub_title_bar_ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Saves the visibility choice and the photo selection; intent-derived fields are read again
     * from getIntent in onCreate instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("privilege", privilege);
        outState.putSerializable("classes",classes);
        outState.putString("classNames", classNames);
        outState.putString("cIds",classIds);
        if (choosePhotosView != null) {
            choosePhotosView.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (choosePhotosView != null) {
            choosePhotosView.restoreState(savedInstanceState);
        }
        // Restores the same keys written in onSaveInstanceState, then relabels the privilege row.
        privilege = savedInstanceState.getInt("privilege");
        classes =(ArrayList<ClassEntity>) savedInstanceState.getSerializable("classes");
        classNames = savedInstanceState.getString("classNames");
        classIds = savedInstanceState.getString("cIds");
        updatePrivilegeText();
    }

    /**
     * 选择照片，并上传其后发送
     */
    final void sendPhotos() {
        if (checkInput(true)) {
            hideSoftKeyBoard(CirclePostActivity.this);
            uploadPhotosAndSend();
        }
    }

    /**
     * 发送相册照片
     */
    final void sendPost(){
        new PhotoController().publishClassCircle(circleId,content,attachments,albumSelected?albumId:0,null,"picture",
                new ResultCallback(){

                    @Override
                    public void onCallback(Object object) {
                        handleSendResult(object);
                    }
                }
                );
    }

    /**
     * Marks the album row as chosen and shows the album name.
     */
    private void showAlbum(){
        photosImage.setBackgroundResource(R.drawable.icon_rb_p);
        albumSelected =true;
        photosText.setText(albumName);
    }

}
