/*
 * Builds the HQL queries behind the representative commission reports: each public method
 * assembles a query string and a named-parameter map from a ComissaoRepresentanteFilter, then
 * passes both to the inherited namedQuery. The billing method selects commission rows flagged 'F'
 * by title emission date, the two receipt methods select rows flagged 'R' by the launch date of a
 * credit movement, and the other methods list parcels by due date, emission date, open position,
 * supplier returns or the representatives with movements in a period. Nothing is kept between
 * calls, since every method creates its own buffer, parameter map and HQLRangeParser. The same
 * filter fragments recur throughout: the company list, the presentation index, the optional filter
 * index and the representative code range.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.AnteriorPosterior;
import com.belrifen.antara.enums.OrdenacaoComissaoFornecedor;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoRelatorioComissaoRepresentante;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Registered as an AntaraService and built on HibernateDaoManager for namedQuery, which every
 * method here ends by calling, with ComissaoRepresentanteRepView as the row type except in
 * getRepresentantesFaturamentoPeriodo, which gets the representative entities themselves.
 */
@AntaraService
public class ComissaoRepresentanteReportDAO extends HibernateDaoManager{


	/**
	 * Lists commissions paid on billing: one row per commission record whose parcel's title was
	 * issued within the period, carrying title, parcel, customer, company, representative and
	 * commission amounts, sorted by representative, then title and parcel number.
	 */
	public List<ComissaoRepresentanteRepView> reportComissaoRepresentanteFaturamento(ComissaoRepresentanteFilter filter) throws AntaraException {
		final HQLRangeParser parser = new HQLRangeParser();
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();
		// The aliases reappear with the same spelling in every report method here, because all
		// results are read as ComissaoRepresentanteRepView rows; keep a renamed alias in step
		// across methods.
		hql.append( "select tire.nrTituloReceber as tireNrTituloReceber ");
		hql.append( "      ,tipr.nrParcelaReceber as tiprNrParcelaReceber ");
		hql.append( "      ,tire.dtEmissao as tireDtEmissao ");
		hql.append( "      ,tpri.vlTitulo as tiprVlTitulo ");
		hql.append( "      ,tpri.vlDesconto as tiprVlDesconto ");
		hql.append( "      ,mocc.vlComissao as moccVlComissao ");
		hql.append( "      ,repr.cdPessoa as reprCdRepresentante ");
		hql.append( "      ,repr.nmFantasia as reprNmRepresentante ");
		hql.append( "      ,clie.cdPessoa as clieCdCliente ");
		hql.append( "      ,clie.nmFantasia as clieNmCliente ");
		hql.append( "      ,empr.cdEmpresa as emprCdEmpresa ");
		hql.append( "      ,mocc.peComissao as moccPeComissao ");
		hql.append( "      ,mocc.dmPagamentoComissao as moccDmPagamentoComissao ");
		// The IRRF value and its minimum are written into the query text as constants, so every
		// returned row carries the same two numbers for the view to use; a null getter result
		// becomes the word null in the text.
		hql.append( "      ," + filter.getVlIrrf() + " as irrf ");
		hql.append( "      ," + filter.getValorMinimoIrrf() + " as valorMinimoIrrf ");
		hql.append( "from MovimentoClienteComissao as mocc ");
		hql.append( "inner join mocc.movimentoCliente as mocl ");
		hql.append( "inner join mocc.representante as repr ");
		hql.append( "inner join mocl.tituloParcelaReceber as tipr ");
		hql.append( "inner join tipr.titulosParcelasRecebIdx as tpri ");
		hql.append( "inner join tipr.tituloReceber as tire ");
		hql.append( "inner join tire.empresa as empr ");
		hql.append( "inner join tire.cliente as clie ");
		// Only commission records marked 'F' are reported here, and only when their customer
		// movement is not reversed; the receipt methods use 'R' instead, so one commission record
		// appears in at most one of the two listings.
		hql.append( "where mocc.dmPagamentoComissao = 'F' ");
		hql.append( " and mocl.dmLancamentoEstornado = 'N' ");
		// The company restriction and its parameter are always added, unlike the returns and
		// open-position methods, which add them only for a non-empty company list.
		hql.append( " and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());
		// Amounts come from the parcel index row whose economic index equals the presentation
		// index, so getIndiceApresentacao must be set or this line throws a NullPointerException
		// before the query runs.
		hql.append( " and tpri.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		// The optional filter index narrows titles by their own index; when it equals the company
		// index, titles with no index of their own are also kept, so with company index X and
		// filter X a title with no index and a title indexed by X both pass, while with filter Y
		// only titles indexed by Y do.
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}
		// HQL between includes both ends, so titles issued on dtInicial or on dtFinal are both
		// reported.
		hql.append( " and tire.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		// The representative code text is parsed into a condition on repr.cdPessoa and joined with
		// and; here it is parsed even when the filter holds no codes, whereas most other methods
		// first check the text.
		parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
		hql.append( " and " ).append(parser.hql());
		// Sorting by representative first keeps each representative's titles together, with
		// parcels of a title in number order beneath it.
		hql.append( " order by repr.cdPessoa, tire.nrTituloReceber, tipr.nrParcelaReceber ");
		return namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
	}

	/**
	 * Lists commissions paid on receipt: each row pairs a credit movement launched in the period
	 * with the commission records held by a debit movement of the same parcel, so the date that
	 * selects a row is when the money came in, not when the title was issued.
	 */
	public List<ComissaoRepresentanteRepView> reportComissaoRepresentanteRecebimento(
			ComissaoRepresentanteFilter filter) throws AntaraException {

		final HQLRangeParser parser = new HQLRangeParser();
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();
		hql.append( "select tire.nrTituloReceber as tireNrTituloReceber ");
		hql.append( "      ,tipr.nrParcelaReceber as tiprNrParcelaReceber ");
		hql.append( "      ,tire.dtEmissao as tireDtEmissao ");
		hql.append( "      ,tpri.vlTitulo as tiprVlTitulo ");
		hql.append( "      ,tpri.vlDesconto as tiprVlDesconto ");
		hql.append( "      ,mocc.vlComissao as moccVlComissao ");
		hql.append( "      ,repr.cdPessoa as reprCdRepresentante ");
		hql.append( "      ,repr.nmFantasia as reprNmRepresentante ");
		hql.append( "      ,clie.cdPessoa as clieCdCliente ");
		hql.append( "      ,clie.nmFantasia as clieNmCliente ");
		hql.append( "      ,empr.cdEmpresa as emprCdEmpresa ");
		hql.append( "      ,mocc.peComissao as moccPeComissao ");
		hql.append( "      ,mocc.dmPagamentoComissao as moccDmPagamentoComissao ");
		hql.append( "      ,moci.vlLancamento as moclVlLancamento ");
		hql.append( "      ,moci.vlDesconto as moclVlDesconto ");
		hql.append( "      ,mocl.dtLancamento as moclDtLancamento ");
		hql.append( "      ,evfi.consideraComissao as evfiDmConsideraComissao ");
		hql.append( "      ," + filter.getVlIrrf() + " as irrf ");
		hql.append( "      ," + filter.getValorMinimoIrrf() + " as valorMinimoIrrf ");
		// Two movement aliases of the same parcel are used: mocl is the credit whose launch date,
		// amounts and financial event are reported, and mocl1 is the debit that owns the
		// commission records, reached back through tipr.movimentosClientes.
		hql.append( "from MovimentoCliente as mocl ");
		hql.append( "inner join mocl.movimentosClientesIdx moci ");
		hql.append( "inner join mocl.eventoFinanceiro as evfi ");
		hql.append( "inner join mocl.tituloParcelaReceber as tipr  ");
		hql.append( "inner join tipr.titulosParcelasRecebIdx as tpri ");
		hql.append( "inner join tipr.tituloReceber as tire  ");
		hql.append( "inner join tipr.movimentosClientes as mocl1 ");
		hql.append( "inner join mocl1.movimentosClientesComissoes as mocc ");
		hql.append( "inner join mocc.representante as repr ");
		hql.append( "inner join tire.empresa as empr ");
		hql.append( "inner join tire.cliente as clie ");
		// Both movements must be unreversed and of opposite kinds, 'C' for the payment and 'D' for
		// the commission-bearing entry, and the parcel must be marked as effected.
		hql.append( "where mocc.dmPagamentoComissao = 'R' " );
		hql.append( "and tipr.dmLancamentoEfetivado = 'S' " );
		hql.append( "and mocl.dmLancamentoEstornado = 'N' " );
		hql.append( "and mocl1.dmLancamentoEstornado = 'N' " );
		hql.append( "and mocl.dmDebitoCredito = 'C' " );
		hql.append( "and mocl1.dmDebitoCredito = 'D' " );
		hql.append( "and empr in (:empresas) " );
		params.put("empresas", filter.getEmpresas());
		hql.append( "  and mocl.dtLancamento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		// The same index parameter is applied to the parcel's index row and to the movement's
		// index row, so title values and received values are both in the presentation index rather
		// than mixed.
		hql.append( " and tpri.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( " and moci.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		// Only movements whose financial event counts toward commission are reported; because of
		// this the later sort on consideraComissao never separates rows, and ordering effectively
		// starts at the representative.
		hql.append( "  and evfi.consideraComissao = 'S' ");
		parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
		hql.append( " and " ).append(parser.hql());
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}
		// A null ordering falls into the else branch, because RECEBIMENTO.equals(null) is false;
		// RECEBIMENTO sorts within each customer by the receipt launch date, any other value by
		// title emission date.
		if(OrdenacaoComissaoFornecedor.RECEBIMENTO.equals(filter.getOrdenacao())){
			hql.append( " order by evfi.consideraComissao DESC , repr.cdPessoa ASC, clie.nmFantasia ASC, mocl.dtLancamento ASC, tire.nrTituloReceber ASC, tipr.nrParcelaReceber  ASC ");
		} else {
			hql.append( " order by evfi.consideraComissao DESC , repr.cdPessoa ASC, clie.nmFantasia ASC, tire.dtEmissao ASC, tire.nrTituloReceber ASC, tipr.nrParcelaReceber  ASC ");
		}
		return namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
	}

	/**
	 * Returns the distinct representatives with a commission record on any debit movement of a
	 * parcel that also has a movement launched in the period, limited to the chosen companies and,
	 * when given, to the filter index and representative codes.
	 */
	public List<Pessoa> getRepresentantesFaturamentoPeriodo(
			ComissaoRepresentanteFilter filter) {

		final StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> params = new HashMap<String, Object>();
		// Selecting the entity with distinct gives each representative once however many parcels
		// or movements link to it.
		hql.append( "select distinct repr " );
		hql.append( "from MovimentoCliente as mocl " );
		hql.append( "inner join mocl.tituloParcelaReceber as tipr ");
		hql.append( "inner join tipr.movimentosClientes as mocl1 ");
		hql.append( "inner join mocl1.movimentosClientesComissoes as mocc " );
		hql.append( "inner join mocc.representante as repr " );
		hql.append( "inner join tipr.tituloReceber as tire " );
		hql.append( "inner join tire.empresa as empr " );
		// The period is matched on the launch date of mocl, any movement of the parcel, while the
		// representative is found through the sibling movement mocl1, so a representative appears
		// when any movement on one of its commissioned parcels falls in the period.
		hql.append( "where mocl.dtLancamento between :dtInicial and :dtFinal " );
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		hql.append( " and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}
		// isNotEmpty lets a text of only spaces through to the parser, while several other methods
		// here use isNotBlank, which would skip it.
		if( StringUtils.isNotEmpty(filter.getCdRepresentantes()) ){
			parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
			hql.append( " and " ).append(parser.hql());
		}
		// Without a view class namedQuery returns the selected Pessoa objects as they are.
		return namedQuery(hql.toString(), params);
	}

	/**
	 * Lists parcels of effected titles that are still in a situation other than '2', split around
	 * dtFinal: ANTERIOR keeps parcels due before it, any other value, including null, keeps
	 * parcels due after it.
	 */
	public List<ComissaoRepresentanteRepView> getTitulosVencimento(ComissaoRepresentanteFilter filter, AnteriorPosterior anteriorPosterior){
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();
		hql.append( "select empr.cdEmpresa as emprCdEmpresa ");
		hql.append( "     ,tire.nrTituloReceber as tireNrTituloReceber ");
		hql.append( "     ,tipr.nrParcelaReceber as tiprNrParcelaReceber ");
		hql.append( "     ,clie.cdPessoa as clieCdCliente ");
		hql.append( "     ,clie.nmFantasia as clieNmCliente ");
		hql.append( "     ,tire.dtEmissao as tireDtEmissao ");
		hql.append( "     ,tipr.dtVencimento as tiprDtVencimento ");
		hql.append( "	 ,tpIdx.vlTitulo as tiprVlTitulo ");
		hql.append( "	 ,tpIdx.vlDesconto as tiprVlDesconto ");
		hql.append( "	 ,mocc.peComissao as moccPeComissao ");
		// Debit movements add and all others subtract, so a parcel with a debit of 1000 and a
		// credit of 400 reports a movement total of 600, with discounts netted the same way.
		hql.append( "	 ,sum((case when mocl.dmDebitoCredito = 'D' then mcIdx.vlLancamento else (mcIdx.vlLancamento *-1) end)) as moclVlLancamento ");
		hql.append( "	 ,sum((case when mocl.dmDebitoCredito = 'D' then mcIdx.vlDesconto else (mcIdx.vlDesconto*-1) end)) as moclVlDesconto ");
		hql.append( "      ," + filter.getVlIrrf() + " as irrf ");
		hql.append( "      ," + filter.getValorMinimoIrrf() + " as valorMinimoIrrf ");
		hql.append( "from MovimentoCliente as mocl ");
		hql.append( "inner join mocl.movimentosClientesIdx as mcIdx ");
		hql.append( "inner join mcIdx.parametroIndexador as painM  ");
		hql.append( "inner join painM.indiceEconomico as inecM ");
		hql.append( "inner join mocl.tituloParcelaReceber as tipr ");
		hql.append( "inner join tipr.titulosParcelasRecebIdx as tpIdx ");
		hql.append( "inner join tpIdx.parametroIndexador as painT ");
		hql.append( "inner join painT.indiceEconomico as inecT ");
		hql.append( "inner join tipr.tituloReceber as tire ");
		hql.append( "inner join tire.empresa as empr ");
		hql.append( "inner join tire.cliente as clie ");
		// Commission and representative are left-joined, so parcels whose movements carry no
		// commission record are still listed, with empty representative and percentage columns.
		hql.append( "left join mocl.movimentosClientesComissoes as mocc ");
		hql.append( "left join mocc.representante as repr ");
		hql.append( "where tire.dmLancamentoEfetivado = 'S' ");
		hql.append( " and mocl.dmLancamentoEstornado = 'N' ");
		hql.append( " and inecM.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( " and inecT.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		// Both branches use strict comparisons, so a parcel due exactly on dtFinal is returned by
		// neither the ANTERIOR nor the other call.
		if(AnteriorPosterior.ANTERIOR.equals(anteriorPosterior)){
			hql.append( " and tipr.dtVencimento < :dtFinal and tipr.dmSituacao != '2' ");
		} else {
			hql.append( " and tipr.dtVencimento > :dtFinal ");
			hql.append( " and tipr.dmSituacao != '2' " );
		}
		params.put("dtFinal", filter.getDtFinal());
		hql.append(" and empr in (:empresas)");
	    params.put("empresas", filter.getEmpresas());
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}
		// The representative condition is added only for non-blank code text and ends with a space
		// so that the group by that follows stays separate.
		if (StringUtils.isNotBlank(filter.getCdRepresentantes())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}

		// Grouping includes the commission percentage, so a parcel whose movements carry two
		// different percentages comes back as two rows, each summing only its own movements.
		hql.append( "group by empr.cdEmpresa ");
		hql.append( "	 ,tire.nrTituloReceber  ");
		hql.append( "	 ,tipr.nrParcelaReceber ");
		hql.append( "	 ,clie.cdPessoa  ");
		hql.append( "	 ,clie.nmFantasia  ");
		hql.append( "	 ,tire.dtEmissao  ");
		hql.append( "	 ,tipr.dtVencimento  ");
		hql.append( "	 ,tpIdx.vlTitulo  ");
		hql.append( "	 ,tpIdx.vlDesconto  ");
		hql.append( "	 ,mocc.peComissao ");
		hql.append( "order by clie.nmFantasia, tire.nrTituloReceber, tipr.nrParcelaReceber, tire.dtEmissao ");

		return namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
	}

	/**
	 * Lists parcels of titles issued in the period with their commission percentage,
	 * representative, netted movement totals and the sales details behind the title: customer
	 * note, product quantity, article, colour and the ordering company.
	 */
	public List<ComissaoRepresentanteRepView> getTitulosDataEmissao(ComissaoRepresentanteFilter filter){
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();
		hql.append( "select empr.cdEmpresa as emprCdEmpresa ");
		hql.append( "     ,tire.nrTituloReceber as tireNrTituloReceber ");
		hql.append( "     ,tipr.nrParcelaReceber as tiprNrParcelaReceber ");
		hql.append( "     ,clie.cdPessoa as clieCdCliente ");
		hql.append( "     ,clie.nmFantasia as clieNmCliente ");
		hql.append( "     ,tire.dtEmissao as tireDtEmissao ");
		hql.append( "     ,tipr.dtVencimento as tiprDtVencimento ");
		hql.append( "	 ,tpIdx.vlTitulo as tiprVlTitulo ");
		hql.append( "	 ,tpIdx.vlDesconto as tiprVlDesconto ");
		hql.append( "	 ,mocc.peComissao as moccPeComissao ");
		hql.append( "	 ,sum((case when mocl.dmDebitoCredito = 'D' then mcIdx.vlLancamento else (mcIdx.vlLancamento *-1) end)) as moclVlLancamento ");
		hql.append( "	 ,sum((case when mocl.dmDebitoCredito = 'D' then mcIdx.vlDesconto else (mcIdx.vlDesconto*-1) end)) as moclVlDesconto ");
		// The company name and id come from the order's company or, in the other case of the
		// expression, from its superior company; the same expressions are repeated in the group
		// by, since the selected columns must match the grouping.
		hql.append( "	 ,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end ) as nmCompanhia ");
		hql.append( "	 ,( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end ) as idCompanhia ");
		// Quantities of the note items are summed into vlArea for each group, and the group keys
		// include note date, article and colour, so one parcel can yield several rows, one per
		// distinct article and colour combination.
		hql.append( "	 ,sum(itno.qtItemGer) as vlArea  ");
		hql.append( "	 ,nota.dtEmissao as dtEmissaoNotaFiscal ");
		hql.append( "	 ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append( "	 ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append( "     ,repr.cdPessoa as reprCdRepresentante ");
		hql.append( "     ,repr.nmFantasia as reprNmRepresentante ");
		hql.append( "from MovimentoCliente as mocl ");
		hql.append( "inner join mocl.movimentosClientesIdx as mcIdx ");
		hql.append( "inner join mcIdx.parametroIndexador as painM  ");
		hql.append( "inner join painM.indiceEconomico as inecM ");
		hql.append( "inner join mocl.tituloParcelaReceber as tipr ");
		hql.append( "inner join tipr.titulosParcelasRecebIdx as tpIdx ");
		hql.append( "inner join tpIdx.parametroIndexador as painT ");
		hql.append( "inner join painT.indiceEconomico as inecT ");
		hql.append( "inner join tipr.tituloReceber as tire ");
		hql.append( "inner join tire.empresa as empr ");
		hql.append( "inner join tire.cliente as clie ");
		hql.append( "inner join tire.titulosNotasClientes as tino  ");
		hql.append( "inner join tino.notaCliente as nota  ");
		hql.append( "inner join nota.itensNotasClientes as itno  ");
		hql.append( "inner join itno.produto as prod  ");
		hql.append( "inner join prod.unidadeMedidaGerencial as unme  ");
		hql.append( "inner join itno.movimentosPedidos as mope  ");
		hql.append( "inner join mope.itemPedido as itpe  ");
		hql.append( "inner join itpe.artigo as arti  ");
		hql.append( "inner join itpe.cor as cor  ");
		hql.append( "inner join itpe.pedido as pedi  ");
		hql.append( "inner join pedi.companhia as comp  ");
		hql.append( "inner join comp.companhiaSuperior as cosu  ");
		hql.append( "inner join mocl.movimentosClientesComissoes as mocc ");
		hql.append( "inner join mocc.representante as repr ");
		// The constant true condition lets each following fragment begin with and, whatever
		// optional filters are added.
		hql.append( "where 1=1 ");
		hql.append( " and mocl.dmLancamentoEstornado = 'N' ");
		hql.append( " and inecM.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( " and inecT.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		hql.append( "  and tire.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		// The unit filter is optional and compares the product's management unit code; without it
		// items of every unit are summed together.
		if(filter.getUnidadeMedida()!=null){
			hql.append( "and unme.cdUnidadeMedida =:unidadeMedida ");
			params.put("unidadeMedida", filter.getUnidadeMedida().getCdUnidadeMedida());
		}
		// Company codes are parsed into a range condition on the order company's id only when the
		// text has something other than spaces.
		if(filter.getCdCompanhias()!=null && !"".equals(filter.getCdCompanhias().trim())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("comp.idCompanhia", filter.getCdCompanhias(), true);
			hql.append(" and " ).append(parser.hql());
		}
		hql.append(" and empr in (:empresas)");
	    params.put("empresas", filter.getEmpresas());
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}
		if (StringUtils.isNotBlank(filter.getCdRepresentantes())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}

		// Every non-aggregated selected column, including the representative, is repeated here so
		// the query groups by exactly what it selects.
		hql.append( "group by empr.cdEmpresa ");
		hql.append( "     ,tire.nrTituloReceber ");
		hql.append( "     ,tipr.nrParcelaReceber ");
		hql.append( "     ,clie.cdPessoa ");
		hql.append( "     ,clie.nmFantasia ");
		hql.append( "     ,tire.dtEmissao ");
		hql.append( "     ,tipr.dtVencimento ");
		hql.append( "	 ,tpIdx.vlTitulo ");
		hql.append( "	 ,tpIdx.vlDesconto ");
		hql.append( "	 ,mocc.peComissao ");
		hql.append( "	 ,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end ) ");
		hql.append( "	 ,( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end ) ");
		hql.append( "	 ,nota.dtEmissao ");
		hql.append( "	 ,arti.nmDetalheCaracteristica ");
		hql.append( "	 ,cor.nmDetalheCaracteristica ");
		hql.append( "     ,repr.cdPessoa  ");
		hql.append( "     ,repr.nmFantasia  ");
		hql.append( "order by clie.nmFantasia, tire.nrTituloReceber, tipr.nrParcelaReceber, tire.dtEmissao ");


		return namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
	}
 	/**
	 * Busca os titulos de devoluções do periodo.
	 */
	public List<ComissaoRepresentanteRepView> getTitulosDevolucoes(ComissaoRepresentanteFilter filter){
		// Starts from the link between customer note items and supplier note items, so each row
		// traces a returned item back to the customer title that carried the commission.
		final StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		hql.append( "select empr.cdEmpresa as emprCdEmpresa ");
		hql.append( "	  ,tire.nrTituloReceber as tireNrTituloReceber ");
		hql.append( "	  ,clie.cdPessoa as clieCdCliente ");
		hql.append( "	  ,clie.nmFantasia as clieNmCliente ");
		hql.append( "	  ,tire.dtEmissao as tireDtEmissao ");
		hql.append( "	  ,nofo.dtRecebimento as nofoDtRecebimento ");
		hql.append( "      ,tprc.peComissao as tprcPeComissao ");
		hql.append( "	  ,sum(tiprIdx.vlTitulo) as sumTiprVlTitulo ");
		hql.append( "	  ,sum(itnfIdx.vlItem) as vlNotaDevolucao ");
		// Each supplier item is followed to its indexed value, its operation nature and its
		// supplier note, and each customer item to its note, company, customer, titles, parcels
		// and the parcels' commission records.
		hql.append( "from ItemNotaFiscalFornecedorCliente as infc ");
		hql.append( "inner join infc.itemNotaCliente as itnc ");
		hql.append( "inner join infc.itemNotaFornecedor as itnf ");
		hql.append( "inner join itnf.notaFornecedor as nofo ");
		hql.append( "inner join itnf.itensNotasFornecedoresIdx as itnfIdx ");
		hql.append( "inner join itnfIdx.parametroIndexador as itnfPI ");
		hql.append( "inner join itnfPI.indiceEconomico as itnfIE ");
		hql.append( "inner join itnf.itemNaturezaOperacao as itna ");
		hql.append( "inner join itnc.notaCliente as nocl ");
		hql.append( "inner join nocl.empresa as empr ");
		hql.append( "inner join nocl.pessoa as clie ");
		hql.append( "inner join nocl.titulosNotasClientes as tinc ");
		hql.append( "inner join tinc.tituloReceber as tire ");
		hql.append( "inner join tire.titulosParcelasReceber as tipr ");
		hql.append( "inner join tipr.titulosParcelasRecebIdx as tiprIdx ");
		hql.append( "inner join tiprIdx.parametroIndexador as pain ");
		hql.append( "inner join pain.indiceEconomico as inec " );
		hql.append( "inner join tipr.titulosParcelasReceberComissoes as tprc ");
		hql.append( "inner join tprc.representante as repr ");
		// Only items whose operation is a return and whose commission value type is 'S' or 'V'
		// count, and only supplier notes in situation '0' or '1', received within the period.
		hql.append( "where itna.dmOperacao = :tipoOperacaoFiscal ");
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);
		hql.append( "  and itna.dmTipoValorComissao in ('S','V') ");
		hql.append( "  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		// Both the returned item value and the parcel value must be in the presentation index, so
		// the two sums are comparable.
		hql.append( "  and itnfIE.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( "  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		hql.append( "  and nofo.dtRecebimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}
		// Unlike the billing and receipt listings, the company restriction here is skipped when
		// the list is empty, so no companies selected means all companies.
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			hql.append( " and empr in (:empresas) " );
			params.put("empresas", filter.getEmpresas());
		}

		if( StringUtils.isNotEmpty(filter.getCdRepresentantes()) ){
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
			hql.append( " and " ).append(parser.hql());
		}

		// Rows are grouped by company, title, customer, emission date, receipt date and commission
		// percentage, summing parcel values and returned item values; a title whose parcels carry
		// two percentages therefore gives two rows.
		hql.append( " group by empr.cdEmpresa ");
		hql.append( "         ,tire.nrTituloReceber ");
		hql.append( "         ,clie.cdPessoa  ");
		hql.append( "         ,clie.nmFantasia ");
		hql.append( "         ,tire.dtEmissao ");
		hql.append( "         ,tprc.peComissao ");
		hql.append( "         ,nofo.dtRecebimento ");
		hql.append( "         ,tprc.peComissao ");
		hql.append( " order by nofo.dtRecebimento ");

		return namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
	}

	/**
	 * Lists open positions of effected titles around the period, with netted movement totals and
	 * representative; the report type and the ANTERIOR or other side together pick one of four
	 * date rules.
	 */
	public List<ComissaoRepresentanteRepView> getTitulosAbertoPorData(ComissaoRepresentanteFilter filter, AnteriorPosterior anteriorPosterior){
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<String, Object>();
		hql.append( "select empr.cdEmpresa as emprCdEmpresa ");
		hql.append( "      ,tire.nrTituloReceber as tireNrTituloReceber ");
		hql.append( "      ,tipr.nrParcelaReceber as tiprNrParcelaReceber ");
		hql.append( "      ,clie.cdPessoa as clieCdCliente ");
		hql.append( "      ,clie.nmFantasia as clieNmCliente ");
		hql.append( "      ,tire.dtEmissao as tireDtEmissao ");
		hql.append( "      ,tipr.dtVencimento as tiprDtVencimento ");
		hql.append( "	  ,tpIdx.vlTitulo as tiprVlTitulo ");
		hql.append( "	  ,tpIdx.vlDesconto as tiprVlDesconto ");
		hql.append( "	  ,mocc.peComissao as moccPeComissao ");
		hql.append( "	  ,sum((case when mocl.dmDebitoCredito = 'D' then mcIdx.vlLancamento else (mcIdx.vlLancamento *-1) end)) as moclVlLancamento ");
		hql.append( "	  ,sum((case when mocl.dmDebitoCredito = 'D' then mcIdx.vlDesconto else (mcIdx.vlDesconto*-1) end)) as moclVlDesconto ");
		hql.append( "      ," + filter.getVlIrrf() + " as irrf ");
		hql.append( "      ," + filter.getValorMinimoIrrf() + " as valorMinimoIrrf ");
		hql.append( "      ,repr.cdPessoa as reprCdRepresentante ");
		hql.append( "      ,repr.nmFantasia as reprNmRepresentante ");
		hql.append( "from MovimentoCliente as mocl ");
		hql.append( "inner join mocl.movimentosClientesIdx as mcIdx ");
		hql.append( "inner join mcIdx.parametroIndexador as painM ");
		hql.append( "inner join painM.indiceEconomico as inecM ");
		hql.append( "inner join mocl.tituloParcelaReceber as tipr ");
		hql.append( "inner join tipr.titulosParcelasRecebIdx as tpIdx ");
		hql.append( "inner join tpIdx.parametroIndexador as painT ");
		hql.append( "inner join painT.indiceEconomico as inecT ");
		hql.append( "inner join tipr.tituloReceber as tire ");
		hql.append( "inner join tire.empresa as empr ");
		hql.append( "inner join tire.cliente as clie ");
		hql.append( "left join mocl.movimentosClientesComissoes as mocc ");
		hql.append( "left join mocc.representante as repr ");
		// Both the title and the parcel must be marked as effected, and movements must not be
		// reversed.
		hql.append( "where tire.dmLancamentoEfetivado = 'S' ");
		hql.append( "and mocl.dmLancamentoEstornado = 'N' ");
		hql.append( "and inecM.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( "and inecT.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( "and tipr.dmLancamentoEfetivado = 'S' ");

		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}
		// Any value other than ANTERIOR, null included, uses the later rule set.
		if(AnteriorPosterior.ANTERIOR.equals(anteriorPosterior)){
			// For received-and-open reports a parcel counts when it was still open at dtFinal:
			// either its situation is not '2', or it is '2' but was paid after dtFinal; on this
			// side only titles issued before dtInicial qualify.
			if(TipoRelatorioComissaoRepresentante.RECEBIDOS_ABERTOS.equals(filter.getTipoPagamento()) ){
				hql.append( " and tire.dtEmissao < :dtInicial " );
				hql.append( " and ((tipr.dmSituacao = '2' ");
				hql.append( " and tipr.dtPagamento > :dtFinal) or (tipr.dmSituacao != '2')) ");
			}else{
				//Quando é aberto, usa a data de vencimento do titulo.
				hql.append( " and tipr.dtVencimento <= :dtFinal " );
				hql.append( " and tipr.dmSituacao in ('0','1') " );
			}
		} else {
			// On this side the same still-open test applies to titles issued within the period
			// itself, so together with the ANTERIOR call every title issued up to dtFinal is
			// covered once.
			if(TipoRelatorioComissaoRepresentante.RECEBIDOS_ABERTOS.equals(filter.getTipoPagamento())){
				hql.append( "  and tire.dtEmissao between :dtInicial and :dtFinal " );
				hql.append( " and ((tipr.dmSituacao = '2'  ");
				hql.append( " and tipr.dtPagamento > :dtFinal) or (tipr.dmSituacao != '2')) ");
			} else{
				//Quando é aberto, usa a data de vencimento do titulo.
				hql.append( " and tipr.dtVencimento >= :dtFinal " );
				hql.append( " and tipr.dmSituacao in ('0','1') " );
			}
		}
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// The company restriction is optional here as well; an empty or null list leaves companies
		// unrestricted, provided CollectionsUtil treats null as empty.
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			hql.append( " and empr in (:empresas) " );
			params.put("empresas", filter.getEmpresas());
		}

		if (StringUtils.isNotBlank(filter.getCdRepresentantes())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}

		// Grouping includes the commission percentage and representative, so the left-joined
		// parcels without commission appear in one group with empty values.
		hql.append( "group by empr.cdEmpresa ");
		hql.append( "	,tire.nrTituloReceber  ");
		hql.append( "	,tipr.nrParcelaReceber ");
		hql.append( "	,clie.cdPessoa  ");
		hql.append( "	,clie.nmFantasia  ");
		hql.append( "	,tire.dtEmissao  ");
		hql.append( "	,tipr.dtVencimento  ");
		hql.append( "	,tpIdx.vlTitulo  ");
		hql.append( "	,tpIdx.vlDesconto  ");
		hql.append( "	,mocc.peComissao ");
		hql.append( "	,repr.cdPessoa ");
		hql.append( "	,repr.nmFantasia ");
		hql.append( "order by clie.nmFantasia, tire.nrTituloReceber, tipr.nrParcelaReceber, tire.dtEmissao ");


		return namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
	}


	/**
	 * Lists parcels of effected titles due within the period, with the same sales details as the
	 * emission listing: representative, company, summed item quantity, note date, article and
	 * colour.
	 */
	public List<ComissaoRepresentanteRepView> getTitulosDataVencimento(ComissaoRepresentanteFilter filter){
		final StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		hql.append( "select empr.cdEmpresa as emprCdEmpresa ");
		hql.append( "      ,tire.nrTituloReceber as tireNrTituloReceber ");
		hql.append( "      ,tipr.nrParcelaReceber as tiprNrParcelaReceber ");
		hql.append( "      ,clie.cdPessoa as clieCdCliente ");
		hql.append( "      ,clie.nmFantasia as clieNmCliente ");
		hql.append( "      ,tire.dtEmissao as tireDtEmissao ");
		hql.append( "      ,tipr.dtVencimento as tiprDtVencimento ");
		hql.append( "	  ,tpIdx.vlTitulo as tiprVlTitulo ");
		hql.append( "	  ,tpIdx.vlDesconto as tiprVlDesconto ");
		hql.append( "	  ,mocc.peComissao as moccPeComissao ");
		hql.append( "	  ,sum((case when mocl.dmDebitoCredito = 'D' then mcIdx.vlLancamento else (mcIdx.vlLancamento *-1) end)) as moclVlLancamento ");
		hql.append( "	  ,sum((case when mocl.dmDebitoCredito = 'D' then mcIdx.vlDesconto else (mcIdx.vlDesconto*-1) end)) as moclVlDesconto ");
		hql.append( "      ,repr.cdPessoa as reprCdRepresentante ");
		hql.append( "      ,repr.nmFantasia as reprNmRepresentante ");
		hql.append( "	  ,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end ) as nmCompanhia ");
		hql.append( "	  ,( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end ) as idCompanhia ");
		hql.append( "	  ,sum(itno.qtItemGer) as vlArea  ");
		hql.append( "	  ,nota.dtEmissao as dtEmissaoNotaFiscal ");
		hql.append( "	  ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append( "	  ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append( "from MovimentoCliente as mocl ");
		hql.append( "inner join mocl.movimentosClientesIdx as mcIdx ");
		hql.append( "inner join mcIdx.parametroIndexador as painM ");
		hql.append( "inner join painM.indiceEconomico as inecM ");
		hql.append( "inner join mocl.tituloParcelaReceber as tipr ");
		hql.append( "inner join tipr.titulosParcelasRecebIdx as tpIdx ");
		hql.append( "inner join tpIdx.parametroIndexador as painT ");
		hql.append( "inner join painT.indiceEconomico as inecT ");
		hql.append( "inner join tipr.tituloReceber as tire ");
		hql.append( "inner join tire.empresa as empr ");
		hql.append( "inner join tire.cliente as clie ");
		hql.append( "inner join tire.titulosNotasClientes as tino  ");
		hql.append( "inner join tino.notaCliente as nota  ");
		hql.append( "inner join nota.itensNotasClientes as itno  ");
		hql.append( "inner join itno.produto as prod  ");
		hql.append( "inner join prod.unidadeMedidaGerencial as unme  ");
		hql.append( "inner join itno.movimentosPedidos as mope  ");
		hql.append( "inner join mope.itemPedido as itpe  ");
		hql.append( "inner join itpe.artigo as arti  ");
		hql.append( "inner join itpe.cor as cor  ");
		hql.append( "inner join itpe.pedido as pedi  ");
		hql.append( "inner join pedi.companhia as comp  ");
		hql.append( "inner join comp.companhiaSuperior as cosu  ");
		hql.append( "inner join mocl.movimentosClientesComissoes as mocc ");
		hql.append( "inner join mocc.representante as repr ");
		hql.append( "where 1=1 ");
		hql.append( "and mocl.dmLancamentoEstornado = 'N' ");
		hql.append( "and inecM.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( "and inecT.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( "and tipr.dmLancamentoEfetivado = 'S' ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}
		// The period applies to the parcel due date, both ends included, instead of the title
		// emission date used by getTitulosDataEmissao.
		hql.append( " and tipr.dtVencimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			hql.append( " and empr in (:empresas) " );
			params.put("empresas", filter.getEmpresas());
		}
		if (StringUtils.isNotBlank(filter.getCdRepresentantes())) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}
		// Optional filters follow: the management unit of the product and the company code range,
		// each added only when given.
		if(filter.getUnidadeMedida()!=null){
			hql.append( "and unme.cdUnidadeMedida =:unidadeMedida ");
			params.put("unidadeMedida", filter.getUnidadeMedida().getCdUnidadeMedida());
		}
		if(filter.getCdCompanhias()!=null && !"".equals(filter.getCdCompanhias().trim())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("comp.idCompanhia", filter.getCdCompanhias(), true);
			hql.append(" and " ).append(parser.hql());
		}

		// The group keys match the select list exactly, so every distinct note, article and colour
		// combination of a parcel makes its own row.
		hql.append( "group by empr.cdEmpresa ");
		hql.append( "      ,tire.nrTituloReceber ");
		hql.append( "      ,tipr.nrParcelaReceber ");
		hql.append( "      ,clie.cdPessoa ");
		hql.append( "      ,clie.nmFantasia ");
		hql.append( "      ,tire.dtEmissao ");
		hql.append( "      ,tipr.dtVencimento ");
		hql.append( "	  ,tpIdx.vlTitulo ");
		hql.append( "	  ,tpIdx.vlDesconto ");
		hql.append( "	  ,mocc.peComissao ");
		hql.append( "      ,repr.cdPessoa ");
		hql.append( "      ,repr.nmFantasia ");
		hql.append( "	  ,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end ) ");
		hql.append( "	  ,( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end ) ");
		hql.append( "	  ,nota.dtEmissao  ");
		hql.append( "	  ,arti.nmDetalheCaracteristica  ");
		hql.append( "	  ,cor.nmDetalheCaracteristica ");
		hql.append( "order by clie.nmFantasia, tire.nrTituloReceber, tipr.nrParcelaReceber, tire.dtEmissao ");




		return namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
	}

	/**
	 * Extends the receipt listing with sales details: the same credit and debit movement pairing,
	 * restricted to commission records marked 'R' and launched in the period, plus company, summed
	 * item quantity, note date, article and colour from the title's customer notes.
	 */
	public List<ComissaoRepresentanteRepView> reportComissaoRepresentanteCompanhiaRecebimento(
			ComissaoRepresentanteFilter filter) {

		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		hql.append( "select tire.nrTituloReceber as tireNrTituloReceber ");
		hql.append( "      ,tipr.nrParcelaReceber as tiprNrParcelaReceber ");
		hql.append( "      ,tire.dtEmissao as tireDtEmissao ");
		hql.append( "      ,tpri.vlTitulo as tiprVlTitulo ");
		hql.append( "      ,tpri.vlDesconto as tiprVlDesconto ");
		hql.append( "      ,mocc.vlComissao as moccVlComissao ");
		hql.append( "      ,repr.cdPessoa as reprCdRepresentante ");
		hql.append( "      ,repr.nmFantasia as reprNmRepresentante ");
		hql.append( "      ,clie.cdPessoa as clieCdCliente ");
		hql.append( "      ,clie.nmFantasia as clieNmCliente ");
		hql.append( "      ,empr.cdEmpresa as emprCdEmpresa ");
		hql.append( "      ,mocc.peComissao as moccPeComissao ");
		hql.append( "      ,mocc.dmPagamentoComissao as moccDmPagamentoComissao ");
		hql.append( "      ,moci.vlLancamento as moclVlLancamento ");
		hql.append( "      ,moci.vlDesconto as moclVlDesconto ");
		hql.append( "      ,mocl.dtLancamento as moclDtLancamento ");
		hql.append( "      ,evfi.consideraComissao as evfiDmConsideraComissao ");

		// Company columns choose between the order's company and its superior company, and the
		// quantity sum is the only aggregate, so the group by must list every other selected
		// column.
		hql.append( "	,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end ) as nmCompanhia ");
		hql.append( "	,( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end ) as idCompanhia ");
		hql.append( "	,sum(itno.qtItemGer) as vlArea  ");
		hql.append( "	,nota.dtEmissao as dtEmissaoNotaFiscal ");
		hql.append( "	,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append( "	,cor.nmDetalheCaracteristica as nmCor ");
		hql.append( "from MovimentoCliente as mocl ");
		hql.append( "inner join mocl.movimentosClientesIdx moci ");
		hql.append( "inner join mocl.eventoFinanceiro as evfi ");
		hql.append( "inner join mocl.tituloParcelaReceber as tipr  ");
		hql.append( "inner join tipr.titulosParcelasRecebIdx as tpri ");
		hql.append( "inner join tipr.tituloReceber as tire  ");
		hql.append( "inner join tipr.movimentosClientes as mocl1 ");
		hql.append( "inner join mocl1.movimentosClientesComissoes as mocc ");
		hql.append( "inner join mocc.representante as repr ");
		hql.append( "inner join tire.empresa as empr ");
		hql.append( "inner join tire.cliente as clie ");
		hql.append( "inner join tire.titulosNotasClientes as tino  ");
		hql.append( "inner join tino.notaCliente as nota  ");
		hql.append( "inner join nota.itensNotasClientes as itno  ");
		hql.append( "inner join itno.produto as prod  ");
		hql.append( "inner join prod.unidadeMedidaGerencial as unme  ");
		hql.append( "inner join itno.movimentosPedidos as mope  ");
		hql.append( "inner join mope.itemPedido as itpe  ");
		hql.append( "inner join itpe.artigo as arti  ");
		hql.append( "inner join itpe.cor as cor  ");
		hql.append( "inner join itpe.pedido as pedi  ");
		hql.append( "inner join pedi.companhia as comp  ");
		hql.append( "inner join comp.companhiaSuperior as cosu  ");


		// The where clause repeats the receipt rules: commission on receipt, effected parcel, both
		// movements unreversed, mocl a credit and mocl1 a debit, and the chosen companies.
		hql.append( "where mocc.dmPagamentoComissao = 'R' " );
		hql.append( "and tipr.dmLancamentoEfetivado = 'S' " );
		hql.append( "and mocl.dmLancamentoEstornado = 'N' " );
		hql.append( "and mocl1.dmLancamentoEstornado = 'N' " );
		hql.append( "and mocl.dmDebitoCredito = 'C' " );
		hql.append( "and mocl1.dmDebitoCredito = 'D' " );
		hql.append( "and empr in (:empresas) " );
		params.put("empresas", filter.getEmpresas());
		hql.append( "  and mocl.dtLancamento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// The unit filter applies only when a unit is set, matching the product's management unit
		// code.
		if(filter.getUnidadeMedida()!=null){
			hql.append( "and unme.cdUnidadeMedida =:unidadeMedida ");
			params.put("unidadeMedida", filter.getUnidadeMedida().getCdUnidadeMedida());
		}

		if(filter.getCdCompanhias()!=null && !"".equals(filter.getCdCompanhias().trim())){
			parser = new HQLRangeParser();
			parser.parse("comp.idCompanhia", filter.getCdCompanhias(), true);
		}


		// Parcel and movement index rows must both match the presentation index, and only
		// financial events that count toward commission are kept.
		hql.append( " and tpri.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hql.append( " and moci.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		hql.append( "  and evfi.consideraComissao = 'S' ");
		parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
		hql.append( " and " ).append(parser.hql());
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa()) ) {
				hql.append( " and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) " );
			} else {
				hql.append( " and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro " );
			}
			params.put("idIndiceEconomicoFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
		}

		// Grouping by every selected column except the summed quantity collapses the note item
		// fan-out into one row per movement, commission and sales detail combination.
		hql.append( "group by ");
		hql.append( "	 tire.nrTituloReceber ");
		hql.append( "	,tipr.nrParcelaReceber ");
		hql.append( "	,tire.dtEmissao ");
		hql.append( "	,tpri.vlTitulo ");
		hql.append( "	,tpri.vlDesconto ");
		hql.append( "	,mocc.vlComissao ");
		hql.append( "	,repr.cdPessoa ");
		hql.append( "	,repr.nmFantasia ");
		hql.append( "	,clie.cdPessoa  ");
		hql.append( "	,clie.nmFantasia ");
		hql.append( "	,empr.cdEmpresa ");
		hql.append( "	,mocc.peComissao ");
		hql.append( "	,mocc.dmPagamentoComissao ");
		hql.append( "	,moci.vlLancamento  ");
		hql.append( "	,moci.vlDesconto ");
		hql.append( "	,mocl.dtLancamento ");
		hql.append( "	,evfi.consideraComissao ");
		hql.append( "	,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end )  ");
		hql.append( "	,( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end )  ");
		hql.append( "	,nota.dtEmissao ");
		hql.append( "	,arti.nmDetalheCaracteristica  ");
		hql.append( "	,cor.nmDetalheCaracteristica ");

		// Sorting follows the same rule as the plain receipt listing: RECEBIMENTO orders by launch
		// date within each customer, any other value or null by title emission date.
		if(OrdenacaoComissaoFornecedor.RECEBIMENTO.equals(filter.getOrdenacao())){
			hql.append( " order by evfi.consideraComissao DESC , repr.cdPessoa ASC, clie.nmFantasia ASC, mocl.dtLancamento ASC, tire.nrTituloReceber ASC, tipr.nrParcelaReceber  ASC ");
		} else {
			hql.append( " order by evfi.consideraComissao DESC , repr.cdPessoa ASC, clie.nmFantasia ASC, tire.dtEmissao ASC, tire.nrTituloReceber ASC, tipr.nrParcelaReceber  ASC ");
		}

		return namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
	}

	}
