/*
 * Read-only contract for the parameters of a sales price formation: units, cost types, company,
 * target index and quote, period, thickness items and per-index quotes.
 * CalculadorCambioProdutoValorMoeda reads the index, the contracted quote and the quote map
 * through it.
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

public interface FormacaoPrecoVendaInterface {

	UnidadeMedida getUnidadeMedida();
	UnidadeMedida getUnidadeMedidaKG();
	TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoMateriaPrima();
	TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoQuimico();
	IndiceEconomico getIndiceEconomicoEmpresa();
	Empresa getEmpresa();
	/**
	 * Compared with the product's index to decide whether a cost needs conversion.
	 */
	IndiceEconomico getIndiceEconomico();
	/**
	 * May return null; the calculator substitutes 1.0.
	 */
	Double getVlIndiceEconomicoContratato();
	Integer getNrAno();
	Integer getNrMes();
	LocalDate getDtFormacaoPrecoVenda();
	List<FtEspessuraItem> getFtEspessurasItens();
	boolean isTipoCustoOperacionalPorArea();
	/**
	 * May return null, meaning no per-index quotes are supplied and the calculator keeps the quote
	 * it was constructed with.
	 */
	Map<IndiceEconomico, Double> getCotacaoPorIndiceEconomico();
	TipoCustoOperacionalEnum getDmTipoCustoOperacional();
	ItemGrupoTamPrima getItemGrupoTamanhoPrima();

}
