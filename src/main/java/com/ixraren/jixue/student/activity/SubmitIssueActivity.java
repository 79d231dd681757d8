/*
 * A form for posting a question. The teacher can be chosen on screen (issue type 0) or passed in
 * as a contact (issue type 1). Other screens supply the subject and tags, the description and the
 * teacher, each through its own request code in onActivityResult. The deadline comes from a date
 * picker, and the reward is read from paidText. Images go from a photo dialog to a crop step, then
 * are uploaded at once. Each reply adds a server file id to uploadedImages and the local path to
 * imageUrls. Submit checks the fields, joins the file ids with commas and posts everything; a
 * successful reply closes the screen.
 */
package com.ixraren.jixue.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixraren.jixue.activity.GalleryActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.adapter.ImageGridAdapter;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.JsonParser;
import com.ixraren.jixue.net.model.UploadedImage;
import com.ixraren.jixue.util.AppData;
import com.ixraren.jixue.util.DateTimePicker;
import com.ixraren.jixue.util.DialogUtil;
import com.ixraren.jixue.util.ImageIntents;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.jixue.util.Utils;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.student.R;

import java.util.ArrayList;
import java.util.Date;

public class SubmitIssueActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final static int MAX_IMAGE_COUNT = 9;
    private final static int REQUEST_SUBJECT = 0; // 跳转到选择科目界面
    /**
     * ApiRequest id for the final post. A successful reply closes the screen.
     */
    private final static int REQUEST_SUBMIT = 1;
    /**
     * Request code for the gallery in edit mode, which returns the paths the user removed.
     */
    private final static int REQUEST_GALLERY_EDIT = 100;
    private RelativeLayout teacherLayout, descriptionLayout, deadlineLayout;
    private ImageView tagAddButton;
    private TextView teacherName, descriptionText, deadlineText;
    TextView paidText;
    private Button submitButton; // 提交按钮
    private GridView imageGrid;
    private SeekBar costSeekBar;
    private Contact contact;
    private int issueType;
    private IssueForm issueForm;
    private ImageGridAdapter imageAdapter;
    /**
     * Local paths of uploaded images shown in the grid. Removal by index expects this list to stay
     * aligned with uploadedImages.
     */
    private ArrayList<String> imageUrls;
    /**
     * Path of the last cropped image, added to imageUrls only when its upload reply is parsed.
     */
    private String pendingImagePath;
    private ArrayList<UploadedImage> uploadedImages = new ArrayList<UploadedImage>();
    private String costText;
    private View.OnClickListener cameraClickListener = new CameraClickListener(this);

    private View.OnClickListener albumClickListener = new AlbumClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrls = new ArrayList<String>();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(this, R.layout.activity_submit_issue);

        TextView leftText = (TextView) findViewById(R.id.home_left);
        leftText.setText(R.string.title_activity_submit_issue);

        findViewById(R.id.home).setOnClickListener(this);

        initViews();
        issueForm = new IssueForm();
        // Issue type 1 means the teacher is fixed by the "contact" extra, so the teacher row is
        // hidden.
        issueType = getIntent().getIntExtra("issue_type", 0);
        if (issueType == 1) {
            teacherLayout.setVisibility(View.GONE);
            // A missing or wrongly typed contact throws here. The catch shows a toast and closes
            // the screen.
            try {
                contact = (Contact) getIntent().getSerializableExtra("contact");
                issueForm.tutorId = String.valueOf(contact.userId);
            } catch (Exception e) {
                if (TupoApplication.testMode)
                    e.printStackTrace();
                ToastUtil.show("获取老师信息失败");
                goBack();
            }
        }
    }

    private void initViews() {
        teacherLayout = (RelativeLayout) findViewById(R.id.teacher_layout);
        teacherName = (TextView) findViewById(R.id.issue_teacher);
        descriptionLayout = (RelativeLayout) findViewById(R.id.dsc_layout);
        descriptionText = (TextView) findViewById(R.id.issue_dsc);
        deadlineLayout = (RelativeLayout) findViewById(R.id.deadline_layout);
        tagAddButton = (ImageView) findViewById(R.id.tag_add);
        deadlineText = (TextView) findViewById(R.id.issue_deadline);
        paidText = (TextView) findViewById(R.id.issue_paid);
        submitButton = (Button) findViewById(R.id.submit_btn);
        imageGrid = (GridView) findViewById(R.id.image_grid);
        costSeekBar = (SeekBar) findViewById(R.id.cost_seekbar);

        teacherLayout.setOnClickListener(this);
        descriptionLayout.setOnClickListener(this);
        deadlineLayout.setOnClickListener(this);
        tagAddButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        imageAdapter = new ImageGridAdapter(this, imageUrls);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);

        costSeekBar.setMax(MAX_IMAGE_COUNT);
        costSeekBar.setOnSeekBarChangeListener(new CostSeekBarListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.teacher_layout:
            // Request code 22 is handled in onActivityResult, which stores the tutor name and id.
            startActivityForResult(new Intent(this, RecentContactsActivity.class), 22);
            break;
        case R.id.tag_add:
            Intent selectKemuIntent = new Intent(this, SelectKemuActivity.class);
            startActivityForResult(selectKemuIntent, REQUEST_SUBJECT);
            break;
        case R.id.dsc_layout:
            Intent describeIntent = new Intent(this, IssueDescribeActivity.class);
            describeIntent.putExtra("issue_dsc", descriptionText.getText().toString());
            // Passes the current description in so it can be edited. The result returns under code
            // 21.
            startActivityForResult(describeIntent, 21);
            break;
        case R.id.deadline_layout:
            DateTimePicker
                    .show(this, 0, new Date(System.currentTimeMillis() + 86400 * 1000), deadlineText);
            break;
        case R.id.submit_btn:
            if (validateForm())
                submitIssue();
            break;
        case R.id.home:
            goBack();
            break;
        default:
            break;
        }
    }

    @Override
    public void onResponse(ApiEvent event) {
        super.onResponse(event);
        if (event.response.code == 0) {
            switch (event.requestId) {
            case REQUEST_SUBMIT:
                goBack();
                break;
            // Id 0 here is the ApiRequest id of an image upload, a separate channel from the
            // REQUEST_SUBJECT activity request code. If parsing throws, the path is not added.
            case 0:
                try {
                    uploadedImages.add(JsonParser.parseUploadedImage(event.response.body));
                    if (pendingImagePath != null)
                        imageUrls.add(pendingImagePath);
                    imageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    if (TupoApplication.testMode)
                        e.printStackTrace();
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case REQUEST_SUBJECT:
            // Any result other than -200 counts as a selection. SelectKemuActivity returns 200
            // only with every extra read here set.
            if (-200 != resultCode) {
                issueForm.courseId = data.getExtras().getString("subject_id");
                issueForm.tagIds = data.getExtras().getString("kemutag_ids");
                String tag1 = data.getExtras().getString("kemutag1");
                String tag2 = data.getExtras().getString("kemutag2");

                String name = AppData.subjectMap.get(issueForm.courseId).name;
                name = Utils.formatSubjectName(name);
                // Title is the formatted subject name, a space, the first tag, and "/second tag"
                // when present. For example, name "A" with tags "x" and "y" gives "A x/y", and
                // with an empty second tag gives "A x".
                issueForm.title = name + " " + tag1
                        + (tag2.equals("") ? "" : "/" + tag2);
                if (!tag1.equals("")) {
                    findViewById(R.id.tag1).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tag1)).setText(tag1.equals("高中")
                            || tag1.equals("初中") || tag1.equals("小学") ? tag1 + name : tag1);
                } else {
                    findViewById(R.id.tag1).setVisibility(View.GONE);
                }

                if (!tag2.equals("")) {
                    findViewById(R.id.tag2).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tag2)).setText(tag2.equals("高中")
                            || tag2.equals("初中") || tag2.equals("小学") ? tag2 + name : tag2);
                } else {
                    findViewById(R.id.tag2).setVisibility(View.GONE);
                }
                tagAddButton.setImageResource(R.drawable.submit_issue_modify_tag_btn);
            }
            break;
        case 10:
            if (resultCode != RESULT_CANCELED) {
                // Each image path ends in a crop activity started with request code 12. Codes 14
                // and 16 below crop a returned Uri through different ImageIntents helpers.
                Intent intent = ImageIntents.cropCameraPhoto(this);
                intent.putExtra("crop_pic", 0);
                startActivityForResult(intent, 12);
            }
            break;
        case 12:
            if (resultCode != RESULT_CANCELED) {
                // The crop result gives the image file path through the returned intent's action.
                pendingImagePath = data.getAction();
                // Uploaded with ApiRequest id 0, so the reply is handled by case 0 in onResponse.
                new ApiRequest(0, ApiPaths.UPLOAD_FILE, ApiRequest.METHOD_UPLOAD, this).send("qa",
                        "qa.jpg", pendingImagePath);
            }
            break;
        case 14:
            if (resultCode != RESULT_CANCELED) {
                Uri imageUri = data.getData();
                Intent intent = ImageIntents.cropPickedPhoto(this, imageUri);
                intent.putExtra("crop_pic", 0);
                startActivityForResult(intent, 12);
            }
            break;
        case 16:
            if (resultCode != RESULT_CANCELED) {
                Uri imageUri = data.getData();
                Intent intent = ImageIntents.cropPhoto(this, imageUri);
                intent.putExtra("crop_pic", 0);
                startActivityForResult(intent, 12);
            }
            break;
        case 21:
            if (resultCode != RESULT_CANCELED) {
                descriptionText.setText(data.getExtras().getString("text"));
                issueForm.text = data.getExtras().getString("text");
            }
            break;
        case 22:
            if (resultCode != RESULT_CANCELED) {
                teacherName.setText(data.getStringExtra("tutor_name"));
                // Falls back to tutor id "0" when the extra is missing.
                issueForm.tutorId = String.valueOf(data.getIntExtra("tutor", 0));
            }
            break;
        case REQUEST_GALLERY_EDIT:
            if (Activity.RESULT_OK == resultCode) {
                // For each removed path, the first matching index is dropped from both lists. The
                // inner loop breaks because the lists have just shrunk.
                ArrayList<String> removeImageUrls = data.getStringArrayListExtra("image_url");
                for (int i = 0; i < removeImageUrls.size(); i++) {
                    for (int j = 0; j < imageUrls.size(); j++) {
                        if (removeImageUrls.get(i).equals(imageUrls.get(j))) {
                            uploadedImages.remove(j);
                            imageUrls.remove(j);
                            break;
                        }
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void setLoadingShowing(boolean isLoadingShowing) {

    }

    @Override
    public void refresh() {

    }

    private boolean validateForm() {
        boolean success = false;

        // Checks run in order and only the first failure shows a toast. The teacher is required
        // only for issue type 0.
        if (issueType == 0 && teacherName.getText().equals("")) {
            ToastUtil.show("指定老师不能为空！");
        } else if (issueForm.tagIds.equals("")) {
            ToastUtil.show("问题标签不能为空！");
        } else if (descriptionText.getText().toString().equals("")) {
            ToastUtil.show("问题描述不能为空！");
        } else if (deadlineText.getText().toString().equals("")) {
            ToastUtil.show("截止日期不能为空！");
        } else if (paidText.getText().toString().equals("")) {
            ToastUtil.show("问题奖励不能为空！");
        } else {
            success = true;
        }

        return success;
    }

    private void submitIssue() {
        issueForm.uploadFiles = "";

        StringBuffer imageBuffer = new StringBuffer();
        for (int i = 0; i < uploadedImages.size(); i++) {
            imageBuffer.append(uploadedImages.get(i).fileId);
            imageBuffer.append(",");
        }
        // Removes the trailing comma: ids a and b give "a,b," and then "a,b". No images give an
        // empty string.
        if (imageBuffer.length() > 0)
            imageBuffer.deleteCharAt(imageBuffer.length() - 1);

        issueForm.uploadFiles = imageBuffer.toString();
        issueForm.text = descriptionText.getText().toString();
        // Expects deadline text of the form "day hour:minute". The part before the space is the
        // day, and the hour is parsed as an int, so "09:30" gives endHour "9".
        issueForm.endDay = deadlineText.getText().toString().split(" ")[0];
        issueForm.endHour = String.valueOf(Integer.parseInt(deadlineText.getText().toString()
                .split(" ")[1].split(":")[0]));
        costText = paidText.getText().toString();
        // Drops the last character of the reward text, so "12X" becomes "12".
        issueForm.cost = costText.substring(0, costText.length() - 1);
        new ApiRequest(REQUEST_SUBMIT, ApiPaths.SUBMIT_QUESTION, ApiRequest.METHOD_POST, this)
                .send("tutor", issueForm.tutorId, "course", issueForm.courseId,
                        "tags", issueForm.tagIds, "endday", issueForm.endDay,
                        "endtime", issueForm.endHour, "title", issueForm.title,
                        "text", issueForm.text, "cost", issueForm.cost,
                        "upload_files", issueForm.uploadFiles);
    }

    private class IssueForm {
        /**
         * Default tutor id "0" is sent when no teacher was set. It is replaced by the contact's id
         * or by the teacher picker's result.
         */
        public String tutorId = "0";
        public String courseId = "";
        public String tagIds = "";
        public String endDay = "";
        public String endHour = "";
        public String title = "";
        public String text = "";
        public String cost = "";
        public String uploadFiles = ""; // 图片地址ids，以,分隔
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell at index imageUrls.size() is the add cell, and with no images any tap opens the
        // photo dialog. A tap on an image opens the gallery in edit mode on that image, and the
        // removals come back under REQUEST_GALLERY_EDIT.
        if (imageUrls.size() == 0 || position == imageUrls.size()) {
            popupDialog = DialogUtil.getInstance().showPhotoDialog(this, cameraClickListener, albumClickListener);
        } else {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("show_type", 2);
            intent.putExtra("cur_Index", position);
            intent.putExtra("edit_image", true);
            intent.putStringArrayListExtra("image_url", imageUrls);
            startActivityForResult(intent, REQUEST_GALLERY_EDIT);
        }
    }

}
