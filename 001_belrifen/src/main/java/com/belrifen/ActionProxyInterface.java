/*
 * Names an action and builds the ActionProxy that wraps its delegate.
 */
package com.belrifen;

import com.belrifen.customization.client.CoreForm;

public interface ActionProxyInterface {

	String getActionName();

	ActionProxy getActionProxyInstance(Action delegate, CoreForm coreForm);
}
