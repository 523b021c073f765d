/*
 * Room generates the implementation of this class and its two DAO accessors; at version 1 with no
 * exported schema, any change to the entities needs a version bump and a migration.
 */
package com.ZALVATO.iaplibrary;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import dao.Inventory;
import dao.PurchaseDao;
import entity.Purchase2;
import entity.SkuDetails2;

/** The "BillingDB" store: owned purchases and cached product details. */
@Database(entities = {Purchase2.class, SkuDetails2.class}, version = 1, exportSchema = false)
public abstract class BillingDatabase extends RoomDatabase {

    public abstract PurchaseDao purchaseDao();

    public abstract Inventory skuDao();
}
