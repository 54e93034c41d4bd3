/*
 * Builds and runs the HQL queries behind the bank movement report. The queries list current
 * accounts, opening balances, the movements of a period, accounts with no movement, period credit
 * and debit totals, and balances before the start date. Each method reads a
 * MovimentoBancarioReportFilter and appends select, join and where fragments to its own
 * StringBuffer, depending on which filter fields are set. Named parameters go into a local map,
 * and the result is a list of MovimentoBancarioReport rows from the injected DaoManager. The
 * methods share no state besides that manager and need no call order. Two valuation modes recur:
 * MOVIMENTO reads the movement's index row in the presentation currency, and TAXA_DIA converts the
 * account-currency value with both indexes' rates on the final date.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.enums.TipoCheque;
import com.belrifen.antara.enums.TipoQuebraMovimentoBancario;
import com.belrifen.antara.enums.TipoRelatorioMovimentoBancario;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReportFilter;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Consultas utilizadas pelo relatório de Movimentos do banco
 */
@AntaraRepository
public class MovimentoBancarioReportDAO {
	/**
	 * Injected manager that runs every query here. Each method passes it the finished HQL, the
	 * parameter map and MovimentoBancarioReport.class.
	 */
	private @Resource DaoManager dao;

	/**
	 * Lists current accounts with their portador, agency and currency index, filtered by
	 * companies, currency index, portadores, account numbers and excluded account ids. With a
	 * MATRIZ or EMPRESA break, an account is reached through its company links, so it can yield
	 * one row per link.
	 */
	public List<MovimentoBancarioReport> searchContasCorrentes(MovimentoBancarioReportFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select port.cdPortador as cdPortador ");
		hql.append("      ,port.nmFantasia as nmPortador ");
		hql.append("      ,agen.cdAgencia as cdAgencia ");
		hql.append("      ,coco.idContaCorrente as idContaCorrente ");
		hql.append("      ,coco.nrContaCorrente as nrContaCorrente ");
		hql.append("      ,inec.idIndiceEconomico as idIndiceEconomicoConta ");
		hql.append("      ,inec.nmSiglaIndiceEconomico as nmMoedaContaCorrente ");

		// The company name column depends on the break. MATRIZ takes the head company's name
		// through emma, EMPRESA the linked company's own name. Any other break selects no company
		// name.
		if (TipoQuebraMovimentoBancario.MATRIZ.equals(filter.getDmQuebra())) {
			hql.append("  ,emma.nmFantasia as nmRazaoSocialEmpresa ");
		} else if (TipoQuebraMovimentoBancario.EMPRESA.equals(filter.getDmQuebra())) {
			hql.append("  ,empr.nmFantasia as nmRazaoSocialEmpresa ");
		}

		hql.append("from ContaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join agen.portador as port ");
		// Left join, so accounts without an index of their own still appear, with null index id
		// and sigla.
		hql.append("left  join coco.indiceEconomico as inec ");

		// The link, company and head-company joins are added for the MATRIZ and EMPRESA breaks,
		// the same cases whose select refers to empr or emma. Removing them would leave those
		// aliases undefined.
		if (TipoQuebraMovimentoBancario.MATRIZ.equals(filter.getDmQuebra()) || TipoQuebraMovimentoBancario.EMPRESA.equals(filter.getDmQuebra())) {

			if (filter.getDmQuebra() != null && !TipoQuebraMovimentoBancario.NENHUMA.equals(filter.getDmQuebra())) {
				hql.append(" left join coco.vinculosEmpresas as viem ");
				hql.append(" left join viem.empresa          as empr ");
				hql.append(" left join empr.empresaMatriz    as emma ");
			} else if (StrUtil.validateString(filter.getEmpresasResponsaveis())) {
				hql.append(" left join coco.vinculosEmpresas as viem ");
				hql.append(" left join viem.empresa          as empr ");
			}
		}

		hql.append("where 1 = 1 ");

		// The company-link join is a left join. Requiring viem.dmSelecionada to be non-null
		// therefore keeps only accounts reached through a link whose flag is set.
		if (filter.getDmQuebra() != null && !TipoQuebraMovimentoBancario.NENHUMA.equals(filter.getDmQuebra())) {
			hql.append("and viem.dmSelecionada is not null  ");
		}

		// An exists subquery limits accounts to those linked to a company in the
		// responsible-company range. Unlike a join, it does not repeat an account once per
		// matching company.
		if (StrUtil.validateString(filter.getEmpresasResponsaveis())) {
			HQLRangeParser parserEmpresa = new HQLRangeParser();
			hql.append(" and exists ( from ContaCorrenteEmpresa ccem  ");
			hql.append("              inner join ccem.empresa empr    ");
			hql.append("              where ccem.contaCorrente = coco ");
			parserEmpresa.parse("empr.cdEmpresa", filter.getEmpresasResponsaveis(), true);
			hql.append(" and ").append(parserEmpresa.hql()).append(" ) ");
		}

		// Runs only when the movement company list is non-empty. It reuses the exists pattern
		// above, but the range it parses is the user-permission company list.
		if (filter.getEmpresasFilterMovimentos() != null && !filter.getEmpresasFilterMovimentos().isEmpty()) {
			HQLRangeParser parserEmpresa = new HQLRangeParser();
			hql.append(" and exists ( from ContaCorrenteEmpresa ccem  ");
			hql.append("              inner join ccem.empresa empr    ");
			hql.append("              where ccem.contaCorrente = coco ");
			parserEmpresa.parse("empr.cdEmpresa", filter.getEmpresasFiltroPermissaoUsuario(), true);
			hql.append(" and ").append(parserEmpresa.hql()).append(" ) ");
		}

		// Filtro Indice Econômico
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		// When the filtered index is the company's own index, accounts with no index pass as well.
		// Example: filter id 5 and company id 5 keep null-index accounts plus accounts on 5.
		// Filter id 7 keeps only accounts on 7.
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (coco.indiceEconomico is null or coco.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and coco.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		// A single parser receives both the portador range and the excluded account ids. Its hql()
		// is appended once, further down, whichever of the two was parsed.
		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotEmpty(filter.getPortadores())) {
			parser.parse("port.cdPortador", filter.getPortadores(), true);
		}

		if (StringUtils.isNotEmpty(filter.getContasCorrentes())) {
			// Writes its condition on coco.nrContaCorrente straight into the buffer, not through
			// the parser.
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getContasCorrentes(), "coco.nrContaCorrente", hql);
		}

