/*
 * Wraps a BillingClient. Building the manager connects it, and once setup succeeds it stores
 * product details for the configured in-app and subscription SKUs, mirrors owned purchases into
 * the local Room tables and acknowledges stored purchases that are not yet acknowledged. New
 * purchases arrive through purchasesListener; they are saved and acknowledged, and then reported
 * to the PurchaseListener as a success. Failed purchase launches are reported as localized
 * messages instead. The context and listener are held weakly, so each callback first checks that
 * the context is still alive and does nothing otherwise. After database writes the repository
 * cache is cleared so that isPurchased reads fresh rows.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dao.Inventory;
import dao.PurchaseDao;
import entity.Purchase2;
import entity.SkuDetails2;

public class PurchaseManagerImpl implements PurchaseManager {

  /**
   * launchPurchaseFlow casts this to Activity, so it must hold an Activity whenever a purchase is
   * launched.
   */
  private WeakReference contextRef = null;
  /**
   * Details for these SKUs are queried after setup; null skips that type.
   */
  private List inAppSkus = null;
  private List subsSkus = null;
  /**
   * Stays null until a listener is supplied; callbacks check both the reference and its target
   * before calling.
   */
  private WeakReference listenerRef = null;
  private BillingClient billingClient;
  /**
   * Handed to the BillingClient in startConnection, so the constructor assigns it before
   * connecting.
   */
  private PurchasesUpdatedListener purchasesListener;

  static public PurchaseManagerBuilder builder(Context context) {
    return new PurchaseManagerBuilder(context);
  }

  public static class PurchaseManagerBuilder {

    private Context context;
    private List inAppSkus = null;
    private List subsSkus = null;
    private PurchaseListener listener = null;
    /**
     * Static, so every builder returns the same manager, and SKU lists given to later builders are
     * ignored once it exists.
     */
    private static PurchaseManagerImpl instance = null;

    private PurchaseManagerBuilder(Context context) {
      this.context = context;
    }

    /**
     * Only the first call constructs and connects. For example, a manager built with the
     * Application context and then built again from a screen Activity now points at that Activity,
     * which lets it launch purchases.
     */
    public PurchaseManagerImpl build() {
      if(instance == null) {
        instance = new PurchaseManagerImpl(this);
      } else if (instance.contextRef.get() == null || context instanceof Activity) {
        // The first builder's context (the splash) is held weakly: follow the current screen.
        instance.contextRef = new WeakReference(context);
      }
      return instance;
    }

    public PurchaseManagerBuilder setInAppSkus(List inAppSkus) {
      this.inAppSkus = inAppSkus;
      return this;
    }

    public PurchaseManagerBuilder setSubsSkus(List subsSkus) {
      this.subsSkus = subsSkus;
      return this;
    }
  }

  /**
   * Reads every stored purchase synchronously; returns null, not an empty list, when the context
   * has been collected.
   */
  @Override
  public List getPurchases() {
    if (contextRef.get() != null) {
      BillingRepository repository = BillingRepository.getInstance((Context) contextRef.get());
      PurchaseDao purchaseDao = repository.getPurchaseDao();
      List arrayList = (List) purchaseDao.getAll();
      Log.d("IAP Demo", "No of Purchases in DB: " + arrayList.size());
      return arrayList;
    } else {
      Log.d("IAP Demo", "contextWeakReference is null.");
    }
    return null;
  }

  /**
   * Works in two asynchronous steps: fetch SkuDetails for this one SKU, then launch the flow from
   * the callback. Only a failed launch is reported here; the purchase itself arrives later through
   * purchasesListener.
   */
  @Override
  public void launchPurchaseFlow(String sku, String skuType) {
    // When the client is not ready the call only logs, and the listener hears nothing.
    if (billingClient.isReady()) {

      List skuList = new ArrayList();
      skuList.add(sku);
      SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
      skuDetailsParams.setSkusList(skuList).setType(skuType);

      billingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
          int purchaseResponseCode;
          Log.d("IAP Demo","onSkuDetailsResponse");
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
              Iterator skuListIterator = skuDetailsList.iterator();
              while (skuListIterator.hasNext()) {
                SkuDetails skuDetails = (SkuDetails) skuListIterator.next();

                // Only the entry that matches the requested SKU launches, so an empty response or
                // an unknown SKU ends without any callback.
                if (skuDetails.getSku().equals(sku)) {
                  if(contextRef.get() != null) {
                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                    BillingResult purchaseResult = billingClient.launchBillingFlow((Activity) contextRef.get(), purchaseParams);
                    purchaseResponseCode = purchaseResult.getResponseCode();
                    String errorMessage;
                    Log.d("IAP Demo", "purchaseFlowResponseCode: " + purchaseResponseCode);

                    // Any non-OK launch code becomes a string-resource message for
                    // onPurchaseError.
                    if(purchaseResponseCode != BillingClient.BillingResponseCode.OK) {
                      errorMessage = getErrorMessage(((Context) contextRef.get()).getResources(), purchaseResponseCode);
                      if(listenerRef != null && listenerRef.get() != null) {

                        ((PurchaseListener) listenerRef.get()).onPurchaseError(errorMessage);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      });
    } else {
      Log.d("IAP Demo","BillingClient is not ready.");
    }

  }

  /**
   * Only a weak reference is kept, so the caller must hold its own strong reference, or callbacks
   * stop once the listener is collected.
   */
  @Override
  public void setListener(PurchaseListener listener) {
    this.listenerRef = new WeakReference(listener);
  }

  /**
   * Mirrors the store's owned purchases of one type into the database. Each PURCHASED entry is
   * inserted, then deleteNotIn runs with the SKUs returned; a null or empty result deletes every
   * row of that type instead.
   */
  @Override
  public void queryPurchases(String skuType) {

    if (billingClient.isReady() && contextRef.get() != null) {

      QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(skuType).build();
      billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            BillingRepository repository = BillingRepository.getInstance((Context) contextRef.get());
            PurchaseDao purchaseDao = repository.getPurchaseDao();
            int i;
            if (list != null && list.size() > 0) {

              // Filled for every returned purchase, pending ones included. For example, if A is
              // purchased and B is pending, only A is inserted, but both A and B go to
              // deleteNotIn.
              String[] skus = new String[list.size()];
              for (i = 0; i < list.size(); i++) {
                Purchase purchase = (Purchase) list.get(i);
                List purchaseSkuList = purchase.getSkus();
                // Only the first SKU of each purchase is recorded.
                skus[i] = purchaseSkuList.get(0).toString();
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                  purchaseDao.insert(new Purchase2(purchase, skuType));
                  Log.d("IAP Demo", "SKU: " + purchaseSkuList.get(0).toString() + " State: PURCHASED");
                  repository.clearCache();
                }
              }
              purchaseDao.deleteNotIn(skus, skuType);
            } else {
              purchaseDao.deleteByType(skuType);

            }
            // Cleared again after the deletes, so isPurchased does not serve flags for rows that
            // were just removed.
            repository.clearCache();
          }
        }
      });

    } else {
      Log.d("IAP Demo","BillingClient is not ready.");
    }
  }

  /**
   * Returns false when the context is gone, the same answer as "not purchased".
   */
  public boolean isPurchased(String sku) {
    boolean purchased = false;

    if (contextRef.get() != null) {
      BillingRepository repository = BillingRepository.getInstance((Context) contextRef.get());
      purchased = repository.isPurchased(sku);
    } else {
      Log.d("IAP Demo", "contextWeakReference is null.");
    }
    return purchased;
  }

  /**
   * Stores a populated SkuDetails2 row for each returned SKU. onPurchasesUpdated later reads its
   * SKU type from these rows.
   */
  public void querySkuDetails(List skuList, final String skuType) {
    if (billingClient.isReady()) {
      SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
      skuDetailsParams.setSkusList(skuList).setType(skuType);

      billingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
          Log.d("IAP Demo","onSkuDetailsResponse");
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
              if(contextRef.get() != null) {
                for (Object o : skuDetailsList) {
                  SkuDetails details = (SkuDetails) o;
                  SkuDetails2 skuDetails2 = new SkuDetails2(details);
                  skuDetails2.populate();
                  Inventory inventory = BillingRepository.getInstance((Context) contextRef.get()).getSkuDao();
                  inventory.insert(skuDetails2);
                  Log.d("IAP Demo", "Sku: " + details.getSku() + " Price: " + details.getPrice());
                }
              }
            }
          }
        }
      });
    } else {
      Log.d("IAP Demo","BillingClient is not ready.");
    }
  }

  /**
   * Throws when the builder context is null. startConnection runs last because it hands
   * purchasesListener to the new client.
   */
  private PurchaseManagerImpl(PurchaseManagerBuilder builder) {

    if(builder.context == null) {
      throw new RuntimeException("Context can not be null.");
    }

    contextRef = new WeakReference(builder.context);

    if(builder.listener != null) {
      listenerRef = new WeakReference(builder.listener);
    }

    if(builder.inAppSkus != null) {
      inAppSkus = builder.inAppSkus;
    }

    if(builder.subsSkus != null) {
      subsSkus = builder.subsSkus;
    }

    purchasesListener = new PurchasesUpdatedListener() {
      @Override
      public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Log.d("IAP Demo","onPurchasesUpdated");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          if(contextRef.get() != null) {
            if (list != null && list.size() > 0) {
              for (Object o : list) {
                Purchase purchase = (Purchase) o;
                BillingRepository repository = BillingRepository.getInstance((Context) contextRef.get());
                Inventory inventory = repository.getSkuDao();
                // The type comes from the Inventory row for the purchase's first SKU, which
                // querySkuDetails stores after setup.
                Purchase2 purchase2 = new Purchase2(purchase, inventory.getSkuType((String) purchase.getSkus().get(0)));
                PurchaseDao purchaseDao = repository.getPurchaseDao();
                purchaseDao.insert(purchase2);
                repository.clearCache();
                // Only purchases that are not yet acknowledged are sent for acknowledgement, and
                // that response is what triggers onPurchaseSuccess.
                if (!purchase.isAcknowledged()) {
                  acknowledgePurchase(purchase.getPurchaseToken());
                }
              }
            }
          }
        }
      }
    };

    startConnection();
  }

  /**
   * On an OK result it marks the stored row acknowledged, re-reads it by token and passes it to
   * the listener as a success. Any other result leaves the row unchanged and tells the listener
   * nothing.
   */
  private void acknowledgePurchase(final String purchaseToken) {
    if (this.billingClient.isReady()) {

      AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
      this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
          Log.d("IAP Demo","onAcknowledgePurchaseResponse");
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if(contextRef.get() != null) {
              Purchase2 realmActivePurchase;
              BillingRepository repository = BillingRepository.getInstance((Context) contextRef.get());
              PurchaseDao purchaseDao = repository.getPurchaseDao();
              purchaseDao.setAcknowledged(purchaseToken, true);
              realmActivePurchase = purchaseDao.findByToken(purchaseToken);

              if(listenerRef != null && listenerRef.get() != null) {
                ((PurchaseListener) listenerRef.get()).onPurchaseSuccess(realmActivePurchase);
              }
            }
          }
        }
      });
    } else {
      Log.d("IAP Demo","BillingClient is not ready.");
    }
  }

  /**
   * When the context is already collected, no client is created.
   */
  private void startConnection() {
    if(contextRef.get() != null) {
      billingClient = BillingClient.newBuilder((Context) contextRef.get())
          .setListener(purchasesListener)
          .enablePendingPurchases()
          .build();

      BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
          Log.d("IAP Demo","onBillingSetupFinished");
          // The queries below are asynchronous, but acknowledgePending reads the table right away.
          // It therefore sees rows from earlier runs, not the ones these purchase queries are
          // about to insert.
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (inAppSkus != null) {
              querySkuDetails(inAppSkus, "inapp");
            }
            if (subsSkus != null) {
              querySkuDetails(subsSkus, "subs");
            }

            queryPurchases("inapp");
            queryPurchases("subs");
            acknowledgePending();
          }
        }

        @Override
        public void onBillingServiceDisconnected() {
          Log.d("IAP Demo","onBillingServiceDisconnected");
        }
      };

      billingClient.startConnection(billingStateListener);
    }
  }

  /**
   * Rows left unacknowledged by an earlier run are acknowledged here, and each success reaches the
   * listener as onPurchaseSuccess.
   */
  private void acknowledgePending() {
    if (contextRef.get() != null) {
      BillingRepository repository = BillingRepository.getInstance((Context) contextRef.get());
      PurchaseDao purchaseDao = repository.getPurchaseDao();
      List list = purchaseDao.getAll();

      if ((list != null) && (list.size() > 0)) {
        Iterator purchases = list.iterator();
        while (purchases.hasNext()) {
          Purchase2 purchase2 = (Purchase2) purchases.next();
          if(!purchase2.isAcknowledged()) {
            acknowledgePurchase(purchase2.getPurchaseToken());
          }
        }
      }
    } else {
      Log.d("IAP Demo", "contextWeakReference is null.");
    }
  }

  /**
   * Each listed response code maps to its own string resource; any other code, for example
   * ITEM_UNAVAILABLE, gets unknown_error.
   */
  private String getErrorMessage(Resources resource, int responseCode) {
    String message;

    switch (responseCode) {
      case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
        message = resource.getString(StringRes.billing_unavailable);
        break;

      case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
        message = resource.getString(StringRes.dev_error);
        break;

      case BillingClient.BillingResponseCode.ERROR:
        message = resource.getString(StringRes.error);
        break;

      case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
        message = resource.getString(StringRes.feature_not_supported);
        break;

      case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
        message = resource.getString(StringRes.item_already_owned);
        break;

      case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
        message = resource.getString(StringRes.item_not_owned);
        break;

      case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
        message = resource.getString(StringRes.service_disconnected);
        break;

      case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
        message = resource.getString(StringRes.service_timeout);
        break;

      case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
        message = resource.getString(StringRes.service_unavailable);
        break;

      case BillingClient.BillingResponseCode.USER_CANCELED:
        message = resource.getString(StringRes.user_canceled);
        break;

      default:
        message = resource.getString(StringRes.unknown_error);
        break;
    }

    return message;
  }

}
