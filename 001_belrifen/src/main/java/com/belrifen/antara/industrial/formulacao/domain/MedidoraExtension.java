/*
 * Empty Serializable marker type, attached to a Medidora through medidoraExtension.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

public interface MedidoraExtension extends Serializable {

}
