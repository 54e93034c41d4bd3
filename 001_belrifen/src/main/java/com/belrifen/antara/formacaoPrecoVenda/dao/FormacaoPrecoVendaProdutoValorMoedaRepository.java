/*
 * Finds a product's price in currency together with the economic index that prices it and that
 * index's value for the current date. The results are built by an HQL constructor expression into
 * CalculadorCambioProdutoValorMoeda. Company cost parameters, loaded through ParametroCustoBO,
 * decide which index applies in the single-product lookup. The list lookup always uses the
 * purchase-index fallback and the KG unit.
 */
package com.belrifen.antara.formacaoPrecoVenda.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.formacaoPrecoVenda.domain.CalculadorCambioProdutoValorMoeda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaProdutoValorMoedaFilter;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class FormacaoPrecoVendaProdutoValorMoedaRepository {

	@Resource
	private DaoManager dao;

	@Resource
	private ParametroCustoBO parametroCustoBO;

	/**
	 * Returns the single row for the filter's product. The company parameters are read first
	 * because they choose the index condition.
	 */
	public CalculadorCambioProdutoValorMoeda getProdutoValorMoeda(FormacaoPrecoVendaProdutoValorMoedaFilter filter) {

		ParametroCusto parametroCusto = parametroCustoBO.get(filter.getFormacaoPrecoVendaInterface().getEmpresa());

		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		hql.append("select ");
		hql.append(" new com.belrifen.antara.formacaoPrecoVenda.domain.CalculadorCambioProdutoValorMoeda(pvm, inec, vaie.vlIndEconomico) ");

		hql.append("from ProdutoValorMoeda pvm ");
		hql.append("inner join pvm.produto prod ");
		hql.append("inner join prod.unidadeMedida prum ");//a un med deatendimento pode ser diferente da gerencial
		hql.append("inner join prod.unidadeMedidaGerencial prug ");
		hql.append("inner join prod.produtosEmpresas prem ");
		hql.append("inner join prem.empresa emprPE ");
		hql.append("inner join pvm.empresa empr ");
		hql.append("inner join pvm.unidadeMedida unme ");
		hql.append("left join prem.indiceEconomicoCompraPadrao iecp ");
		hql.append("inner join pvm.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");

		// ValorIndiceEconomico is joined as a second root and linked to the pricing index only by
		// the inva = inec condition below.
		hql.append(", ValorIndiceEconomico vaie ");
		hql.append("inner join vaie.indiceEconomico inva ");

		hql.append("where prod.cdProduto = ? ");
		param.add(filter.getProduto().getCdProduto());

		// With NAO the formation's own index is required. Otherwise the product-company default
		// purchase index is used, and because of the left join a missing default falls back to the
		// company index through coalesce.
		if (parametroCusto.getUtilizaIndiceEconomicoCompra() == SimNao.NAO) {
			hql.append("and inec.idIndiceEconomico = ? ");
			param.add(filter.getFormacaoPrecoVendaInterface().getIndiceEconomico().getIdIndiceEconomico());
		} else {
			hql.append("and inec.idIndiceEconomico = coalesce(iecp.idIndiceEconomico, ?) ");
			param.add(filter.getFormacaoPrecoVendaInterface().getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		}

		// An explicit unit wins. Otherwise a measure type restricts to units of that type that are
		// the product's service or management unit. With neither, units are not restricted.
		if(filter.hasUnidadeMedida()) {
			hql.append("and unme.idUnidadeMedida = ? ");
			param.add(filter.getUnidadeMedida().getIdUnidadeMedida());
		} else if(filter.getDmTipoMedida() != null) {
			hql.append("and (unme.dmTipoMedida = ? and (prum = unme or prug = unme)) ");
			param.add(filter.getDmTipoMedida());
		}

		// The price row's company must be the same as the product-company link's company and must
		// match the formation's company.
		hql.append("and (empr = emprPE and emprPE.cdEmpresa = ?) ");
		param.add(filter.getFormacaoPrecoVendaInterface().getEmpresa().getCdEmpresa());

		hql.append("and inva.idIndiceEconomico = inec.idIndiceEconomico ");
		// new LocalDate() is today's date, so a product with no index value registered for today
		// yields no row.
		hql.append("and vaie.dtValorIndEconomico = ? ");
		param.add(new LocalDate());

		CalculadorCambioProdutoValorMoeda calculadorCambioProdutoValorMoeda = (CalculadorCambioProdutoValorMoeda) dao.uniqueResult(hql.toString(), param.toArray());

		return calculadorCambioProdutoValorMoeda;
	}

	@SuppressWarnings("unchecked")
	public List<CalculadorCambioProdutoValorMoeda> getValoresConvertidos(FormacaoPrecoVendaProdutoValorMoedaFilter filter) {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select new com.belrifen.antara.formacaoPrecoVenda.domain.CalculadorCambioProdutoValorMoeda(pvm, inec, vaie.vlIndEconomico) ");

		hql.append("from ProdutoValorMoeda pvm ");
		hql.append("inner join pvm.produto prod ");
		hql.append("inner join prod.produtosEmpresas prem ");
		hql.append("inner join prem.empresa emprPE ");
		hql.append("inner join pvm.empresa empr ");

		hql.append("left join prem.indiceEconomicoCompraPadrao iecp ");
		hql.append("inner join pvm.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec, ");
		hql.append("ValorIndiceEconomico vaie ");
		hql.append("inner join vaie.indiceEconomico inva ");

		hql.append("where inec.idIndiceEconomico = coalesce(iecp.idIndiceEconomico, ?) ");
		param.add(filter.getFormacaoPrecoVendaInterface().getIndiceEconomicoEmpresa().getIdIndiceEconomico());

		hql.append("and pvm.unidadeMedida.idUnidadeMedida = ? ");
		param.add(filter.getFormacaoPrecoVendaInterface().getUnidadeMedidaKG().getIdUnidadeMedida());

		hql.append("and (empr = emprPE and emprPE.cdEmpresa = ?) ");
		param.add(filter.getFormacaoPrecoVendaInterface().getEmpresa().getCdEmpresa());

		hql.append("and inva.idIndiceEconomico = inec.idIndiceEconomico ");
		hql.append("and vaie.dtValorIndEconomico = ? ");
		param.add(new LocalDate());

		// The value of getSetProdutos is concatenated as the in-list contents. Otherwise a
		// non-empty single product code is bound. With neither, all products match.
		if(filter.getSetProdutos() != null) {
			hql.append("  and prod.cdProduto in (" + filter.getSetProdutos() + ") ");
		} else if(filter.getMovimentoProdutoFilter().getCdProduto() != null && !"".equals(filter.getMovimentoProdutoFilter().getCdProduto())) {
			hql.append("  and prod.cdProduto = ? ");
			param.add(filter.getMovimentoProdutoFilter().getCdProduto());
		}

		List<CalculadorCambioProdutoValorMoeda> result = dao.query(hql.toString(), param.toArray());

		return result;
	}

}
