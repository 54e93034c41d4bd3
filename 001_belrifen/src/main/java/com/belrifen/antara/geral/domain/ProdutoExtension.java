package com.belrifen.antara.geral.domain;

import java.io.Serializable;

/**
 * Marker type with no members; implementations only need to be serializable.
 */
public interface ProdutoExtension extends Serializable {
}
