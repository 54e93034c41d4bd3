/*
 * Contract for objects whose product, characteristic details, production order and units of
 * measure together identify an item. ItemKeyBuilder reads these getters in a fixed order to form a
 * string key.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

/**
 * Esta interface define o necessário para que um objeto possua uma chave
 * para identificar um ID.
 * 
 */
public interface ItemKey {	

	/**
	 * Any of these getters may return null; ItemKeyBuilder then leaves that component out of the
	 * key.
	 */
	public abstract Produto getProduto();

	public abstract DetalheCaracteristica getClasse();

	public abstract DetalheCaracteristica getTamanho();

	public abstract DetalheCaracteristica getEstadoPele();

	public abstract DetalheCaracteristica getSubTipo();

	public abstract DetalheCaracteristica getTipoPelo();

	public abstract DetalheCaracteristica getEspessura();

	public abstract DetalheCaracteristica getArtigo();
	
	/**
	 * Only the characteristic details have setters here; product, production order and both units
	 * are read-only through this interface.
	 */
	public abstract void setClasse(DetalheCaracteristica classe);

	public abstract void setTamanho(DetalheCaracteristica tamanho);

	public abstract void setEstadoPele(DetalheCaracteristica estadoPele);

	public abstract void setSubTipo(DetalheCaracteristica subTipo);

	public abstract void setTipoPelo(DetalheCaracteristica tipoPelo);

	public abstract void setEspessura(DetalheCaracteristica espessura);

	public abstract void setArtigo(DetalheCaracteristica artigo);

	public abstract OrdemProducao getOrdemProducao();
	
	public abstract UnidadeMedida getUnidadeMedida();
	
	public abstract UnidadeMedida getUnidadeMedidaGer();
}
