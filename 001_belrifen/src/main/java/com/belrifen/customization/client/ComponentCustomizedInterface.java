/*
 * Supplies the ComponentCustomized that carries one component's customization.
 */
package com.belrifen.customization.client;

public interface ComponentCustomizedInterface {

	ComponentCustomized getComponentCustomizedInstance();
}
