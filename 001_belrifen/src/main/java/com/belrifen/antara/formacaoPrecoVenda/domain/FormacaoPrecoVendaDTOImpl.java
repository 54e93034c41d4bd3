/*
 * Mutable bean that carries sales price formation parameters through FormacaoPrecoVendaInterface,
 * so code such as CalculadorCambioProdutoValorMoeda can read them without a persisted formation.
 * Every field is filled by its setter and returned unchanged by its getter, with no validation or
 * copying. Fields that are never set stay null, except the boolean, which is false. The two
 * interface methods with no backing field return null.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class FormacaoPrecoVendaDTOImpl	implements FormacaoPrecoVendaInterface {
	
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaKG;
	/**
	 * Returned as is through the interface; nothing here ties it to the cost type that the
	 * calculator receives separately.
	 */
	private TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoMateriaPrima;
	private TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico;
	private IndiceEconomico indiceEconomicoEmpresa;
	private Empresa empresa;
	/**
	 * Target index of the formation; the calculator compares each product's index with it to
	 * decide whether conversion is needed.
	 */
	private IndiceEconomico indiceEconomico;
	/**
	 * May be left null; the calculator then treats the contracted quote as 1.0.
	 */
	private Double vlIndiceEconomicoContratato;
	private Integer nrAno;
	private Integer nrMes;
	private LocalDate dtFormacaoPrecoVenda;
	/**
	 * The list reference is stored and returned directly, so later changes to it by the caller are
	 * seen through the getter.
	 */
	private List<FtEspessuraItem> ftEspessurasItens;
	/**
	 * Primitive, so an unset instance reports false rather than null.
	 */
	private boolean tipoCustoOperacionalPorArea;
	/**
	 * Quotes keyed by index. Leaving it null makes the calculator keep the quote from its
	 * constructor. Setting it requires an entry for every index the calculator receives, or with()
	 * throws a business exception.
	 */
	private Map<IndiceEconomico, Double> cotacaoPorIndiceEconomico;	

	@Override
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	@Override
	public UnidadeMedida getUnidadeMedidaKG() {
		return unidadeMedidaKG;
	}

	public void setUnidadeMedidaKG(UnidadeMedida unidadeMedidaKG) {
		this.unidadeMedidaKG = unidadeMedidaKG;
	}

	@Override
	public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoMateriaPrima() {
		return dmTipoValorCustoMateriaPrima;
	}

	public void setDmTipoValorCustoMateriaPrima(
			TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoMateriaPrima) {
		this.dmTipoValorCustoMateriaPrima = dmTipoValorCustoMateriaPrima;
	}

	@Override
	public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoQuimico() {
		return dmTipoValorCustoQuimico;
	}

	public void setDmTipoValorCustoQuimico(
			TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico) {
		this.dmTipoValorCustoQuimico = dmTipoValorCustoQuimico;
	}

	@Override
	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
	}

	@Override
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	@Override
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	@Override
	public Double getVlIndiceEconomicoContratato() {
		return vlIndiceEconomicoContratato;
	}

	public void setVlIndiceEconomicoContratato(
			Double vlIndiceEconomicoContratato) {
		this.vlIndiceEconomicoContratato = vlIndiceEconomicoContratato;
	}

	@Override
	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	@Override
	public Integer getNrMes() {
		return nrMes;
	}

	public void setNrMes(Integer nrMes) {
		this.nrMes = nrMes;
	}

	@Override
	public LocalDate getDtFormacaoPrecoVenda() {
		return dtFormacaoPrecoVenda;
	}

	public void setDtFormacaoPrecoVenda(LocalDate dtFormacaoPrecoVenda) {
		this.dtFormacaoPrecoVenda = dtFormacaoPrecoVenda;
	}

	@Override
	public List<FtEspessuraItem> getFtEspessurasItens() {
		return ftEspessurasItens;
	}

	public void setFtEspessurasItens(List<FtEspessuraItem> ftEspessurasItens) {
		this.ftEspessurasItens = ftEspessurasItens;
	}

	@Override
	public boolean isTipoCustoOperacionalPorArea() {
		return tipoCustoOperacionalPorArea;
	}

	public void setTipoCustoOperacionalPorArea(boolean tipoCustoOperacionalPorArea) {
		this.tipoCustoOperacionalPorArea = tipoCustoOperacionalPorArea;
	}
	
	@Override
	public Map<IndiceEconomico, Double> getCotacaoPorIndiceEconomico() {
		return cotacaoPorIndiceEconomico;
	}

	/**
	 * The map reference is kept, not copied, so entries added afterwards still affect later
	 * calculator lookups.
	 */
	public void setCotacaoPorIndiceEconomico(Map<IndiceEconomico, Double> cotacaoPorIndiceEconomico) {
		this.cotacaoPorIndiceEconomico = cotacaoPorIndiceEconomico;
	}

	@Override
	public TipoCustoOperacionalEnum getDmTipoCustoOperacional() {
	
		return null;
	}

	@Override
	public ItemGrupoTamPrima getItemGrupoTamanhoPrima() {
		
		return null;
	}
	
}
