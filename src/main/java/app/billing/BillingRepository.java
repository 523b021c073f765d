/*
 * Keeps one Room database named "BillingDB" for the process and hands out its purchase and SKU
 * DAOs. It answers isPurchased from an in-memory map and falls back to the purchase table when the
 * map has no entry. Entries stay until clearCache runs, so any code that writes purchase rows must
 * call clearCache afterwards, or isPurchased keeps returning the old answer.
 */
package app.billing;

import android.content.Context;

import androidx.room.Room;

import com.ZALVATO.iaplibrary.BillingDatabase;

import java.util.HashMap;

import dao.Inventory;
import dao.PurchaseDao;
import entity.Purchase2;

public class BillingRepository {
  /**
   * Created lazily by getInstance; the context given on that first call builds the database, and
   * contexts passed on later calls are ignored.
   */
  private static BillingRepository instance;
  private BillingDatabase database;
  /**
   * Maps a SKU string to a Boolean purchased flag, including false for SKUs with no row.
   */
  private HashMap cache = new HashMap();

  private BillingRepository(Context context) {
    // DAO calls below are made synchronously on the caller's thread
    database = Room.databaseBuilder(context, BillingDatabase.class, "BillingDB")
        .allowMainThreadQueries()
        .build();
  }

  /**
   * Synchronized, so two first calls racing each other still produce a single repository.
   */
  public static synchronized BillingRepository getInstance(Context context) {
    if (instance == null) {
      instance = new BillingRepository(context);
    }
    return instance;
  }

  public void clearCache() {
    cache.clear();
  }

  public PurchaseDao getPurchaseDao() {
    return database.purchaseDao();
  }

  public Inventory getSkuDao() {
    return database.skuDao();
  }

  /**
   * For example, the first call for "pro" with no row caches and returns false; a row inserted
   * later stays invisible until clearCache.
   */
  public boolean isPurchased(String sku) {
    boolean purchased = false;

    if(cache.containsKey(sku)) {
      return (boolean) cache.get(sku);
    }

    Purchase2 purchase2 = database.purchaseDao().findBySku(sku);
    if (purchase2 != null) {
      // A SKU counts as purchased only when its stored state equals 1; any other state caches
      // false.
      cache.put(sku, purchase2.getPurchaseState() == 1);
      purchased = purchase2.getPurchaseState() == 1;
    } else {
      cache.put(sku, false);
    }
    return purchased;
  }
}
