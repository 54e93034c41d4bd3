/*
 * Memberless marker interface implemented by the envEvento and evento beans.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento;

public interface EvtCancNfeInterface {

}
