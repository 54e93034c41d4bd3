package com.belrifen.antara.geral.domain;

import java.io.Serializable;

/**
 * Marker for extra freight data attached to TipoFrete; extends Serializable so TipoFrete stays
 * serializable with it.
 */
public interface TipoFreteExtension extends Serializable {

}
