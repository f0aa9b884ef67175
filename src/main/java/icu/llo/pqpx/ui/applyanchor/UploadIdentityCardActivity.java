/*
 * Lets the user pick three identity photos (front, reverse and hand-held) through
 * GetPhotoActivity, previews each in its ImageView and uploads all three together. Each picker
 * callback records the chosen file, sets a per-photo flag and enables the save view once all three
 * flags are set. Save checks again that each file exists, shows a non-cancelable loading dialog
 * and calls uploadIdentityCards(). On success that call posts an IdentityCardUploadEvent and
 * closes the screen; on failure it retries using a counter held in a field. Most of the base-class
 * hooks here are empty or return fixed values.
 */
package icu.llo.pqpx.ui.applyanchor;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoaderUtil;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.ResourceUtil;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.event.IdentityCardUploadEvent;
import icu.llo.pqpx.ui.photo.GetPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadIdentityCardActivity extends BaseAppCompatActivity {
  @BindView(R.id.upload_identity_card_rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.iv_identity_front)
  ImageView ivIdentityFront;
  @BindView(R.id.iv_identity_reverse)
  ImageView ivIdentityReverse;
  @BindView(R.id.iv_hand_identity)
  ImageView ivHandIdentity;
  @BindView(R.id.tv_save)
  TextView tvSave;
  /**
   * The matching picker callback sets each flag to true, and nothing here sets it back, so picking
   * a photo again keeps save enabled.
   */
  private boolean identityFrontSelected;
  private boolean identityReverseSelected;
  private boolean handIdentitySelected;
  /**
   * Files made from the picked paths. Each is null until its photo is picked, and save checks
   * again that it exists, since the file can disappear after picking.
   */
  private File identityFrontFile;
  private File identityReverseFile;
  private File handIdentityFile;
  private List<File> selectedFiles;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ButterKnife.bind fills the @BindView fields and attaches the @OnClick handler, so the views
    // from the layout must already be in the activity's content at this point.
    ButterKnife.bind(this);
    selectedFiles = new ArrayList<>();
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_upload_identity_card;
  }

  protected boolean isTitleBarHidden() {
    return false;
  }

  @Override
  protected boolean isImmersionEnabled() {
    return false;
  }

  protected View getCustomTitleView() {
    return null;
  }

  @Override
  protected void onDataReceived(Parcelable parcelable) {

  }

  @Override
  protected void initData() {
    initView();
    loadData();
  }

  protected void loadData() {

  }

  protected void initView() {

  }

  @Override
  protected View getContentRootView() {
    // Returns the window's standard android.R.id.content frame rather than a view from this
    // screen's layout.
    return findViewById(android.R.id.content);
  }

  @Override
  protected boolean isEventBusEnabled() {
    return false;
  }

  @Override
  protected void initOthers() {
  }

  @Override
  protected void onNetDisconnected() {
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void onNetworkConnected(NetUtil.NetType netType) {

  }

  @OnClick({  R.id.tv_save, R.id.iv_identity_front, R.id.iv_identity_reverse,
      R.id.iv_hand_identity, R.id.upload_identity_card_rl_back})
  public void onViewClicked(View view) {
    // All five clickable views share this handler, so the case is chosen by the clicked view's id.
    switch (view.getId()) {
      case R.id.upload_identity_card_rl_back:
        finish();
        break;
      case R.id.iv_identity_front:
        // The picker reports the path asynchronously; this callback runs later and changes this
        // activity's fields.
        GetPhotoActivity.startWithPathCallback(activityContext, new GetPhotoActivity.PathCallback() {
          @Override
          public void onPathSelected(String path) {
            identityFrontSelected = true;
            identityFrontFile = new File(path);
            ImageLoaderUtil.getInstance().loadImage(UploadIdentityCardActivity.this.activityContext,
                new ImageLoader.Builder().url(path)
                    .placeHolder(ResourceUtil.getPlaceholder())
                    .error(ResourceUtil.getPlaceholder())
                    .imageView(ivIdentityFront).build());
            // The flag just set is always true here, so save is enabled only when the other two
            // photos were already picked. Example: picking front, then reverse, then hand enables
            // save only in the hand callback; picking front a second time afterwards changes
            // nothing.
            if (identityReverseSelected && identityFrontSelected && handIdentitySelected) {
              tvSave.setEnabled(true);
            }
          }
        });
        break;
      case R.id.iv_identity_reverse:
        GetPhotoActivity.startWithPathCallback(activityContext, new GetPhotoActivity.PathCallback() {
          @Override
          public void onPathSelected(String path) {
            identityReverseSelected = true;
            identityReverseFile = new File(path);
            ImageLoaderUtil.getInstance().loadImage(UploadIdentityCardActivity.this.activityContext,
                new ImageLoader.Builder().url(path)
                    .placeHolder(ResourceUtil.getPlaceholder())
                    .error(ResourceUtil.getPlaceholder())
                    .imageView(ivIdentityReverse).build());
            if (identityReverseSelected && identityFrontSelected && handIdentitySelected) {
              tvSave.setEnabled(true);
            }
          }
        });
        break;
      case R.id.iv_hand_identity:
        GetPhotoActivity.startWithPathCallback(activityContext, new GetPhotoActivity.PathCallback() {
          @Override
          public void onPathSelected(String path) {
            handIdentitySelected = true;
            handIdentityFile = new File(path);
            ImageLoaderUtil.getInstance().loadImage(UploadIdentityCardActivity.this.activityContext,
                new ImageLoader.Builder().url(path)
                    .placeHolder(ResourceUtil.getPlaceholder())
                    .error(ResourceUtil.getPlaceholder())
                    .imageView(ivHandIdentity).build());
            if (identityReverseSelected && identityFrontSelected && handIdentitySelected) {
              tvSave.setEnabled(true);
            }
          }
        });
        break;
      case R.id.tv_save:
        // The checks run front, reverse, then hand, and stop at the first missing file, so a click
        // shows at most one toast.
        if (identityFrontFile == null || !identityFrontFile.exists()){
          ToastUtil.showToast(this, "请重新上传身份证正面照！", Toast.LENGTH_SHORT);
          return;
        }
        if (identityReverseFile == null || !identityReverseFile.exists()){
          ToastUtil.showToast(this, "请重新上传身份证反面照！", Toast.LENGTH_SHORT);
          return;
        }
        if (handIdentityFile == null || !handIdentityFile.exists()){
          ToastUtil.showToast(this, "请重新上传本人手持身份证正面照！", Toast.LENGTH_SHORT);
          return;
        }
        // The user cannot dismiss this dialog, so it stays up until the success path hides it.
        LoadingDialog.showNoCanceled(getSupportFragmentManager());
        uploadIdentityCards();
        break;
        default:
          break;
    }
  }

  /**
   * Shared by every upload attempt this activity instance makes, including attempts from later
   * save clicks. Each onError call increments it.
   */
  int uploadRetryCount = 0;
  /**
   * Sends all three files in one ServerApi call. The callback either finishes the screen or
   * retries by calling this method again.
   */
  private void uploadIdentityCards() {
    ServerApi.uploadIdentityCards(identityFrontFile, identityReverseFile, handIdentityFile,
        new ResultCallback<BaseModel>() {
          @Override
          public void onResult(BaseModel response, boolean isToastMsgEnabled) {
            // The response body is not examined, so any result counts as success. The event is
            // posted before finish(), so listeners learn of the upload as this screen closes.
            EventBus.getDefault().post(new IdentityCardUploadEvent());
            finish();
            LoadingDialog.hide();
          }

          @Override
          public void onError(String msg, boolean isToastMsgEnabled) {
            // Retry the upload until four failures in total, then give up
            uploadRetryCount++;
            // Trace: failures one, two and three leave the counter at 1, 2 and 3, and each
            // triggers a retry. The fourth failure makes it 4, so at most four calls are made
            // before the toast and finish().
            if (uploadRetryCount < 4) {
              uploadIdentityCards();
            } else {
              ToastUtil.showToast(UploadIdentityCardActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT);
              finish();
            }
          }
        });
  }
}
