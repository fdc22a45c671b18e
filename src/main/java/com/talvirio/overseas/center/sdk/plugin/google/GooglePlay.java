/*
 * Wraps the Play Billing client as a process-wide singleton that runs in-app and subscription
 * purchases. A purchase call records the order number and product type in static fields, queries
 * the product's details, then launches the billing flow. purListener receives the result and
 * reports it to DataUploadCenter. For in-app products it also consumes the token, and a successful
 * consume sends a server delivery request through PayFKTask. Client calls go through
 * executeServiceRequest, which runs them at once when connected or after startConnection succeeds.
 * init must run before the other calls, which mostly return early when no client exists.
 */
package com.talvirio.overseas.center.sdk.plugin.google;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.merge.PayFKTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GooglePlay {
	/**
	 * Activity handed to launchBillingFlow and to PayFKTask.payVerify; it is set only by
	 * init(Activity) or setActivity, so the Application overload leaves it as it was.
	 */
	private Activity activity;
	private BillingClient mBillingClient;
	/**
	 * True after a setup finished with OK, false after a failed setup or a disconnect;
	 * executeServiceRequest takes it, or isReady, as leave to run a request directly.
	 */
	private boolean mIsServiceConnected = false;

	/**
	 * Order number from the most recent purchaseInApp or purchaseSubs call; static and overwritten
	 * by each call, it is what purListener attaches as xyorderId and passes when consuming.
	 */
	private static String developerPayload;
	/**
	 * Latest purchase list, replaced by purListener and by queryPurchases; consumeAsync's success
	 * branch walks all of it to request delivery.
	 */
	private List<Purchase> mListpurchases;
	
	/**
	 * Product type of the last purchase request; purListener consumes only while this equals
	 * TYPE_INAPP, so subscription purchases are reported but not consumed there.
	 */
	public static String type = "";
	public static final String TYPE_SUBS = "subs";
	public static final String TYPE_INAPP = "inapp";

	private GooglePlay() {

	}

	public static GooglePlay getInstance() {
		return GooglePlayInstance.INSTANCE;
	}

	/**
	 * Holder class: INSTANCE is created when getInstance first touches this class, and the private
	 * constructor leaves it as the only GooglePlay handed out.
	 */
	public static class GooglePlayInstance {
		private static final GooglePlay INSTANCE = new GooglePlay();
	}

	/**
	 * Builds a client on the application context with purListener attached and pending purchases
	 * enabled; when it is not yet ready, startConnection follows and, on success, queryPurchases
	 * consumes unacknowledged in-app purchases. A second call replaces mBillingClient.
	 */
	public void init(Application application) {
		mBillingClient = BillingClient.newBuilder(application).setListener(this.purListener).enablePendingPurchases().build();
		if (mBillingClient.isReady() == false) {
			startConnection(new Runnable() {
				@Override
				public void run() {
					queryPurchases(BillingClient.SkuType.INAPP);
				}
			});
		}
	}

	/**
	 * Same as the Application overload, but also stores the activity that purchase later needs for
	 * launchBillingFlow.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		mBillingClient = BillingClient.newBuilder(activity).setListener(this.purListener).enablePendingPurchases().build();
		if (mBillingClient.isReady() == false) {
			startConnection(new Runnable() {
				@Override
				public void run() {
					queryPurchases(BillingClient.SkuType.INAPP);
				}
			});
		}
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs executeOnSuccess only on an OK setup; any other result, or a later disconnect, clears
	 * mIsServiceConnected and dismisses the dialog, and the waiting request is not run.
	 */
	private void startConnection(final Runnable executeOnSuccess) {
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				Logger.i("Google服务连接-----ResponseCode------"+ billingResult.getResponseCode() + ";---DebugMessage-----"+billingResult.getDebugMessage());
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Logger.i("---------Google Play 服务连接成功-----------");
					mIsServiceConnected = true;
					if(executeOnSuccess != null) {
						executeOnSuccess.run();
					}
				}else {
					mIsServiceConnected = false;
					if(dialog != null) {
						dialog.dismiss();
					}
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				Logger.e("---------Google Play 服务连接失败-----------");
				mIsServiceConnected = false;
				if(dialog != null) {
					dialog.dismiss();
				}		
			}
		});
	}

	/**
	 * 谷歌商品回调
	 */
	private PurchasesUpdatedListener purListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
			Logger.e("Google--onPurchasesUpdated-----DebugMessage=" + billingResult.getDebugMessage()+"; --onPurchasesUpdated-----responseCode="+billingResult.getResponseCode());
			// Three outcomes: OK with a list reports each purchase, and consumes it for in-app
			// products; USER_CANCELED calls onPayFailure; any other code, including OK with a null
			// list, calls onPayError. No listener call is made when no adapter is registered.
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK  && purchases != null) {
				Logger.e("--------- Google购买商品回调成功-----------");
				mListpurchases = purchases;
				for (Purchase purchase : purchases) {
					String originalJson = purchase.getOriginalJson();
					Logger.e("onPurchasesUpdated---- OriginalJson-----="+originalJson);
					String orderId = purchase.getOrderId();
					String payload = purchase.getDeveloperPayload();
					String sku = purchase.getSku();
					Logger.e("--------- purchase.payload()-----------="+payload);
					/*
					 * 消耗已购商品
					 */
					if (TextUtils.equals(TYPE_INAPP, type)) {
						// Resets the shared retry counter so this token starts with the full retry
						// budget; the consume passes the static order number, not the purchase's
						// own payload.
						mConsumeRetryCount = 0;
						consumeAsync(purchase.getPurchaseToken(), developerPayload);
					}
					try {
						// Enriches the store receipt JSON: CPOrderId is the store order id,
						// payload the purchase's developer payload and xyorderId the order number
						// from the purchase call, e.g. A123 after purchaseInApp(sku, "A123",
						// dialog). Any exception here is only printed, so that purchase is not
						// reported.
						JSONObject json = new JSONObject(originalJson);
						json.put("CPOrderId", orderId);
						json.put("sku", sku);
						json.put("payload", payload);
						json.put("xyorderId", developerPayload);
						// 用户点击了购买并付款
						DataUploadCenter.getInstance().setGooglePayAcc(DataCenter.getInstance().getPayInfoBean(), json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
				Logger.e("--------- Google购买商品回调失败-----------");
				IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
				if (listener != null) {
					listener.onPayFailure();
				}
			}else {
				Logger.e("--------- Google购买商品回调错误-----------");
				IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
				if (listener != null) {
					listener.onPayError();
				}
			}
		}
	};
	/**
	 * 消耗失败后的重试次数
	 */
	private int mConsumeRetryCount = 0;

	/**
	 * Stores the order number, dialog and type for the callbacks, then queries the SKU, which
	 * leads to purchase and the billing flow; the dialog is dismissed on the failure paths or just
	 * before the flow opens.
	 */
	public void purchaseInApp(String skuId, String orderNo, Dialog dialog) {
		developerPayload = orderNo;
		this.dialog = dialog;
		type = TYPE_INAPP;
		Logger.e("---------发起内购支付---inapp---------");
		inquireCommodity(BillingClient.SkuType.INAPP, skuId, orderNo);
	}

	/**
	 * Subscription variant; it leaves the dialog field as it was, so later dismissals act on the
	 * dialog from an earlier in-app call, if any.
	 */
	public void purchaseSubs(String skuId, String orderNo) {
		developerPayload = orderNo;
		type = TYPE_SUBS;
		Logger.e("---------发起订阅支付----subs--------");
		inquireCommodity(BillingClient.SkuType.SUBS, skuId, orderNo);
	}

	/**
	 * developerId carries the order number into BillingFlowParams; the launch result is only
	 * logged, and the actual outcome arrives later in purListener.
	 */
	private void purchase(final SkuDetails skuDetails, final String developerId) {
		if (mBillingClient == null) {
			Logger.e("--purchase()-----没有初始化-------mBillingClient == null");
			return;
		}
		Runnable purchaseFlowRequest = new Runnable() {
			@Override
			public void run() {
				if(dialog != null) {
					dialog.dismiss();
				}
				BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setDeveloperId(developerId).build();
				BillingResult billingResult = mBillingClient.launchBillingFlow(activity, flowParams);
				Logger.e("Google--purchase()-----responseCode---" + billingResult.getResponseCode() + ";--purchase()-----getDebugMessage---" + billingResult.getDebugMessage());
			}
		};
		executeServiceRequest(purchaseFlowRequest);
	}

	/**
	 * Reads the in-app purchase history and only logs each record; nothing is consumed or
	 * delivered here.
	 */
	public void CheckBoughtPurchased() {
		if (mBillingClient == null) {
			Logger.e("-CheckBoughtPurchased()--------没有初始化------------mBillingClient == null");
			return;
		}
		Runnable historyRequest = new Runnable() {
			@Override
			public void run() {
				mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
					@Override
					public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
						Logger.e("Google--CheckBoughtPurchased--responseCode: " + billingResult.getResponseCode() + "--CheckBoughtPurchased--getDebugMessage: " + billingResult.getDebugMessage());
						if (purchasesList == null) {
							Logger.e(" purchasesList == null ");
						} else {
							Logger.e(" purchasesList != null ");
							Logger.e(" purchasesList.size() : " + purchasesList.size());
						}
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesList != null) {
							for (PurchaseHistoryRecord purchase : purchasesList) {
								String originalJson = purchase.getOriginalJson();
								Logger.e("onPurchaseHistoryResponse---- OriginalJson---="+originalJson);
								purchase.getSku();
								String purchaseToken = purchase.getPurchaseToken();
								String payload = purchase.getDeveloperPayload();
								Logger.e("----purchaseToken==" +  purchaseToken);
								Logger.e("----payload==" +  payload);
							}
						}
					}
				});
			}
		};
		executeServiceRequest(historyRequest);
	}

	/**
	 * On OK, requests server delivery for every purchase in mListpurchases, each with the
	 * developerPayload given here. A failed consume calls this method again, so each retry also
	 * passes through executeServiceRequest and may reconnect first.
	 */
	public void consumeAsync(final String outToken, final String developerPayload) {
		if (mBillingClient == null) {
			Logger.e("-consumeAsync()-------没有初始化----------mBillingClient == null");
			return;
		}
		final ConsumeResponseListener listener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				Logger.e("消费已购商品---=outToken=" + outToken);
				Logger.e("消费已购商品---=responseCode=" + billingResult.getResponseCode());
				Logger.e("消费已购商品---=getDebugMessage=" + billingResult.getDebugMessage());
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Logger.e("消费已购商品成功---");
					mConsumeRetryCount = 0;
					// Update the appropriate tables/databases to grant user the items
					if (mListpurchases != null) {
						Logger.e("mListpurchases--- : " + mListpurchases.size());
						for (Purchase purchase : mListpurchases) {
							String token = purchase.getPurchaseToken();
							Logger.e("token--- : " + token);
							Logger.e("-请求发货-");
							// 请求服务器发货
							new PayFKTask().payVerify(activity, developerPayload, purchase.getOrderId(), purchase.getOriginalJson());
						}
					} else {
						Logger.e("mListpurchases=null---");
					}
				} else {
					Logger.e("消费已购商品失败---");
					// Retry budget: the count starts at 0, so a failing consume is retried while
					// the count is 0, 1 and 2. That is up to three retries, four attempts in all,
					// before the counter resets and the purchase is left unconsumed.
					if (mConsumeRetryCount >= 3) {
						mConsumeRetryCount = 0;
					} else {
						mConsumeRetryCount = mConsumeRetryCount + 1;
						consumeAsync(outToken, developerPayload);
					}
				}
			}
		};

		final ConsumeParams params;
		// When StringUtils.isEmpty reports the payload empty, it is left off the params and only
		// the token is sent.
		if (StringUtils.isEmpty(developerPayload)) {
			params = ConsumeParams.newBuilder().setPurchaseToken(outToken).build();
		} else {
			params = ConsumeParams.newBuilder().setPurchaseToken(outToken).setDeveloperPayload(developerPayload).build();
		}
		Runnable consumeRequest = new Runnable() {
			@Override
			public void run() {
				mBillingClient.consumeAsync(params, listener);
			}
		};
		executeServiceRequest(consumeRequest);
	}

	/**
	 * 查询商品
	 * 
	 * @param skuType
	 * @param skuid
	 * @param orderNo
	 */
	public void inquireCommodity(final String skuType, final String skuid, final String orderNo) {
		// Without a client the dialog is dismissed here, since no later callback would reach it.
		if (mBillingClient == null) {
			Logger.e("-inquireCommodity()-----没有初始化--------mBillingClient == null");
			if(dialog != null) {
				dialog.dismiss();
			}
			return;
		}
		Runnable querySkuDetailsRequest = new Runnable() {
			@Override
			public void run() {
				// Queries a single SKU; each returned entry launches a flow carrying orderNo,
				// while a failed response or null list dismisses the dialog and reports
				// onPayFailure.
				List<String> skuList = new ArrayList<>();
				skuList.add(skuid);
				SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

				params.setSkusList(skuList).setType(skuType);
				mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
						Logger.e("查询商品---=responseCode=" + billingResult.getResponseCode() + ";---DebugMessage=" + billingResult.getDebugMessage());
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
							for (SkuDetails skuDetails : skuDetailsList) {
								String originalJson = skuDetails.getOriginalJson();
								skuDetails.getSku();
								skuDetails.getPrice();
								String subscriptionPeriod = skuDetails.getSubscriptionPeriod();
								Logger.e("查询商品---=OriginalJson=" + originalJson);
								Logger.e("查询商品---=subscriptionPeriod=" + subscriptionPeriod);
								purchase(skuDetails, orderNo);
							}
						} else {
							if(dialog != null) {
								dialog.dismiss();
							}				
							IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
							if(listener != null) {
								listener.onPayFailure();
							}
						}
					}
				});
			}
		};
		executeServiceRequest(querySkuDetailsRequest);

	}


	/**
	 * 查询Google已购商品
	 * 
	 * @param type
	 */
	public void queryPurchases(final String type) {
		if (mBillingClient == null) {
			Logger.e("-queryPurchases()-----没有初始化-------mBillingClient == null");
			return;
		}
		// Calls the client's synchronous queryPurchases inside the request, replaces
		// mListpurchases with the result and consumes each purchase not yet acknowledged through
		// consumeAsyncPurch.
		Runnable queryToExecute = new Runnable() {
			@Override
			public void run() {
				Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(type);
				if (purchasesResult != null) {
					int responseCode = purchasesResult.getResponseCode();
					Logger.i("-queryPurchases()-----responseCode-=" + responseCode);
					List<Purchase> mPurchaseList = purchasesResult.getPurchasesList();
					if (mPurchaseList == null) {
						Logger.e(" mPurchaseList == null ");
					} else {
						Logger.i(" mPurchaseList != null ; mPurchaseList.size() : " + mPurchaseList.size());
					}
					if (responseCode == BillingClient.BillingResponseCode.OK && mPurchaseList != null) {
						mListpurchases = mPurchaseList;
						for (Purchase purchase : mPurchaseList) {
							String originalJson = purchase.getOriginalJson();
							String sku = purchase.getSku();
							String orderId = purchase.getOrderId();
							String purToken = purchase.getPurchaseToken();
							Logger.i("-originalJson----=" + originalJson);
							Logger.i("-sku----=" + sku);
							Logger.i("-orderId----=" + orderId);
							Logger.i("-purToken----=" + purToken);
							if (!purchase.isAcknowledged()) {
								consumeAsyncPurch(purToken, purchase.getDeveloperPayload());
							}
						}
					}
				}
			}
		};
		executeServiceRequest(queryToExecute);
	}

	/**
	 * Start-up counterpart of consumeAsync with the same params rule, but the result is only
	 * logged: no retry and no delivery request.
	 */
	private void consumeAsyncPurch(final String outToken, final String developerPayload) {
		if (mBillingClient == null) {
			Logger.e("-consumeAsync()-------没有初始化----------mBillingClient == null");
			return;
		}
		final ConsumeResponseListener listener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				Logger.e("消费已购商品---=outToken=" + purchaseToken);
				Logger.e("消费已购商品---=responseCode=" + billingResult.getResponseCode());
				Logger.e("消费已购商品---=getDebugMessage=" + billingResult.getDebugMessage());
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Logger.e("消费已购商品成功---");
				} else {
					Logger.e("消费已购商品失败---");
				}
			}
		};

		final ConsumeParams params;
		if (StringUtils.isEmpty(developerPayload)) {
			params = ConsumeParams.newBuilder().setPurchaseToken(outToken).build();
		} else {
			params = ConsumeParams.newBuilder().setPurchaseToken(outToken).setDeveloperPayload(developerPayload).build();
		}
		Runnable consumeRequest = new Runnable() {
			@Override
			public void run() {
				mBillingClient.consumeAsync(params, listener);
			}
		};
		executeServiceRequest(consumeRequest);
	}

	public boolean isReady() {
		// False both before init and after endConnection has cleared the client.
		return mBillingClient!=null && mBillingClient.isReady();
	}
	/**
	 * Check if subscriptions are supported for current client
	 */

	public boolean areSubscriptionsSupported() {
		// Expects init to have run; returns true only for an OK feature response, and any other
		// code is logged and yields false.
		BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
		int responseCode = billingResult.getResponseCode();
		if (responseCode != BillingClient.BillingResponseCode.OK) {
			Logger.d("areSubscriptionsSupported() got an error response: " + responseCode);
			Logger.d("areSubscriptionsSupported() got an error getDebugMessage: " + billingResult.getDebugMessage());
		}
		return responseCode == BillingClient.BillingResponseCode.OK;
	}

	public void endConnection() {
		// The client is ended and cleared only when ready; an unready client stays in place. After
		// clearing, the calls that check mBillingClient return early until init runs again.
		if (mBillingClient != null && mBillingClient.isReady()) {
			mBillingClient.endConnection();
			mBillingClient = null;
		}
	}

	/**
	 * If a valid service connection exists, then the runnable will be executed immediately,
	 * else service connection is attempted again.
	 * @param runnable The runnable to execute on completion of the {@link BillingClient}
	 *                 startup.
	 */
	private void executeServiceRequest(Runnable runnable) {
		// Either the flag or the client's own isReady lets the request run immediately; otherwise
		// the request becomes the success callback of startConnection and is not run if that setup
		// fails.
		if (mIsServiceConnected || mBillingClient.isReady()) {
			runnable.run();
		} else {
			// If billing service was disconnected, we try to reconnect 1 time.
			if (!mBillingClient.isReady()) {
				startConnection(runnable);
			}
		}
	}

	/**
	 * Progress dialog from the last purchaseInApp call, shared by the connection, query and
	 * purchase paths, which each dismiss it when they finish or fail.
	 */
	private Dialog dialog;
}
