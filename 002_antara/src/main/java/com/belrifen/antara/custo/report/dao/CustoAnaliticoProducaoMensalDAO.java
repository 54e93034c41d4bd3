/*
 * Builds the HQL queries behind a monthly analytic production cost report, and each method runs
 * its query through the injected DaoManager. getQuantidades lists one company's production orders
 * that have fiscal cost movements in the period, with product, group and unit data, optionally
 * narrowed by order type, artigo and grupo artigo codes. The three value methods sum
 * MovimentoCustoFiscal.vlMovimento per production order and tipoCustoIntegradoFiscal, counting
 * only sentido 'E' movements that have an apropriacao. The two pesquisa methods split those
 * movements by whether the document type is 'CMI', so a caller can join their rows on
 * idOrdemProducao and tipoCustoIntegradoFiscal.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.domain.CustoAnaliticoProducaoMensalFilter;
import com.belrifen.antara.custo.report.domain.CustoAnaliticoProducaoMensalView;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoOPDTO;
import com.belrifen.antara.custo.report.domain.ValorCustoFiscalOrdemProducaoDTO;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalTime;

@AntaraRepository
public class CustoAnaliticoProducaoMensalDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The query starts from MovimentoCustoFiscal only to keep orders that had movements in the
	 * period, and distinct collapses the repeated rows that several movements of the same order
	 * would otherwise produce.
	 */
	public List<CustoAnaliticoProducaoMensalView> getQuantidades(CustoAnaliticoProducaoMensalFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<>();

		hql.append("select distinct orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,tpop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,opba as batch ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("      ,abop.qtPrincipal as qtPrincipal ");
		hql.append("      ,abop.qtGerencial as qtGerencial ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,unge.idUnidadeMedida as idUnidadeMedidaGerencial ");
		hql.append("      ,unge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");

		hql.append("from MovimentoCustoFiscal mcfi ");
		hql.append("inner join mcfi.documento docu ");
		hql.append("inner join mcfi.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join orpr.aberturaOP as abop ");
		hql.append("inner join abop.ordemProducaoBatch opba ");
		hql.append("inner join orpr.tipoOrdemProducao as tpop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join opba.produto as prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join opba.empresa as empr ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unge ");
		// The company and date conditions are always added, so filter.getEmpresa(), getDtInicial()
		// and getDtFinal() must be non-null before any query text is run.
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());


		hql.append("and docu.dtHr between :dtInicial and :dtFinal ");
		// Stretching the dates to the first and last millisecond makes between cover whole days: a
		// filter from the 1st to the 31st matches documents from 1st 00:00:00.000 to 31st
		// 23:59:59.999 inclusive.
		params.put("dtInicial", filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		params.put("dtFinal", filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));

		// Each optional criterion is added only when its text is non-blank; the parser turns the
		// code text into a condition on the given property, which is joined with "and" after the
		// date condition.
		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("tpop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql());
		}

		if (StringUtils.isNotBlank(filter.getCdsArtigo())) {
			// Keeps the product only if it has a ProdutoDetalhe for the ARTIGO characteristic
			// whose detail code matches the filter text; the characteristic id is written into the
			// HQL as a literal rather than bound as a parameter.
			hql.append("and exists (select 1 ");
			hql.append("from ProdutoDetalhe prde ");
			hql.append("inner join prde.caracteristica cara ");
			hql.append("inner join prde.produto as prodArtigo ");
			hql.append("inner join prde.detalheCaracteristica dcArtigo ");
			hql.append("where cara.idCaracteristica = ").append(CaracteristicaEnum.ARTIGO.getIdCaracteristica())
					.append(" ");
			hql.append("and prodArtigo = prod ");
			HQLRangeParser parserArtigo = new HQLRangeParser();
			parserArtigo.parse("dcArtigo.cdDetalheCaracteristica", filter.getCdsArtigo(), false);
			hql.append(" and ").append(parserArtigo.hql()).append(" ) ");
		}

		// Same existence test as the artigo block, against the GRUPO_ARTIGO characteristic with
		// its own product and detail aliases, so when both filters are set a product must pass
		// both.
		if (StringUtils.isNotBlank(filter.getCdsGrupoArtigo())) {
			hql.append("and exists (select 1 ");
			hql.append("from ProdutoDetalhe prde ");
			hql.append("inner join prde.caracteristica cara ");
			hql.append("inner join prde.produto as prodGrupoArtigo ");
			hql.append("inner join prde.detalheCaracteristica dcGrupoArtigo ");
			hql.append("where cara.idCaracteristica = ")
					.append(CaracteristicaEnum.GRUPO_ARTIGO.getIdCaracteristica()).append(" ");
			hql.append("and prodGrupoArtigo = prod ");
			HQLRangeParser parserGrupoArtigo = new HQLRangeParser();
			parserGrupoArtigo.parse("dcGrupoArtigo.cdDetalheCaracteristica", filter.getCdsGrupoArtigo(), false);
			hql.append(" and ").append(parserGrupoArtigo.hql()).append(" ) ");
		}

		return dao.namedQuery(CustoAnaliticoProducaoMensalView.class, hql.toString(), params);
	}

	/**
	 * Returns one row per production order and tipoCustoIntegradoFiscal with the summed value of
	 * the period's sentido 'E' movements that have an apropriacao, with no split by document type.
	 */
	public List<ValorCustoFiscalOrdemProducaoDTO> getValoresCusto(CustoAnaliticoProducaoMensalFilter filter) {
		List<Object> params = new ArrayList<>();

		StringBuffer hql = new StringBuffer();

		hql.append("select op.idOrdemProducao as idOrdemProducao ");
		hql.append(", mcfi.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append(", SUM(mcfi.vlMovimento) as valorCusto ");
		hql.append("from MovimentoCustoFiscal mcfi ");
		hql.append("inner join mcfi.documento docu ");
		hql.append("inner join mcfi.batch batc ");
		hql.append("inner join batc.ordemProducao op ");
		hql.append("where mcfi.sentido = 'E' ");
		// Positional placeholders are filled in list order, so dtInicial must be added before
		// dtFinal.
		hql.append("and docu.dtHr between ? and ? ");
		params.add(filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		params.add(filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));

		hql.append("and mcfi.apropriacao is not null ");

		hql.append("group by op.idOrdemProducao, mcfi.tipoCustoIntegradoFiscal ");

		List<ValorCustoFiscalOrdemProducaoDTO> queryResult = dao.query(ValorCustoFiscalOrdemProducaoDTO.class,
				hql.toString(), params.toArray());

		return queryResult;
	}

	/**
	 * Covers the filter company's movements on documents whose type is not 'CMI', leaving out
	 * tipoCustoIntegradoFiscal '1', '2' and '4', with one summed row per type and production
	 * order.
	 */
	public List<CustoFiscalProducaoOPDTO> pesquisaValoresFiscaisSemAcabamentoEImpregnacao(
			CustoAnaliticoProducaoMensalFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select SUM(mocf.vlMovimento) as valorFiscal ");
		hql.append("      ,mocf.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append("      ,op.idOrdemProducao as idOrdemProducao ");
		hql.append("from MovimentoCustoFiscal mocf ");
		hql.append("inner join mocf.documento docu ");
		hql.append("inner join mocf.empresa empr ");
		hql.append("inner join mocf.batch batc ");
		hql.append("inner join batc.ordemProducao op ");
		hql.append("where mocf.sentido = 'E' ");
		hql.append("and mocf.apropriacao is not null ");
		hql.append("and mocf.tipoCustoIntegradoFiscal not in ('1', '2', '4') ");
		hql.append("and docu.dtHr between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		parameters.put("dtFinal", filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("and docu.dmTipoDocumento <> 'CMI' ");
		hql.append("group by mocf.tipoCustoIntegradoFiscal, op.idOrdemProducao ");

		return dao.namedQuery(CustoFiscalProducaoOPDTO.class, hql.toString(), parameters);
	}

	/**
	 * Covers only 'CMI' documents and returns, per production order and type, the summed value
	 * split into valorFiscalImpregnacao when the document's mixture item operation equals the
	 * company's ParametroCusto impregnation operation, and valorFiscalAcabamento otherwise.
	 */
	public List<CustoFiscalProducaoOPDTO> pesquisaValoresFiscaisAcabamentoEImpregnacao(
			CustoAnaliticoProducaoMensalFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select op.idOrdemProducao as idOrdemProducao ");
		hql.append(",mocf.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		// A movement goes to one of the two sums and adds 0.0 to the other: a movement of 50 whose
		// operation matches opim adds 50 to impregnation and 0.0 to acabamento.
		hql.append(", SUM(CASE WHEN opim.idOperacao = oper.idOperacao THEN( ");
		hql.append("\t       mocf.vlMovimento ");
		hql.append("\t) ELSE 0.0 END) as valorFiscalImpregnacao ");
		hql.append(", SUM(CASE WHEN opim.idOperacao <> oper.idOperacao THEN ( ");
		hql.append("\t       mocf.vlMovimento ");
		hql.append("\t)ELSE 0.0 END) as valorFiscalAcabamento ");
		hql.append("from MovimentoCustoFiscal mocf ");
		hql.append("inner join mocf.empresa empr ");
		hql.append("inner join mocf.documento docu ");
		hql.append("inner join mocf.batch batc ");
		hql.append("inner join batc.ordemProducao op ");
		// ConsumoMisturaItem and ParametroCusto are joined through the where clause rather than by
		// associations; the paem condition ties the parameter row to the movement's company.
		hql.append(", ConsumoMisturaItem coit ");
		hql.append("inner join coit.opOperacional opop ");
		hql.append("inner join opop.operacao oper ");
		hql.append(", ParametroCusto pacu ");
		hql.append("inner join pacu.operacaoImpregnacao opim ");
		hql.append("inner join pacu.empresa paem ");
		hql.append("where mocf.sentido = 'E' ");
		hql.append("and empr.cdEmpresa = paem.cdEmpresa ");
		hql.append("and mocf.apropriacao is not null ");
		hql.append("and docu.dtHr between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		parameters.put("dtFinal", filter.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		hql.append("and docu.dmTipoDocumento = 'CMI' ");
		// Pins each movement to a single mixture item, the lowest idConsumoMisturaItem of the
		// consumoMistura whose id equals the document's idSource, so the movement is counted
		// against that item's operation once instead of once per item.
		hql.append(
				"and coit.idConsumoMisturaItem = (select MIN(coit2.idConsumoMisturaItem) from ConsumoMisturaItem coit2 ");
		hql.append("\t\t\t\t\tinner join coit2.consumoMistura comi2 ");
		hql.append("\t\t\t\t\twhere comi2.idConsumoMistura = docu.idSource) ");

		hql.append("group by op.idOrdemProducao, mocf.tipoCustoIntegradoFiscal ");
		hql.append(", mocf.tipoCustoIntegradoFiscal ");
		hql.append("order by mocf.tipoCustoIntegradoFiscal ");

		return dao.namedQuery(CustoFiscalProducaoOPDTO.class, hql.toString(), parameters);
	}

}
