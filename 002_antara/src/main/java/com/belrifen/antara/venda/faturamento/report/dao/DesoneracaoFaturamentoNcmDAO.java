/*
 * Builds and runs one aggregated HQL report of invoiced sales, grouped by fiscal classification
 * (NCM) and managerial unit of measure. reportList starts from each written output item and walks
 * to its client note, the note's items and their indexed values. The filter's dates, company,
 * classification, nature-of-operation and economic-index choices narrow those rows, and quantities
 * and amounts are then summed per group. Query text and parameter values are gathered together in
 * an HQLBuilder, and the injected DaoManager maps each row onto a DesoneracaoFaturamentoNcmView by
 * its column aliases.
 */
package com.belrifen.antara.venda.faturamento.report.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.venda.faturamento.report.domain.DesoneracaoFaturamentoNcmFilter;
import com.belrifen.antara.venda.faturamento.report.domain.DesoneracaoFaturamentoNcmView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class DesoneracaoFaturamentoNcmDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The filter must supply company codes, because that range is parsed without a check.
	 * Classification and nature-of-operation codes are optional and are skipped when empty.
	 */
	public List<DesoneracaoFaturamentoNcmView> reportList(
			DesoneracaoFaturamentoNcmFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select clfi.nmClassificacaoFiscal as nmClassificacaoFiscal ");
		hql.append("       ,clfi.nrNcm as nrNcm ");
		hql.append("       ,clfi.integraDesoneracao as integraDesoneracao ");
		hql.append("       ,unmeg.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("       ,unmeg.nmUnidadeMedida as nmUnidadeMedida ");
		hql.append("       ,sum(itnc.qtItem) as quantidade ");
		hql.append("       ,sum(itncIdx.vlFrete) as vlFrete ");
		hql.append("       ,sum(itncIdx.vlDescontoAcrescimo) as vlDescontoAcrescimo ");
		hql.append("       ,sum(itncIdx.vlSeguro) as vlSeguro ");
		hql.append("       ,sum(itncIdx.vlDespesasAcessorias) as vlDespesasAcessorias ");
		hql.append("       ,sum(ises.vlContabil) as vlItem ");
		hql.append("       ,sum(ises.vlIpi) as vlIpi ");
		hql.append("from ItemSaidaEscrita as ises ");
		hql.append("inner join ises.notaSaidaEscrita as nses ");
		hql.append("inner join ises.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join nses.notaCliente as nocl ");
		hql.append("inner join nocl.itensNotasClientes as itnc ");
		hql.append("inner join itnc.itensNotasClientesIdx as itncIdx ");
		hql.append("inner join itncIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("inner join itnc.classificacaoFiscal as clfi ");
		hql.append("inner join itnc.produto as prod ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeg ");

		hql.append("where nocl.dmSituacao = '1' ");
		hql.append(" and itna.dmFaturamento = 'S' ");
		// Both ises and itnc hang off the same client note, so without this equality every written
		// item would pair with every item of the note and the sums would be multiplied.
		hql.append(" and itnc.sqItemNotaCliente = ises.sqItemSaidaEscrita ");
		// The two-argument append keeps each value beside its named parameter, so
		// toNamedParameters can hand all of them to namedQuery at the end.
		hql.append(" and nocl.dtEmissao between :dtInicial ",
				filter.getDtInicial());
		hql.append(" 					   and :dtFinal ", filter.getDtFinal());
		// Returns are excluded, leaving only the operations that the dmFaturamento test above
		// marks for invoicing.
		hql.append(" and itna.dmOperacao <> :dmOperacao ",
				TipoOperacaoFiscal.DEVOLUCAO);
		// Tying the index rows to the presentation index means each item's freight, discount,
		// insurance and expense values are summed in that single index.
		hql.append(" and inec = :indice ",
				filter.getIndiceEconomicoApresentacao());

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);

		if (StringUtils.isNotEmpty(filter.getCdsClassificacoesFiscais()))
			parser.parse("clfi.idClassificacaoFiscal",
					filter.getCdsClassificacoesFiscais(), true);

		if (StringUtils.isNotEmpty(filter.getCdsNaturezasOperacoes()))
			parser.parse("naop.cdNaturezaOperacao",
					filter.getCdsNaturezasOperacoes(), true);

		// The conditions from every range parsed above are joined into one clause here, placed
		// after the fixed filters.
		hql.append(" and ").append(parser.hql());

		// When the chosen filter index is the company's own index, notes with no index of their
		// own are also accepted; any other index must match the note exactly. With no filter
		// index, notes are not restricted by index at all.
		if (filter.getIndiceEconomicoFiltro() != null) {
			if (filter.getIndiceEconomicoFiltro().equals(
					filter.getIndiceEmpresa())) {
				hql.append(
						" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro) ",
						filter.getIndiceEconomicoFiltro());
			} else {
				hql.append(
						" and nocl.indiceEconomico.idIndiceEconomico = :indiceFiltro ",
						filter.getIndiceEconomicoFiltro());
			}
		}

		// Every non-aggregated column of the select is listed here. The order keeps rows with the
		// same integraDesoneracao value together, sorted by NCM within each.
		hql.append("group by clfi.nmClassificacaoFiscal, clfi.nrNcm, unmeg.cdUnidadeMedida, unmeg.nmUnidadeMedida, clfi.integraDesoneracao ");
		hql.append("order by clfi.integraDesoneracao, clfi.nrNcm");

		return dao.namedQuery(DesoneracaoFaturamentoNcmView.class, hql.toString(), hql.toNamedParameters());
	}
}
