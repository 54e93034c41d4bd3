/*
 * Contract for IPI taxation variants that render themselves as XML text.
 */
package com.belrifen.antara.fiscal.nota.nfe;

public interface TipoTributacaoIpi {

    String toXml();

}
