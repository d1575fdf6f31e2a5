/*
 * Wraps xUtils HTTP calls for posting, getting, single and sequential multi-file uploads and
 * downloads, and feeds each response back to the caller's XCallback. Every request is built by
 * initParams, which merges this instance's shared parameter and header maps, the call's own
 * parameters and the logged-in user's uid and token. The anonymous xUtils callbacks log in debug
 * builds, then post to a Handler with a 500 ms delay to close any progress dialog and pass the
 * body to onSuccess. onSuccess chooses raw text, a JSONObject or a parsed XResult by the
 * callback's runtime type.
 */
package com.elvatra.mvpframework.utils.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XAppConfig;
import com.elvatra.mvpframework.bean.UserInfoEntity;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.bean.XResult;
import com.elvatra.mvpframework.common.UserController;
import com.elvatra.mvpframework.utils.CustomDialogUtil;
import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.XLogUtil;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackDownload;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackEntity;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackEntityList;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackEntityPage;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackJson;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackString;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackUpload;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackUploads;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds shared parameter maps and a Handler per instance; values set once on an XHttp go into
 * every request it builds until they are cleared.
 */
public class XHttp {
	// 请求成功标识值
	public static final int REQUEST_OK = 200;
	// 公用参数map
	private ParamsMap publicParamsMap;
	// 公用头文件信息参数
	private ParamsMap publicHeadParamsMap;

	/**
	 * Creates the header map on first use, so headers can be added before any request has been
	 * built.
	 */
	public void setPublicHeadParamsMap(String key, String value) {
		if (publicHeadParamsMap == null) {
			publicHeadParamsMap = new ParamsMap();
		}
		publicHeadParamsMap.put(key, value);
	}

	/**
	 * Returns the field itself, not a copy, so entries the caller puts into it are sent with every
	 * later request built by initParams.
	 */
	public ParamsMap getPublicHeadParamsMap() {
		if (publicHeadParamsMap == null) {
			publicHeadParamsMap = new ParamsMap();
		}
		return publicHeadParamsMap;
	}

	/**
	 * Clearing leaves an empty map rather than null, so later setters and getters keep working on
	 * one object.
	 */
	public void clearPublicHeadParams() {
		if (publicHeadParamsMap == null) {
			publicHeadParamsMap = new ParamsMap();
		} else {
			publicHeadParamsMap.clear();
		}
	}

	/**
	 * Entries here become ordinary request parameters, added before each call's own parameters in
	 * every request this instance builds.
	 */
	public void setPublicParamsMap(String key, String value) {
		if (publicParamsMap == null) {
			publicParamsMap = new ParamsMap();
		}

		publicParamsMap.put(key, value);
	}

	public void clearPublicParams() {
		if (publicParamsMap == null) {
			publicParamsMap = new ParamsMap();
		} else {
			publicParamsMap.clear();
		}
	}

	public ParamsMap getPublicParamsMap() {
		if (publicParamsMap == null) {
			publicParamsMap = new ParamsMap();
		}

		return publicParamsMap;
	}

	// 回调前的延迟时间（毫秒）
	private int DELAY_TIME = 500;
	private Context context;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs XHttp, so every
	 * delayed dialog dismissal and callback posted below runs on that thread; constructing it on a
	 * thread without a Looper throws.
	 */
	private Handler handler = new Handler() {
	};

	public XHttp(Context context) {
		this.context = context;
	}

	/**
	 * The dialog is shown before the request starts and is closed later by the callbacks from
	 * getCallback, once the response arrives and DELAY_TIME has passed.
	 */
	public void post(Context context, final ParamsMap paramsMap, String url, final Dialog dialog, final XCallback xCallback) {
		if(dialog != null) {
			dialog.show();
		}
		final RequestParams requestParams = initParams(url, paramsMap);
		CommonCallback<String> callback = getCallback(context, url, requestParams, dialog, xCallback);
		x.http().post(requestParams, callback);
	}

	/**
	 * Same flow as the dialog overload, with no dialog and the method passed explicitly to
	 * request.
	 */
	public void post(Context context, final ParamsMap paramsMap, String url, final XCallback xCallback) {
		final RequestParams requestParams = initParams(url, paramsMap);
		CommonCallback<String> callback = getCallback(context, url, requestParams, null, xCallback);
		x.http().request(HttpMethod.POST, requestParams, callback);
	}

