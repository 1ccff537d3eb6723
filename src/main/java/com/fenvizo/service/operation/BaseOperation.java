/*
 * Base for the request classes here. A subclass sets mSubUrl and mPostParams (or mGetParamsMap) in
 * initParams, and a start method records the caller, sends the call asynchronously and decodes the
 * reply as UTF-8. executeSucceed reads the "status" field: "1" passes the parsed object to the
 * subclass's didSucceed, and any other value sends an error to the caller, with the "msg" text
 * when it is non-empty. Transport failures go to didFail instead. The three caller fields decide
 * where results go, checked in the order activity, fragment, fragment activity.
 */
package com.fenvizo.service.operation;

import com.fenvizo.service.activitys.BaseActivity;
import com.fenvizo.service.activitys.BaseFragmentAcitvity;
import com.fenvizo.service.fragment.BaseFragment;
import com.fenvizo.service.tools.JsonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基础通信类 基类
 */
public abstract class BaseOperation {

	/**
	 * Every request path is appended to this base. JDPAYURL is built from it once, when the class
	 * loads, so assigning URL later does not change JDPAYURL.
	 */
	public static String URL = "http://www.service.example"; // 正式服务器地址
	public static String JDPAYURL = URL + "/api/payment/jingdong/PayStartForm1.aspx?fangshi=wap&orderId=";

	public int mCode; // 成功或者失败的状态码

	/**
	 * AsyncHttpClient.setTimeout takes milliseconds, so calls give up after 50 seconds.
	 */
	private int TIMEOUT = 50000; // 超时时间
	/**
	 * Each start method sets one of these three fields and never clears the others; routing checks
	 * activity first, then fragment, then fragment activity.
	 */
	protected BaseActivity mActivity = null; // 请求处理活动
	protected BaseFragment mFragment = null; // 请求处理活动
	protected BaseFragmentAcitvity mFragmentAcitvity = null; // 请求处理活动
	protected RequestParams mPostParams = null; // Post请求参数
	protected String mSubUrl = null; // post请求URL
	protected HashMap<String, String> mGetParamsMap = null; // Get请求参数
	public String mMsg = ""; // 返回的消息内容

	/** 为Post请求申明请求参数 */
	protected abstract void initParams();

	/**
	 * 请求成功通知子类
	 * 
	 * @param result
	 *            成功通知消息
	 */
	protected abstract void didSucceed(JSONObject result);

	/**
	 * 执行Post请求
	 * 
	 * @param activity
	 *            启动请求的Activity
	 */
	public void startPostRequest(BaseActivity activity) {
		// The caller has to be stored before the call starts, because the response handlers read
		// it to decide whom to notify.
		mActivity = activity;
		// 申明请求参数
		initParams();

		// 创建Post请求方法
		String url = makePostRequestUrl(mSubUrl);

		// 添加请求参数
		final AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		// Only exceptions thrown while starting the call are caught here; failures after the
		// request is sent arrive through onFailure.
		try {
			client.post(url, mPostParams, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int httpStatusCode, Header[] headers,
						byte[] responseBody) {
					// If decoding throws, json stays empty and is still passed to executeSucceed.
					String json = "";
					try {
						json = new String(responseBody, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					executeSucceed(json);
				}

				@Override
				public void onFailure(int httpStatusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// onFailure covers non-2xx statuses as well as network errors; json is passed
					// as null and didFail does not read it.
					didFail(error, null);
				};
			});

		} catch (Exception e) {
			// 通知子类请求失败
			didFail(e, "");
		}
	}

