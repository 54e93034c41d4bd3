/*
 * Empty abstract base that adds nothing to NFeInfEventoInterface; subclasses implement every
 * getter.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento;

public abstract class AbstractNFeInfEvento implements NFeInfEventoInterface {


}
