package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

/**
 * Marker type with no methods, held by EstruturaGerencial as an extension point. Implementations
 * must be Serializable because the owning bean is.
 */
public interface EstruturaGerencialExtension extends Serializable {
}
