package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import entity.SkuDetails2;

/** The cached product details, one row per product id. */
@Dao
public interface Inventory {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SkuDetails2 skuDetails);

    /** "inapp" or "subs", or null for a product with no cached details. */
    @Query("SELECT type FROM SkuDetails2 WHERE sku = :sku")
    String getSkuType(String sku);

    @Query("SELECT * FROM SkuDetails2 WHERE sku = :sku")
    SkuDetails2 getSkuDetails(String sku);
}
