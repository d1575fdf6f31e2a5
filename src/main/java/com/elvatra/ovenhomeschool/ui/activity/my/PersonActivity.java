/*
 * Profile screen for editing the nickname, changing the avatar and opening the password change
 * page. Taps on the three SuperTextView rows all go to onClickListener. The nickname row opens an
 * input dialog whose text goes to PersonPresenter.modifyNickName. The avatar row offers camera or
 * album. The password row starts ChangePasswordActivity. Camera shots come back through the
 * PictureSelector callback and album picks through onActivityResult, and both paths end in
 * commitPicture with a list of files. After a nickname change, client info is requested again so
 * the rows refresh.
 */
package com.elvatra.ovenhomeschool.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.mvpframework.utils.PermissionUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.PersonView;
import com.elvatra.ovenhomeschool.ui.presenter.my.PersonPresenter;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;
import com.elvatra.ovenhomeschool.utils.ImageUtils;
import com.jiangyy.easydialog.InputDialog;
import com.jiangyy.easydialog.SingleChoiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.camera.Mode;
import me.iwf.photopicker.camera.OnPhotoPickFinsh;
import me.iwf.photopicker.camera.PictureSelector;

public class PersonActivity extends BaseActivity<PersonPresenter> implements PersonView, SuperTextView.OnSuperTextViewClickListener{

    /**
     * The three tappable rows, all bound to this activity as listener in initListener.
     */
    private SuperTextView stvNickName, stvHead, stvChangePwd;
    //修改头像所需要使用的权限
    private String permissions[] = {
            Manifest.permission.CAMERA//检测相机权限
    };
    @Override
    protected PersonPresenter createPresenter() {
        return new PersonPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_person;
    }

    @Override
    protected void initView() {
        stvNickName = findViewById(R.id.stv_nick_name);
        stvHead = findViewById(R.id.stv_head);
        stvChangePwd = findViewById(R.id.stv_change_password);




    }

    @Override
    protected void initListener() {
        stvNickName.setOnSuperTextViewClickListener(this);
        stvChangePwd.setOnSuperTextViewClickListener(this);
        stvHead.setOnSuperTextViewClickListener(this);

    }

    @Override
    protected void initData() {
        if(mPresenter != null){
            // Client info is requested when the page opens. setHeadPhoto and setNickName are the
            // view methods that display it.
            mPresenter.getClientInfo();
        }
    }

    @Override
    public void setHeadPhoto(String url) {
        // The avatar is drawn on stvHead's right side through ImageUtils, with the ic_zhanwei
        // mipmap passed along.
        ImageUtils.showRightTvDrawableRight(mContext, url, R.mipmap.ic_zhanwei,stvHead);
    }

    @Override
    public void setNickName(String nickName) {
        stvNickName.setRightString(nickName);
    }

    @Override
    public void modifyNickNameSuccess() {
        // Fetching client info again after a nickname change refreshes the row from that response,
        // rather than copying the typed text into it.
        if(mPresenter != null){
            mPresenter.getClientInfo();
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()){
            case R.id.stv_nick_name:
                new InputDialog.Builder(this)
                        .setTitle(getString(R.string.text_prompting))
                        .setHint(getString(R.string.text_nick_name))
                        .setPrompting(getString(R.string.text_modify_nickname))
                        .setLines(1)
                        .setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The typed text is read from the clicked button's tag. An empty
                                // entry is ignored, so no modify request is sent.
                                if(!TextUtils.isEmpty(view.getTag().toString())){
                                    mPresenter.modifyNickName(view.getTag().toString());
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.text_cancel),null)
                        .show();
                break;
            case R.id.stv_head://修改头像
                new SingleChoiceDialog.Builder(PersonActivity.this)
                        .addList(getString(R.string.text_camera))//从相机获取
                        .addList(getString(R.string.text_album))//本地相册
                        .setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String title, int position) {
                                // Positions follow the order of the two addList calls: 0 is the
                                // camera and 1 is the album.
                                if (position == 0) {//拍照
                                    // The camera opens only when initPermission returns true.
                                    // Otherwise nothing more happens here, and the user has to
                                    // pick the option again.
                                    if (PermissionUtil.initPermission(mContext, permissions)) {//获取需要动态申请的权限
                                        selectCamera();
                                    }
                                } else if (position == 1) {//图库
                                    // The album picker allows a single photo and hides its own
                                    // camera entry. The chosen path comes back through
                                    // onActivityResult.
                                    PhotoPicker.builder()
                                            .setPhotoCount(1)
                                            .setShowCamera(false)
                                            .start(mContext);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.stv_change_password:
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            default:
                break;
        }
    }

    private void selectCamera() {
        PictureSelector.create(mContext, Mode.SYSTEM_CAMERA)
                .setListen(new OnPhotoPickFinsh() {
                    @Override
                    public void onPhotoPick(List<File> photos) {
                        // A null or empty result is dropped, so commitPicture is never called from
                        // here with no photos.
                        if(photos != null && photos.size() > 0) {
                            mPresenter.commitPicture(photos);
                        }
                    }
                })
                .start();
    }


    /**
     * 图片选择有结果，包括拍照和相册
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when they succeed, carry data and use request code PhotoPicker.REQUEST_CODE or 666.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666) && data != null){
            // Each non-empty path becomes a File. For example, paths ["a.jpg", ""] give one file.
            // If the extra is missing, the empty list is still passed to commitPicture.
            List<String> paths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            List<File> files = new ArrayList<>();
            if(paths != null){
                for(String path:paths){
                    if(!TextUtils.isEmpty(path)) {
                        files.add(new File(path));
                    }
                }
            }

            mPresenter.commitPicture(files);
        }
    }
}
