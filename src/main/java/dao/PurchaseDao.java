/*
 * Room access to cached purchases in the Purchase2 table: rows are inserted or replaced, looked up
 * by product or by purchase token, marked acknowledged by token, and removed per product type.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.Purchase2;

@Dao
public interface PurchaseDao {

    @Query("SELECT * FROM Purchase2")
    List<Purchase2> getAll();

    /**
     * On a key conflict the stored row is overwritten, so inserting the same purchase again
     * updates it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Purchase2 purchase);

    /**
     * No ORDER BY, so if several rows share a product, which one comes back is not fixed; the
     * result is null when none match.
     */
    @Query("SELECT * FROM Purchase2 WHERE sku = :sku LIMIT 1")
    Purchase2 findBySku(String sku);

    @Query("SELECT * FROM Purchase2 WHERE purchaseToken = :purchaseToken LIMIT 1")
    Purchase2 findByToken(String purchaseToken);

    /**
     * A token with no row changes nothing, and nothing reports that.
     */
    @Query("UPDATE Purchase2 SET acknowledged = :acknowledged WHERE purchaseToken = :purchaseToken")
    void setAcknowledged(String purchaseToken, boolean acknowledged);

    /** Drops the rows of that type whose product is not among skus (no longer owned). */
    @Query("DELETE FROM Purchase2 WHERE skuType = :skuType AND sku NOT IN (:skus)")
    void deleteNotIn(String[] skus, String skuType);

    @Query("DELETE FROM Purchase2 WHERE skuType = :skuType")
    void deleteByType(String skuType);
}