	/**
	 * GET counterpart of the dialog post; parameters still go through initParams.
	 */
	public void get(Context context, final ParamsMap paramsMap, String url, final Dialog dialog, final XCallback xCallback) {
		if(dialog != null) {
			dialog.show();
		}
		final RequestParams requestParams = initParams(url, paramsMap);
		CommonCallback<String> callback = getCallback(context, url, requestParams, dialog, xCallback);
		x.http().get(requestParams, callback);
	}

	public void get(Context context, final ParamsMap paramsMap, String url, final XCallback xCallback) {
		final RequestParams requestParams = initParams(url, paramsMap);
		CommonCallback<String> callback = getCallback(context, url, requestParams, null, xCallback);
		x.http().request(HttpMethod.GET, requestParams, callback);
	}

	/**
	 * Delegates with a null dialog, so no progress dialog appears for this upload.
	 */
	public void upload(Context context, final ParamsMap paramsMap, String url, File file, final XCallbackUpload xCallbackUpload) {
		upload(context, paramsMap, url, null, file, xCallbackUpload);
	}

	/**
	 * Delegates with a null dialog; the files go out one request at a time through
	 * XUploadController.
	 */
	public void upload(Context context, final ParamsMap paramsMap, String url, List<File> files, final XCallbackUploads xCallbackUploads) {
		upload(context, paramsMap, url, null, files, xCallbackUploads);
	}

	/**
	 * A new controller per call keeps each batch's counter and callbacks apart from other batches.
	 * The list must not be empty, because startUpload reads files.get(0).
	 */
	public void upload(Context context, ParamsMap paramsMap, String url, Dialog dialog, List<File> files, final XCallbackUploads xCallbackUploads) {
		XUploadController xUploadController = new XUploadController(context, paramsMap, url, dialog, files, xCallbackUploads);
		xUploadController.startUpload();
	}

	/**
	 * Uploads a list of files one after another, each in its own POST, starting the next only
	 * after the previous response has been parsed into a success callback. It wraps the caller's
	 * XCallbackUploads in an XCallbackUpload so XHttp.onSuccess can route each file's result back
	 * here, adding the file's position to progress reports.
	 */
	public class XUploadController {

		private Context context;
		private ParamsMap paramsMap;
		private String url;
		private List<File> files;
		private XCallback.XCallbackUpload xCallbackUpload;

		/**
		 * 1-based index of the file being sent: files.get(currentFile - 1) is the current file,
		 * and currentFile equal to the list size marks the last one.
		 */
		private int currentFile;
		private int totalFile;
		private Dialog dialog;
		private XCallbackUploads xCallbackUploads;

		public XUploadController(Context context, ParamsMap paramsMap, String url, Dialog dialog, List<File> files, final XCallbackUploads xCallbackUploads) {
			this.context = context;
			this.paramsMap = paramsMap;
			this.url = url;
			this.dialog = dialog;
			this.files = files;
			this.currentFile = 1;
			this.totalFile = files.size();
			this.xCallbackUploads = xCallbackUploads;
			// This adapter goes through XHttp.onSuccess, and only its onSuccess advances the
			// chain, so a response that fails to parse, or carries code 5, stops the batch without
			// onAllFinish.
			xCallbackUpload = new XCallbackUpload() {

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					// Example: with three files, progress while sending the second reports
					// currentFile 2 and totalFile 3.
					xCallbackUploads.onLoading(total, current, isUploading, currentFile, totalFile);
				}

				@Override
				public void onSuccess(int code, String msg, Object data) {
					// Each file's result reaches the caller before the next file starts, so
					// onSuccess fires once per successful file.
					xCallbackUploads.onSuccess(code, msg, data);
					// 依次上传下一个文件，全部完成后回调
					if (currentFile < files.size()) {
						// Incremented before reading: after file 1 of 3 succeeds, currentFile
						// becomes 2 and files.get(1) is sent.
						currentFile++;
						upload(files.get(currentFile - 1));
					} else {
						// Runs only after the last file; the delayed runnable closes the dialog
						// and calls onAllFinish on the Handler thread.
						handler.postDelayed(new Runnable() {
							public void run() {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								xCallbackUploads.onAllFinish();
							}
						}, DELAY_TIME);
					}
				}

				@Override
				public Class getTClass() {
					// Supplies the entity class onSuccessEntity uses to parse each file's
					// response.
					return xCallbackUploads.getTClass();
				}

				@Override
				public void onFail(final String msg) {
					// Any single failure ends the batch: no further file is started, the dialog
					// closes and a network dialog is shown on the controller's context.
					handler.postDelayed(new Runnable() {
						public void run() {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							xCallbackUploads.onFail(msg);
							CustomDialogUtil.showNetworkDialog(XUploadController.this.context);
						}
					}, DELAY_TIME);
				}

				@Override
				public void onFinished() {
					// Forwarded once per file, so the caller sees onFinished after every request
					// in the batch, not once at the end.
					xCallbackUploads.onFinished();
				}
			};
		}

