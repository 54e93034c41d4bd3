/*
 * Lets callers read an event return's infEvento without knowing its concrete bean class.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento;

public interface NFeRetEventoInterface {

	public NFeInfEventoInterface getInfEvento();

}
