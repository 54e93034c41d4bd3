/*
 * Builds and runs Hibernate queries over receivable title parcels, their index rows and client
 * movements, and returns report rows for a client's open balance, the position by representative,
 * open and settled titles, amounts received per parcel and titles open by portador. The three
 * report methods each run two queries that return the same columns. The first covers parcels with
 * no HistoricoTitulo row, and the second joins only the highest-id HistoricoTitulo of each parcel;
 * its list is appended after the first. Balances are converted with two ValorIndiceEconomico rows
 * dated today, one for the index the parcel is held in and one for the presentation index named in
 * the filter. Within a method, one named-parameter map is filled while the first query is built
 * and is reused by the second, which relies on entries the first put there.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.PosicaoPorRepresentanteEnum;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.PosicaoPorRepresentanteView;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoDTO;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoView;
import com.belrifen.antara.financeiro.receber.report.TituloAbertoPorPortadorView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.BeanRangeUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

/**
 * Repository that inherits uniqueResult, namedQuery and findByDetachedCriteria from
 * HibernateDaoManager and keeps no fields of its own, so each call builds its HQL and parameters
 * locally.
 */
@AntaraRepository
public class TituloReceberDAO extends HibernateDaoManager implements TituloReceberDAOInterface {

	/*
	 * Soma o saldo em aberto das parcelas não liquidadas do cliente nas empresas informadas.
	 */
	public Double consultaValorTotalTitulosReceber(Pessoa cliente, List<Empresa> empresas, IndiceEconomico indiceEconomico) {
		// The parser turns the company list into a range clause on empresa.cdEmpresa, which is
		// appended as a required condition further down.
		HQLRangeParser parser = new HQLRangeParser();
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		// Each matching parcel index row adds vlTitulo minus vlRecebido; for example 500 billed
		// and 200 received adds 300 to the total.
		hql.append(" select sum(idx.vlTitulo - idx.vlRecebido) ");
		hql.append(" from TituloParcelaReceber as parcela ");
		hql.append(" inner join parcela.tituloReceber as titulo ");
		hql.append(" inner join titulo.cliente as cliente ");
		hql.append(" inner join titulo.empresa as empresa ");
		hql.append(" inner join parcela.titulosParcelasRecebIdx as idx ");
		hql.append(" where parcela.dmSituacao != '2' ");
		// Positional placeholders are bound in the order values are added to params: the index
		// first, then the client; swapping the two adds would bind each value to the other
		// placeholder.
		hql.append(" and idx.parametroIndexador.indiceEconomico = ? ");
		hql.append(" and cliente = ? ");
		params.add(indiceEconomico);
		params.add(cliente);

		// The company clause is always appended with "and", so only titles of the listed companies
		// count toward the sum.
		parser.parse("empresa.cdEmpresa", BeanRangeUtil.criaRangeEmpresas(empresas), true);
		hql.append(" and " + parser.hql());

		// uniqueResult yields the single aggregate of the query, cast to Double.
		Double saldoTitulosReceber = (Double) uniqueResult(hql.toString(), params.toArray());

		// An HQL sum over no rows yields null, which becomes 0 here so callers always get a
		// number.
		return saldoTitulosReceber != null ? saldoTitulosReceber : new Double(0);
	}