		/**
		 * The dialog is shown once for the whole batch and stays up until the last success or the
		 * first failure.
		 */
		public void startUpload() {
			if (dialog != null) {
				dialog.show();
			}
			upload(files.get(currentFile - 1));
		}

		private void upload(final File file) {
			// A worker thread keeps the image reading, decoding and writing below off the caller's
			// thread; the request itself is then handed to xUtils.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Parameters are rebuilt for each file, so changes to the public maps or the
					// logged-in user between files show up in later requests.
					final RequestParams requestParams = initParams(url, paramsMap);
					requestParams.setMultipart(true);
					try {
						// Only paths ending in lower-case .png or .jpg are recompressed; other
						// files, including .jpeg or .JPG, are sent unchanged.
						if (file.getAbsolutePath().endsWith(".png") || file.getAbsolutePath().endsWith(".jpg")) {
							// compressBitmap returns the source path when writing fails, and a
							// decode failure throws into the catch below; either way the original
							// file is sent.
							String path = compressBitmap(file.getAbsolutePath());
							// Every file uses the field name "files", the same as the single-file
							// upload.
							requestParams.addBodyParameter("files", new File(path));
						} else {
							requestParams.addBodyParameter("files", file);
						}
					} catch (Exception e) {
						e.printStackTrace();
						requestParams.addBodyParameter("files", file);
					}
					// Success and error here are not delayed; the adapter applies DELAY_TIME only
					// when the batch ends or fails.
					org.xutils.x.http().request(HttpMethod.POST, requestParams, new ProgressCallback<String>() {
						@Override
						public void onSuccess(String result) {
							// 输出请示日志
							if (X.DEBUG) {
								String log = "请求地址:" + url + "\n";
								String params = "";
								List<KeyValue> k = requestParams.getBodyParams();
								for (int i = 0; i < k.size(); i++) {
									params += k.get(i).key + "=" + k.get(i).value;
								}
								log += "请求参数:" + params + "\n";
								try {
									log += "请求结果:" + new JSONObject(result).toString();
								} catch (JSONException e) {
									e.printStackTrace();
									log += "请求结果:" + result;
								}
								XLogUtil.i(log);
							}
							// Goes through the shared dispatcher with the adapter, whose
							// XCallbackUpload type sends the body to onSuccessEntity.
							XHttp.this.onSuccess(XUploadController.this.context, result, xCallbackUpload);
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							// Reaches the adapter's onFail, which ends the batch and shows the
							// network dialog.
							XUploadController.this.xCallbackUpload.onFail(ex.getMessage());
						}

						@Override
						public void onCancelled(CancelledException cex) {

						}

						@Override
						public void onFinished() {
							XUploadController.this.xCallbackUpload.onFinished();
						}

						@Override
						public void onWaiting() {

						}

						@Override
						public void onStarted() {

						}

						@Override
						public void onLoading(long total, long current, boolean isDownloading) {
							xCallbackUpload.onLoading(total, current, isDownloading);
						}

					});
				}
			}).start();
		}
	}

	/**
	 * Attaches the file as-is, with no image compression; success, error and finish are each
	 * delivered DELAY_TIME later on the Handler thread, after the dialog is closed.
	 */
	public void upload(final Context context, final ParamsMap paramsMap, final String url, final Dialog dialog, File file, final XCallbackUpload xCallbackUpload) {
		if (dialog != null) {
			dialog.show();
		}
		final RequestParams requestParams = initParams(url, paramsMap);
		requestParams.setMultipart(true);
		requestParams.addBodyParameter("files", file);
		x.http().request(HttpMethod.POST, requestParams, new ProgressCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// 输出请示日志
				if (X.DEBUG) {
					String log = "请求地址:" + url + "\n";
					String params = "";
					List<KeyValue> k = requestParams.getBodyParams();
					for (int i = 0; i < k.size(); i++) {
						params += k.get(i).key + "=" + k.get(i).value;
					}
					log += "请求参数:" + params + "\n";
					try {
						log += "请求结果:" + new JSONObject(result).toString();
					} catch (JSONException e) {
						e.printStackTrace();
						log += "请求结果:" + result;
					}
					XLogUtil.i(log);
				}
				// Dismissal and delivery share one delayed runnable, so the dialog disappears just
				// before the callback receives the parsed result.
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						XHttp.this.onSuccess(context, result, xCallbackUpload);
					}
				}, DELAY_TIME);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Unlike requests built by getCallback, an upload error shows no network
						// dialog.
						xCallbackUpload.onFail(ex.getMessage());
					}
				}, DELAY_TIME);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						xCallbackUpload.onFinished();
					}
				}, DELAY_TIME);
			}

			@Override
			public void onWaiting() {

			}

			@Override
			public void onStarted() {

			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				xCallbackUpload.onLoading(total, current, isDownloading);
			}

		});
	}

	/**
	 * Saves the response to a file and reports its absolute path through onSuccess.
	 */
	public void download(final Context context, String url, String downloadFile, final Dialog dialog, final XCallbackDownload xCallbackDownload) {
		if (dialog != null) {
			dialog.show();
		}
		final RequestParams requestParams = new RequestParams(url);
		// A null or empty target falls back to a download folder on external storage.
		if (TextUtils.isEmpty(downloadFile)) {
			requestParams.setSaveFilePath(Environment.getExternalStorageDirectory() + "/download/");
		} else {
			requestParams.setSaveFilePath(downloadFile);
		}
		requestParams.setAutoRename(true);// 自动调整文件名
		requestParams.setAutoResume(true);// 自动使用断点续传
		x.http().get(requestParams, new ProgressCallback<File>() {
			@Override
			public void onSuccess(File result) {
				// 输出请示日志
				if (X.DEBUG) {
					String log = "请求地址:" + url + "\n";
					String params = "";
					// No body parameters are added to this request above, so the parameter part of
					// this log comes out empty.
					List<KeyValue> k = requestParams.getBodyParams();
					for (int i = 0; i < k.size(); i++) {
						params += k.get(i).key + "=" + k.get(i).value;
					}
					log += "请求参数:" + params + "\n";
					log += "请求结果:" + result.getAbsolutePath();
					XLogUtil.i(log);
				}
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						// The path string goes through the same type dispatch as a response body,
						// so the download callback receives it only if its type matches one of the
						// branches in onSuccess.
						XHttp.this.onSuccess(context, result.getAbsolutePath(), xCallbackDownload);
					}
				}, DELAY_TIME);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						xCallbackDownload.onFail(ex.getMessage());
					}
				}, DELAY_TIME);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						xCallbackDownload.onFinished();
					}
				}, DELAY_TIME);
			}

			@Override
			public void onWaiting() {

			}

			@Override
			public void onStarted() {

			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// The isDownloading flag is dropped; the download callback gets only total and
				// current bytes.
				xCallbackDownload.onLoading(total, current);
			}

		});
	}

	/**
	 * Builds the callback shared by post and get: it logs request and response in debug builds,
	 * then after DELAY_TIME closes the dialog and hands the body to onSuccess, or the error
	 * message to onFail, on the Handler thread.
	 */
	private CommonCallback<String> getCallback(final Context context, final String url, final RequestParams requestParams, final Dialog dialog, final XCallback xCallback) {
		return new CacheCallback<String>() {

			@Override
			public void onFinished() {
				// Posted with the same delay as onSuccess and onError; xUtils calls those before
				// onFinished, so their runnables are queued first and the result reaches the
				// caller before onFinished.
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						xCallback.onFinished();
					}
				}, DELAY_TIME);
			}

			@Override
			public void onSuccess(String result) {
				// 输出请示日志
				if (X.DEBUG) {
					// The debug log lists only body parameters, joined with no separator, for
					// example a=1b=2.
					String log = "请求地址:" + url + "\n";
					String params = "";
					List<KeyValue> k = requestParams.getBodyParams();
					for (int i = 0; i < k.size(); i++) {
						params += k.get(i).key + "=" + k.get(i).value;
					}
					log += "请求参数:" + params + "\n";
					try {
						// Parsing and re-serialising shows whether the body is JSON; a non-JSON
						// body is logged as received.
						log += "请求结果:" + new JSONObject(result).toString();
					} catch (JSONException e) {
						e.printStackTrace();
						log += "请求结果:" + result;
					}
					XLogUtil.i(log);
				}
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						XHttp.this.onSuccess(context, result, xCallback);
					}
				}, DELAY_TIME);
			}

			@Override
			public void onError(final Throwable ex, boolean isOnCallback) {
				// 输出请示日志
				if (X.DEBUG) {
					String log = "请求地址:" + url + "\n";
					String params = "";
					List<KeyValue> k = requestParams.getBodyParams();
					for (int i = 0; i < k.size(); i++) {
						params += k.get(i).key + "=" + k.get(i).value;
					}
					log += "请求参数:" + params + "\n";
					log += "错误信息:" + ex.getMessage();
					XLogUtil.e(log);
				}
				handler.postDelayed(new Runnable() {
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Passes the exception message, which can be null, then shows the network
						// dialog on the given context.
						xCallback.onFail(ex.getMessage());
						CustomDialogUtil.showNetworkDialog(context);
					}
				}, DELAY_TIME);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			// Returning false tells xUtils not to take a cached response as the result, so the
			// network response is what reaches onSuccess.
			@Override
			public boolean onCache(String result) {
				return false;
			}
		};
	}

	/**
	 * Builds every request in a fixed order: UTF-8, POST, 10-second connect timeout, public
	 * parameters, public headers, the call's parameters, then the user's identity. User info is
	 * read here at build time, so a login or logout takes effect on the next request.
	 */
	private RequestParams initParams(String url, ParamsMap paramsMap) {
		UserInfoEntity entity = UserController.getInstance().getUserInfo();
		RequestParams requestParams = new RequestParams(url);
		requestParams.setCharset("utf-8");
		requestParams.setMethod(HttpMethod.POST);
		requestParams.setConnectTimeout(10000);
		// 添加公共参数
		if(publicParamsMap != null) {
			for (Map.Entry<String, String> entry : publicParamsMap.entrySet()) {
				requestParams.addParameter(entry.getKey(), entry.getValue());
			}
		}
		// 添加公共头部参数
		if (publicHeadParamsMap != null) {
			for (Map.Entry<String, String> entry : publicHeadParamsMap.entrySet()) {
				requestParams.addHeader(entry.getKey(), entry.getValue());
			}
		}
		// When the call supplies its own "uid", neither the user's uid nor token is added;
		// otherwise both go in the body and the token also as a header. Example: {page=1} with a
		// logged-in user sends page, uid and token plus a token header.
		if (paramsMap != null) {
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				requestParams.addParameter(entry.getKey(), entry.getValue());
			}
			if (!paramsMap.containsKey("uid") && entity != null) {
				requestParams.addBodyParameter("uid", entity.getUid());
			}
			if (!paramsMap.containsKey("uid") && entity != null) {
				requestParams.addBodyParameter("token", entity.getToken());
				requestParams.addHeader("token", entity.getToken());
			}
		} else if (entity != null) {
			requestParams.addBodyParameter("uid", entity.getUid());
			requestParams.addBodyParameter("token", entity.getToken());
			requestParams.addHeader("token", entity.getToken());
		}
		return requestParams;
	}

	/**
	 * Dispatches by callback type in a fixed order; an Activity context moves delivery onto its UI
	 * thread, any other context calls on the current thread. A callback matching none of the three
	 * checks gets no success call here.
	 */
	private void onSuccess(final Context context, final String result, final XCallback xCallback) {
		final Activity activity = (context != null && context instanceof Activity) ? (Activity) context : null;
		if (xCallback instanceof XCallbackString) {
			final XCallbackString xCallbackString = (XCallbackString) xCallback;
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						xCallbackString.onSuccess(result);
					}
				});
			} else {
				xCallbackString.onSuccess(result);
			}
			return;
		}
		// A body that is not valid JSON is reported through onFail with the raw body as the
		// message.
		if (xCallback instanceof XCallbackJson) {
			final XCallbackJson xCallbackJson = (XCallbackJson) xCallback;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							xCallbackJson.onSuccess(jsonObject);
						}
					});
				} else {
					xCallbackJson.onSuccess(jsonObject);
				}
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			onFail(activity, xCallback, result);
			return;
		}
		// An exception thrown while onSuccessEntity runs, such as malformed JSON, becomes onFail
		// with the raw body.
		if (xCallback instanceof XCallbackEntity || xCallback instanceof XCallbackUpload || xCallback instanceof XCallbackEntityPage || xCallback instanceof XCallbackEntityList) {
			try {
				onSuccessEntity(context, result, xCallback);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			onFail(activity, xCallback, result);
			return;
		}
	}

	/**
	 * Delivers the failure on the Activity's UI thread when one is given, otherwise on the calling
	 * thread.
	 */
	private void onFail(Activity activity, final XCallback xCallback, final String result) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					xCallback.onFail(result);
				}
			});
		} else {
			xCallback.onFail(result);
		}
	}

	/**
	 * Maps the callback type to a parse shape: 0 for a single object (entity and upload
	 * callbacks), 1 for a page, 2 for a list, and lets XJsonUtil turn the body into an XResult.
	 * With no entity class, only code and msg are set from the JSON.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void onSuccessEntity(final Context context, final String result, final XCallback xCallback) throws JSONException, IOException {
		final Activity activity = (context != null && context instanceof Activity) ? (Activity) context : null;
		int type = 0;
		Class tClass = null;
		if (xCallback instanceof XCallbackEntity || xCallback instanceof XCallbackUpload) {
			type = 0;
			tClass = (((XCallbackEntity) xCallback).getTClass());
		} else if (xCallback instanceof XCallbackEntityPage) {
			type = 1;
			tClass = (((XCallbackEntityPage) xCallback).getTClass());
		} else if (xCallback instanceof XCallbackEntityList) {
			type = 2;
			tClass = (((XCallbackEntityList) xCallback).getTClass());
		}

		XResult readResult = null;
		// A body without a code field gives code 0 through optInt.
		if (tClass == null) {
			readResult = new XResult();
			JSONObject object = new JSONObject(result);
			readResult.setCode(object.optInt("code"));
			readResult.setMsg(object.optString("msg"));
		} else {
			switch (type) {
				case 0:
					readResult = XJsonUtil.getObjectResult(tClass, result);
					break;
				case 1:
					readResult = XJsonUtil.getObjectResultPage(tClass, result);
					break;
				case 2:
					readResult = XJsonUtil.getObjectResultList(tClass, result);
					break;
			}
		}
		// Copied into a final local so the UI-thread runnable can read it.
		final int t = type;
		if (readResult != null) {
			final XResult xResult = readResult;
			// code为5时提示重新登录
			if (xResult.getCode() == 5) {
				// Code 5 suppresses the success callback entirely; with a non-Activity context
				// nothing at all is delivered.
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							CustomDialogUtil.showLoginDialog(context);
						}
					});
				}
			} else {
				// Every other code, including server error codes, is delivered as onSuccess with
				// code and msg, so callers check the code themselves.
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							switch (t) {
								case 0:
									((XCallbackEntity) xCallback).onSuccess(xResult.getCode(), xResult.getMsg(), xResult.getData());
									return;
								case 1:
									((XCallbackEntityPage) xCallback).onSuccess(xResult.getCode(), xResult.getMsg(), (XPage) xResult.getData());
									return;
								case 2:
									((XCallbackEntityList) xCallback).onSuccess(xResult.getCode(), xResult.getMsg(), (List) xResult.getData());
									return;
							}
						}
					});
				} else {
					switch (t) {
						case 0:
							((XCallbackEntity) xCallback).onSuccess(xResult.getCode(), xResult.getMsg(), xResult.getData());
							break;
						case 1:
							((XCallbackEntityPage) xCallback).onSuccess(xResult.getCode(), xResult.getMsg(), (XPage) xResult.getData());
							break;
						case 2:
							((XCallbackEntityList) xCallback).onSuccess(xResult.getCode(), xResult.getMsg(), (List) xResult.getData());
							break;
					}
				}
			}
		}
	}

    /**
     * 压缩图片，超过800KB时逐步降低质量
     *
     * @param srcPath 原图路径
     * @return 压缩后图片路径，失败时返回原图路径
     */
    private String compressBitmap(String srcPath) {
        X.config();
		// Each call writes a new JPEG under the cache directory, named by the current time in
		// milliseconds, whatever the source format.
		String newImagePath = XAppConfig.CACHE_DIR + System.currentTimeMillis() + ".jpg";
        File newImage = new File(newImagePath);
        try {
            // BitmapFactory returns null for an undecodable file; the compress call below then
            // throws a NullPointerException, which this method does not catch.
            Bitmap bitmap = getSmallBitmap(srcPath);// 按尺寸缩小读取图片
            int degree = readPictureDegree(srcPath);// 获取相片拍摄角度
            if (degree != 0) {// 旋转照片角度，防止头像横着显示
                bitmap = rotateBitmap(bitmap, degree);
            }
            if (!newImage.exists()) { // 文件不存在时创建目录
                if (!newImage.getParentFile().exists()) {
                    newImage.getParentFile().mkdirs();
                }
            } else { // 已存在则删除后重新生成
                newImage.delete();// 删除这个图片
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;// 这个是个质量设置（范围是0~100）
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Example: a 1.2 MB encode at quality 100 is redone at 90, 80 and so on until it is
            // 819200 bytes or less; quality 0 is tried once and the loop stops whatever the size,
            // so there are at most ten retries.
            long length = baos.toByteArray().length;
            while (length > 819200L) {// 循环判断如果压缩后图片是否大于800kb,大于继续压缩
                baos.reset();
                options = Math.max(0, options - 10);// 在原来的基础上递减10
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                length = baos.toByteArray().length;
                if (options == 0) {
                    break;
                }
            }
            // try-with-resources closes the stream even when the write fails, and the catch below
            // then removes the partial file.
            try (FileOutputStream fos = new FileOutputStream(newImage)) {// 这里使用文件输出流到缓存目录下
                fos.write(baos.toByteArray());
                fos.flush();
            }
            return newImage.getPath();// 包含路径
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed, and the original path is returned below.
            if (newImage.exists()) {
                newImage.delete();
            }
        }
        return srcPath;// 如果异常就返回原图操作
    }

    /**
     * 计算图片的缩放值
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return int
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Stays 1 when the image already fits within both bounds.
        int inSampleSize = 1;
        // 如果图片的宽和高比目标还要大，就要开始计算缩放比例
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Example: 4000 high by 3000 wide against 1920 by 1080 gives heightRatio round(2.08) =
            // 2 and widthRatio round(2.78) = 3, and 2 is returned.
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 按1080x1920的目标尺寸缩小读取图片
     *
     * @param filePath 相片路径
     * @return Bitmap
     */

    public static Bitmap getSmallBitmap(String filePath) {
        // Decodes twice: the bounds-only pass fills outWidth and outHeight without allocating
        // pixels, and the second pass decodes at the computed sample size. The target is always
        // 1080 wide by 1920 high, because orientation is read only after decoding.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 不解析图片, 仅获取宽高属性
        BitmapFactory.decodeFile(filePath, options);
        // 调用上面定义的方法计算inSampleSize值(缩放值)
        options.inSampleSize = calculateInSampleSize(options, 1080, 1920);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 读取相片的旋转角度
     *
     * @param path 相片路径
     * @return 旋转角度
     */

    public static int readPictureDegree(String path) {
        // Stays 0 when the file has no EXIF orientation, one other than the three rotations, such
        // as a mirrored value, or cannot be read.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: // 旋转90度
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180: // 旋转180度
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: // 旋转270度
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按指定角度旋转图片
     *
     * @param bitmap 原图
     * @param degress     旋转角度
     * @return 旋转后的Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degress) {
        // A null bitmap is returned unchanged. Otherwise createBitmap builds a new rotated bitmap;
        // for 90 or 270 degrees its width and height are swapped.
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degress);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }
}
