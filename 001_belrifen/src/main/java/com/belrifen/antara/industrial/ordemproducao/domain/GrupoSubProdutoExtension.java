package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

/**
 * Marker type so applications can attach their own data to a GrupoSubProduto; it declares no
 * members.
 */
public interface GrupoSubProdutoExtension extends Serializable {
}
