/*
 * Marker interface with no members, for Serializable extension objects that a TipoRomaneio can
 * hold.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.io.Serializable;

public interface TipoRomaneioExtension extends Serializable {

	
}
