/*
 * Builds and runs the HQL behind a summary report of expedientes and their lots, giving one row
 * per indexed lot and batch with supplier, country, product, pelt characteristics and lot and
 * expediente values. query appends the select, the joins and the fixed conditions, binding values
 * by position in the order their ? markers appear. It then adds optional conditions and
 * HQLRangeParser ranges, orders the rows by the break chosen in the filter and passes everything
 * to DaoManager.query.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.ExpedienteLoteExpediente;
import com.belrifen.antara.materiais.comprascouro.report.ResumoExpedienteQueryDTO;
import com.belrifen.antara.materiais.comprascouro.report.ResumoExpedienteReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ResumoExpedienteDAO {

	@Resource
	private DaoManager dao;
	
	public List<ResumoExpedienteQueryDTO> query(ResumoExpedienteReportFilter filter) {
		StringBuffer hql = new StringBuffer();
		// Values are positional, so each add must follow the append of its ? for the list order to
		// match the placeholders; the conditional blocks below append and add together to keep
		// that alignment.
		List<Object> params = new ArrayList<>();
		hql.append("select expe.idExpediente as idExpediente ");
		hql.append("	,expe.nrExpediente as nrExpediente ");
		hql.append("	,expe.nrAno as nrAnoExpediente ");
		hql.append("	,expe.dtExpediente as dtExpediente ");
		hql.append("    ,expe.qtPeles as qtPelesExpediente ");
		hql.append("	,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("	,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append("	,forn.nmFantasia as nmFornecedor ");
		hql.append("	,pais.nmPais as nmPais ");
		hql.append("	,prod.cdProduto as cdProduto ");
		hql.append("	,prod.nmProduto as nmProduto ");
		hql.append("	,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("	,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("	,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("	,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("	,loix.vlTotal as valorLote ");
		hql.append("	,loex.idLoteExpediente as idLoteExpediente ");
		hql.append("	,loex.qtPeles as quantidadePeca ");
		hql.append("	,loex.qtPesQuadrados as quantidadeP2 ");
		hql.append("	,loex.qtPeso as quantidadeKg ");
		hql.append("	,exix.vlComissao as valorComissao ");
		hql.append("	,exix.vlCustoBancario as valorCustoBancario ");
		hql.append("	,exix.vlImportacao as valorImportacao ");
		hql.append("	,exix.vlOutrasDespesas as valorOutrasDespesas ");
		hql.append("	,exix.vlTransporte as valorTransporte ");
		hql.append("	,exix.vlTotal as valorExpediente ");
		hql.append("	,expe.nrNotaFornecedor as nrNotaFiscalFornecedor ");

		hql.append("from LoteExpedienteIdx as loix ");
		hql.append("	inner join loix.loteExpediente as loex ");
		hql.append("	inner join loix.parametroIndexador as pale ");
		hql.append("	inner join pale.indiceEconomico as idle ");
		hql.append("	inner join loex.expediente as expe ");
		hql.append("	left join loex.estadoPele as espe ");
		hql.append("	left join loex.animalBase as anba ");
		hql.append("	left join loex.caracteristicaPele as cape ");
		hql.append("	inner join loex.operacaoEstoque as opes ");
		hql.append("	inner join expe.expedientesIdx as exix ");
		hql.append("	inner join exix.parametroIndexador as paex ");
		hql.append("	inner join paex.indiceEconomico as ieex ");
		hql.append("	left join expe.pedidoCompraCouro as pecc ");
		// The forn alias comes from the expediente or from the lot depending on filtroFornecedor,
		// and the selected nmFantasia, the cdPessoa range and the FORNECEDOR ordering all follow
		// this choice. Any value other than EXPEDIENTE, including null, uses the lot's supplier.
		if (ExpedienteLoteExpediente.EXPEDIENTE.equals(filter.getFiltroFornecedor())) {
			hql.append("	inner join expe.pessoaFornecedor as forn ");	
		} else {
			hql.append("	inner join loex.pessoaFornecedor as forn ");
		}
		hql.append("	inner join expe.pais as pais ");
		// Batch is joined through a condition in the where clause, so a lot with three batches
		// gives three rows, each with its own batch's product, and a lot with no batch gives none.
		hql.append(", Batch batch ");			
		hql.append("	inner join batch.produto as prod  ");
		hql.append("where batch.loteExpediente.idLoteExpediente = loex.idLoteExpediente ");
		// The lot's and the expediente's index parameters must refer to the same economic index,
		// and the next condition requires that index to be the filter's.
		hql.append("    and idle.idIndiceEconomico = ieex.idIndiceEconomico ");
		hql.append("	and idle = ? ");
		params.add(filter.getIndiceEconomico());
		hql.append("	and expe.dtExpediente between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		
		// Unlike situacao and the order number, the company condition is always applied.
		hql.append("  and expe.empresa = ? ");
		params.add(filter.getEmpresa());

		if (filter.possuiSituacao()) {
			hql.append("  and expe.dmSituacao = ? ");
			params.add(filter.getSituacao().getValue());
		}

		if (filter.possuiNrPedidoCompraCouro()) {
			hql.append("  and pecc.nrPedidoCompraCouro = ? ");
			params.add(filter.getNrPedidoCompraCouro());
		}

		HQLRangeParser parser = new HQLRangeParser();

		if (filter.possuiExpediente()) {
			parser.parse("loex.id",filter.getIdsLotesExpedientes(),true);
		}

		if (filter.possuiCdsPaises()) {
			parser.parse("pais.cdPais",filter.getCdsPaises(),false);	
		}

		if (filter.possuiCdsCaracteristicasPeles()) {
			parser.parse("cape.cdDetalheCaracteristica",filter.getCdsCaracteristicasPeles(),false);
		}

		if (filter.possuiCdsEstadosPeles()) {
			parser.parse("espe.cdDetalheCaracteristica",filter.getCdsEstadosPeles(),false);
		}

		if (filter.possuiCdsAnimaisBase()) {
			parser.parse("anba.cdDetalheCaracteristica",filter.getCdsAnimaisBase(),false);
		}

		if (filter.possuiCdsFornecedores()) {
			parser.parse("forn.cdPessoa",filter.getCdsFornecedores(),true);
		}

		if (filter.possuiCdsOperacoesEstoques()) {
			parser.parse("opes.idOperacaoEstoque",filter.getCdsOperacoesEstoques(),true);
		}
		
		hql.append(" and ").append(parser.hql()).append(" ");

		// getQuebra must not be null, since a switch on a null enum throws NullPointerException. A
		// break value with no case adds no order by, leaving row order to the database. Example:
		// PRODUTO sorts by product code and, within a product, by expediente date.
		switch(filter.getQuebra()) {
		case EXPEDIENTE:
			hql.append(" order by expe.dtExpediente, expe.nrExpediente, loex.sqLoteExpediente ");
			break;
		case FORNECEDOR:
			hql.append(" order by forn.nmFantasia, forn.cdPessoa, expe.dtExpediente ");
			break;
		case ESTADO_PELE:
			hql.append(" order by espe.nmDetalheCaracteristica, espe.cdDetalheCaracteristica, expe.dtExpediente ");
			break;
		case ANIMAL_BASE:
			hql.append(" order by anba.nmDetalheCaracteristica, anba.cdDetalheCaracteristica, expe.dtExpediente ");
			break;
		case PRODUTO:
			hql.append(" order by prod.cdProduto, expe.dtExpediente ");
			break;
		default:
			break;
		}

		return dao.query(ResumoExpedienteQueryDTO.class, hql.toString(), params.toArray());
	}

}
