/*
 * Contract for something that can be stored in stock. It exposes its OP, product, skin
 * characteristics, destination location and quantities in two units. Callers attach the Volume and
 * VolumeItem through the two setters.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface  Armazenavel {

	/**
	 * These are the only setters; every other member is read-only.
	 */
	public void setVolume(Volume volume);

	public void setVolumeItem(VolumeItem volumeItem);

	public OrdemProducao getOrdemProducao();

	public Volume getVolume();

	public Produto getProduto();

	public DetalheCaracteristica getEstadoPele();

	public DetalheCaracteristica getClasse();

	public DetalheCaracteristica getTamanho();

	public DetalheCaracteristica getSubTipo();

	public DetalheCaracteristica getTipoPelo();

	public DetalheCaracteristica getEspessura();

	public DetalheCaracteristica getArtigo();
	
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino();
	
	public Double getQtPeles();
	
	public Double getQtGerencial();

	public UnidadeMedida getUnidadeMedida();
	
	public UnidadeMedida getUnidadeMedidaGer();
	
	public String getUsuarioStamp();
	
}
