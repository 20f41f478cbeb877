/*
 * Shows the details of one downloadable document, saves its file into the public Downloads
 * directory and displays it in an embedded TBS reader view, with favorite and share actions.
 * initBeforeView reads the intent bean and creates the downloader. initContentView stacks the
 * reader and an EmptyView in one frame. initDataAfterView then calls loadDetail(true), which
 * fetches the detail, derives fileName, deletes any older copy and starts downloadFile. Download
 * callbacks update downloadState, which the download button reads to decide between starting,
 * waiting or showing the saved path. Network requests are tagged with the class simple name, so
 * onDestroy can cancel them together.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kd.utils.dialog2.LoadingDialogManager;
import com.kd.utils.permission.PermissionHelper;
import com.kd.utils.permission.PermissionUtils;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AdviceBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.common.view.EmptyView;
import com.talbenex.app.application.constant.ApiUrls;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.ShareHelper;
import com.talbenex.app.application.http.HttpHelper;
import com.talbenex.app.application.http.JsonCallback;
import com.talbenex.app.application.http.LzyResponse;
import com.talbenex.app.application.util.ParamUtil;
import com.talbenex.app.application.util.download.DownloadCallback;
import com.talbenex.app.application.util.download.DownloadInfo;
import com.talbenex.app.application.util.download.FileDownloader;
import com.talbenex.app.application.util.view.PopDialogManager;
import com.talbenex.app.application.util.view.ToastUtils;
import com.talbenex.app.application.util.view.EmptyViewFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：资料下载详情
 */
