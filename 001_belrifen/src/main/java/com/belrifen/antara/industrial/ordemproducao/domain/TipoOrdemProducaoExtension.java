package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

/**
 * Marker type with no members. It only requires implementations to be Serializable.
 */
public interface TipoOrdemProducaoExtension extends Serializable {


	
	
}