	/**
	 * 执行Get请求
	 * 
	 * @param activity
	 *            启动活动
	 */
	public void startGetRequest(BaseActivity activity) {
		// 执行请求
		this.mActivity = activity;

		// 初始化请求的参数
		initParams();

		// 构建请求URL
		String url = makeGetRequestUrl();
		
		// 添加请求参数
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		// A GET carries no form body, so every parameter must already be in the URL from
		// makeGetRequestUrl. Unlike the POST variants, this call has no try block, so an exception
		// while starting it reaches the caller.
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int httpStatusCode, Header[] headers,
					byte[] responseBody) {
				String json = "";
				try {
					json = new String(responseBody, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				executeSucceed(json);
			}

			@Override
			public void onFailure(int httpStatusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				didFail(error, null);
			};
		});
	}

	/**
	 * 执行Post请求
	 * 
	 * @param baseFragment
	 *            启动请求的Fragment
	 */
	public void startPostRequest(BaseFragment baseFragment) {
		// Same flow as the activity version, but results reach mFragment only when mActivity is
		// null on this object.
		mFragment = baseFragment;
		// 申明请求参数
		initParams();

		// 创建Post请求方法
		String url = makePostRequestUrl(mSubUrl);

		// 添加请求参数
		final AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		try {
			client.post(url, mPostParams, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int httpStatusCode, Header[] headers,
						byte[] responseBody) {
					String json = "";
					try {
						json = new String(responseBody, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					executeSucceed(json);
				}

				@Override
				public void onFailure(int httpStatusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					didFail(error, null);
				};
			});

		} catch (Exception e) {
			// 通知子类请求失败
			didFail(e, "");
		}
	}

	/**
	 * 执行Get请求
	 * 
	 * @param baseFragment
	 *            启动请求的Fragment
	 */
	public void startGetRequest(BaseFragment baseFragment) {
		// 执行请求
		this.mFragment = baseFragment;

		// 初始化请求的参数
		initParams();

		// 构建请求URL
		String url = makeGetRequestUrl();

		// 添加请求参数
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int httpStatusCode, Header[] headers,
					byte[] responseBody) {
				String json = "";
				try {
					json = new String(responseBody, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				executeSucceed(json);
			}

			@Override
			public void onFailure(int httpStatusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				didFail(error, null);
			};
		});
	}

	/**
	 * 执行Post请求
	 * 
	 * @param baseFragmentAcitvity
	 *            启动请求的Activity
	 */
	public void startPostRequest(BaseFragmentAcitvity baseFragmentAcitvity) {
		// Same flow again; this caller is checked last, so it is notified only when mActivity and
		// mFragment are both null.
		mFragmentAcitvity = baseFragmentAcitvity;
		// 申明请求参数
		initParams();

		// 创建Post请求方法
		String url = makePostRequestUrl(mSubUrl);

		// 添加请求参数
		final AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		try {
			client.post(url, mPostParams, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int httpStatusCode, Header[] headers,
						byte[] responseBody) {
					String json = "";
					try {
						json = new String(responseBody, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					executeSucceed(json);
				}

				@Override
				public void onFailure(int httpStatusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					didFail(error, null);
				};
			});

		} catch (Exception e) {
			// 通知子类请求失败
			didFail(e, "");
		}
	}

	/**
	 * 执行Get请求
	 * 
	 * @param baseFragmentAcitvity
	 *            启动活动
	 */
	public void startGetRequest(BaseFragmentAcitvity baseFragmentAcitvity) {
		// 执行请求
		this.mFragmentAcitvity = baseFragmentAcitvity;

		// 初始化请求的参数
		initParams();

		// 构建请求URL
		String url = makeGetRequestUrl();

		// 添加请求参数
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(TIMEOUT);
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int httpStatusCode, Header[] headers,
					byte[] responseBody) {
				String json = "";
				try {
					json = new String(responseBody, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				executeSucceed(json);
			}

			@Override
			public void onFailure(int httpStatusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				didFail(error, null);
			};
		});
	}

	/**
	 * 创建Post请求URL
	 * 
	 * @return 请求URL
	 */
	private String makePostRequestUrl(String mSubUrl) {

		// 添加默认URL
		String url = URL + mSubUrl;

		// Plain concatenation with no separator or encoding, so mSubUrl must start with "/"; for
		// example "/App/order.ashx?action=addBank" is appended as is.
		return url;
	}

	/**
	 * 创建Get请求URL
	 * 
	 * @return 请求URL
	 */
	private String makeGetRequestUrl() {
		// 添加默认URL
		String url = URL + mSubUrl + "&";

		// 添加请求的参数
		try {
			// 构建参数字符串
			String paramStr = "";
			// An "&" has already been appended after mSubUrl, which assumes mSubUrl holds a query;
			// with no parameters the URL ends in that bare "&".
			if (mGetParamsMap != null && mGetParamsMap.size() > 0) {
				// 遍历所有的参数
				Iterator<Map.Entry<String, String>> iterator = mGetParamsMap
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					String key = entry.getKey();
					String value = entry.getValue();
					// Keys and values are joined unencoded, in HashMap iteration order; {page=2}
					// adds "page=2&".
					paramStr += key + "=" + value + "&";
				}
				// Removes the final "&", so the example ends as "...&page=2"; the size check above
				// keeps this from running on an empty string.
				paramStr = paramStr.substring(0, paramStr.length() - 1);
			}

			// 拼装请求URL与参数
			url += paramStr;

		} catch (Exception e) {
			// On any exception the URL is returned without the parameters.
			e.printStackTrace();
		}

		return url;
	}

	/**
	 * 请求失败通知子类
	 * 
	 * @param error
	 *            失败通知消息
	 */
	protected void didFail(Throwable error, String json) {
		// Only the first non-null caller is notified; neither argument is read, and nothing
		// happens when no caller is set.
		if (mActivity != null) {
			// 弹出出错对话框
			mActivity.didFail();
		} else if (mFragment != null) {
			mFragment.didFail();
		} else if (mFragmentAcitvity != null) {
			mFragmentAcitvity.didFail();
		}

	}

	/**
	 * 请求成功通知子类
	 * 
	 * @param json
	 *            返回的JSON字符串
	 */
	private void executeSucceed(String json) {
		// 错误的处理
		JSONObject obj = JsonUtils.jsonObject(json);
		String status = JsonUtils.stringObject(obj, "status");
		String mgs = JsonUtils.stringObject(obj, "msg");
		// Only the exact string "1" counts as success; "0" or "-1" goes to the error branch.
		if (status.equals("1")) {
			didSucceed(obj);
		} else {
			if (mActivity != null) {
				//弹框详细错误
				if (!mgs.equals("")) {
					// Activities and fragment activities get both status and message, while a
					// fragment gets only the message.
					mActivity.didFail(status, mgs);
				} else {
					mActivity.didFail();
				}
				
			} else if (mFragment != null) {
				if (!mgs.equals("")) {
					// 弹出错误信息对话框
					mFragment.didFail(mgs);
				} else {
					mFragment.didFail();
				}

			} else if (mFragmentAcitvity != null) {
				if (!mgs.equals("")) {
					// 弹出错误信息对话框
					mFragmentAcitvity.didFail(status, mgs);
				} else {

					mFragmentAcitvity.didFail();
				}

			}
		}
	}

}