@Deprecated
public class DownDataDetailActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
	/**
	 * Frame that holds the reader view; the EmptyView is added on top of it in initContentView.
	 */
	@BindView(R.id.tbs_view)
	FrameLayout mFlTbsReaderView;
	@BindView(R.id.shoucang_img)
	ImageView shoucangImg;
	@BindView(R.id.ll_down)
	LinearLayout ll_down;
	
	/**
	 * Overlay states used here: LODDING while downloading, ERROR on failure, GONE on success, and
	 * EMPTY when there is no file URL, the reader cannot open the file, or the server rejects the
	 * detail.
	 */
	private EmptyView emptyView;
	/**
	 * Bean from the intent extra; supplies infoId and the initial title, while detailBean holds
	 * the server copy.
	 */
	private AdviceBean circleBean;
	private String infoId; // 资料id
	/**
	 * First element of the detail response; null until loadDetail succeeds, which is why the
	 * favorite and share code check it.
	 */
	private AdviceBean detailBean;
	private TbsReaderView tbsReaderView;
	public static final String EXTRA_CIRCLE_BEAN = "CIRCLELISTBEAN";
	/**
	 * Created in initBeforeView and set to null in onDestroy after its download is cancelled.
	 */
	private FileDownloader downloader;
	private String fileUrl; // 下载网络地址
	/**
	 * Holds only a last path segment, set by loadDetail(true); getDownloadFile, openFile and
	 * showSavedPath depend on it being set first.
	 */
	private String fileName; // 下载文件名
	/**
	 * Set only by the download button; after a successful download it shows the saved-path dialog
	 * once and is then cleared. The automatic download at startup leaves it false, so only the
	 * reader opens.
	 */
	boolean openAfterDownload = false;
	/**
	 * Written from the downloader callbacks; a failed download sets it back to 0, so the button
	 * can start a new download.
	 */
	private int downloadState = 0; // 下载状态： 0-未下载 1-正在下载 2-下载完成
	
	/**
	 * 判断文件是否下载
	 */
	private boolean isFileDownloaded() {
		return getDownloadFile().exists();
	}
	
	/**
	 * 取消收藏
	 */
	private void cancelFavorite() {
		// Requires login, then posts busId and userId. On success it shows the unfilled icon and
		// sets collFlag to 0 locally, so the next tap adds the favorite again. On error only the
		// dialog is closed and the icon stays unchanged.
		if (!AppPreferences.hasToken()) {
			gotoLogin("资料详情-取消收藏");
			return;
		}
		LoadingDialogManager.showLoadingWithMessage(activity, "正在加载");
		HashMap<String, String> objectObjectHashMap = ParamUtil.newStringMap();
		objectObjectHashMap.put("busId", infoId);
		objectObjectHashMap.put("userId", AppPreferences.getAccountId());
		// The tag lets onDestroy cancel this request together with the others.
		PostRequest stringLzyPostRequest1 = (PostRequest) OkGo.post(ApiUrls.cancelFavoriteUrl).tag(getClass().getSimpleName()).upJson(ParamUtil.toJsonStringMap(objectObjectHashMap));
		stringLzyPostRequest1.execute(new JsonCallback<LzyResponse<JSONObject>>() {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				AbsNimLog.d(activityName, e.getMessage());
				LoadingDialogManager.dismissDialog();
			}
			
			@Override
			public void onSuccess(LzyResponse<JSONObject> stringLzyResponse, Call call, Response response) {
				ToastUtils.showSuccess("取消收藏");
				// 1000001 is one of the states onMessageEvent reloads on, so the detail is fetched
				// again with download off.
				EventBus.getDefault().post(new UserStatusEvent(1000001));
				shoucangImg.setImageResource(R.mipmap.icon_follow);
				if (detailBean != null) {
					detailBean.setCollFlag(0);
				}
				LoadingDialogManager.dismissDialog();
			}
		});
	}
	
	/**
	 * 添加收藏
	 */
	private void addFavorite() {
		// Mirror of cancelFavorite: on success it shows the filled icon and sets collFlag to 1.
		if (!AppPreferences.hasToken()) {
			gotoLogin("资料详情-收藏");
			return;
		}
		LoadingDialogManager.showLoadingWithMessage(activity, "正在加载");
		HashMap<String, String> objectObjectHashMap = ParamUtil.newStringMap();
		objectObjectHashMap.put("busId", infoId);
		objectObjectHashMap.put("userId", AppPreferences.getAccountId());
		PostRequest stringLzyPostRequest1 = (PostRequest) OkGo.post(ApiUrls.addFavoriteUrl).tag(getClass().getSimpleName()).upJson(ParamUtil.toJsonStringMap(objectObjectHashMap));
		stringLzyPostRequest1.execute(new JsonCallback<LzyResponse<JSONObject>>() {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				AbsNimLog.d(activityName, e.getMessage());
				LoadingDialogManager.dismissDialog();
			}
			
			@Override
			public void onSuccess(LzyResponse<JSONObject> stringLzyResponse, Call call, Response response) {
				ToastUtils.showSuccess("收藏成功");
				shoucangImg.setImageResource(R.mipmap.icon_follow_hover);
				EventBus.getDefault().post(new UserStatusEvent(1000001));
				if (detailBean != null) {
					detailBean.setCollFlag(1);
				}
				LoadingDialogManager.dismissDialog();
			}
		});
	}
	
	/**
	 * 打开文件
	 */
	private void openFile() {
		// The reader gets the local file path plus a temp directory under external storage.
		// preOpen decides by extension whether the reader can show the file; if it cannot, the
		// overlay is set to EMPTY and the file goes to QbSdk.openFileReader through
		// openWithBrowser.
		Bundle bundle = new Bundle();
		bundle.putString("filePath", getDownloadFile().getPath());
		bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath() + File.separator + "talbenex");
		if (tbsReaderView.preOpen(getFileExtension(fileName), false)) {
			tbsReaderView.openFile(bundle);
		} else {
			ToastUtils.showToast("选择其它方式打开");
			emptyView.setViewState(EmptyView.State.EMPTY);
			openWithBrowser(getDownloadFile().getPath());
		}
	}
	
	/**
	 * 加载资料详情
	 */
	private void loadDetail(boolean download) {
		// userId is sent only when logged in, so the returned collFlag reflects that user.
		HashMap<String, String> objectObjectHashMap = ParamUtil.newStringMap();
		objectObjectHashMap.put("informationId", infoId);
		if (AppPreferences.hasToken()) {
			objectObjectHashMap.put("userId", AppPreferences.getAccountId());
		}
		PostRequest stringLzyPostRequest1 = (PostRequest) OkGo.post(ApiUrls.informationDetailUrl).tag(getClass().getSimpleName()).upJson(ParamUtil.toJsonStringMap(objectObjectHashMap));
		stringLzyPostRequest1.execute(new JsonCallback<LzyResponse<java.util.List<AdviceBean>>>() {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
			}
			
			@Override
			public void onSuccess(LzyResponse<java.util.List<AdviceBean>> listLzyResponse, Call call, Response response) {
				// A response code of "10001" shows the empty state and an exit prompt; any other
				// code goes on to read the data.
				if (!String.valueOf(listLzyResponse.code).equals("10001")){
					java.util.List<AdviceBean> detailData = listLzyResponse.data;
					if (detailData != null && !detailData.isEmpty()) {
						detailBean = detailData.get(0);
						if (detailBean != null) {
							titleView.setText(detailBean.getTitle());
							fileUrl = detailBean.getFileUrl();
							if (!TextUtils.isEmpty(fileUrl)) {
								if (download) {
									// Uses the server file name if present, otherwise the URL's
									// last segment. toLocalFileName then keeps only the last path
									// part, e.g. "docs/a.pdf" becomes "a.pdf".
									fileName = toLocalFileName(TextUtils.isEmpty(detailBean.getFileName()) ? getFileNameFromUrl(fileUrl) : detailBean.getFileName());
									// Any existing copy is removed so each opening of the screen
									// downloads the file fresh.
									if (isFileDownloaded()) {
										getDownloadFile().delete();
									}
									// 下载文件
									downloadFile();
								}
							}else {
								emptyView.setViewState(EmptyView.State.EMPTY);
							}
							// Runs on every reload, including the ones from onMessageEvent, which
							// keeps the icon in step with collFlag.
							if (detailBean.getCollFlag() == 1) {
								shoucangImg.setImageResource(R.mipmap.icon_follow_hover);
							} else {
								shoucangImg.setImageResource(R.mipmap.icon_follow);
							}
						}
					}
				}else {
					emptyView.setViewState(EmptyView.State.EMPTY);
					showExitDialog();
				}
			}
		});
	}
	
	/**
	 * 获取下载文件存储路径
	 */
	private File getDownloadFile() {
		// Target is the public Downloads directory joined with fileName, the same directory
		// downloadFile passes to the downloader.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
	}
	
	private void share() {
		LoadingDialogManager.showLoadingWithMessage(activity, "正在加载");
		HashMap<String, String> objectObjectHashMap = ParamUtil.newStringMap();
		objectObjectHashMap.put("id", infoId);
		// Posts the document id; the response data is the share link string passed to the share
		// board.
		PostRequest stringLzyPostRequest1 = (PostRequest) OkGo.post(ApiUrls.shareUrl).tag(getClass().getSimpleName()).upJson(ParamUtil.toJsonStringMap(objectObjectHashMap));
		stringLzyPostRequest1.execute(new JsonCallback<LzyResponse<String>>() {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				LoadingDialogManager.dismissDialog();
			}
			
			@Override
			public void onSuccess(LzyResponse<String> stringLzyResponse, Call call, Response response) {
				String dataBean = stringLzyResponse.data;
				AbsNimLog.i(activityName, "shareUrl:" + dataBean);
				int icon = R.mipmap.share_icon;
				// Without a loaded detail there is no title, so the dialog is closed and nothing
				// is shared.
				if (detailBean == null) {
					LoadingDialogManager.dismissDialog();
					return;
				}
				if (!TextUtils.isEmpty(detailBean.getFileType())) {
					// The match is case-sensitive, so a type such as "PDF" or any other unlisted
					// value keeps the default share_icon.
					switch (detailBean.getFileType()) {
						case "xlsx":
						case "excel":
							icon = R.drawable.excel;
							break;
						case "word":
						case "docx":
							icon = R.drawable.word;
							break;
						case "ppt":
						case "pptx":
							icon = R.drawable.ppt;
							break;
						case "pdf":
							icon = R.drawable.pdf;
							break;
					}
				}
				ShareHelper.getInstance().shareBoardWithResId(activity, dataBean, detailBean.getTitle(), icon, "这个资料很实用，点击直接下载！");
				LoadingDialogManager.dismissDialog();
			}
		});
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(UserStatusEvent event) {
		if (event.getState() == 1000001 || event.getState() == 1000004) { // 用户状态改变
			// Reloads with download off, so the favorite icon and collFlag refresh without
			// fetching the file again.
			loadDetail(false);
		}
	}
	
	/**
	 * The bean travels as a Serializable extra under EXTRA_CIRCLE_BEAN and is read back in
	 * initBeforeView.
	 */
	public static void start(final Context context, final AdviceBean circleBean) {
		Intent intent = new Intent(context, DownDataDetailActivity.class);
		intent.putExtra(DownDataDetailActivity.EXTRA_CIRCLE_BEAN, circleBean);
		context.startActivity(intent);
	}
	
	
	@Override
	public void onCallBackAction(Integer action, Object obj1, Object obj2) {
		
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_down_data_detail;
	}
	
	@Override
	protected String getTitleText() {
		// Title from the intent bean; loadDetail later replaces it with the server title.
		return circleBean != null ? circleBean.getTitle() : "";
	}
	
	/**
	 * 获取文件扩展名
	 */
	private String getFileExtension(String fileName) {
		// Text after the last dot: "a.b.pdf" gives "pdf". With no dot, lastIndexOf returns -1,
		// plus 1 is 0, so the whole name is returned.
		return fileName.substring(fileName.lastIndexOf(".") + 1);
	}
	
	/**
	 * 从URL获取文件名
	 */
	private String getFileNameFromUrl(String url) {
		String name = null;
		try {
			name = url.substring(url.lastIndexOf("/") + 1);
		} finally {
			if (TextUtils.isEmpty(name)) name = String.valueOf(System.currentTimeMillis());
		}
		return name;
	}
	
	/**
	 * 取文件名的最后一段，用于下载目录内保存
	 */
	private String toLocalFileName(String name) {
		// File.getName drops directory parts, so "../../x.pdf" becomes "x.pdf". A null or empty
		// name, ".", or ".." is replaced with a millisecond timestamp, so the saved file stays
		// directly inside Downloads.
		String base = name == null ? "" : new File(name).getName();
		if (TextUtils.isEmpty(base) || ".".equals(base) || "..".equals(base)) {
			base = String.valueOf(System.currentTimeMillis());
		}
		return base;
	}
	
	/**
	 * 显示文件路径对话框
	 */
	private void showSavedPath() {
		final String path = getDownloadFile().getPath();
		final String external = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The external storage root is replaced for display: if the root is "/storage/emulated/0",
		// "/storage/emulated/0/Download/a.pdf" is shown as "sd卡/Download/a.pdf".
		String savePath = path.contains(external) ? path.replace(external, "sd卡") : path;
		PopDialogManager.newInstance().showDownloadSuccess(activity, savePath);
	}
	
	private void showExitDialog() {
		// Confirming closes the activity; cancelling leaves it open with the empty state.
		PopDialogManager.newInstance().showTipDialog(activity.getResources().getString(R.string.download_out_text), activity, new PopDialogManager.ActionListener() {
			@Override
			public void onSure() {
				finish();
			}
			
			@Override
			public void onCancel() {}
		});
	}
	
	/**
	 * 下载文件
	 */
	private void downloadFile() {
		// Asks for the storage permission group. If it is denied forever, settings are opened; a
		// plain denial does nothing and downloadState stays 0, so tapping download asks again.
		PermissionUtils.request("android.permission-group.STORAGE").rationale(new PermissionUtils.RationaleListener() {
			@Override
			public void rationale(PermissionUtils.RationaleListener.ShouldRequest shouldRequest) {
				PermissionHelper.showRationale(shouldRequest, activity, "此功能需要开启存储权限");
			}
		}).setPermissionResultListener(new PermissionUtils.PermissionResultListener() {
			@Override
			public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
				
				if (!permissionsDeniedForever.isEmpty()) {
					PermissionHelper.openSettings(activity, "请打开存储权限");
				}
			}
			
			@Override
			public void onGranted(List<String> permissionsGranted) {
				//下载中
				emptyView.setViewState(EmptyView.State.LODDING);
				downloader.download(fileUrl,fileName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),new DownloadCallback() {
					@Override
					public void onStart(final DownloadInfo bean) {
						super.onStart(bean);
					}
					
					@Override
					public void onFail(DownloadInfo bean, Exception e) {
						// UI changes are posted to the main thread, while downloadState is
						// assigned directly in the callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								emptyView.setViewState(EmptyView.State.ERROR);
								ToastUtils.showToast("文件下载失败");
							}
						});
						downloadState = 0;
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
					}
					
					@Override
					public void onSuccess(DownloadInfo bean) {
						// The state is set to 2 before the UI work is posted, so a tap in between
						// shows the saved path instead of downloading again.
						downloadState = 2;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								emptyView.setViewState(EmptyView.State.GONE);
								// 打开文件
								openFile();
								// Shows the path dialog only when the download button asked for
								// it, then clears the request.
								if (openAfterDownload) {
									openAfterDownload = false;
									showSavedPath();
								}
							}
						});
					}
					
					@Override
					public void onDownloading(DownloadInfo bean) {
						downloadState = 1;
					}
				});
			}
		}).start();
	}
	
	@OnClick({
			R.id.ll_down,
			R.id.share_ll,
			R.id.shoucang_ll
	})
	public void onClicks(View view) {
		switch (view.getId()) {
			// 文件下载
			case R.id.ll_down:
				// Download button: requires login and a file URL, then acts by state. 0 starts a
				// download, 1 shows a wait toast, 2 shows the saved path at once.
				// openAfterDownload makes a later success show the path too.
				if (!AppPreferences.hasToken()) {
					gotoLogin("下载");
					return;
				}
				if (TextUtils.isEmpty(fileUrl)) {
					ToastUtils.showToast("无下载数据");
					return;
				}
				openAfterDownload = true;
				if (downloadState == 0) {
					downloadFile();
				}
				if (downloadState == 1) {
					ToastUtils.showToast("正在下载,请稍候");
				}
				if (downloadState == 2) {
					showSavedPath();
				}
				break;
			// 点击收藏
			case R.id.shoucang_ll:
				if (!AppPreferences.hasToken()) {
					gotoLogin("资料详情-收藏");
					return;
				}
				// collFlag 1 removes the favorite; anything else, including a detail that has not
				// loaded yet, adds it.
				if (detailBean != null && detailBean.getCollFlag() == 1) {
					// 取消收藏
					cancelFavorite();
				} else {
					//收藏
					addFavorite();
				}
				break;
			// 点击分享
			case R.id.share_ll:
				if (!AppPreferences.hasToken()) {
					gotoLogin("资料详情-分享");
					return;
				}
				share();
				break;
		}
	}
	
	@Override
	protected void initDataAfterView(Bundle savedInstanceState) {
		// The detail load with download runs on every start; the footprint record with busType "3"
		// is sent only when logged in.
		loadDetail(true);
		if (AppPreferences.hasToken()) {
			HashMap<String, String> objectStringHashMap = ParamUtil.newStringMap();
			objectStringHashMap.put("busId", circleBean.getInfoId());
			objectStringHashMap.put("busType", "3");// 类型：3-资料
			objectStringHashMap.put("userId", AppPreferences.getAccountId());
			HttpHelper.footPrint(this, objectStringHashMap);//足迹
		}
	}
	
	@Override
	protected void initBeforeView(Bundle savedInstanceState) {
		// If the extra is missing, circleBean and infoId stay null.
		circleBean = (AdviceBean) getIntent().getSerializableExtra(EXTRA_CIRCLE_BEAN);
		if (circleBean != null) {
			infoId = circleBean.getInfoId();
		}
		downloader=new FileDownloader();
	}
	
	@Override
	protected boolean isShowToolbar() {
		return true;
	}
	
	@Override
	protected void initListeners() {
	
	}
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		// 1、创建TbsReaderView
		tbsReaderView = new TbsReaderView(this, this);
		// 2、定义好TbsReaderView的宽高属性
		mFlTbsReaderView.removeAllViews();
		// The reader fills the frame. The EmptyView is added after it, so it is drawn on top.
		mFlTbsReaderView.addView(tbsReaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView = EmptyViewFactory.create(activity);
		mFlTbsReaderView.addView(emptyView);
		tbsReaderView.setBackgroundColor(Color.WHITE);
	}
	
	@Override
	protected View getRightToolbarView() {
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to ShareHelper so share flows can finish.
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the reader, cancels the download for fileUrl and cancels every request tagged with
		// this class name.
		tbsReaderView.onStop();
		downloader.cancel(fileUrl);
		downloader=null;
		OkGo.getInstance().cancelTag(getClass().getSimpleName());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears share state each time the screen returns to the foreground.
		ShareHelper.getInstance().clearShareState();
	}
	
	public void openWithBrowser(String path) {
		
		HashMap<String, String> mapValue = new HashMap<String, String>();
		// Passes "local" as "true" and a menuData JSON with the app package name to
		// QbSdk.openFileReader. A JSONException is only printed, and the reader still opens
		// without the package name.
		mapValue.put("local", "true");
		JSONObject menuData = new JSONObject();
		try {
			menuData.put("pkgName", activity.getApplicationContext().getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mapValue.put("menuData", menuData.toString());
		QbSdk.getMiniQBVersion(activity);
		
		// 用TBS文件阅读器打开本地文件
		QbSdk.openFileReader(activity, path, mapValue, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
			
			}
		});
	}
	
}
