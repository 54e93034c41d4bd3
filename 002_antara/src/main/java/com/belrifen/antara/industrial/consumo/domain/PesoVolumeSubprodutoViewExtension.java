/*
 * Empty serializable type for the extra data a PesoVolumeSubprodutoView can carry.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;

public interface PesoVolumeSubprodutoViewExtension extends Serializable {

}
