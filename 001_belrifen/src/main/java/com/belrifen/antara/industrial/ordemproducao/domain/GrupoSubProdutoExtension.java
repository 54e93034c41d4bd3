package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Extra data a customization attaches to a GrupoSubProduto, one row per group (same id).
 */
public interface GrupoSubProdutoExtension extends Serializable {

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	Integer getIdGrupoSubProduto();

	void setIdGrupoSubProduto(Integer idGrupoSubProduto);

	GrupoSubProduto getGrupoSubProduto();

	void setGrupoSubProduto(GrupoSubProduto grupoSubProduto);
}
