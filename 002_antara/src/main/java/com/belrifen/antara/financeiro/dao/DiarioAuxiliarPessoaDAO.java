/*
 * Builds the two halves of an auxiliary journal report: indexed movements on customer receivable
 * titles and on supplier payable titles, each returned as DiarioAuxiliarPessoaView rows. Both
 * methods follow the same path. They write fixed HQL with joins and status tests, collect named
 * parameters in a map, and feed the range-coded filters to an HQLRangeParser. The parser's
 * combined condition is appended after " and " just before the order by. Each row carries a
 * literal 'C' or 'F' in clienteFornecedor marking which method produced it.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.dto.DiarioAuxiliarPessoaFilter;
import com.belrifen.antara.financeiro.report.DiarioAuxiliarPessoaView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class DiarioAuxiliarPessoaDAO {

	@Resource
	private DaoManager dao;
	
	
	/**
	 * Returns customer movements that are not reversed and lie on effective titles and parcels.
	 * Their event must be flagged for the auxiliary journal, dtLancamento must fall between the
	 * filter dates inclusive, and their indexed row must be in the presentation index.
	 */
	public List<DiarioAuxiliarPessoaView> queryDiarioAuxiliarCliente(DiarioAuxiliarPessoaFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		hql.append("select mocl.dtLancamento as dtLancamento ");
		// The receivable title number is cast to string to fill nrTitulo.
		hql.append(", cast(tire.nrTituloReceber as string) as nrTitulo ");
		hql.append(", tipr.nrParcelaReceber as nrParcela ");
		hql.append(", clie.cdPessoa as cdPessoa ");
		hql.append(", clie.nmRazaoSocial as nmPessoa ");
		hql.append(", evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
		hql.append(", evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		hql.append(", moci.vlLancamento as vlTitulo ");
		// The variation is active minus passive: 100 active and 30 passive give 70.
		hql.append(", (moci.vlVariacaoAtiva - moci.vlVariacaoPassiva) as vlVariacao ");
		hql.append(", mocl.dmDebitoCredito as dmCreditoDebito ");
		hql.append(", mocl.idMovimentoCliente as idMovimento ");
		hql.append(", 'C' as clienteFornecedor ");
		hql.append("from MovimentoClienteIdx as moci ");
		hql.append(" inner join moci.movimentoCliente as mocl ");
		hql.append(" inner join moci.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join mocl.eventoFinanceiro as evfi ");
		hql.append(" inner join mocl.tituloParcelaReceber as tipr ");
		hql.append(" inner join tipr.tituloReceber as tire ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join tire.cliente as clie ");
		// Joining through tiposPessoas with dmTipoPessoa 'C' keeps only persons registered as
		// customers, and it supplies the group used by the group-code filter.
		hql.append(" inner join clie.tiposPessoas as tipe ");
		hql.append(" inner join tipe.grupoPessoa grpe ");
		hql.append(" where tipe.dmTipoPessoa = 'C' ");
		hql.append(" and evfi.dmEmissaoDiarioAuxiliar = 'S' ");
		hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
		hql.append(" and tire.dmLancamentoEfetivado = 'S' ");
		hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
		hql.append(" and mocl.dtLancamento between :dtInicial and :dtFinal ");
		map.put("dtInicial", filter.getDtInicial());
		map.put("dtFinal", filter.getDtFinal());
		
		// The company range is always parsed, so the parser already holds a condition when
		// parser.hql() is appended after " and " below.
		parser.parse("empr.cdEmpresa", filter.getEmpresas(), true);
		
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		// When the filter index equals the company's own index, titles with no index are accepted
		// as well. Any other filter index must match the title's index exactly.
		// getIndiceEconomicoEmpresa is read only when a filter index is present.
		if (indiceFiltro != null ) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			 map.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		// The presentation index is required: only the indexed rows of each movement valued in
		// that index are returned.
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		map.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());

		
		// The person, event and group code filters are parsed only when non-blank, and each adds
		// to the same parser.
		if (StringUtils.isNotBlank(filter.getCdsPessoas())) {
			parser.parse("clie.cdPessoa", filter.getCdsPessoas(), true);
		}
		
		if (StringUtils.isNotBlank(filter.getCdsEventosFinanceiros())) {
			parser.parse("evfi.cdEventoFinanceiro", filter.getCdsEventosFinanceiros(), false);
		}
		
		if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
			parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
		}
		
		hql.append(" and ").append(parser.hql());
		
		// Sorted by launch date, then title number, then parcel number.
		hql.append(" order by mocl.dtLancamento, tire.nrTituloReceber, tipr.nrParcelaReceber ");

		
		return dao.namedQuery(DiarioAuxiliarPessoaView.class, hql.toString(), map);
	}

	/**
	 * Supplier counterpart of the customer query. It reads MovimentoFornecedorIdx and payable
	 * titles with the same date, company, index and code filters.
	 */
	public List<DiarioAuxiliarPessoaView> queryDiarioAuxiliarFornecedor(DiarioAuxiliarPessoaFilter filter) {

		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select mofo.dtLancamento as dtLancamento ");
		hql.append(", tipa.nrTituloFornecedor as nrTitulo ");
		hql.append(", tipp.nrParcela as nrParcela ");
		hql.append(", forn.cdPessoa as cdPessoa ");
		hql.append(", forn.nmRazaoSocial as nmPessoa ");
		hql.append(", evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
		hql.append(", evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		hql.append(", mofi.vlLancamento as vlTitulo ");
		hql.append(", (mofi.vlVariacaoAtiva - mofi.vlVariacaoPassiva) as vlVariacao ");
		hql.append(", mofo.dmDebitoCredito as debitoCredito ");
		hql.append(", mofo.idMovimentoFornecedor as idMovimento ");
		hql.append(", 'F' as clienteFornecedor ");
		hql.append("from MovimentoFornecedorIdx as mofi ");
		hql.append("inner join mofi.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join mofi.movimentoFornecedor as mofo ");
		hql.append("inner join mofo.eventoFinanceiro as evfi ");
		hql.append("inner join mofo.tituloParcelaPagar as tipp ");
		hql.append("inner join tipp.tituloPagar as tipa ");
		hql.append("inner join tipa.empresa as empr ");
		hql.append("inner join tipa.fornecedor as forn ");
		hql.append("inner join forn.tiposPessoas as tipe ");
		hql.append("inner join tipe.grupoPessoa as grpe ");
		hql.append("where evfi.dmEmissaoDiarioAuxiliar = 'S' ");
		// A movement passes through one of three branches. First: not reversed, and its parcel is
		// not the current parcel of any TituloPagarConversao. Second: not reversed, a debit, and
		// its parcel is such a current parcel. Third: a credit with dmLancamentoEstornado 'C' on a
		// parcel with dmConvertido 'S'. So on a converted current parcel, a non-reversed credit is
		// left out while a non-reversed debit is kept.
		hql.append(" and tipe.dmTipoPessoa = 'F' and ( ");
		hql.append(" (mofo.dmLancamentoEstornado = 'N'  and not exists (select tppa from TituloPagarConversao as tipc ");
		hql.append("\t\t\t\t\t\t         left join tipc.tituloParcelaPagarAtual as tppa  ");
		hql.append("\t\t\t\t\t\t\t where tppa.idTituloParcelaPagar =  tipp.idTituloParcelaPagar)) ");
		hql.append(" or (mofo.dmLancamentoEstornado = 'N' and mofo.dmDebitoCredito = 'D'  and exists (select tppa from TituloPagarConversao as tipc ");
		hql.append("\t\t\t\t\t\t         left join tipc.tituloParcelaPagarAtual as tppa  ");
		hql.append("\t\t\t\t\t\t\t where tppa.idTituloParcelaPagar =  tipp.idTituloParcelaPagar)) ");
		hql.append(" or (mofo.dmDebitoCredito = 'C' and mofo.dmLancamentoEstornado = 'C' and tipp.dmConvertido = 'S')) ");
		hql.append(" and tipa.dmLancamentoEfetivado = 'S' ");		
		hql.append(" and mofo.dtLancamento between :dtInicial and :dtFinal ");

		
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		
		parser.parse("empr.cdEmpresa", filter.getEmpresas(), true);

		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null ) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			// This parameter is put in the map only when its clause was appended. Every :name in
			// the final text must have a map entry.
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceApresentacao().getIdIndiceEconomico());
		
		if (StringUtils.isNotBlank(filter.getCdsPessoas())) {
			parser.parse("forn.cdPessoa", filter.getCdsPessoas(), true);
		}
		
		if (StringUtils.isNotBlank(filter.getCdsEventosFinanceiros())) {
			parser.parse("evfi.cdEventoFinanceiro", filter.getCdsEventosFinanceiros(), false);
		}
		
		if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
			parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
		}

		hql.append(" and ").append(parser.hql()).append(" ");
		// Unlike the customer query, rows are ordered by launch date only.
		hql.append(" order by  mofo.dtLancamento ");
		

		return dao.namedQuery(DiarioAuxiliarPessoaView.class, hql.toString(), params);
	}
}
