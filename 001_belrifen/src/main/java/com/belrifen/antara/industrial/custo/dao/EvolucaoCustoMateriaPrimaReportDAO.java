/*
 * Loads the rows for the raw-material cost evolution report in one of two modes. The leather
 * price-list mode runs a single query over price-list versions and returns its rows unchanged. The
 * other mode aggregates QuebraPeso rows joined to supplier invoices, attaches each row's report
 * type and endorsements, fills in the monthly index value for each row's emission month, and then
 * converts the monetary fields to the output economic index. Index filling must come before
 * conversion, because converteValorMoeda also converts valorMensalIndice.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.enums.TipoRelatorioEvolucaoMateriaPrimaEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorMensalIndice;
import com.belrifen.antara.industrial.custo.report.EvolucaoCustoMateriaPrimaFilter;
import com.belrifen.antara.industrial.custo.report.EvolucaoCustoMateriaPrimaReportView;
import com.belrifen.antara.industrial.custo.report.RelatorioEvolucaoCustoMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

/**
 * DAO para o Relatório de Evolução de Custo da Matéria Prima
 *
 */
@AntaraService
public class EvolucaoCustoMateriaPrimaReportDAO {

	@Resource
	private DaoManager dao;
	/**
	 * Used only by converteValorMoeda to convert amounts between economic indexes on the invoice
	 * emission date.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * equals is called on getDmTipoRelatorio(), so the filter's report type must not be null. Only
	 * the non-price-list branch looks up monthly indexes or converts currency.
	 */
	public RelatorioEvolucaoCustoMateriaPrima reportCustoMateriaPrima(EvolucaoCustoMateriaPrimaFilter filter) {
		RelatorioEvolucaoCustoMateriaPrima relatorioEvolucaoCustoMateriaPrima = new RelatorioEvolucaoCustoMateriaPrima(filter);
		if (filter.getDmTipoRelatorio().equals(TipoRelatorioEvolucaoMateriaPrimaEnum.LISTA_PRECO_COURO)) {
			List<EvolucaoCustoMateriaPrimaReportView> listaPrecoCouro = findListaPrecoCouro(filter);
			relatorioEvolucaoCustoMateriaPrima.addAll(listaPrecoCouro);
		} else {
			List<EvolucaoCustoMateriaPrimaReportView> custosMP = findCustoMateriaPrima(filter);
			if (CollectionsUtil.isNotEmpty(custosMP)) {
				populaValorMensalIndice(custosMP, filter);
			}
			relatorioEvolucaoCustoMateriaPrima.addAll(custosMP);
			converteValorMoeda(filter.getIndiceEconomicoSaida(), relatorioEvolucaoCustoMateriaPrima, filter.getIndiceEconomico());
		}
		return relatorioEvolucaoCustoMateriaPrima;
	}