		if (CollectionsUtil.isNotEmpty(filter.getIdsContasCorrentesDesconsiderar())) {
			parser.parse("coco.idContaCorrente", filter.getIdsContasCorrentesDesconsiderar(), true);
		}

		hql.append(" and ").append(parser.hql()).append(" ");

		// Ordering by id keeps all rows of one account adjacent.
		hql.append(" order by coco.idContaCorrente, coco.nrContaCorrente ");

		List<MovimentoBancarioReport> resultContasCorrentes = dao.namedQuery(MovimentoBancarioReport.class, hql.toString(), params);
		return resultContasCorrentes;
	}

	/**
	 * Cria hql para buscar saldo inicial
	 * 
	 * @param filter
	 * @return
	 * @throws AntaraException
	 */
	public List<MovimentoBancarioReport> searchSaldosIniciaisMovimentosBancarios(MovimentoBancarioReportFilter filter) throws AntaraException {
		// Sums the movements dated before dtInicial for each account, one row per account and
		// debit/credit side, and per operation type when a type range is given.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select coco.idContaCorrente as idContaCorrente ");
		hql.append("      ,coco.nrContaCorrente as nrContaCorrente ");
		hql.append("      ,tiob.dmDebitoCredito as dmDebitoCredito ");
		// MOVIMENTO sums the stored presentation-currency value in mobi1. TAXA_DIA converts the
		// account-currency value in mobi2 by the ratio of the two index rates. Example: 100 in the
		// account currency, account rate 5.0 and presentation rate 2.5 give 100 × 5.0 / 2.5 = 200.
		if (MovimentoBancarioReportFilter.TipoMovimentoBancario.MOVIMENTO == filter.getDmTipoMovimentoBancario()) {
			hql.append("      ,sum(mobi1.vlMovimento) as vlSaldoInicial ");
		} else {
			hql.append("      ,sum(mobi2.vlMovimento * vaieMoba.vlIndEconomico / vaieAprese.vlIndEconomico) as vlSaldoInicial ");
		}
		hql.append("      ,coco.vlLimiteConta as vlLimiteConta ");
		// Always the unconverted total in the account's own currency, whatever the valuation mode.
		hql.append("      ,sum(mobi2.vlMovimento) as vlSaldoInicialIndiceConta ");

		// This condition must match the one at the group by below. idTipoOperacaoBanco is selected
		// only when it is also grouped, as HQL requires for a non-aggregated column.
		if (filter.getTiposOperacoesBanco() != null && !filter.getTiposOperacoesBanco().equals("")) {
			hql.append("      ,tiob.idTipoOperacaoBco as idTipoOperacaoBanco ");
		}

		hql.append("from MovimentoBancario as moba ");
		// The index collection is joined twice. mobi1 is pinned to the presentation index and
		// mobi2 to the account's index further down, so each movement contributes its value in
		// both currencies side by side.
		hql.append("inner join moba.movimentosBancariosIdx mobi1 ");
		hql.append("inner join moba.movimentosBancariosIdx mobi2 ");
		hql.append("inner join moba.contaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join agen.portador as port ");
		hql.append("inner join moba.empresa as empr ");
		hql.append("inner join moba.tipoOperacaoBanco as tiob ");
		hql.append("left join moba.eventoFinanceiro evfi ");
		hql.append("left join moba.chequeEmitido as chem ");
		hql.append("inner join mobi1.parametroIndexador pain1 ");
		hql.append("inner join pain1.indiceEconomico inec1 ");
		hql.append("inner join mobi2.parametroIndexador pain2 ");
		hql.append("inner join pain2.indiceEconomico inec2 ");

		// Two rate rows are cross joined and tied to the same date, which is dtFinal. A movement
		// whose account or presentation index has no rate on that date drops out of the TAXA_DIA
		// result.
		if (MovimentoBancarioReportFilter.TipoMovimentoBancario.TAXA_DIA == filter.getDmTipoMovimentoBancario()) {
			hql.append(", ValorIndiceEconomico vaieMoba ");
			hql.append(", ValorIndiceEconomico vaieAprese ");
			hql.append("where vaieAprese.indiceEconomico = inec1 ");// indice
																	// apresentacao
			hql.append("  and vaieMoba.indiceEconomico = inec2 ");// indice conta
																 // corrente
			hql.append("  and vaieMoba.dtValorIndEconomico = vaieAprese.dtValorIndEconomico ");
			hql.append("  and vaieMoba.dtValorIndEconomico = :dtFinalTaxa ");
			params.put("dtFinalTaxa", filter.getDtFinal());
		} else {
			// Lets every later condition begin with "and", whichever branch ran.
			hql.append("where 1 = 1 ");
		}

		hql.append("  and inec1.idIndiceEconomico = :idIndiceEconomicoApresentacao ");
		params.put("idIndiceEconomicoApresentacao", filter.getIndiceApresentacao().getIdIndiceEconomico());

		hql.append("  and inec2.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");
		// Strict "<", so movements dated exactly on dtInicial belong to the period, not to the
		// opening balance.
		hql.append("  and moba.dtMovimentoBancario < :dtMovimentoBancario ");
		params.put("dtMovimentoBancario", filter.getDtInicial());

		// Filtro Indice Econômico
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (coco.indiceEconomico is null or coco.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and coco.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		// Parametros opcionais que variam
		if (StringUtils.isNotEmpty(filter.getPortadores())) {

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("port.cdPortador", filter.getPortadores(), true);

			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getContasCorrentes())) {
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getContasCorrentes(), "coco.nrContaCorrente", hql);
		}

		// Filtro Evento Financeiro
		if (filter.getEventoFinanceiro() != null) {
			hql.append(" AND ( evfi IS NULL OR evfi = :eventoFinanceiro ) ");
			params.put("eventoFinanceiro", filter.getEventoFinanceiro());
		}

		if (filter.getEmpresasFilterMovimentos() != null && !filter.getEmpresasFilterMovimentos().isEmpty()) {
			HQLRangeParser parserEmpresa = new HQLRangeParser();
			parserEmpresa.parse("empr.cdEmpresa", filter.getEmpresasFiltroPermissaoUsuario(), true);
			hql.append(" and ").append(parserEmpresa.hql()).append(" ");
		}

		/*
		 * Se opção "Compensado" estiver selecionado deve considerar a data do
		 * cheque quando existir
		 */
		if (TipoCheque.COMPENSADO.equals(filter.getDmTipoCheque())) {
			hql.append(" and (  ");
			hql.append("    \t(chem is null and  moba.dtMovimentoBancario < :dtMovimentoBancario ) ");
			hql.append(" \t\t or ");
			hql.append("\t\t(chem is not null and chem.dtCompensado < :dtMovimentoBancario ) ");
			hql.append("\t ) ");
			/* MovimentoBancario com situação diferente de não efetivado */
			hql.append(" and (moba.dmSituacao <> :dmSituacao) ");
			params.put("dmSituacao", SituacaoMovimentoBancarioEnum.NAO_EFETIVADO);
		} else {
			hql.append("and  (  ");
			hql.append("       ((chem is null or chem.nrCheque is null or chem.dtCompensado is null) and  moba.dtMovimentoBancario < :dtMovimentoBancario )  ");
			hql.append("        or  ");
			hql.append("       (chem is not null and chem.dtCompensado < :dtMovimentoBancario ) ");
			hql.append("     ) ");
		}

		if (filter.getTiposOperacoesBanco() != null && !filter.getTiposOperacoesBanco().equals("")) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiob.idTipoOperacaoBco", filter.getTiposOperacoesBanco(), true);
			hql.append(" and ").append(parser.hql()).append(" ");

			/* fim Validação dos Filtros opcionais em range */
			hql.append("group by tiob.idTipoOperacaoBco, coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, coco.vlLimiteConta ");
			hql.append("order by tiob.idTipoOperacaoBco, coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, coco.vlLimiteConta ");
		} else {
			// Without a type range, each account yields at most one row per debit/credit side.
			hql.append("group by coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, coco.vlLimiteConta ");
			hql.append("order by coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, coco.vlLimiteConta ");
		}

		List<MovimentoBancarioReport> result = dao.namedQuery(MovimentoBancarioReport.class, hql.toString(), params);

		return result;
	}

	/**
	 * Busca os movimentos bancários
	 * 
	 * @param filter
	 * @return
	 * @throws AntaraException
	 */
	public List<MovimentoBancarioReport> searchMovimentosBancarios(MovimentoBancarioReportFilter filter) throws AntaraException {
		// Lists the individual movements of the period with account, portador, operation type,
		// cheque, event and company columns. Amounts are split into debit and credit columns in
		// both the presentation and the account currency.
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select port.cdPortador as cdPortador ");
		hql.append("      ,port.nmFantasia as nmPortador ");
		hql.append("      ,agen.cdAgencia as cdAgencia ");
		hql.append("      ,coco.idContaCorrente as idContaCorrente ");
		hql.append("      ,coco.nrContaCorrente as nrContaCorrente ");
		hql.append("      ,coco.vlLimiteConta as vlLimiteConta ");
		hql.append("      ,moba.txDocumento as txDocumento ");
		hql.append("      ,moba.txHistorico as txHistorico ");
		// The report date is the cheque's compensation date when there is one, otherwise the
		// movement date.
		hql.append("      ,(CASE WHEN chem.dtCompensado is not null THEN chem.dtCompensado ELSE moba.dtMovimentoBancario END) as dtMovimento ");
		hql.append("      ,moba.idMovimentoBancario as idMovimentoBancario ");
		hql.append("      ,moba.dmSituacao as dmSituacaoEnum ");
		hql.append("      ,tiob.idTipoOperacaoBco as idTipoOperacaoBanco ");
		hql.append("      ,tiob.nmTipoOperacaoBanco as nmTipoOperacaoBanco ");
		hql.append("      ,tiob.dmDebitoCredito as dmDebitoCredito ");
		hql.append("      ,chem.dtCompensado as dtCompensado ");
		hql.append("      ,evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
		hql.append("      ,inec.nmSiglaIndiceEconomico as nmMoedaContaCorrente ");
		hql.append("      ,inec.idIndiceEconomico as idIndiceEconomicoConta ");
		// With a MATRIZ break the company code and name come from the head company. With any other
		// break they come from empr, which is the linked company or the movement's company,
		// depending on the joins below.
		if (TipoQuebraMovimentoBancario.MATRIZ.equals(filter.getDmQuebra())) {
			hql.append("      ,emma.cdEmpresa as cdEmpresa ");
			hql.append("      ,emma.nmFantasia as nmRazaoSocialEmpresa ");
		} else {
			hql.append("      ,empr.cdEmpresa as cdEmpresa ");
			hql.append("      ,empr.nmFantasia as nmRazaoSocialEmpresa ");
		}

		// The sort key is the head company's code for the EMPRESA and MATRIZ breaks. Otherwise it
		// is empr.cdClienteSh.
		if (TipoQuebraMovimentoBancario.EMPRESA.equals(filter.getDmQuebra()) || TipoQuebraMovimentoBancario.MATRIZ.equals(filter.getDmQuebra())) {
			hql.append("      ,trim(str(emma.cdEmpresa)) as ordenacao ");
		} else {
			hql.append("      ,trim(str(empr.cdClienteSh)) as ordenacao ");
		}

		// Each amount lands in exactly one of the debit or credit columns and the other gets 0.
		// Example: a 'D' movement of 80 gives vlMovimentoDebito 80 and vlMovimentoCredito 0. The
		// IndiceConta columns always use the unconverted mobi value.
		if (MovimentoBancarioReportFilter.TipoMovimentoBancario.MOVIMENTO == filter.getDmTipoMovimentoBancario()) {
			hql.append("    ,(CASE WHEN tiob.dmDebitoCredito = 'D' THEN mobi1.vlMovimento ELSE 0 END) as vlMovimentoDebito ");
			hql.append("    ,(CASE WHEN tiob.dmDebitoCredito = 'D' THEN  mobi.vlMovimento ELSE 0 END) as vlMovimentoDebitoIndiceConta ");
			hql.append("    ,(CASE WHEN tiob.dmDebitoCredito = 'C' THEN mobi1.vlMovimento ELSE 0 END) as vlMovimentoCredito ");
			hql.append("    ,(CASE WHEN tiob.dmDebitoCredito = 'C' THEN  mobi.vlMovimento ELSE 0 END) as vlMovimentoCreditoIndiceConta ");
		} else {
			// Same conversion as in the opening-balance query: account-currency value times the
			// account rate, divided by the presentation rate, both taken on dtFinal.
			hql.append("    ,(CASE WHEN tiob.dmDebitoCredito = 'D' THEN (mobi.vlMovimento * vaieMoba.vlIndEconomico / vaieAprese.vlIndEconomico) ELSE 0 END) as vlMovimentoDebito ");
			hql.append("    ,(CASE WHEN tiob.dmDebitoCredito = 'D' THEN  mobi.vlMovimento ELSE 0 END) as vlMovimentoDebitoIndiceConta ");
			hql.append("    ,(CASE WHEN tiob.dmDebitoCredito = 'C' THEN (mobi.vlMovimento * vaieMoba.vlIndEconomico / vaieAprese.vlIndEconomico) ELSE 0 END) as vlMovimentoCredito ");
			hql.append("    ,(CASE WHEN tiob.dmDebitoCredito = 'C' THEN  mobi.vlMovimento ELSE 0 END) as vlMovimentoCreditoIndiceConta ");
		}

		hql.append(" from      MovimentoBancario           as moba  ");

		hql.append("inner join moba.movimentosBancariosIdx as mobi ");// indice
																	 // da conta
		hql.append("inner join moba.movimentosBancariosIdx as mobi1 ");// indice
																	   // da
																	   // apresentacao

		hql.append("inner join moba.contaCorrente          as coco  ");
		hql.append(" left join moba.eventoFinanceiro       as evfi  ");
		hql.append("inner join coco.agencia                as agen  ");
		hql.append("inner join coco.indiceEconomico        as inec  ");
		hql.append("inner join agen.portador               as port  ");

		// With a break other than NENHUMA, companies come from the account's company links and
		// their head companies, so a movement can repeat once per qualifying link. With no break,
		// the company is the movement's own.
		if (filter.getDmQuebra() != null && !TipoQuebraMovimentoBancario.NENHUMA.equals(filter.getDmQuebra())) {
			hql.append("left  join coco.vinculosEmpresas   as viem  ");
			hql.append("left  join viem.empresa            as empr  ");
			hql.append("left  join empr.empresaMatriz      as emma  ");
		} else {
			hql.append("inner join moba.empresa            as empr ");
		}

		hql.append("inner join moba.tipoOperacaoBanco      as tiob  ");
		hql.append(" left join moba.chequeEmitido          as chem ");
		hql.append("inner join mobi.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join mobi1.parametroIndexador pain1 ");
		hql.append("inner join pain1.indiceEconomico inec1 ");

		// Same pairing of rate rows on dtFinal as in the opening-balance query. Movements without
		// both rates on that date are dropped.
		if (MovimentoBancarioReportFilter.TipoMovimentoBancario.TAXA_DIA == filter.getDmTipoMovimentoBancario()) {
			hql.append(", ValorIndiceEconomico vaieMoba ");
			hql.append(", ValorIndiceEconomico vaieAprese ");
			hql.append("where vaieAprese.indiceEconomico = inec1 ");// indice
																	// apresentacao
			hql.append("  and vaieMoba.indiceEconomico = inec ");// indice conta
																 // corrente
			hql.append("  and vaieMoba.dtValorIndEconomico = vaieAprese.dtValorIndEconomico ");
			hql.append("  and vaieMoba.dtValorIndEconomico = :dtFinalTaxa ");
			params.put("dtFinalTaxa", filter.getDtFinal());
		} else {
			hql.append("where 1 = 1 ");
		}

		// Pins mobi to the index row in the account's currency.
		hql.append("  and inec.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");

		// Keeps only rows reached through a company link whose selection flag is set.
		if (filter.getDmQuebra() != null && !TipoQuebraMovimentoBancario.NENHUMA.equals(filter.getDmQuebra())) {
			hql.append("and viem.dmSelecionada is not null  ");
		}

		// Filtro Indice Econômico
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		// Same rule as in the account list: the company's own index as filter also admits accounts
		// without an index.
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (coco.indiceEconomico is null or coco.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and coco.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		hql.append(" and ((coco.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("   or (coco.indiceEconomico is not null and inec = coco.indiceEconomico)) ");
		// Pins mobi1 to the presentation index. idIndiceEmpresaLogada serves the condition above
		// for accounts without their own index.
		hql.append(" and inec1.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		params.put("idIndiceEmpresaLogada", filter.getIndiceEmpresa().getIdIndiceEconomico());

		// The responsible-company and permission ranges apply to empr, which depends on the break
		// chosen above.
		if (StrUtil.validateString(filter.getEmpresasResponsaveis())) {
			parser.parse("empr.cdEmpresa", filter.getEmpresasResponsaveis(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filter.getEmpresasFilterMovimentos() != null && !filter.getEmpresasFilterMovimentos().isEmpty()) {
			parser.parse("empr.cdEmpresa", filter.getEmpresasFiltroPermissaoUsuario(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getPortadores())) {
			parser.parse("port.cdPortador", filter.getPortadores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getContasCorrentes())) {
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getContasCorrentes(), "coco.nrContaCorrente", hql);
		}

		// ************** Filtros Opcionais ********************//

		// Filtro Evento Financeiro
		if (filter.getEventoFinanceiro() != null) {
			hql.append(" AND ( evfi IS NULL OR evfi = :eventoFinanceiro ) ");
			params.put("eventoFinanceiro", filter.getEventoFinanceiro());
		}

		/* Se opção "Compensado" estiver selecionada deve considerar a data do cheque */
		if (TipoRelatorioMovimentoBancario.MOVIMENTO_CAIXA.equals(filter.getDmTipoRelatorio())) {
			hql.append(" and moba.dtMovimentoBancario = :dtInicial ");

			if (TipoCheque.COMPENSADO.equals(filter.getDmTipoCheque())) {
				hql.append(" and (moba.dmSituacao <> '3' and (chem is null or chem.dtCompensado is not null)) ");
			}

		} else {

			// Compensated range, inclusive at both ends. A cheque issued before the period but
			// compensated inside it is listed, while a cheque issued inside the period and
			// compensated after it is not.
			if (TipoCheque.COMPENSADO.equals(filter.getDmTipoCheque())) {
				hql.append(" and (  ");
				hql.append("    \t(chem is null and  moba.dtMovimentoBancario between :dtInicial and :dtFinal ) ");
				hql.append(" \t\t or ");
				hql.append("\t\t(chem is not null and chem.dtCompensado between :dtInicial and :dtFinal ) ");
				hql.append("\t ) ");
				/* MovimentoBancario com situação diferente de não efetivado */
				hql.append(" and (moba.dmSituacao <> :situacaoMoba) ");
				params.put("situacaoMoba", SituacaoMovimentoBancarioEnum.NAO_EFETIVADO);
			} else {
				// A cheque without a number or compensation date falls back to the movement date.
				// One with a compensation date counts by that date.
				hql.append("and  (  ");
				hql.append("       ((chem is null or chem.nrCheque is null or chem.dtCompensado is null) and  moba.dtMovimentoBancario between :dtInicial and :dtFinal )  ");
				hql.append("        or  ");
				hql.append("       (chem is not null and chem.dtCompensado between :dtInicial and :dtFinal ) ");
				hql.append("     ) ");
			}
		}

		// Bound after the branches because each of them refers to dtInicial, and the range
		// branches also to dtFinal.
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// With a type range, rows are ordered by operation type first. Within an account, rows are
		// ordered by side and then compensation date.
		if (filter.getTiposOperacoesBanco() != null && !filter.getTiposOperacoesBanco().equals("")) {
			parser.parse("tiob.idTipoOperacaoBco", filter.getTiposOperacoesBanco(), true);
			hql.append(" and ").append(parser.hql()).append(" ");

			/* fim Validação dos Filtros opcionais em range */
			hql.append("order by tiob.idTipoOperacaoBco, coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, chem.dtCompensado ");
		} else {
			hql.append("order by coco.idContaCorrente, coco.nrContaCorrente, tiob.dmDebitoCredito, chem.dtCompensado ");
		}

		List<MovimentoBancarioReport> result = dao.namedQuery(MovimentoBancarioReport.class, hql.toString(), params);

		return result;
	}

	/**
	 * 
	 * METODO UTILIZADO PARA TRAZER AS CONTAS SEM MOVIMENTO
	 * 
	 * @param filter
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoBancarioReport> buscaContasSemMovimento(MovimentoBancarioReportFilter filter) {

		// Lists accounts with no qualifying movement between dtInicial and dtFinal. It selects
		// accounts by number and portador, then removes those found by a subquery over movements
		// that meet the same filters.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select coco.nrContaCorrente as nrContaCorrente ");
		hql.append("      ,coco.idContaCorrente as idContaCorrente ");
		hql.append("      ,port.cdPortador      as cdPortador ");
		hql.append("      ,port.nmRazaoSocial   as nmPortador ");
		hql.append("      ,agen.cdAgencia       as cdAgencia ");
		hql.append("      ,coco.vlLimiteConta   as vlLimiteConta ");
		hql.append("from ContaCorrente       as coco ");
		hql.append("inner join coco.agencia  as agen ");
		hql.append("inner join agen.portador as port ");
		hql.append("where 1=1                        ");

		/* parametros do filtro */
		if (StringUtils.isNotEmpty(filter.getContasCorrentes())) {
			parser.parse("coco.nrContaCorrente", filter.getContasCorrentes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getPortadores())) {
			HQLRangeParser parserPortador = new HQLRangeParser();
			parserPortador.parse("port.cdPortador", filter.getPortadores(), true);
			hql.append(" and ").append(parserPortador.hql()).append(" ");
		}

		// The subquery collects the ids of accounts that do have movements in the range. "not in"
		// keeps the rest.
		hql.append(" and coco.idContaCorrente not in ( select distinct coco2.idContaCorrente from MovimentoBancario as moba ");
		hql.append("                                     left join moba.contaCorrente           as coco2 ");
		hql.append("\t\t\t\t                    inner join moba.movimentosBancariosIdx  as idx   ");
		hql.append("                                     left join idx.parametroIndexador       as pain  ");
		hql.append("                                     left join pain.indiceEconomico         as inec  ");
		hql.append("                                     left join moba.tipoOperacaoBanco       as tiob  ");
		hql.append("                                     left join moba.contaCorrente           as coco2 ");
		hql.append("                                     left join coco2.indiceEconomico        as inco  ");
		hql.append("                                     left join coco2.agencia                as agen  ");
		hql.append("                                     left join agen.portador                as port  ");
		hql.append("                                     left join moba.empresa                 as empr  ");
		// "between" is inclusive, so a movement on either boundary date makes the account count as
		// moved.
		hql.append(" where moba.dtMovimentoBancario between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		if (StringUtils.isNotEmpty(filter.getContasCorrentes())) {
			parser.parse("coco2.nrContaCorrente", filter.getContasCorrentes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getPortadores())) {
			parser.parse("port.cdPortador", filter.getPortadores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getEmpresasResponsaveis())) {
			parser.parse("empr.cdEmpresa", filter.getEmpresasResponsaveis(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getTiposOperacoesBanco())) {
			parser.parse("tiob.idTipoOperacaoBco", filter.getTiposOperacoesBanco(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Only index rows in the account's own currency count, so each movement is matched once
		// per account currency.
		hql.append(" and idx.parametroIndexador.indiceEconomico.idIndiceEconomico = coco2.indiceEconomico.idIndiceEconomico ");

		// Filtro Indice Econômico
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		// Unlike the movement queries, this index filter tests the movement's own index,
		// moba.indiceEconomico, not the account's.
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (moba.indiceEconomico is null or moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
			} else {
				hql.append(" and moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
			}
			parameters.put("idIndiceEconomico", indiceFiltro.getIdIndiceEconomico());
		}

		hql.append(" ) ");

		// Every selected column is grouped and nothing is aggregated, so each account appears
		// once.
		hql.append(" group by coco.nrContaCorrente, coco.idContaCorrente, port.cdPortador, port.nmRazaoSocial, agen.cdAgencia, coco.vlLimiteConta ");

		hql.append(" order by coco.idContaCorrente, coco.nrContaCorrente ");

		List<MovimentoBancarioReport> movimentos = dao.namedQuery(MovimentoBancarioReport.class, hql.toString(), parameters);

		return movimentos;
	}

	/**
	 * Totals credits and debits per account for the period in the account's currency, with
	 * portador, agency and limit columns. Only accounts with at least one qualifying movement
	 * appear.
	 */
	public List<MovimentoBancarioReport> buscaMovimentosCorretamente(MovimentoBancarioReportFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append(" select coco.nrContaCorrente         as nrContaCorrente ");
		hql.append("    , coco.idContaCorrente         as idContaCorrente   ");
		hql.append("    , port.cdPortador              as cdPortador        ");
		hql.append("    , port.nmRazaoSocial           as nmPortador        ");
		hql.append("    , port.nmFantasia              as nmFantasia        ");
		hql.append("    , agen.cdAgencia               as cdAgencia         ");
		hql.append("    , coco.vlLimiteConta           as vlLimiteConta     ");
		// Each sum takes only its own side. Example: credits of 500 and 200 and a debit of 300
		// give vlCredito 700 and vlDebito 300.
		hql.append("    ,SUM(CASE WHEN tiob.dmDebitoCredito = 'C' THEN idx.vlMovimento ELSE 0 END) as vlCredito ");
		hql.append("    ,SUM(CASE WHEN tiob.dmDebitoCredito = 'D' THEN idx.vlMovimento ELSE 0 END) as vlDebito ");
		hql.append(" from MovimentoBancario as moba                       ");
		hql.append(" left join moba.contaCorrente as coco                 ");
		hql.append(" inner join moba.movimentosBancariosIdx as idx        ");
		hql.append(" left join idx.parametroIndexador as pain            ");
		hql.append(" left join pain.indiceEconomico    as inec            ");
		hql.append(" left join moba.tipoOperacaoBanco  as tiob            ");
		hql.append(" left join moba.contaCorrente      as coco            ");
		hql.append(" left join coco.indiceEconomico    as inco            ");
		hql.append(" left join coco.agencia            as agen            ");
		hql.append(" left join agen.portador           as port            ");
		hql.append(" left join moba.empresa            as empr            ");
		hql.append(" left join moba.chequeEmitido      as chem            ");
		hql.append(" where moba.dtMovimentoBancario between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		if (StringUtils.isNotEmpty(filter.getContasCorrentes())) {
			parser.parse("coco.nrContaCorrente", filter.getContasCorrentes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getPortadores())) {
			parser.parse("port.cdPortador", filter.getPortadores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getEmpresasResponsaveis())) {
			parser.parse("empr.cdEmpresa", filter.getEmpresasResponsaveis(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getTiposOperacoesBanco())) {
			parser.parse("tiob.idTipoOperacaoBco", filter.getTiposOperacoesBanco(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Restricts the summed index rows to the account's currency.
		hql.append(" and idx.parametroIndexador.indiceEconomico.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");

		// Filtro Indice Econômico
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (moba.indiceEconomico is null or moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
			} else {
				hql.append(" and moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
			}
			parameters.put("idIndiceEconomico", indiceFiltro.getIdIndiceEconomico());
		}

		/* verifica se o movimento esta compensado */
		if (TipoCheque.COMPENSADO.equals(filter.getDmTipoCheque())) {
			hql.append("and  (  ");
			hql.append("       (chem is null and  moba.dtMovimentoBancario between :dtInicial and :dtFinal )  ");
			hql.append("        or  ");
			hql.append("       (chem is not null and chem.dtCompensado between :dtInicial and :dtFinal ) ");
			hql.append("     ) ");
			hql.append(" and moba.dmSituacao <> '3' ");
		}

		// Grouped on every non-aggregated selected column, giving one total row per account.
		hql.append(" group by coco.nrContaCorrente, coco.idContaCorrente, port.cdPortador, port.nmRazaoSocial, port.nmFantasia, agen.cdAgencia, coco.vlLimiteConta ");

		hql.append(" order by coco.idContaCorrente, coco.nrContaCorrente ");

		List<MovimentoBancarioReport> movimentos = dao.namedQuery(MovimentoBancarioReport.class, hql.toString(), parameters);

		return movimentos;
	}

	/**
	 * Método para buscar o saldo anterior à data inicial;
	 * 
	 * @param filter
	 * @return
	 */
	public List<MovimentoBancarioReport> buscaSaldosConta(MovimentoBancarioReportFilter filter) {

		// Computes each account's balance from all qualifying movements dated before dtInicial, in
		// the account's currency.
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// Credits add and debits subtract. Example: credits of 1000 and a debit of 250 give
		// saldoInicial 750. A type that is neither 'C' nor 'D' makes the CASE null, and SUM skips
		// nulls.
		hql.append(" select  SUM(CASE WHEN tiob.dmDebitoCredito = 'C' THEN idx.vlMovimento ");
		hql.append("                  WHEN tiob.dmDebitoCredito = 'D' THEN -idx.vlMovimento END) as saldoInicial, ");
		hql.append("                  coco.nrContaCorrente as nrContaCorrente, ");
		hql.append("                  coco.idContaCorrente as idContaCorrente ");
		hql.append(" from MovimentoBancario as moba                       ");
		hql.append(" left join moba.contaCorrente as coco                 ");
		hql.append(" inner join moba.movimentosBancariosIdx as idx        ");
		hql.append(" left join idx.parametroIndexador as pain            ");
		hql.append(" left join pain.indiceEconomico    as inec            ");
		hql.append(" left join moba.tipoOperacaoBanco  as tiob            ");
		hql.append(" left join moba.contaCorrente      as coco            ");
		hql.append(" left join coco.indiceEconomico    as inco            ");
		hql.append(" left join coco.agencia            as agen            ");
		hql.append(" left join agen.portador           as port            ");
		hql.append(" left join moba.empresa            as empr            ");
		hql.append(" left join moba.chequeEmitido      as chem            ");
		// Strict "<": movements on dtInicial are excluded from the prior balance.
		hql.append(" where moba.dtMovimentoBancario < :dtInicial ");
		parameters.put("dtInicial", filter.getDtInicial());

		if (StringUtils.isNotEmpty(filter.getContasCorrentes())) {
			parser.parse("coco.nrContaCorrente", filter.getContasCorrentes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getPortadores())) {
			parser.parse("port.cdPortador", filter.getPortadores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getEmpresasResponsaveis())) {
			parser.parse("empr.cdEmpresa", filter.getEmpresasResponsaveis(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getTiposOperacoesBanco())) {
			parser.parse("tiob.idTipoOperacaoBco", filter.getTiposOperacoesBanco(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		hql.append(" and idx.parametroIndexador.indiceEconomico.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");

		// Filtro Indice Econômico
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (moba.indiceEconomico is null or moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
			} else {
				hql.append(" and moba.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
			}
			parameters.put("idIndiceEconomico", indiceFiltro.getIdIndiceEconomico());
		}

		/* verifica se o movimento esta compensado */
		if (TipoCheque.COMPENSADO.equals(filter.getDmTipoCheque())) {
			hql.append("and  (  ");
			hql.append("       (chem is null and  moba.dtMovimentoBancario < :dtInicial )  ");
			hql.append("        or  ");
			hql.append("       (chem is not null and chem.dtCompensado < :dtInicial ) ");
			hql.append("     ) ");
			hql.append(" and moba.dmSituacao <> '3' ");

		}

		// Grouped by account alone, so debits and credits fold into a single signed balance row
		// per account.
		hql.append(" group by coco.nrContaCorrente, coco.idContaCorrente ");

		hql.append(" order by coco.idContaCorrente, coco.nrContaCorrente ");

		List<MovimentoBancarioReport> result = dao.namedQuery(MovimentoBancarioReport.class, hql.toString(), parameters);
		return result;
	}
}
