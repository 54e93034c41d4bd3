/*
 * Supplies an InitListener; ScreenMetadataInterface lists these per screen.
 */
package com.belrifen.customization.client;

public interface InitListenerInterface {

	InitListener getInitListenerInstance();
}
