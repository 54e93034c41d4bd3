/*
 * Pairs a state listener instance with its control's name.
 */
package com.belrifen.customization.client;

public interface CustomizedStateListenerInterface {

	String getStateControlName();

	CustomizedStateListener getCustomizedStateListenerInstance();
}