	/**
	 * Returns one row per indexed purchase price of each supplier on each price-list version. The
	 * query has no grouping, and the rows are restricted to the filter's currency and to versions
	 * created within the date range.
	 */
	private List<EvolucaoCustoMateriaPrimaReportView> findListaPrecoCouro(EvolucaoCustoMateriaPrimaFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		hql.append("select lidx.vlPrecoBase as lidxVlPrecoBase,  ");
		hql.append("anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica,  ");
		hql.append("espe.nmDetalheCaracteristica as espeNmDetalheCaracteristica,  ");
		hql.append("lpcv.dtCriacao as lpcvDtCriacao,  ");
		hql.append("pefo.cdPessoa as pefoCdPessoa ");
		hql.append("from ListaPrecoCouro lipc ");
		hql.append("inner join lipc.animalBase anba  ");
		hql.append("inner join lipc.estadoPele espe  ");
		hql.append("inner join lipc.listaPrecosCourosVersoes lpcv  ");
		hql.append("inner join lpcv.listasPrecosCourosFornecedores lpcf ");
		hql.append("inner join lpcf.pessoaFornecedor pefo ");
		hql.append("inner join pefo.cidade cida ");
		hql.append("inner join cida.unidadeFederativa unfe ");
		hql.append("inner join lpcf.listasPrecosCourosFornecedoresComprasIdx lidx ");
		hql.append("inner join lidx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join inec.moeda moed ");
		// The constant condition lets every following condition, fixed or optional, start with
		// "and".
		hql.append("where 1 = 1 ");

		// Compares the joined currency entity with the filter's currency entity, which is passed
		// as a parameter.
		hql.append("and moed = :moeda ");
		parameters.put("moeda", filter.getMoeda());
		hql.append("and lpcv.dtCriacao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// Each optional range is applied only for a non-null, non-empty code string. The parser is
		// reused, so each range's hql() is appended right after its parse call.
		if (filter.getCdsUnidadesFederativas() != null && !"".equals(filter.getCdsUnidadesFederativas())) {
			parser.parse("unfe.cdUnidadeFederativa", filter.getCdsUnidadesFederativas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getCdsFornecedores() != null && !"".equals(filter.getCdsFornecedores())) {
			parser.parse("pefo.cdPessoa", filter.getCdsFornecedores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getCdsAnimaisBase() != null && !"".equals(filter.getCdsAnimaisBase())) {
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBase(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getCdsEstadosPeles() != null && !"".equals(filter.getCdsEstadosPeles())) {
			parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		List<EvolucaoCustoMateriaPrimaReportView> result = dao.namedQuery(EvolucaoCustoMateriaPrimaReportView.class, hql.toString(), parameters);
		return result;
	}

	/**
	 * Aggregates weights, piece counts and invoice values and taxes per supplier, state, product
	 * group, emission date and QuebraPeso. Invoice, city and product joins are inner joins and so
	 * are required. The shipment joins are left joins, which keeps QuebraPeso rows that have no
	 * shipment, with a null freight sum.
	 */
	private List<EvolucaoCustoMateriaPrimaReportView> findCustoMateriaPrima(EvolucaoCustoMateriaPrimaFilter filter) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select \tpess.cdPessoa as pessCdPessoa ");
		hql.append("\t,pess.nmRazaoSocial as pessNmRazaoSocial ");
		hql.append("\t,sum(qupe.vlPesoDocumento) as qupeVlPesoDocumento ");
		hql.append("\t,sum(qupe.vlPesoCurtume) as qupeVlPesoCurtume ");
		hql.append("\t,sum(qupe.qtPelesFluxo) as qupeQtPelesFluxo ");
		hql.append("\t,sum(qupe.vlTotal) as qupeVlTotal ");
		hql.append("\t,sum(nofe.vlNota) as nofeVlNota ");
		hql.append("\t,sum(info.vlPis) as infoVlPis ");
		hql.append("\t,sum(info.vlCofins) as infoVlCofins ");
		hql.append("\t,sum(info.vlIcms)\tas infoVlIcms ");
		hql.append("\t,sum(qupe.vlPesoFluxo) as qupeVlPesoFluxo ");
		hql.append("\t,unfe.nmUnidadeFederativa as unfeNmUnidadeFederativa ");
		hql.append("\t,grpr.nmGrupoProduto as grprNmGrupoProduto ");
		hql.append(" \t,nofe.dtEmissao as nofeDtEmissao ");
		hql.append("\t,sum(qupe.qtPelesDocumento) as qupeQtPelesDocumento ");
		// Grouping by the QuebraPeso id gives each row a single QuebraPeso. Its id is later used
		// to load that record's endorsements.
		hql.append("\t,qupe.idQuebraPeso as qupeIdQuebraPeso ");
		hql.append("\t,sum(exid.vlTransporte)\tas exidVlTransporte ");
		hql.append("from QuebraPeso qupe ");
		hql.append("left join qupe.loteExpediente loex ");
		hql.append("left join loex.expediente expe ");
		hql.append("left join expe.expedientesIdx exid ");
		hql.append("inner join qupe.pessoa pess ");
		hql.append("inner join qupe.quebrasPesosNotasFornecedores qpnf ");
		hql.append("inner join qpnf.notaFornecedor nofe ");
		hql.append("inner join pess.cidade cida ");
		hql.append("inner join cida.unidadeFederativa unfe ");
		hql.append("inner join nofe.itensNotasFornecedores info ");
		hql.append("inner join info.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("where 1 = 1 ");

		HQLRangeParser parser = new HQLRangeParser();

		if (filter.getCdsUnidadesFederativas() != null && !"".equals(filter.getCdsUnidadesFederativas())) {
			parser.parse("unfe.cdUnidadeFederativa", filter.getCdsUnidadesFederativas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getCdsFornecedores() != null && !"".equals(filter.getCdsFornecedores())) {
			parser.parse("pess.cdPessoa", filter.getCdsFornecedores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// The date range applies to the invoice emission date, which is also the date used later
		// for index lookup and currency conversion.
		hql.append(" and nofe.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		hql.append(" and qupe.dmSituacao = '6' ");

		hql.append("group by pess.cdPessoa ");
		hql.append(",pess.nmRazaoSocial ");
		hql.append(",unfe.nmUnidadeFederativa ");
		hql.append(",grpr.nmGrupoProduto ");
		hql.append(",nofe.dtEmissao ");
		hql.append(",qupe.idQuebraPeso ");

		List<EvolucaoCustoMateriaPrimaReportView> result = dao.namedQuery(EvolucaoCustoMateriaPrimaReportView.class, hql.toString(), parameters);

		// Enrichment runs only when rows exist. It issues one load per row.
		if (CollectionsUtil.isNotEmpty(result)) {
			populaEvolucaoCustoMateriaPrimaReportView(result, filter.getDmTipoRelatorio());
		}
		return result;
	}

	/**
	 * Converts each monetary field of every report row from the input index to the output index,
	 * using the row's invoice emission date. The input index is passed twice to
	 * converteValorMoeda. The converted valorMensalIndice must already have been set by
	 * populaValorMensalIndice.
	 */
	private void converteValorMoeda(IndiceEconomico indiceEconomicoSaida, RelatorioEvolucaoCustoMateriaPrima relatorio, IndiceEconomico indiceEconomico) {
		for (EvolucaoCustoMateriaPrimaReportView view : relatorio.list()) {
			view.setQupeVlTotal(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getQupeVlTotal()));
			view.setTotalVlFrete(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getTotalVlFrete()));
			view.setTotalVlOutros(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getTotalVlOutros()));
			view.setNofeVlNota(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getNofeVlNota()));
			view.setTotalVlSeguro(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getTotalVlSeguro()));
			view.setInfoVlPis(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getInfoVlPis()));
			view.setInfoVlCofins(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getInfoVlCofins()));
			view.setInfoVlIcms(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getInfoVlIcms()));
			view.setValorMensalIndice(indiceEconomicoBO.converteValor(view.getNofeDtEmissao(), indiceEconomico, indiceEconomico, indiceEconomicoSaida, view.getValorMensalIndice()));
		}
	}

	/**
	 * For each row, scans the filter's yearly index entries and takes the first whose year equals
	 * the emission year, reading the column for the emission month (1 to 12). Percentage indexes
	 * are divided by 100 at 6 decimals, so 1.5 for March becomes 0.015000. If the list is empty,
	 * or no entry has that year, the method throws BusinessRuleException naming the year.
	 */
	private void populaValorMensalIndice(List<EvolucaoCustoMateriaPrimaReportView> custosMP, EvolucaoCustoMateriaPrimaFilter filter) {
		for (EvolucaoCustoMateriaPrimaReportView view : custosMP) {
			Iterator<ValorMensalIndice> iterator;
			// The list comes from the filter, not the row, so every row searches the same entries.
			List<ValorMensalIndice> valoresMensaisIndice = filter.getTipoIndiceMensal().getValoresMensaisIndice();
			if (CollectionsUtil.isNotEmpty(valoresMensaisIndice)) {
				iterator = valoresMensaisIndice.iterator();
				while (iterator.hasNext()) {
					ValorMensalIndice vami = iterator.next();

					boolean checkAno = view.getNofeDtEmissao().getYear() == vami.getAno();
					if (checkAno) {
						boolean isDmPercentualSim = isDmPercentual(vami);

						switch (view.getNofeDtEmissao().getMonthOfYear()) {
							case 1:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlJan(), 100, 6) : vami.getVlJan());
								break;
							case 2:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlFev(), 100, 6) : vami.getVlFev());
								break;
							case 3:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlMar(), 100, 6) : vami.getVlMar());
								break;
							case 4:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlAbr(), 100, 6) : vami.getVlAbr());
								break;
							case 5:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlMai(), 100, 6) : vami.getVlMai());
								break;
							case 6:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlJun(), 100, 6) : vami.getVlJun());
								break;
							case 7:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlJul(), 100, 6) : vami.getVlJul());
								break;
							case 8:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlAgo(), 100, 6) : vami.getVlAgo());
								break;
							case 9:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlSet(), 100, 6) : vami.getVlSet());
								break;
							case 10:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlOut(), 100, 6) : vami.getVlOut());
								break;
							case 11:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlNov(), 100, 6) : vami.getVlNov());
								break;
							case 12:
								view.setValorMensalIndice(isDmPercentualSim ? DecimalUtil.dividir(vami.getVlDez(), 100, 6) : vami.getVlDez());
								break;
						}
						// Leaves the while loop after the first entry whose year matches, so later
						// entries for the same year are ignored.
						break;
					} else if (!iterator.hasNext()) {
						throw new BusinessRuleException(DefaultMessages.get("ANO_NAO_CADASTRADO_PARA_TIPO_INDICE") + ": " + view.getNofeDtEmissao().getYear());
					}
				}
			} else {
				throw new BusinessRuleException(DefaultMessages.get("ANO_NAO_CADASTRADO_PARA_TIPO_INDICE") + ": " + view.getNofeDtEmissao().getYear());
			}
		}
	}

	/**
	 * The literal is on the left of equals, so a null flag counts as not a percentage.
	 */
	private boolean isDmPercentual(ValorMensalIndice vami) {
		return "S".equals(vami.getTipoIndiceMensal().getDmPercentual());
	}

	/**
	 * Stamps every row with the requested report type and attaches its endorsements. The view
	 * therefore carries both values without another query.
	 */
	private void populaEvolucaoCustoMateriaPrimaReportView(List<EvolucaoCustoMateriaPrimaReportView> result, TipoRelatorioEvolucaoMateriaPrimaEnum tipoRelatorioEvolucaoMateriaPrimaEnum) {
		for (EvolucaoCustoMateriaPrimaReportView view : result) {
			view.setTipoRelatorioEvolucaoMateriaPrimaEnum(tipoRelatorioEvolucaoMateriaPrimaEnum);
			initializeQuebraPesoEndosso(view);
		}
	}

	/**
	 * Loads the QuebraPeso by the id carried in the row and calls dao.initialize on each
	 * endorsement before handing the collection to the view. An empty or null collection is still
	 * set as is.
	 */
	private void initializeQuebraPesoEndosso(EvolucaoCustoMateriaPrimaReportView view) {
		QuebraPeso quebraPeso = dao.load(QuebraPeso.class, view.getQupeIdQuebraPeso());
		if (CollectionsUtil.isNotEmpty(quebraPeso.getQuebrasPesosEndossos())) {
			for (QuebraPesoEndosso quen : quebraPeso.getQuebrasPesosEndossos()) {
				dao.initialize(quen);
			}
		}
		view.setQuebrasPesosEndossos(quebraPeso.getQuebrasPesosEndossos());
	}

}
