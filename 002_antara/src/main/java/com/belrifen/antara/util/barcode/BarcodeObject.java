/*
 * Handle that returns the object a decoded barcode refers to.
 */
package com.belrifen.antara.util.barcode;

public interface BarcodeObject<T> {

	T get();

}
