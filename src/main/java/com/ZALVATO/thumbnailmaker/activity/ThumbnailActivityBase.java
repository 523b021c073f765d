/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.ZALVATO.thumbnailmaker.activity;

public abstract class ThumbnailActivityBase {
}
