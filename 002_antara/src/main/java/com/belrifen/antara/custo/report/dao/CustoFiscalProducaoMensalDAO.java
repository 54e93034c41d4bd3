/*
 * Builds the HQL queries of a monthly fiscal production cost report for one company, grouped by
 * estrutura gerencial and run through the DaoManager with named parameters.
 * pesquisaQuantidadeInformePorCentroCusto totals informe quantities, while the three value methods
 * sum MovimentoCustoFiscal.vlMovimento with sentido 'E' as positive and any other sentido as
 * negative. The value methods do not overlap: non-'CMI' documents of tipoCustoIntegradoFiscal '1'
 * and '2' go to pesquisaValoresFiscaisMateriaPrimaBeneficiamento, other non-'CMI' types to
 * pesquisaValoresFiscaisSemAcabamentoEImpregnacao, and 'CMI' documents to
 * pesquisaValoresFiscaisAcabamentoEImpregnacao. Every window runs from dtInicial 00:00:00.000 to
 * dtFinal 23:59:59.999 inclusive.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoMensalRepView;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalTime;

@AntaraRepository
public class CustoFiscalProducaoMensalDAO {

	@Resource
	protected DaoManager dao;

	/**
	 * Each informe counts qtPeles times nrVezes, and the gerencial quantity also multiplies by the
	 * order's qtFator: qtPeles 10, nrVezes 3 and qtFator 2.5 give 30 and 75. Rows are grouped per
	 * unit pair and estrutura gerencial and sorted by its edited code.
	 */
	public List<CustoFiscalProducaoMensalRepView> pesquisaQuantidadeInformePorCentroCusto(
			CustoFiscalProducaoMensalFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select sum(info.qtPeles * info.nrVezes) as qtInforme ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", sum((info.qtPeles * orpr.qtFator) * info.nrVezes) as qtInformeGer ");
		hql.append(", unmg.idUnidadeMedida as idUndiadeMedidaGer ");
		hql.append(", esge.cdEstruturaEditado as cdEstruturaGerencialEditado ");
		hql.append(", esge.idEstruturaGerencial as idEstruturaGerencial ");
		hql.append(", esge.dsEstruturaGerencial as nmEstruturaGerencial ");
		hql.append("from Informe info ");
		hql.append("inner join info.ordemProducao orpr ");
		hql.append("inner join orpr.unidadeMedida unme ");
		hql.append("inner join orpr.unidadeMedidaGer unmg ");
		hql.append("inner join info.operacao oper  ");
		// The operation reaches its estrutura gerencial through its per-company links, and the
		// company condition below keeps only the links of the filtered company.
		hql.append("inner join oper.operacoesEmpresas opem ");
		hql.append("inner join opem.empresa empr ");
		hql.append("inner join opem.estruturaGerencial esge ");
		hql.append("where 1=1 ");
		hql.append("and info.dtInforme between :dtInicial and :dtFinal ");
		// Unlike the other queries, these bounds are converted with
		// DateUtils.convertLocalDateTimeToDate before binding, and they are compared with
		// info.dtInforme rather than docu.dtHr.
		parameters.put("dtInicial", DateUtils
				.convertLocalDateTimeToDate(filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0))));
		parameters.put("dtFinal", DateUtils
				.convertLocalDateTimeToDate(filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999))));
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("group by unme.idUnidadeMedida ");
		hql.append(", unmg.idUnidadeMedida ");
		hql.append(", esge.idEstruturaGerencial ");
		hql.append(", esge.dsEstruturaGerencial ");
		hql.append(", esge.cdEstruturaEditado ");
		hql.append("order by esge.cdEstruturaEditado ");

		return dao.namedQuery(CustoFiscalProducaoMensalRepView.class, hql.toString(), parameters);
	}

	/**
	 * Nets the period's non-'CMI' movements of every type except '1' and '2' per type and
	 * estrutura gerencial: entries of 100 and 20 with sentido 'E' plus one of 30 with another
	 * sentido give 90.
	 */
	public List<CustoFiscalProducaoMensalDTO> pesquisaValoresFiscaisSemAcabamentoEImpregnacao(
			CustoFiscalProducaoMensalFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select SUM(CASE WHEN mocf.sentido = 'E' THEN mocf.vlMovimento ELSE -mocf.vlMovimento END) as valorFiscal ");
		hql.append(", mocf.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append(", esge.idEstruturaGerencial as idEstruturaGerencial ");
		hql.append(", esge.dsEstruturaGerencial as nmEstruturaGerencial ");
		hql.append("from MovimentoCustoFiscal mocf ");
		hql.append("inner join mocf.documento docu ");
		hql.append("inner join mocf.empresa empr ");
		// The inner join keeps only movements with an apropriacao, and the left join keeps those
		// whose apropriacao has no estrutura gerencial, which are grouped under a null
		// idEstruturaGerencial.
		hql.append("inner  join mocf.apropriacao apro ");
		hql.append("left join apro.estruturaGerencial esge ");
		// The constant condition lets every filter that follows start with "and".
		hql.append("where 1=1 ");
		hql.append("and mocf.tipoCustoIntegradoFiscal not in ('1', '2') ");
		hql.append("and docu.dtHr between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		parameters.put("dtFinal", filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("and docu.dmTipoDocumento <> 'CMI' ");
		hql.append("group by mocf.tipoCustoIntegradoFiscal, esge.idEstruturaGerencial, esge.dsEstruturaGerencial ");
		hql.append("order by mocf.tipoCustoIntegradoFiscal ");
		return dao.namedQuery(CustoFiscalProducaoMensalDTO.class, hql.toString(), parameters);
	}

	/**
	 * Handles only 'CMI' documents, netting each movement by sentido and putting it in
	 * valorFiscalImpregnacao when its mixture item's operation equals the company's ParametroCusto
	 * impregnation operation, otherwise in valorFiscalAcabamento.
	 */
	public List<CustoFiscalProducaoMensalDTO> pesquisaValoresFiscaisAcabamentoEImpregnacao(
			CustoFiscalProducaoMensalFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mocf.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append(", esge.idEstruturaGerencial as idEstruturaGerencial ");
		hql.append(", esge.dsEstruturaGerencial as nmEstruturaGerencial ");
		hql.append(", SUM(CASE WHEN opim.idOperacao = oper.idOperacao THEN( ");
		hql.append("\tCASE WHEN mocf.sentido = 'E' THEN mocf.vlMovimento ELSE -mocf.vlMovimento END ");
		hql.append("\t) ELSE 0.0 END) as valorFiscalImpregnacao ");
		hql.append(", SUM(CASE WHEN opim.idOperacao <> oper.idOperacao THEN ( ");
		hql.append("\tCASE WHEN mocf.sentido = 'E' THEN mocf.vlMovimento ELSE -mocf.vlMovimento END ");
		hql.append("\t)ELSE 0.0 END) as valorFiscalAcabamento ");
		hql.append("from MovimentoCustoFiscal mocf ");
		hql.append("inner join mocf.empresa empr ");
		hql.append("inner join mocf.documento docu ");
		hql.append("inner  join mocf.apropriacao apro ");
		hql.append("left join apro.estruturaGerencial esge ");
		hql.append(", ConsumoMisturaItem coit ");
		hql.append("inner join coit.opOperacional opop ");
		hql.append("inner join opop.operacao oper ");
		hql.append(", ParametroCusto pacu ");
		hql.append("inner join pacu.operacaoImpregnacao opim ");
		hql.append("inner join pacu.empresa paem ");
		hql.append("where 1=1 ");
		// Ties the ParametroCusto row, joined through the where clause, to the movement's company.
		hql.append("and empr.cdEmpresa = paem.cdEmpresa ");
		hql.append("and docu.dtHr between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		parameters.put("dtFinal", filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("and docu.dmTipoDocumento = 'CMI' ");
		// Matches each document to one mixture item, the lowest idConsumoMisturaItem of the
		// consumoMistura whose id is docu.idSource, so a movement is not repeated once per item of
		// that mixture.
		hql.append(
				"and coit.idConsumoMisturaItem = (select MIN(coit2.idConsumoMisturaItem) from ConsumoMisturaItem coit2 ");
		hql.append("\t\t\t\t\tinner join coit2.consumoMistura comi2 ");
		hql.append("\t\t\t\t\twhere comi2.idConsumoMistura = docu.idSource) ");
		hql.append("group by mocf.tipoCustoIntegradoFiscal ");
		hql.append(", esge.idEstruturaGerencial ");
		hql.append(", esge.dsEstruturaGerencial ");
		hql.append(", mocf.tipoCustoIntegradoFiscal ");
		hql.append("order by mocf.tipoCustoIntegradoFiscal ");

		return dao.namedQuery(CustoFiscalProducaoMensalDTO.class, hql.toString(), parameters);
	}

	/**
	 * Same netting and grouping as pesquisaValoresFiscaisSemAcabamentoEImpregnacao, but only for
	 * tipoCustoIntegradoFiscal '1' and '2' and without the estrutura gerencial description.
	 */
	public List<CustoFiscalProducaoMensalDTO> pesquisaValoresFiscaisMateriaPrimaBeneficiamento(
			CustoFiscalProducaoMensalFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select SUM(CASE WHEN mocf.sentido = 'E' THEN mocf.vlMovimento ELSE -mocf.vlMovimento END) as valorFiscal ");
		hql.append(", mocf.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append(", esge.idEstruturaGerencial as idEstruturaGerencial ");
		hql.append("from MovimentoCustoFiscal mocf ");
		hql.append("inner join mocf.documento docu ");
		hql.append("inner join mocf.empresa empr ");
		hql.append("inner  join mocf.apropriacao apro ");
		hql.append("left join apro.estruturaGerencial esge ");
		hql.append("where 1=1 ");
		hql.append("and mocf.tipoCustoIntegradoFiscal in ('1', '2') ");
		hql.append("and docu.dtHr between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		parameters.put("dtFinal", filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("and docu.dmTipoDocumento <> 'CMI' ");
		hql.append("group by mocf.tipoCustoIntegradoFiscal, esge.idEstruturaGerencial ");
		hql.append("order by mocf.tipoCustoIntegradoFiscal ");
		return dao.namedQuery(CustoFiscalProducaoMensalDTO.class, hql.toString(), parameters);
	}

}
