/*
 * Empty base type through which retEvento beans satisfy NFeRetEventoInterface.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento;

public abstract class AbstractNFeRetEvento implements NFeRetEventoInterface {



}
