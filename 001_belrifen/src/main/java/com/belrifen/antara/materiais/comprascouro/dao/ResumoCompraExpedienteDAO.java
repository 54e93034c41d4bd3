/*
 * Builds and runs one HQL report query that summarizes leather purchase lots per expediente. It
 * starts from each LoteExpedienteIdx row and joins its lot, expediente, supplier, stock units,
 * pelt characteristics, purchase order and supplier note items. reportResumoCompraExpediente
 * appends the select list, the joins and the fixed date and index conditions. It then adds
 * optional conditions only for filter fields that are set, collecting named values in params and
 * code ranges in an HQLRangeParser. The group by list repeats every non-aggregated select column,
 * so the three sums over note items fold back into one row per indexed lot, and the text and
 * params go to DaoManager.namedQuery with ResumoCompraExpedienteDTO as the row type.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.dto.ResumoCompraExpedienteDTO;
import com.belrifen.antara.materiais.comprascouro.report.ResumoCompraExpedienteFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ResumoCompraExpedienteDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The filter must carry dtInicial, dtFinal and a non-null indiceEconomico; empresa, situacao,
	 * the code sets, nrPedidoCompraCouro and nrExpediente are optional, and each one narrows the
	 * result only when present.
	 */
	public List<ResumoCompraExpedienteDTO> reportResumoCompraExpediente(ResumoCompraExpedienteFilter filter) throws AntaraException {
		// Collects range conditions from the filter's code sets; its text is read only where it is
		// appended to the where clause, so every parse call must come before that point.
		final HQLRangeParser parser = new HQLRangeParser();
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<>();

		// Every column here except the three sums must also appear in the group by list at the
		// end, otherwise the grouped query is invalid.
		hql.append("select expe.nrExpediente as expeNrExpediente ");
		hql.append("     , expe.nrNotaFornecedor as expeNrNotaFornecedor ");
		hql.append("     , expe.dtExpediente as expeDtExpediente ");
		hql.append("     , pefo.cdPessoa as expeCdPessoaFornecedor ");
		hql.append("     , pefo.nmRazaoSocial as expeNmPessoaFornecedor ");
		hql.append("     , opes.idOperacaoEstoque as loexIdOperacaoEstoque ");
		hql.append("     , unme.idUnidadeMedida as loexIdUnidadeMedida ");
		hql.append("     , unme.cdUnidadeMedida as loexCdUnidadeMedida ");
		hql.append("     , unmg.idUnidadeMedida as loexIdUnidadeMedidaEst ");
		hql.append("     , unmg.cdUnidadeMedida as loexCdUnidadeMedidaEst ");
		hql.append("     , anba.idDetalheCaracteristica as loexIdAnimalBase ");
		hql.append("     , anba.cdDetalheCaracteristica as loexCdAnimalBase ");
		hql.append("     , anba.nmDetalheCaracteristica as loexNmAnimalBase ");
		hql.append("     , espe.idDetalheCaracteristica as loexIdEstadoPele ");
		hql.append("     , espe.cdDetalheCaracteristica as loexCdEstadoPele ");
		hql.append("     , espe.nmDetalheCaracteristica as loexNmEstadoPele ");
		hql.append("     , cope.cdDetalheCaracteristica as loexCdConservacaoPele ");
		hql.append("     , cope.nmDetalheCaracteristica as loexNmConservacaoPele ");
		hql.append("     , cape.cdDetalheCaracteristica as loexCdCaracteristicaPele ");
		hql.append("     , cape.nmDetalheCaracteristica as loexNmCaracteristicaPele ");
		hql.append("     , sucp.cdDetalheCaracteristica as loexCdSubCaracteristicaPele ");
		hql.append("     , sucp.nmDetalheCaracteristica as loexNmSubCaracteristicaPele ");
		hql.append("     , came.cdDetalheCaracteristica as loexCdCaracteristicaMedida ");
		hql.append("     , came.nmDetalheCaracteristica as loexNmCaracteristicaMedida ");
		hql.append("     , pais.cdPais as loexCdPais ");
		hql.append("     , pais.nmPais as loexNmPais ");
		hql.append("     , loex.qtPeles as loexQtPeles ");
		hql.append("     , loex.qtPeso as loexQtPeso ");
		hql.append("     , loex.qtPesQuadrados as loexQtPesQuadrados ");
		hql.append("     , loex.qtLoteExpediente as loexQtLoteExpediente ");
		hql.append("     , loex.idLoteExpediente as loexIdLoteExpediente ");
		hql.append("     , loex.sqLoteExpediente as loexSqLoteExpediente ");
		hql.append("     , prod.cdProduto as cdProduto ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("     , loei.vlUnitario as loeiVlUnitario ");
		hql.append("     , loei.vlUnitarioPesQuad as loeiVlUnitarioPesQuad ");
		hql.append("     , loei.vlUnitarioPeles as loeiVlUnitarioPeles ");
		hql.append("     , loei.vlTotal as loeiVlTotal ");
		//ExpedientesIdx
		hql.append("     , expi.vlComissao as expiVlComissao ");
		hql.append("     , expi.vlCustoBancario as expiVlCustoBancario ");
		hql.append("     , expi.vlOutrasDespesas as expiVlOutrasDespesas ");
		hql.append("     , expi.vlImposto as expiVlImposto ");
		hql.append("     , expi.vlTransporte as expiVlTransporte ");
		hql.append("     , expi.vlTotal as expiVlTotal ");

		hql.append("     , pecc.nrPedidoCompraCouro as peccNrPedidoCompraCouro ");
		hql.append("     , ipcc.idItemPedidoCompraCouro as ipccIdItemPedidoCompraCouro ");
		hql.append("     , ipcc.qtPesQuadrados as ipccQtPesQuadrados ");
		hql.append("     , ipcc.qtPeles as ipccQtPeles ");
		hql.append("     , exie.idIndiceEconomico as expeIdIndiceEconomico ");
		hql.append("     , inec.nmIndiceEconomico as loeiNmIndiceEconomico ");
		hql.append("     , unfe.nmUnidadeFederativa as pefoNmUnidadeFederativa ");
		hql.append("     , paisPefo.idPais as pefoIdPais ");
		// The left joins to leinf and itnf give one row per linked note item; summing here while
		// grouping by all other columns folds them into one row per indexed lot. Example: a lot
		// linked to two note items with vlIcms 10 and 5 yields a single row with itnfVlIcms 15,
		// and a lot with no note items yields a null sum.
		hql.append("	 , sum(itnf.vlIcms) as itnfVlIcms ");
		hql.append("	 , sum(itnf.vlPis) as itnfVlPis ");
		hql.append("	 , sum(itnf.vlCofins) as itnfVlCofins ");
		// Rows start from LoteExpedienteIdx, so a lot appears once per index row it has. Inner
		// joins drop lots that lack units, an expediente, a supplier with a city, state and
		// country, a stock operation or a company; left joins keep lots whose characteristics,
		// product, order or notes are absent.
		hql.append("from LoteExpedienteIdx as loei ");
		hql.append("inner join loei.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join loei.loteExpediente as loex ");
		hql.append("inner join loex.unidadeMedidaEstGer as unmg ");
		hql.append("inner join loex.unidadeMedidaEst as unme ");
		hql.append("left join loex.animalBase as anba ");
		hql.append("left join loex.estadoPele as espe ");
		hql.append("left join loex.pais as pais ");
		hql.append("left join loex.caracteristicaPele as cape ");
		hql.append("left join loex.conservacaoPele as cope "); 
		hql.append("left join loex.subCaracteristicaPele as sucp ");
		hql.append("left join loex.caracteristicaMedida as came ");
		hql.append("left join loex.produto as prod ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.pessoaFornecedor as pefo ");
		hql.append("inner join pefo.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("inner join unfe.pais as paisPefo ");
		hql.append("inner join loex.operacaoEstoque as opes ");
		hql.append("left join expe.pedidoCompraCouro as pecc ");
		hql.append("left join expe.indiceEconomico as exie ");
		hql.append("left join loex.itemPedidoCompraCouro as ipcc ");
		hql.append("left join loex.lotesExpedientesItensNotasFornecedores as leinf ");
		hql.append("left join leinf.itemNotaFornecedor as itnf ");
		hql.append("left join expe.expedientesIdx as expi ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("left join expe.localizacaoEstoque as loes ");
		hql.append("left join expi.parametroIndexador as painExpi ");
		hql.append("left join painExpi.indiceEconomico as inecExpi "); 
		// Between is inclusive at both ends, so expedientes dated exactly dtInicial or dtFinal are
		// kept.
		hql.append("where expe.dtExpediente between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// The expediente's index parameter must point at the same economic index as the lot's, and
		// that index must be the filter's. Because inecExpi is compared here, the left joins to
		// expi, painExpi and inecExpi act like inner joins. A null getIndiceEconomico() throws
		// NullPointerException on the next line.
		hql.append("  and (inecExpi = inec and inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (filter.getSituacao() != null) {
			hql.append("  and expe.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", filter.getSituacao().getValue());
		}

		// Each code set the filter carries adds one range condition for its column to the parser;
		// none of them put anything into params.
		if (filter.possuiCdsEstadosPeles()) {
			parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
		}

		if (filter.possuiCdsAnimaisBase()) {
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBase(), false);
		}

		if (filter.possuiCdsFornecedores()) {
			parser.parse("pefo.cdPessoa", filter.getCdsFornecedores(), true);
		}

		if (filter.possuiCdsPaises()) {
			parser.parse("pais.cdPais", filter.getCdsPaises(), false);
		}

		if (filter.possuiCdsOperacoesEstoques()) {
			parser.parse("opes.idOperacaoEstoque", filter.getCdsOperacoesEstoques(), true);
		}

		// The parser's conditions join the where clause here as a single term, after the fixed and
		// optional conditions above and before the two number filters below.
		hql.append(" and ").append(parser.hql()).append(" ");

		if (filter.getNrPedidoCompraCouro() != null) {
			hql.append("  and pecc.nrPedidoCompraCouro = :nrPedidoCompraCouro ");
			params.put("nrPedidoCompraCouro", filter.getNrPedidoCompraCouro());
		}

		if (filter.getNrExpediente() != null) {
			hql.append("  and expe.nrExpediente = :nrExpediente ");
			params.put("nrExpediente", filter.getNrExpediente());
		}

		// Repeats the non-summed select columns in the same order; a column added to the select
		// without a match here breaks the grouping.
		hql.append("group by ");
		hql.append("       expe.nrExpediente "); 
		hql.append("     , expe.nrNotaFornecedor "); 
		hql.append("     , expe.dtExpediente "); 
		hql.append("     , pefo.cdPessoa "); 
		hql.append("     , pefo.nmRazaoSocial "); 
		hql.append("     , opes.idOperacaoEstoque "); 
		hql.append("     , unme.idUnidadeMedida "); 
		hql.append("     , unme.cdUnidadeMedida "); 
		hql.append("     , unmg.idUnidadeMedida "); 
		hql.append("     , unmg.cdUnidadeMedida "); 
		hql.append("     , anba.idDetalheCaracteristica "); 
		hql.append("     , anba.cdDetalheCaracteristica "); 
		hql.append("     , anba.nmDetalheCaracteristica ");  
		hql.append("     , espe.idDetalheCaracteristica ");  
		hql.append("     , espe.cdDetalheCaracteristica ");  
		hql.append("     , espe.nmDetalheCaracteristica ");  
		hql.append("     , cope.cdDetalheCaracteristica ");  
		hql.append("     , cope.nmDetalheCaracteristica ");  
		hql.append("     , cape.cdDetalheCaracteristica ");  
		hql.append("     , cape.nmDetalheCaracteristica ");  
		hql.append("     , sucp.cdDetalheCaracteristica ");  
		hql.append("     , sucp.nmDetalheCaracteristica ");  
		hql.append("     , came.cdDetalheCaracteristica ");  
		hql.append("     , came.nmDetalheCaracteristica ");  
		hql.append("     , pais.cdPais ");
		hql.append("     , pais.nmPais ");
		hql.append("     , loex.qtPeles "); 
		hql.append("     , loex.qtPeso  ");  
		hql.append("     , loex.qtPesQuadrados "); 
		hql.append("     , loex.qtLoteExpediente "); 
		hql.append("     , loex.idLoteExpediente "); 
		hql.append("     , loex.sqLoteExpediente "); 
		hql.append("     , prod.cdProduto "); 
		hql.append("     , prod.nmProduto "); 
		hql.append("     , loei.vlUnitario "); 
		hql.append("     , loei.vlUnitarioPesQuad "); 
		hql.append("     , loei.vlUnitarioPeles ");  
		hql.append("     , loei.vlTotal ");  
		 hql.append("     , expi.vlComissao ");
		 hql.append("     , expi.vlCustoBancario ");
		 hql.append("     , expi.vlOutrasDespesas ");
		 hql.append("     , expi.vlImposto ");
		 hql.append("     , expi.vlTransporte ");
		 hql.append("     , expi.vlTotal ");
		hql.append("     , pecc.nrPedidoCompraCouro "); 
		hql.append("     , ipcc.idItemPedidoCompraCouro  ");  
		hql.append("     , ipcc.qtPesQuadrados "); 
		hql.append("     , ipcc.qtPeles "); 
		hql.append("     , exie.idIndiceEconomico "); 
		hql.append("     , inec.nmIndiceEconomico "); 
		hql.append("     , unfe.nmUnidadeFederativa "); 
		hql.append("     , paisPefo.idPais ");

		// Runs with named parameters; every :name in the text has an entry in params because each
		// put sits next to the append that introduces it.
		return dao.namedQuery(ResumoCompraExpedienteDTO.class, hql.toString(), params);
	}
}
