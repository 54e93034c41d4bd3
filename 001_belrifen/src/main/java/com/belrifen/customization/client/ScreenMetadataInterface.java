package com.belrifen.customization.client;

import com.belrifen.ActionProxyInterface;

import java.util.List;

/**
 * Customizacoes ativas de uma tela, como o cliente as aplica.
 */
public interface ScreenMetadataInterface {

	/**
	 * Listeners to run when this screen opens.
	 */
	List<InitListenerInterface> getInitListenersInterfaces();

	/**
	 * Listeners paired with the control names they watch.
	 */
	List<CustomizedStateListenerInterface> getCustomizedStateListenersInterfaces();

	List<ActionProxyInterface> getActionsProxyInterfaces();

	List<ComponentCustomizedInterface> getComponentsCustomizedInterface();
}