	/**
	 * Returns balance rows keyed by flow account, representative and client for parcels issued up
	 * to dtLimite, chosen as before or from dtLimite onward by the filter's position mode. The
	 * first query sums per key. The history query has no group by, so one key can appear several
	 * times and in both lists, and consumers must add the rows up themselves. getIndiceEconomico
	 * and getIndiceEconomicoEmpresa of the filter are dereferenced unconditionally, so both must
	 * be set.
	 */
	@Override
	public List<PosicaoPorRepresentanteView> getTitulosPorRepresentanteView(
			PosicaoPorRepresentanteFilter filter) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hqlSem = new StringBuffer();
		hqlSem.append(" select cofl.idContaFluxo as idContaFluxo ");
		hqlSem.append("       ,cofl.nmContaFluxo as nmContaFluxo ");
		hqlSem.append("       ,core.cdPessoa as cdRepresentante ");
		hqlSem.append("       ,core.nmRazaoSocial as nmRazaoSocialRepresentante ");
		hqlSem.append("       ,clie.cdPessoa as cdCliente ");
		hqlSem.append("       ,clie.nmRazaoSocial as nmRazaoSocialCliente ");
		// Parcels paid on or after dtLimite contribute their full tpri.vlTitulo, the value in the
		// presentation index. Otherwise the open amount of the parcel's own index row is
		// converted: 600 open in an index worth 5.0 today, shown in one worth 2.0, gives 600 * 5.0
		// / 2.0 = 1500.
		hqlSem.append("       ,sum(CASE WHEN tipr.dtPagamento >= :dtLimite ");
		hqlSem.append("             THEN (tpri.vlTitulo) ");
		hqlSem.append("             ELSE ((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) END) as vlSaldo ");
		hqlSem.append(" from MovimentoCliente as mocl ");
		hqlSem.append(" inner join mocl.tituloParcelaReceber as tipr ");
		// Left joins keep parcels without a commission, with null representative columns. A
		// representative range filter, when applied, drops those rows, because a null code never
		// matches.
		hqlSem.append(" left join tipr.titulosParcelasReceberComissoes as comi ");
		hqlSem.append(" left join comi.representante as core ");
		hqlSem.append(" inner join tipr.titulosParcelasRecebIdx as tpri ");
		hqlSem.append(" inner join tpri.parametroIndexador as pain ");
		hqlSem.append(" inner join pain.indiceEconomico as inec ");
		hqlSem.append(" inner join tipr.portador as port ");
		hqlSem.append(" inner join tipr.tituloReceber as tire ");
		hqlSem.append(" inner join mocl.eventoFinanceiro as evfi ");
		hqlSem.append(" inner join evfi.contaFluxoDestino as cofl ");
		hqlSem.append(" inner join tire.cliente as clie ");
		hqlSem.append(" left join tire.empresa as empr ");
		// tpIdx2 is a second join over the same index collection. It is narrowed below to the
		// title's own index, or to the company index when the title has none, while tpri is
		// narrowed to the presentation index. The two ValorIndiceEconomico entities are
		// cross-joined and tied to those indexes by the where clause.
		hqlSem.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx2, ");
		hqlSem.append("  ValorIndiceEconomico vaieTire, ");
		hqlSem.append("  ValorIndiceEconomico vaieAprese ");
		// Only titles flagged 'S' in dmLancamentoEfetivado and client movements flagged 'D' in
		// dmDebitoCredito are read.
		hqlSem.append(" where tire.dmLancamentoEfetivado = 'S' ");
		hqlSem.append("  and mocl.dmDebitoCredito = 'D' ");
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		// When an index filter is set and equals the company index, titles with no index of their
		// own also match, since the tpIdx2 condition values them in the company index. Any other
		// filter index matches only titles set to exactly that index.
		if(indiceFiltro != null) {
			if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hqlSem.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");	
			} else {
				hqlSem.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
		// tpri must be the index row in the presentation index, because its vlTitulo is used
		// unconverted in the CASE.
		hqlSem.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		// Picks the index row to convert from: the company index for titles without an index, or
		// else the title's own index.
		hqlSem.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hqlSem.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
		hqlSem.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
		hqlSem.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		// Both index values must be recorded for today's date (new LocalDate(), the current day of
		// the JVM's default time zone). A parcel whose index has no value for today produces no
		// row at all.
		hqlSem.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hqlSem.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		params.put("dtAtual", new LocalDate());
	
		params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		
		// VENCIDOS_DETALHADO and VENCIDOS_RESUMIDO keep parcels expected before dtLimite. Every
		// other mode, including a null one, keeps parcels expected on or after it. Both branches
		// exclude situation '2'.
		if(PosicaoPorRepresentanteEnum.VENCIDOS_DETALHADO.equals(filter.getPosicaoPorRepresentanteEnum())
		|| PosicaoPorRepresentanteEnum.VENCIDOS_RESUMIDO.equals(filter.getPosicaoPorRepresentanteEnum())) {
			
			hqlSem.append("  and (tipr.dtPrevistaPagamento < :dtLimite and tipr.dmSituacao <> '2' ) ");
		} else {
			
			hqlSem.append("  and (tipr.dtPrevistaPagamento >= :dtLimite and tipr.dmSituacao <> '2' ) ");			
		}
		
		hqlSem.append("  and tire.dtEmissao <= :dtLimite ");
		// This single binding also serves the CASE in the select list, which reads :dtLimite too.
		params.put("dtLimite", filter.getDtLimite());

		// Parcels with any HistoricoTitulo row are excluded here and read only by the second
		// query, so each parcel is counted by at most one of the two.
		hqlSem.append(" and tipr.idTituloParcelaReceber not in( ");
		hqlSem.append(" select hiti.tituloParcelaReceber ");
		hqlSem.append(" from HistoricoTitulo as hiti ");
		hqlSem.append(" ) ");

		HQLRangeParser parser = new HQLRangeParser();

		// Each optional range filter is added only when its code string is non-null and non-empty;
		// an empty string means no restriction.
		if (filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hqlSem.append(" and ").append(parser.hql()).append(" ");
		}

		if (filter.getCdsContasFluxos() != null && !"".equals(filter.getCdsContasFluxos())) {
			parser.parse("cofl.idContaFluxo", filter.getCdsContasFluxos(), true);
			hqlSem.append(" and ").append(parser.hql()).append(" ");
		}
		// The company list is always applied. Although empr is a left join, the in-list drops
		// titles with no company.
		hqlSem.append("and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());

		if (filter.getCdsPortadores() != null && !"".equals(filter.getCdsPortadores())) {
			parser.parse("port.cdPortador", filter.getCdsPortadores(), true);
			hqlSem.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getCdsRepresentantes() != null && !"".equals(filter.getCdsRepresentantes())) {
			parser.parse("core.cdPessoa", filter.getCdsRepresentantes(), true);
			hqlSem.append(" and ").append(parser.hql()).append(" ");
		}

		// Groups by every non-aggregated column, so the sum collects all joined rows that share
		// one flow account, representative and client.
		hqlSem.append(" group by cofl.idContaFluxo ");
		hqlSem.append("      ,cofl.nmContaFluxo ");
		hqlSem.append("      ,core.cdPessoa ");
		hqlSem.append("      ,core.nmRazaoSocial ");
		hqlSem.append("      ,clie.cdPessoa ");
		hqlSem.append("      ,clie.nmRazaoSocial ");

		List<PosicaoPorRepresentanteView> listPosicaoPorRepresentante = namedQuery(
				PosicaoPorRepresentanteView.class, hqlSem.toString(), params);

		/* CONSULTA TÍTULOS COM HISTÓRICO */
		StringBuffer hqlCom = new StringBuffer();
		hqlCom.append(" select cofl.idContaFluxo as idContaFluxo ");
		hqlCom.append("       ,cofl.nmContaFluxo as nmContaFluxo ");
		hqlCom.append("       ,core.cdPessoa as cdRepresentante ");
		hqlCom.append("       ,core.nmRazaoSocial as nmRazaoSocialRepresentante ");
		hqlCom.append("       ,clie.cdPessoa as cdCliente ");
		hqlCom.append("       ,clie.nmRazaoSocial as nmRazaoSocialCliente ");
		// This CASE is not wrapped in sum and the query has no group by, so each joined row comes
		// back on its own with the same conversion as the first query.
		hqlCom.append("       ,(CASE WHEN tipr.dtPagamento >= :dtLimite ");
		hqlCom.append("             THEN (tpri.vlTitulo) ");
		hqlCom.append("             ELSE ((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) END) as vlSaldo ");
		// Starts from HistoricoTitulo, so the flow account and portador come from the history row
		// rather than from the movement's event and the parcel. With no MovimentoCliente join
		// there is no 'D' condition here.
		hqlCom.append(" from HistoricoTitulo as hiti ");
		hqlCom.append(" inner join hiti.tituloParcelaReceber as tipr ");
		hqlCom.append(" inner join tipr.titulosParcelasRecebIdx as tpri ");
		hqlCom.append(" inner join tpri.parametroIndexador as pain ");
		hqlCom.append(" inner join pain.indiceEconomico as inec ");
		hqlCom.append(" inner join tipr.tituloReceber as tire ");
		hqlCom.append(" left join tipr.titulosParcelasReceberComissoes as comi ");
		hqlCom.append(" left join comi.representante as core ");
		hqlCom.append(" inner join hiti.contaFluxo as cofl ");
		hqlCom.append(" inner join hiti.portador as port ");
		hqlCom.append(" inner join tire.cliente as clie  ");
		hqlCom.append(" left join tire.empresa as empr ");
		hqlCom.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx2, ");
		hqlCom.append("  ValorIndiceEconomico vaieTire, ");
		hqlCom.append("  ValorIndiceEconomico vaieAprese ");
		hqlCom.append(" where tire.dmLancamentoEfetivado = 'S' ");
		if(indiceFiltro != null) {
			if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hqlCom.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");	
			} else {
				hqlCom.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			
			// The map is shared with the first query, so this puts the same key and value again.
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
		hqlCom.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hqlCom.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hqlCom.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
		hqlCom.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
		hqlCom.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hqlCom.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hqlCom.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		params.put("dtAtual", new LocalDate());
	
		params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());

		if(PosicaoPorRepresentanteEnum.VENCIDOS_DETALHADO.equals(filter.getPosicaoPorRepresentanteEnum())
		|| PosicaoPorRepresentanteEnum.VENCIDOS_RESUMIDO.equals(filter.getPosicaoPorRepresentanteEnum())) {
			
			hqlCom.append("  and (tipr.dtPrevistaPagamento < :dtLimite and tipr.dmSituacao <> '2' ) ");
		} else {
			
			hqlCom.append("  and (tipr.dtPrevistaPagamento >= :dtLimite and tipr.dmSituacao <> '2' ) ");			
		}
		hqlCom.append(" and tire.dtEmissao <= :dtLimite ");

		// HISTÓRICO
		hqlCom.append(" and hiti.idHistoricoTitulo in (select max(hiti1.idHistoricoTitulo) ");
		// This correlated subquery keeps only the highest idHistoricoTitulo of the same parcel; a
		// parcel with history ids 7 and 12 is read once, through 12.
		hqlCom.append("                                from HistoricoTitulo as hiti1 ");
		hqlCom.append("                                inner join  hiti1.tituloParcelaReceber as tipr1 ");
		hqlCom.append("                                where tipr1.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
		hqlCom.append("                                group by tipr1.idTituloParcelaReceber ");
		hqlCom.append("                                ) ");

		// A separate parser instance builds the range clauses of the second query.
		HQLRangeParser parser2 = new HQLRangeParser();

		if (filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())) {
			parser2.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hqlCom.append(" and ").append(parser2.hql()).append(" ");
		}

		if (filter.getCdsContasFluxos() != null && !"".equals(filter.getCdsContasFluxos())) {
			parser2.parse("cofl.idContaFluxo", filter.getCdsContasFluxos(), true);
			hqlCom.append(" and ").append(parser2.hql()).append(" ");
		}
		
		hqlCom.append("and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());
		// The dtLimite entry was already put for the first query, with the same value.
		params.put("dtLimite", filter.getDtLimite());

		if (filter.getCdsPortadores() != null && !"".equals(filter.getCdsPortadores())) {
			parser2.parse("port.cdPortador", filter.getCdsPortadores(), true);
			hqlCom.append(" and ").append(parser2.hql()).append(" ");
		}
		
		if (filter.getCdsRepresentantes() != null && !"".equals(filter.getCdsRepresentantes())) {
			parser2.parse("core.cdPessoa", filter.getCdsRepresentantes(), true);
			hqlCom.append(" and ").append(parser2.hql()).append(" ");
		}
				
		List<PosicaoPorRepresentanteView> listComHistorico = namedQuery(
				PosicaoPorRepresentanteView.class, hqlCom.toString(), params);

		// Parcels without history come first in the returned list, followed by those read through
		// their latest history row.
		listPosicaoPorRepresentante.addAll(listComHistorico);

		return listPosicaoPorRepresentante;
	} 

	/**
	 * Returns one row per parcel issued up to dtFinal whose situation is not '2', or whose
	 * situation is '2' with dtPagamento on or after dtInicial. Each row carries client, city,
	 * state, the client's lowest-id representative and the open amount converted to the
	 * presentation index. As in the other reports, parcels with history are read through their
	 * latest HistoricoTitulo and appended after the rest.
	 */
	@Override
	public List<TituloAbertoBaixadoView> getTituloAbertoBaixadoView(TituloAbertoBaixadoFilter filter) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		hql.append("select tire.nrTituloReceber as nrTituloReceber, ");
		hql.append("	tipr.nrParcelaReceber as nrParcelaReceber, ");
		hql.append("	tire.dtEmissao as dtEmissao, ");
		hql.append("	tipr.dtVencimento as dtVencimento, ");
		hql.append("	port.nmRazaoSocial as nmRazaoSocialPortador, ");
		hql.append("	tpri.vlTitulo as vlTitulo, ");
		hql.append("	tipr.dtPagamento as dtPagamento, ");
		// avg, not sum: the joins can repeat a parcel, for example once per 'D' movement, and
		// every repeat carries the same converted amount. With two movements of 300, avg gives 300
		// where sum would give 600.
		hql.append("	avg((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) as vlSaldo, ");
		hql.append(" 	clie.cdPessoa as cdCliente, ");
		hql.append(" 	clie.nmRazaoSocial as nmRazaoSocialCliente, ");
		hql.append(" 	repr.cdPessoa as cdRepresentante, ");
		hql.append(" 	repr.nmRazaoSocial as nmRazaoSocialRepresentante, ");
		hql.append(" 	cida.nmCidade as nmCidade, ");
		hql.append(" 	unfe.cdUnidadeFederativa as cdUF, ");
		hql.append(" 	tipr.idTituloParcelaReceber as idTituloParcela, ");
		// The variation columns are selected and also grouped, so they must stay in the group by
		// if the select list changes.
		hql.append("    tpri.vlVariacaoPassiva as vlVariacaoPassiva, ");
		hql.append("    tpri.vlVariacaoAtiva as vlVariacaoAtiva ");
		hql.append("from MovimentoCliente as mocl ");
		hql.append(" inner join mocl.tituloParcelaReceber as tipr ");
		hql.append(" inner join tipr.titulosParcelasRecebIdx as tpri ");
		hql.append(" inner join tpri.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join tipr.tituloReceber as tire ");
		hql.append(" inner join tire.cliente as clie ");
		hql.append(" inner join clie.cidade as cida  ");
		hql.append(" inner join cida.unidadeFederativa as unfe  ");
		// These left joins keep clients with no representative; without the subquery below, a
		// client with several representatives would repeat each parcel once per representative.
		hql.append(" left  join clie.pessoasRepresentantes as pere ");
		hql.append(" left  join pere.representante as repr ");
		hql.append(" inner join mocl.eventoFinanceiro as evfi ");
		hql.append(" inner join tipr.portador as port ");
		hql.append(" left  join tire.empresa as empr ");
		hql.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx2, ");
		hql.append("  ValorIndiceEconomico vaieTire, ");
		hql.append("  ValorIndiceEconomico vaieAprese ");
		hql.append(" where tire.dmLancamentoEfetivado = 'S' ");
		hql.append(" and mocl.dmDebitoCredito = 'D' ");
		// Keeps rows with no representative and, otherwise, only the PessoaRepresentante with the
		// lowest id; a client with representative ids 4 and 9 yields rows for 4 only.
		hql.append(" and (pere is null or pere.idPessoaRepresentante = ");
		hql.append("                    (select min(pere1.idPessoaRepresentante) ");
		hql.append("                    from PessoaRepresentante pere1 ");
		hql.append("                    where pere1.cliente = clie)) ");
		
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null) {
			if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");	
			} else {
				hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
		hql.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		params.put("dtAtual", new LocalDate());
	
		params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());

		// dtFinal1 and dtFinal carry the same value under two names. The or lets open parcels
		// through regardless of payment date, while parcels in situation '2' also need dtPagamento
		// on or after dtInicial.
		hql.append(" and ( ");
		hql.append(" (tire.dtEmissao <= :dtFinal1 and tipr.dmSituacao <> '2') or ");
		params.put("dtFinal1", filter.getDtFinal());
		hql.append(" (tire.dtEmissao <= :dtFinal  and tipr.dmSituacao = '2' and tipr.dtPagamento >= :dtInicial ) ");
		params.put("dtFinal", filter.getDtFinal());
		hql.append(" ) ");
		params.put("dtInicial", filter.getDtInicial());

		// Adds the company restriction on empr through HQLUtil under the parameter name
		// "empresas", filling params as well.
		HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");

		HQLRangeParser parser = new HQLRangeParser();

		if (filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Filtering on repr drops clients without a representative, because their null code never
		// matches the range.
		if (filter.getCdsRepresentantes() != null && !"".equals(filter.getCdsRepresentantes())) {
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Parcels with any history row are left to the second query, so the two result sets do not
		// overlap.
		hql.append(" and tipr.idTituloParcelaReceber not in( ");
		hql.append(" select hiti.tituloParcelaReceber ");
		hql.append(" from HistoricoTitulo as hiti ");
		hql.append(" ) ");

		// Every non-aggregated select column is listed here; leaving one out or adding a selected
		// column without grouping it makes the query invalid.
		hql.append("group by tire.nrTituloReceber, ");
		hql.append("	 tipr.nrParcelaReceber, ");
		hql.append(" 	 tire.dtEmissao, ");
		hql.append("	 tipr.dtVencimento, ");
		hql.append("	 port.nmRazaoSocial, ");
		hql.append("	 tpri.vlTitulo, ");
		hql.append("	 tipr.dtPagamento, ");
		hql.append("     clie.cdPessoa, ");
		hql.append(" 	 clie.nmRazaoSocial, ");
		hql.append(" 	 repr.cdPessoa, ");
		hql.append(" 	 repr.nmRazaoSocial, ");
		hql.append(" 	 cida.nmCidade, ");
		hql.append(" 	 unfe.cdUnidadeFederativa, ");
		hql.append(" 	 tipr.idTituloParcelaReceber, tpri.vlVariacaoPassiva, tpri.vlVariacaoAtiva ");

		List<TituloAbertoBaixadoView> listTituloAbertoBaixado = namedQuery(TituloAbertoBaixadoView.class, hql.toString(),
				params);

		/* CONSULTA TÍTULOS COM HISTÓRICO */
		StringBuffer hqlCom = new StringBuffer();
		hqlCom.append("select tire.nrTituloReceber as nrTituloReceber, ");
		hqlCom.append(" tipr.nrParcelaReceber as nrParcelaReceber, ");
		hqlCom.append(" tire.dtEmissao as dtEmissao, ");
		hqlCom.append(" tipr.dtVencimento as dtVencimento, ");
		hqlCom.append(" port.nmRazaoSocial as nmRazaoSocialPortador, ");
		hqlCom.append(" tpri.vlTitulo as vlTitulo, ");
		hqlCom.append(" tipr.dtPagamento as dtPagamento, ");
		hqlCom.append(" avg((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) as vlSaldo, ");
		hqlCom.append(" clie.cdPessoa as cdCliente, ");
		hqlCom.append(" clie.nmRazaoSocial as nmRazaoSocialCliente, ");
		hqlCom.append(" repr.cdPessoa as cdRepresentante, ");
		hqlCom.append(" repr.nmRazaoSocial as nmRazaoSocialRepresentante, ");
		hqlCom.append(" cida.nmCidade as nmCidade, ");
		hqlCom.append(" unfe.cdUnidadeFederativa as cdUF, ");
		hqlCom.append(" tipr.idTituloParcelaReceber as idTituloParcela, ");
		hqlCom.append(" tpri.vlVariacaoPassiva as vlVariacaoPassiva, ");
		hqlCom.append(" tpri.vlVariacaoAtiva as vlVariacaoAtiva ");
		// The history variant reaches MovimentoCliente through the parcel's movement collection
		// and reads the portador from the history row. cofl is left-joined but neither selected
		// nor filtered.
		hqlCom.append(" from HistoricoTitulo as hiti ");
		hqlCom.append(" inner join hiti.tituloParcelaReceber as tipr ");
		hqlCom.append(" inner join tipr.titulosParcelasRecebIdx as tpri ");
		hqlCom.append(" inner join tpri.parametroIndexador as pain ");
		hqlCom.append(" inner join pain.indiceEconomico as inec ");
		hqlCom.append(" inner join tipr.movimentosClientes as mocl ");
		hqlCom.append(" inner join tipr.tituloReceber as tire ");
		hqlCom.append(" left join hiti.contaFluxo as cofl ");
		hqlCom.append(" inner join hiti.portador as port ");
		hqlCom.append(" inner join tire.cliente as clie  ");
		hqlCom.append(" inner join clie.cidade as cida  ");
		hqlCom.append(" inner join cida.unidadeFederativa as unfe  ");
		hqlCom.append(" left join clie.pessoasRepresentantes pere ");
		hqlCom.append(" left join pere.representante as repr ");
		hqlCom.append(" left join tire.empresa as empr ");
		hqlCom.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx2, ");
		hqlCom.append("  ValorIndiceEconomico vaieTire, ");
		hqlCom.append("  ValorIndiceEconomico vaieAprese ");
		hqlCom.append(" where tire.dmLancamentoEfetivado = 'S' ");
		hqlCom.append(" and mocl.dmDebitoCredito = 'D' ");
		hqlCom.append(" and (pere is null or pere.idPessoaRepresentante = ");
		hqlCom.append("                    (select min(pere1.idPessoaRepresentante) ");
		hqlCom.append("                    from PessoaRepresentante pere1 ");
		hqlCom.append("                    where pere1.cliente = clie)) ");
		if(indiceFiltro != null) {
			if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hqlCom.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");	
			} else {
				hqlCom.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
		hqlCom.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hqlCom.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hqlCom.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
		hqlCom.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
		hqlCom.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hqlCom.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hqlCom.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		params.put("dtAtual", new LocalDate());
	
		params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());

		hqlCom.append(" and ( ");
		// dtFinal1, dtFinal and dtInicial are not put again; this query relies on the entries the
		// first query added to the shared map, so that code must run first.
		hqlCom.append(" (tire.dtEmissao <= :dtFinal1 and tipr.dmSituacao <> '2') or ");
		hqlCom.append(" (tire.dtEmissao <= :dtFinal  and tipr.dmSituacao = '2' and tipr.dtPagamento >= :dtInicial) ");
		hqlCom.append(" ) ");

		// HISTÓRICO
		hqlCom.append(" and hiti.idHistoricoTitulo in( ");
		// Only the latest history row of each parcel, by highest idHistoricoTitulo, is joined.
		hqlCom.append(" select max(hiti1.idHistoricoTitulo) ");
		hqlCom.append(" from HistoricoTitulo as hiti1 ");
		hqlCom.append(" inner join  hiti1.tituloParcelaReceber as tipr1 ");
		hqlCom.append(" where tipr1.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
		hqlCom.append(" group by tipr1.idTituloParcelaReceber ");
		hqlCom.append(" ) ");

		HQLRangeParser parser2 = new HQLRangeParser();

		if (filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())) {
			parser2.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hqlCom.append(" and ").append(parser2.hql()).append(" ");
		}

		if (filter.getCdsRepresentantes() != null && !"".equals(filter.getCdsRepresentantes())) {
			parser2.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			hqlCom.append(" and ").append(parser2.hql()).append(" ");
		}

		// Puts "empresas" into the shared map again and appends the company clause before the
		// group by, after the range filters.
		HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hqlCom, params, "empresas");

		hqlCom.append("group by tire.nrTituloReceber, ");
		hqlCom.append("	        tipr.nrParcelaReceber, ");
		hqlCom.append("	        tire.dtEmissao, ");
		hqlCom.append("	        tipr.dtVencimento, ");
		hqlCom.append("	        port.nmRazaoSocial, ");
		hqlCom.append("	        tpri.vlTitulo, ");
		hqlCom.append("	        tipr.dtPagamento, ");
		hqlCom.append("         clie.cdPessoa, ");
		hqlCom.append(" 	    clie.nmRazaoSocial, ");
		hqlCom.append(" 	    repr.cdPessoa, ");
		hqlCom.append(" 	    repr.nmRazaoSocial, ");
		hqlCom.append(" 	    cida.nmCidade, ");
		hqlCom.append(" 	    unfe.cdUnidadeFederativa, ");
		hqlCom.append(" 	    tipr.idTituloParcelaReceber, ");
		hqlCom.append("         tpri.vlVariacaoPassiva, ");
		hqlCom.append("         tpri.vlVariacaoAtiva ");

		List<TituloAbertoBaixadoView> listComHistorico = namedQuery(TituloAbertoBaixadoView.class, hqlCom.toString(),
				params);

		// Parcels without history come first, then those with history.
		listTituloAbertoBaixado.addAll(listComHistorico);

		return listTituloAbertoBaixado;
	}

	/**
	 * Sums, per parcel, the client movements flagged 'C' and flagged 'N' in dmLancamentoEstornado,
	 * dated strictly before :dtLancamento, and returns each sum with the latest of those dates.
	 * The caller's map must hold "dtLancamento", the only named parameter in this HQL.
	 */
	@Override
	public List<TituloAbertoBaixadoDTO> getVlRecebido(Map<String, Object> parameters, List<Integer> idsParcelas) {
		StringBuffer hqlSaldo = new StringBuffer();

		hqlSaldo.append(" select max(mocl.dtLancamento) as dtLancamento, ");
		hqlSaldo.append("        sum(mocl.vlLancamento) as vlLancamento, ");
		hqlSaldo.append("        tipr.idTituloParcelaReceber as idTituloParcela ");
		hqlSaldo.append(" from MovimentoCliente as mocl ");
		hqlSaldo.append(" inner join mocl.tituloParcelaReceber as tipr ");
		hqlSaldo.append(" where mocl.dmLancamentoEstornado = 'N' ");
		hqlSaldo.append(" and mocl.dmDebitoCredito = 'C' ");
		hqlSaldo.append(" and mocl.dtLancamento < :dtLancamento ");

		// With a null or empty id list no parcel restriction is added, so the query covers every
		// parcel that has matching movements.
		if ((idsParcelas != null) && (CollectionsUtil.isNotEmpty(idsParcelas))) {
			// This overload of hugeInHQL takes no parameter map, so the ids never enter the
			// caller's parameters.
			HQLUtil.hugeInHQL(idsParcelas, "tipr.idTituloParcelaReceber", hqlSaldo);
		}
		
		hqlSaldo.append(" group by tipr.idTituloParcelaReceber ");
		// Grouping by the parcel id gives one row per parcel, with its summed value and latest
		// date.
		return namedQuery(TituloAbertoBaixadoDTO.class, hqlSaldo.toString(), parameters);
	}
	
	/**
	 * Returns rows per flow account, title, parcel and portador with the amount overdue and the
	 * amount not yet due at dtLimite, both converted to the presentation index, plus a balance
	 * taken from the movements' index values. Movements flagged 'N' in dmLancamentoEstornado are
	 * read in both directions. The history query is appended after the main one.
	 */
	@Override
	public List<TituloAbertoPorPortadorView> getTituloAbertoPorPortadorView(
			PosicaoPorRepresentanteFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append(" select cofl.idContaFluxo as idContaFluxo, ");
        hql.append("	cofl.nmContaFluxo as nmContaFluxo, ");
		hql.append("	tire.nrTituloReceber as nrTituloReceber, ");
		hql.append("	tipr.nrParcelaReceber as nrParcelaReceber, ");
		hql.append("	tipr.txNossoNumero as txNossoNumero, ");
		hql.append("	clie.nmRazaoSocial as nmRazaoSocial, ");
		hql.append("	port.cdPortador as cdPortador, ");
		hql.append("	port.nmRazaoSocial as nmRazaoSocialPortador, ");
		// Parcels due before dtLimite go to vlVencido and the rest to vlAVencer, with 0 in the
		// other column. avg keeps the amount per parcel although the movement joins repeat each
		// parcel once per movement.
		hql.append("	avg(CASE WHEN tipr.dtVencimento < :dtLimite THEN ((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) ELSE 0 END) as vlVencido, ");
		hql.append("	avg(CASE WHEN tipr.dtVencimento >= :dtLimite THEN ((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) ELSE 0 END) as vlAVencer, ");
		// 'D' movements add and 'C' movements subtract their index value: a 'D' of 100 and a 'C'
		// of 30 give 70. Any other flag yields null, which sum ignores.
		hql.append("	sum(CASE WHEN mocl.dmDebitoCredito = 'D' THEN moci.vlLancamento WHEN mocl.dmDebitoCredito = 'C' THEN - moci.vlLancamento END) as vlSaldo ");
		hql.append(" from MovimentoCliente as mocl ");
		hql.append(" inner join mocl.movimentosClientesIdx moci ");
		// moci is tied to the presentation index further down, so the balance is in the same index
		// as the converted amounts.
		hql.append(" inner join moci.parametroIndexador painMoci ");
		hql.append(" inner join painMoci.indiceEconomico inecMoci ");
		hql.append(" inner join mocl.tituloParcelaReceber as tipr ");
		hql.append(" inner join tipr.titulosParcelasRecebIdx as tipi ");
		hql.append(" inner join tipi.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join tipr.tituloReceber as tire ");
		hql.append(" inner join mocl.eventoFinanceiro as evfi ");
		hql.append(" inner join evfi.contaFluxoDestino as cofl  ");
		hql.append(" inner join tipr.portador as port ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join tire.cliente as clie  ");
		hql.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx2, ");
		hql.append("    ValorIndiceEconomico vaieTire, ");
		hql.append("    ValorIndiceEconomico vaieAprese ");
		hql.append(" where tire.dmLancamentoEfetivado = 'S' ");
		hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
		// and binds tighter than or, so this reads: (situation not '2' and issued by dtLimite) or
		// (situation '2', issued by dtLimite and paid after it). A parcel paid exactly on dtLimite
		// is excluded.
		hql.append(" and ( tipr.dmSituacao <> '2' ");
		hql.append(" and tire.dtEmissao <= :dtLimite ");
		hql.append(" or tipr.dmSituacao = '2' ");
		hql.append(" and tire.dtEmissao <= :dtLimite ");
		hql.append(" and tipr.dtPagamento > :dtLimite ) ");
		
		params.put("dtLimite", filter.getDtLimite());

		// Parcels with any history row are left to the history query.
		hql.append(" and tipr.idTituloParcelaReceber not in( ");
		hql.append(" select hiti.tituloParcelaReceber ");
		hql.append(" from HistoricoTitulo as hiti ");
		hql.append(" ) ");
		
		HQLRangeParser parser = new HQLRangeParser();
		
		// empr is an inner join here, so titles without a company never appear, whatever the list
		// holds.
		hql.append("and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());
		
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null) {
			if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");	
			} else {
				hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
        // Both the parcel index row and the movement index row must be in the presentation index.
        hql.append(" and inecMoci.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
		params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		hql.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		params.put("dtAtual", new LocalDate());
		
		if (filter.getCdsPortadores() != null && !"".equals(filter.getCdsPortadores())) {
			parser.parse("port.cdPortador", filter.getCdsPortadores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getCdsContasFluxos() != null && !"".equals(filter.getCdsContasFluxos())) {
			parser.parse("cofl.idContaFluxo", filter.getCdsContasFluxos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Agrupamento
		hql.append(" group by cofl.idContaFluxo, ");
		hql.append("	cofl.nmContaFluxo, ");
		hql.append("	tire.nrTituloReceber, ");
		hql.append("	tipr.nrParcelaReceber, ");
		hql.append("	tipr.txNossoNumero, ");
		hql.append("	clie.nmRazaoSocial, ");
		hql.append("	port.cdPortador, ");
		hql.append("	port.nmRazaoSocial, ");
		hql.append("	tipr.dtVencimento, ");
		hql.append("	tipi.vlTitulo ");
		
		List<TituloAbertoPorPortadorView> result = namedQuery(TituloAbertoPorPortadorView.class, hql.toString(), params);
		
		/* CONSULTA TÍTULOS COM HISTÓRICO */
		StringBuffer hqlHistorico = new StringBuffer();
		hqlHistorico.append(" select cofl.idContaFluxo as idContaFluxo, ");
		hqlHistorico.append("	cofl.nmContaFluxo as nmContaFluxo, ");
		hqlHistorico.append("	tire.nrTituloReceber as nrTituloReceber,  ");
		hqlHistorico.append("	tipr.nrParcelaReceber as nrParcelaReceber, ");
		hqlHistorico.append("	tipr.txNossoNumero as txNossoNumero, ");
		hqlHistorico.append("	clie.nmRazaoSocial as nmRazaoSocial, ");
		hqlHistorico.append("	port.cdPortador as cdPortador, ");
		hqlHistorico.append("	port.nmRazaoSocial as nmRazaoSocialPortador, ");
		// These CASEs are not aggregated, so the converted-amount expression must appear in the
		// group by at the end.
		hqlHistorico.append("	(CASE WHEN tipr.dtVencimento < :dtLimite THEN ((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) ELSE 0 END) as vlVencido, ");
		hqlHistorico.append("	(CASE WHEN tipr.dtVencimento >= :dtLimite THEN ((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) ELSE 0 END) as vlAVencer, ");
		// mocl2 repeats every mocl row once per 'D' movement, so the sum is divided by that count:
		// with 'D' 100, 'C' 30 and two 'D' movements, the sum is 140 and 140 / 2 = 70.
		hqlHistorico.append("	sum(CASE WHEN mocl.dmDebitoCredito = 'D' THEN moci.vlLancamento WHEN mocl.dmDebitoCredito = 'C' THEN - moci.vlLancamento END) / count(distinct mocl2) as vlSaldo ");
		hqlHistorico.append(" from HistoricoTitulo as hiti ");
		hqlHistorico.append(" inner join hiti.tituloParcelaReceber as tipr ");
		hqlHistorico.append(" inner join tipr.titulosParcelasRecebIdx as tipi ");
		hqlHistorico.append(" inner join tipi.parametroIndexador as pain ");
		hqlHistorico.append(" inner join pain.indiceEconomico as inec ");
		// mocl and moci take every movement of the parcel for the balance, while mocl2 serves only
		// to supply the flow account of its 'D' movements.
		hqlHistorico.append(" inner join tipr.movimentosClientes as mocl ");
		hqlHistorico.append(" inner join mocl.movimentosClientesIdx moci ");
		hqlHistorico.append(" inner join tipr.movimentosClientes as mocl2 ");
		// A left join, so 'D' movements without a flow account still count, with null account
		// columns. A flow-account range filter removes those rows.
		hqlHistorico.append(" left join mocl2.contaFluxo cofl ");
		hqlHistorico.append(" inner join moci.parametroIndexador painMoci ");
		hqlHistorico.append(" inner join painMoci.indiceEconomico inecMoci ");
		hqlHistorico.append(" inner join tipr.tituloReceber as tire ");
		hqlHistorico.append(" inner join tipr.portador as port ");
		hqlHistorico.append(" inner join tire.empresa as empr ");
		hqlHistorico.append(" inner join tire.cliente as clie  ");
		hqlHistorico.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx2, ");
		hqlHistorico.append("    ValorIndiceEconomico vaieTire, ");
		hqlHistorico.append("    ValorIndiceEconomico vaieAprese ");
		
		hqlHistorico.append(" where tire.dmLancamentoEfetivado = 'S' ");
		hqlHistorico.append(" and mocl.dmLancamentoEstornado = 'N' ");
		// Only 'D' movements flagged 'N' in dmLancamentoEstornado supply flow accounts here.
		hqlHistorico.append(" and mocl2.dmLancamentoEstornado = 'N' and mocl2.dmDebitoCredito = 'D' ");
		hqlHistorico.append(" and ( tipr.dmSituacao <> '2' ");
		hqlHistorico.append(" and tire.dtEmissao <= :dtLimite ");
		hqlHistorico.append(" or tipr.dmSituacao = '2' ");
		hqlHistorico.append(" and tire.dtEmissao <= :dtLimite ");
		hqlHistorico.append(" and tipr.dtPagamento > :dtLimite ) ");
		// Keeps only the latest HistoricoTitulo of each parcel, though the portador and flow
		// account are still read from the parcel and its movements.
		hqlHistorico.append(" and hiti.idHistoricoTitulo in( ");
		hqlHistorico.append(" select max(hiti1.idHistoricoTitulo) ");
		hqlHistorico.append(" from HistoricoTitulo as hiti1 ");
		hqlHistorico.append(" inner join  hiti1.tituloParcelaReceber as tipr1 ");
		hqlHistorico.append(" where tipr1.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
		hqlHistorico.append(" group by tipr1.idTituloParcelaReceber ");
		hqlHistorico.append(" ) ");

		HQLRangeParser parser2 = new HQLRangeParser();
		
		hqlHistorico.append("and empr in (:empresas) ");
		// Puts the same company list into the shared map again.
		params.put("empresas", filter.getEmpresas());
		
		if(indiceFiltro != null) {
			if(indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hqlHistorico.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");	
			} else {
				hqlHistorico.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		hqlHistorico.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
        hqlHistorico.append(" and inecMoci.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hqlHistorico.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hqlHistorico.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
		params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		hqlHistorico.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
		hqlHistorico.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hqlHistorico.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hqlHistorico.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		// dtAtual is recomputed from the clock for this query.
		params.put("dtAtual", new LocalDate());
		
		if (filter.getCdsPortadores() != null && !"".equals(filter.getCdsPortadores())) {
			parser2.parse("port.cdPortador", filter.getCdsPortadores(), true);
			hqlHistorico.append(" and ").append(parser2.hql()).append(" ");
		}
		
		if (filter.getCdsContasFluxos() != null && !"".equals(filter.getCdsContasFluxos())) {
			parser2.parse("cofl.idContaFluxo", filter.getCdsContasFluxos(), true);
			hqlHistorico.append(" and ").append(parser2.hql()).append(" ");
		}

		if (filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())) {
			parser2.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hqlHistorico.append(" and ").append(parser2.hql()).append(" ");
		}
		
		// Agrupamento
		hqlHistorico.append(" group by cofl.idContaFluxo, ");
		hqlHistorico.append("	cofl.nmContaFluxo, ");
		hqlHistorico.append("	tire.nrTituloReceber,  ");
		hqlHistorico.append("	tipr.nrParcelaReceber, ");
		hqlHistorico.append("	tipr.txNossoNumero, ");
		hqlHistorico.append("	clie.nmRazaoSocial, ");
		hqlHistorico.append("	port.cdPortador, ");
		hqlHistorico.append("	port.nmRazaoSocial, ");
		hqlHistorico.append("	tipr.dtVencimento, ");
		// The converted amount is grouped because vlVencido and vlAVencer select it without an
		// aggregate.
		hqlHistorico.append("	((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico)");
		
		List<TituloAbertoPorPortadorView> resultComHistorico = namedQuery(TituloAbertoPorPortadorView.class, hqlHistorico.toString(),
				params);

		// Main-query rows come first, then history rows.
		result.addAll(resultComHistorico);

		return result;
	}
	
	/**
	 * Loads the client movements linked to the given OrigemPreLancamento by joining that
	 * association under the alias "orpl" and matching its id. The argument must not be null, since
	 * its id is read before the query runs.
	 */
	@Override
	public List<MovimentoCliente> findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoCliente.class);
		criteria.createAlias("origemPreLancamento", "orpl");
		criteria.add(Restrictions.eq("orpl.idOrigemPreLancamento", origemPreLancamento.getIdOrigemPreLancamento()));
		
		return findByDetachedCriteria(criteria);
	}
}
