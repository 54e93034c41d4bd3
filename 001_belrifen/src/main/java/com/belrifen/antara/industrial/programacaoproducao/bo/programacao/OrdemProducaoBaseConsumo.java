/*
 * Wraps one OrdemProducao so it can serve wherever a BaseConsumo is expected, forwarding each
 * interface call unchanged to the wrapped order. Nothing is cached or copied, so every getter
 * reflects the order's state at the moment it is called.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

/**
 * Adaptador para que a classe {@link OrdemProducao} implemente a interface
 * {@link BaseConsumo}.
 * 
 */
public class OrdemProducaoBaseConsumo implements BaseConsumo {

	/**
	 * Set once by the constructor and never checked for null; a null order makes every method here
	 * throw NullPointerException on first use.
	 */
	private final OrdemProducao ordemProducao;

	public OrdemProducaoBaseConsumo(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	@Override
	public UnidadeMedida getUnidadeMedidaGer() {
		return ordemProducao.getUnidadeMedidaGer();
	}

	@Override
	public Empresa getEmpresa() {
		return ordemProducao.getEmpresa();
	}

	@Override
	public DetalheCaracteristica getAnimalBase() {
		return ordemProducao.getAnimalBase();
	}

	@Override
	public DetalheCaracteristica getArtigo() {
		return ordemProducao.getArtigo();
	}

	@Override
	public DetalheCaracteristica getEspessuraFinal() {
		return ordemProducao.getEspessuraFinal();
	}

	@Override
	public ItemGrupoTamPrima getItemGrupoTamPrima() {
		return ordemProducao.getItemGrupoTamPrima();
	}

	@Override
	public UnidadeMedida getUnidadeMedida() {
		return ordemProducao.getUnidadeMedida();
	}

	/**
	 * Formatting is delegated as well, so text built from this adapter matches the order's own
	 * formatted text.
	 */
	@Override
	public String toFormatedString() {
		return ordemProducao.toFormatedString();
	}

}
