/*
 * Builds report data for billing duplicates and for customer and supplier auxiliary ledgers by
 * assembling HQL text with its parameters and running it through the inherited dao. queryReport
 * runs a customer-note query. For the conference and due-date report types it also runs a
 * supplier-note query whose rows reuse the same Duplicata aliases, and passes the combined list to
 * DuplicatasNotasNaoGeradasBuilder. Other report types just keep notes with situation "1" and sort
 * them by issue date. Each ledger method builds one query: the SPED variants read a single
 * prepared entity, while the customer and supplier variants join movements, titles, parcels and
 * economic indexes and add optional range filters.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.enums.TipoRelatorioDuplicataEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarFornecedorFilter;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarFornecedorReportViewer;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarReportViewer;
import com.belrifen.antara.financeiro.receber.domain.DiarioAuxiliarClienteFilter;
import com.belrifen.antara.financeiro.receber.domain.DiarioAuxiliarClienteReportViewer;
import com.belrifen.antara.financeiro.receber.domain.Duplicata;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.report.DuplicataReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * No fields are declared here, only the dao from BOTemplate. Every method builds its own builder
 * or buffer, so calls share no query state.
 */
@AntaraService("DuplicataReportBO")
public class DuplicataReportBO extends BOTemplate {

	/**
	 * The filter must carry a company, a company index and both dates, because their getters are
	 * dereferenced or bound without null checks. Client, representative and series are optional.
	 */
	public List<Duplicata> queryReport(DuplicataReportFilter filter) throws AntaraException {

		List<Duplicata> duplicatas;
		HQLBuilder hql = new HQLBuilder();

		hql.append("select nocl.nrNotaFiscalCliente as nrNotaCliente ");
		hql.append("\t,pess.cdPessoa \t\t\t\tas cdCliente ");
		hql.append("\t,pess.nmRazaoSocial \t\tas nmCliente ");
		hql.append("\t,cida.nmCidade \t\t\t\tas nmCidade ");
		hql.append("\t,tipr.nrParcelaReceber \t\tas nrParcelaReceber ");
		hql.append("\t,tire.dtEmissao \t\t\tas dtEmissaoTitulo ");
		hql.append("\t,tpIdx.vlTitulo \t\t\tas vlParcela ");
		hql.append("\t,tipr.dtVencimento \t\t\tas dtVencimentoParcela ");
		hql.append("\t,tipr.dtPagamento \t\t\tas dtPagamentoParcela ");
		hql.append("    ,senf.nrSerie \t\t\t\tas nrSerie ");
		hql.append("    ,port.nmRazaoSocial\t\t\tas nmPortador ");
		hql.append("    ,nocl.dmSituacao\t\t\tas dmSituacaoNota ");
		hql.append("from NotaCliente as nocl ");
		hql.append("\tinner join nocl.empresa as empr ");
		hql.append("\tinner join nocl.pessoa as pess ");
		hql.append(" \tinner join pess.tiposPessoas tipe ");
		hql.append("\tinner join pess.cidade as cida ");
		hql.append("\tinner join nocl.serieNotaFiscal as senf ");
		// The representative aliases are joined only when a representative is given, because only
		// the where clauses at the matching block below refer to them.
		if (filter.getRepresentante() != null) {
			hql.append("\tinner join pess.pessoasRepresentantes pere ");
			hql.append("\tinner join pere.representante pessRepresentante ");
			hql.append("\tinner join pessRepresentante.tiposPessoas tipeRepresentante ");
		}
		// For ENCADERNACAO a note must have at least one title link to appear. For the other types
		// the link is optional at the join level.
		if (TipoRelatorioDuplicataEnum.ENCADERNACAO == filter.getDmTipoRelatorio()) {
			hql.append("\tinner join nocl.titulosNotasClientes as tinc ");
		} else {
			hql.append("\tleft join nocl.titulosNotasClientes as tinc ");
		}
		hql.append("\tleft join tinc.tituloReceber as tire ");
		hql.append("\tleft join tire.titulosParcelasReceber as tipr ");
		hql.append("\tleft join tipr.portador as port ");
		hql.append("\tleft join tipr.titulosParcelasRecebIdx as tpIdx ");
		hql.append("\tleft join tpIdx.parametroIndexador as pain ");
		hql.append("\tleft join pain.indiceEconomico as inec ");
		// Both situations "1" and "9" are fetched here. Situation "9" rows stay in the full list
		// handed to the builder and are removed only from the list of non-cancelled notes.
		hql.append("where (nocl.dmSituacao = '1' or nocl.dmSituacao = '9') ");
		// A null-extended row from the left joins cannot satisfy these equality tests, so only
		// rows that have an effective title and an effective parcel remain.
		hql.append("  and tipr.dmLancamentoEfetivado = 'S' ");
		hql.append("  and tire.dmLancamentoEfetivado = 'S' ");
		// Each append with a value adds one positional parameter in call order. The "?"
		// placeholders must therefore appear in the text in the same order as these calls.
		hql.append("  and empr.cdEmpresa in( ? ) ", filter.getEmpresa().getCdEmpresa());
		// Parcels whose index chain ends without an economic index are kept alongside those
		// indexed by the company's index.
		hql.append( "  and (inec.idIndiceEconomico = ? or inec is null) "
				, filter.getIndiceEmpresa().getIdIndiceEconomico() );
		// The between clause is split across two appends so that each bound date gets its own
		// positional parameter: first the start date, then the end date.
		hql.append("  and nocl.dtEmissao between ? ", filter.getDtInicial());
		hql.append("  and ? ", filter.getDtFinal());
		hql.append("  and tipe.dmTipoPessoa = 'C' ");
		if (filter.getCliente() != null) {
			hql.append("\tand pess.cdPessoa = ? ", filter.getCliente().getCdPessoa());
		}
		if (filter.getRepresentante() != null) {
			hql.append("\tand tipeRepresentante.dmTipoPessoa = 'R' ");
			hql.append("\tand pessRepresentante.cdPessoa = ? ", filter.getRepresentante().getCdPessoa());
		}
		if (filter.getSerieNotaFiscal() != null) {
			// The series restriction applies only to customer notes. The supplier query below has
			// no series filter.
			hql.append("\tand senf.nrSerie = ? ", filter.getSerieNotaFiscal().getNrSerie());
		}

		// Rows are returned as Duplicata objects built from the select aliases, and this list is
		// mutable because supplier rows are added to it.
		List<Duplicata> todasDuplicatas = this.dao.query(Duplicata.class, hql.toString(), hql.toParameters().toArray());

		// NOTAS GERADAS
		if (TipoRelatorioDuplicataEnum.CONFERENCIA == filter.getDmTipoRelatorio() || TipoRelatorioDuplicataEnum.VENCIMENTO == filter.getDmTipoRelatorio()) {

			// Supplier rows are appended after the customer rows, so the combined list contains
			// both, including situation "9" notes from either source.
			List<Duplicata> duplicatasFornecedores = queryListDuplicatasNotaFornecedor(filter);
			todasDuplicatas.addAll(duplicatasFornecedores);
			List<Duplicata> listNotasNaoCancelada = criaListaApenasNotasNaoCanceladas(todasDuplicatas);

			// com base nela deve calcular o hole contando as duplicatas geradas
			List<NumeracaoInutilizada> numeracoesInutilizadas = filter.getSerieNotaFiscal() != null
					? getNumeracoesInutilizadas(filter.getSerieNotaFiscal()) : new ArrayList<NumeracaoInutilizada>();
			// CONFERENCIA uses the builder's defaults. The other branch, VENCIMENTO, replaces the
			// not-generated-note policy with none() and asks for due-date ordering.
			if (TipoRelatorioDuplicataEnum.CONFERENCIA == filter.getDmTipoRelatorio()) {
				duplicatas = new DuplicatasNotasNaoGeradasBuilder(listNotasNaoCancelada, todasDuplicatas, numeracoesInutilizadas).build();
			} else {
				duplicatas = new DuplicatasNotasNaoGeradasBuilder(listNotasNaoCancelada, todasDuplicatas, numeracoesInutilizadas)
						.withNotaNaoGeradaPolicy(NotaNaoGeradaPolicyFactory.none()).orderedByVencimento().build();
			}
		} else {
			// ENCADERNACAO and any other type skip the supplier query. They return customer notes
			// with situation "1", sorted in place.
			duplicatas = criaListaApenasNotasNaoCanceladas(todasDuplicatas);
			ordernarPorDateEmissao(duplicatas);
		}

		return duplicatas;
	}

	/**
	 * Loads every voided numbering row tied to the series' id. The series entity must have its id
	 * set, because only that id is bound.
	 */
	private List<NumeracaoInutilizada> getNumeracoesInutilizadas(SerieNotaFiscal serie) {

		List<Object> param = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select nuin ");
		hql.append("from NumeracaoInutilizada as nuin  ");
		hql.append("inner join nuin.serieNotaFiscal as senf  ");
		hql.append("where senf.idSerieNotaFiscal = ? ");
		param.add(serie.getIdSerieNotaFiscal());
		return this.dao.query(hql.toString(), param.toArray());

	}

	/**
	 * Cria uma lista apenas das notas não canceladas
	 * 
	 * @param result
	 *            lista para criar uma lista apenas de notas não canceladas.
	 * @return Segue @List
	 */
	private List<Duplicata> criaListaApenasNotasNaoCanceladas(List<Duplicata> result) {
		// Returns a new list and leaves the input untouched. An empty input gives an empty list,
		// and situations other than "1", including null, are dropped.
		List<Duplicata> list = new ArrayList<Duplicata>();
		for (Duplicata duplicata : result) {
			if ("1".equals(duplicata.getDmSituacaoNota())) {
				list.add(duplicata);
			}
		}
		return list;
	}

	/**
	 * Lista de duplicatas de notas emitidas por fornecedores
	 * 
	 * @param filter
	 *            Filtro de consulta
	 * @return Duplicatas
	 */
	private List<Duplicata> queryListDuplicatasNotaFornecedor(DuplicataReportFilter filter) {

		// Mirrors the customer query for supplier-issued notes, aliasing payable fields to the
		// receivable names (nrParcelaReceber, nrSerie, cdCliente) so both kinds of rows fill the
		// same Duplicata properties.
		HQLBuilder hql = new HQLBuilder();

		hql.append("select nofo.nrNotaFiscalFornecedor as nrNotaFornecedor ");
		hql.append("\t,emit.cdPessoa \t\t\t\tas cdCliente ");
		hql.append("\t,emit.nmRazaoSocial \t\tas nmCliente ");
		hql.append("\t,cida.nmCidade \t\t\t\tas nmCidade ");
		hql.append("\t,tipp.nrParcela      \t\tas nrParcelaReceber ");
		hql.append("\t,tipa.dtEmissao \t\t\tas dtEmissaoTitulo ");
		hql.append("\t,tpIdx.vlTitulo \t\t\tas vlParcela ");
		hql.append("\t,tipp.dtVencimento \t\t\tas dtVencimentoParcela ");
		hql.append("\t,tipp.dtPagamento \t\t\tas dtPagamentoParcela ");
		hql.append("    ,nofo.nrSerieFornecedor \tas nrSerie ");
		hql.append("    ,port.nmRazaoSocial\t\t\tas nmPortador ");
		hql.append("    ,nofo.dmSituacao\t\t\tas dmSituacaoNota ");
		hql.append("from NotaFornecedor as nofo ");
		hql.append("\tinner join nofo.empresa as empr ");
		hql.append("\tinner join nofo.emitente as emit ");
		hql.append(" \tinner join emit.tiposPessoas tipe ");
		hql.append("\tinner join emit.cidade as cida ");
		hql.append("\tinner join nofo.especieNotaFiscal as esnf ");
		if (filter.getRepresentante() != null) {
			hql.append("\tinner join emit.pessoasRepresentantes pere ");
			hql.append("\tinner join pere.representante pessRepresentante ");
			hql.append("\tinner join pessRepresentante.tiposPessoas tipeRepresentante ");
		}
		// Same join rule as the customer query: ENCADERNACAO demands a title link, and the other
		// types allow notes without one.
		if (TipoRelatorioDuplicataEnum.ENCADERNACAO == filter.getDmTipoRelatorio()) {
			hql.append("\tinner join nofo.titulosNotasFornecedores as tinf ");
		} else {
			hql.append("\tleft join nofo.titulosNotasFornecedores as tinf ");
		}
		hql.append("\tleft join tinf.tituloPagar as tipa ");
		hql.append("\tleft join tipa.titulosParcelasPagar as tipp ");
		hql.append("\tleft join tipp.portador as port ");
		hql.append("\tleft join tipp.titulosParcelasPagarIdx as tpIdx ");
		hql.append("\tleft join tpIdx.parametroIndexador as pain ");
		hql.append("\tleft join pain.indiceEconomico as inec ");
		// Unlike the customer query, no effective-launch flag is tested on titles or parcels.
		// Notes without a payable title survive the left joins with null parcel fields.
		hql.append("where ( nofo.dmSituacao = '1' or nofo.dmSituacao = '9')  ");
		hql.append("  and empr.cdEmpresa in( ? ) ", filter.getEmpresa().getCdEmpresa());
		hql.append( "  and (inec.idIndiceEconomico = ? or inec is null) "
				, filter.getIndiceEmpresa().getIdIndiceEconomico() );

		hql.append("  and nofo.dtEmissao between ? ", filter.getDtInicial());
		hql.append("  and ? ", filter.getDtFinal());
		// The emitter must have a person type of "F", while the customer query requires "C" on the
		// note's person.
		hql.append("\tand tipe.dmTipoPessoa = 'F' ");

		if (filter.getCliente() != null) {
			hql.append("\tand emit.cdPessoa = ? ", filter.getCliente().getCdPessoa());
		}
		if (filter.getRepresentante() != null) {
			hql.append("\tand tipeRepresentante.dmTipoPessoa = 'R' ");
			hql.append("\tand pessRepresentante.cdPessoa = ? ", filter.getRepresentante().getCdPessoa());
		}
		// Supplier rows carry their note number only as nrNotaFornecedor. The loop copies it into
		// nrNotaCliente when that field is empty, because the sort key reads nrNotaCliente.
		List<Duplicata> listDupFornec = this.dao.query(Duplicata.class, hql.toString(), hql.toParameters().toArray());
		for (Duplicata duplicata : listDupFornec) {
			if (duplicata.getNrNotaCliente() == null) {
				// Integer.parseInt throws NumberFormatException for a non-numeric or empty
				// supplier note number, and the whole report call then fails.
				duplicata.setNrNotaCliente(Integer.parseInt(duplicata.getNrNotaFornecedor()));
			}
		}

		return listDupFornec;
	}

	/**
	 * Método para ordernar as duplicatas por data de emissao.
	 * 
	 * @param duplicatas
	 *            Duplicatas à se ordenar
	 */
	private void ordernarPorDateEmissao(List<Duplicata> duplicatas) {
		// Sorts the caller's list in place by comparing one concatenated string key per element.
		// The ordering is purely lexicographic on that string.
		Collections.sort(duplicatas, new Comparator<Duplicata>() {

			@Override
			public int compare(Duplicata o1, Duplicata o2) {
				return createKey(o1).compareTo(createKey(o2));
			}

			private String createKey(Duplicata duplicata) {

				// The key is the ISO date text from joda LocalDate (for example "2021-04-10"), or
				// "0000-00-00" when there is no title date, which sorts before any real date. The
				// date is followed by note number, parcel and series, each passed to StrUtil.lpad
				// with width 10 and "0". A null nrNotaCliente makes toString throw
				// NullPointerException.
				return (duplicata.getDtEmissaoTitulo() != null ? duplicata.getDtEmissaoTitulo().toString() : "0000-00-00")
						+ StrUtil.lpad(duplicata.getNrNotaCliente().toString(), 10, "0")
						+ StrUtil.lpad(duplicata.getNrParcelaReceber(), 10, "0")
						+ StrUtil.lpad(duplicata.getNrSerie(), 10, "0");

			}
		});
	}

	/**
	 * Delegates with CLIENTE and the filter's own date range.
	 */
	public List<DiarioAuxiliarReportViewer> queryDiarioAuxiliarSpedCliente(DiarioAuxiliarClienteFilter filter) throws AntaraException {
		return queryDiarioAuxiliarSped(filter, ClienteFornecedor.CLIENTE, filter.getDtInicial(), filter.getDtFinal());
	}

	/**
	 * Delegates with FORNECEDOR and the filter's own date range.
	 */
	public List<DiarioAuxiliarReportViewer> queryDiarioAuxiliarSpedFornecedor(DiarioAuxiliarFornecedorFilter filter) throws AntaraException {
		return queryDiarioAuxiliarSped(filter, ClienteFornecedor.FORNECEDOR, filter.getDtInicial(), filter.getDtFinal());
	}

	/**
	 * Only the two dates and the ledger kind shape this query. Its rows come ordered by diary
	 * date.
	 */
	public List<DiarioAuxiliarReportViewer> queryDiarioAuxiliarSped(Object filter, ClienteFornecedor dmClienteFornecedor, LocalDate dtInicio, LocalDate dtFim )
			throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select ");
		hql.append("\t   fake.dtDiarioAux as dtLancamento , ");
		hql.append("       fake.txTitulo as nrTitulo , ");
		hql.append("       fake.nmRazao as nmPessoa , ");
		hql.append("       fake.nmComplemento as nmEventoFinanceiro, ");
		hql.append("       fake.vlDebito as  vlDebito, ");
		hql.append("       fake.vlCredito as  vlCredito , ");
		hql.append("       fake.dmDebitoCredito as dmCreditoDebito  ");

		hql.append(" from DiarioAuxiliarFake as fake ");
		hql.append(" where fake.dtDiarioAux between ? and ? ");

		params.add( dtInicio );
		params.add( dtFim );

		// Any value other than CLIENTE, including null, selects the supplier diary "F".
		if (ClienteFornecedor.CLIENTE.equals(dmClienteFornecedor)) {
			hql.append(" and fake.dmDiario = 'C' ");
		} else {
			hql.append(" and fake.dmDiario = 'F' ");
		}

		hql.append(" order by fake.dtDiarioAux ");

		return this.dao.query(DiarioAuxiliarReportViewer.class, hql.toString(), params.toArray());

	}

	/**
	 * Results are ordered by launch date, title number and parcel number, and its parameters are
	 * bound by name through namedQuery.
	 */
	public List<DiarioAuxiliarClienteReportViewer> queryDiarioAuxiliarCliente(DiarioAuxiliarClienteFilter filter) throws AntaraException {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select mocl.dtLancamento as dtLancamento , ");
		hql.append("       tire.nrTituloReceber as nrTituloReceber , ");
		hql.append("       tipr.nrParcelaReceber as nrParcelaReceber, ");
		hql.append("       tire.cliente as cliente , ");
		hql.append("       mocl.eventoFinanceiro as eventoFinanceiro, ");
		hql.append("       moci.vlLancamento as vlTitulo , ");
		hql.append("       (moci.vlVariacaoAtiva - moci.vlVariacaoPassiva) as vlVariacao , ");
		hql.append("       mocl.dmDebitoCredito as dmCreditoDebito , ");
		hql.append("       mocl.idMovimentoCliente as idMovimentoCliente ");

		hql.append("from MovimentoClienteIdx as moci ");
		hql.append(" inner join moci.movimentoCliente as mocl ");
		hql.append(" inner join moci.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join mocl.eventoFinanceiro as evfi ");
		hql.append(" inner join mocl.tituloParcelaReceber as tipr ");
		hql.append(" inner join tipr.tituloReceber as tire ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join tire.cliente as clie ");
		hql.append(" inner join clie.tiposPessoas as tipe ");
		hql.append(" left join tipe.grupoPessoa as grpe ");

		hql.append(" where tipe.dmTipoPessoa = 'C' ");
		hql.append(" and evfi.dmEmissaoDiarioAuxiliar = 'S' ");
		hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
		hql.append(" and tire.dmLancamentoEfetivado = 'S' ");
		hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");

		// The company list is bound as one named collection parameter for the in clause.
		hql.append("   and empr in (:empresas) ", filter.getListaEmpresa());

		// The date range is applied only when both ends are present. If either is null, no date
		// restriction is added.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and mocl.dtLancamento between :dtInicial ", filter.getDtInicial());
			hql.append("     and :dtFinal ", filter.getDtFinal());
		}

		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if (indiceFiltro != null) {
			// When the filter index is the company's own index, titles with no index are accepted
			// as well. Otherwise the title must carry exactly the filter index.
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ", indiceFiltro.getIdIndiceEconomico());
			} else {
				hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ", indiceFiltro.getIdIndiceEconomico());
			}
		}

		// getIndiceEconomico must be non-null. It selects which indexed movement row (moci) is
		// read, separately from the title-level index filter above.
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());

		// One parser collects the range filters for clients, representatives, event codes and
		// person groups. Its combined HQL is appended once, after all of them have been parsed.
		HQLRangeParser parser = new HQLRangeParser();

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ", filter.getCliente().getCdPessoa());
		}

		if (StringUtils.isNotBlank(filter.getCdsClientes())) {
			// A single-client filter and a client-code range can both be set, and then both
			// restrictions apply.
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
		}

		if (filter.getRepresentante() != null) {
			// FIXME : implementar reprentante
			hql.append(" and repr.cdPessoa = :cdRepresentante ", filter.getRepresentante().getCdPessoa());
		}

		if (StringUtils.isNotBlank(filter.getCdsRepresentantes())) {
			// FIXME : implementar reprentante
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
		}

		if (filter.getEventoFinanceiro() != null) {
			hql.append(" and evfi.idEventoFinanceiro = :idEventoFinanceiro ", filter.getEventoFinanceiro().getIdEventoFinanceiro());
		}

		if (StringUtils.isNotBlank(filter.getCdsEventosFinanceiros())) {
			parser.parse("evfi.cdEventoFinanceiro", filter.getCdsEventosFinanceiros(), false);
		}

		if (filter.getGrupoPessoa() != null) {
			hql.append(" and grpe.cdGrupoPessoa = :cdGrupoPessoa ", filter.getGrupoPessoa().getCdGrupoPessoa());
		}

		if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
			parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
		}

		// The parser's output is joined with " and " at this point, so it lands after all the
		// fixed conditions and before the order by.
		hql.append(" and ").append(parser.hql());

		hql.append(" order by mocl.dtLancamento, tire.nrTituloReceber, tipr.nrParcelaReceber ");

		return this.dao.namedQuery(DiarioAuxiliarClienteReportViewer.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Builds the text in a plain buffer with a name-to-value map. Each placeholder added must get
	 * a matching map entry, which is why every conditional append is paired with a put.
	 */
	public List<DiarioAuxiliarFornecedorReportViewer> queryDiarioAuxiliarFornecedor(DiarioAuxiliarFornecedorFilter filter) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append( "select mofo.dtLancamento as dtLancamento , " );
		hql.append(	"        tipa.nrTituloFornecedor as nrTituloPagar , "  );
		hql.append("        tipp.nrParcela as nrParcelaPagar , "  );
		hql.append("        tipa.fornecedor as fornecedor , "  );
		hql.append("        mofo.eventoFinanceiro as eventoFinanceiro, "  );
		hql.append("        mofi.vlLancamento as vlTitulo , "  );
		hql.append("        (mofi.vlVariacaoAtiva - mofi.vlVariacaoPassiva) as vlVariacao , "  );
		hql.append("        mofo.dmDebitoCredito as dmCreditoDebito ,  "  );
		hql.append("        mofo.idMovimentoFornecedor as idMovimentoFornecedor   "  );

		hql.append("from MovimentoFornecedorIdx as mofi ");
		hql.append("inner join mofi.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join mofi.movimentoFornecedor as mofo ");
		hql.append("inner join mofo.eventoFinanceiro as evfi " );
		hql.append("inner join mofo.tituloParcelaPagar as tipp " );
		hql.append("inner join tipp.tituloPagar as tipa ");
		hql.append("inner join tipa.empresa as empr ");
		hql.append("inner join tipa.fornecedor as forn ");
		hql.append("inner join forn.tiposPessoas as tipe ");
		// The group join is inner here, while the customer query uses a left join. Suppliers whose
		// person type has no group are therefore excluded.
		hql.append("inner join tipe.grupoPessoa as grpe ");

		hql.append("where evfi.dmEmissaoDiarioAuxiliar = 'S' ");
		hql.append(" and tipe.dmSituacao = 'A' " );
		// This parenthesis opens three alternative movement conditions and is closed at the end of
		// the third.
		hql.append(" and tipe.dmTipoPessoa = 'F' and ( " );


		// First alternative: non-reversed movements on parcels that are not the current parcel of
		// any conversion.
		hql.append( " (mofo.dmLancamentoEstornado = 'N'" );
		hql.append( "  and not exists (select tppa from TituloPagarConversao as tipc ");
		hql.append("\t\t\t\t\t\t         left join tipc.tituloParcelaPagarAtual as tppa  ");
		hql.append("\t\t\t\t\t\t\t where tppa.idTituloParcelaPagar =  tipp.idTituloParcelaPagar)" );
		hql.append( ") " );


		// Second alternative: non-reversed debit movements on parcels that are the current parcel
		// of a conversion.
		hql.append( " or (mofo.dmLancamentoEstornado = 'N'" );
		hql.append( " and mofo.dmDebitoCredito = 'D' " );
		hql.append( " and exists (select tppa from TituloPagarConversao as tipc ");
		hql.append("\t\t\t\t\t\t         left join tipc.tituloParcelaPagarAtual as tppa  ");
		hql.append("\t\t\t\t\t\t\t where tppa.idTituloParcelaPagar =  tipp.idTituloParcelaPagar)) ");


		// Third alternative: credit movements marked "C" in the reversal flag on parcels flagged
		// as converted.
		hql.append( " or (mofo.dmDebitoCredito = 'C'" );
		hql.append( " and mofo.dmLancamentoEstornado = 'C'" );
		hql.append( " and tipp.dmConvertido = 'S')) " );

		hql.append( " and tipa.dmLancamentoEfetivado = 'S' ");

		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();

		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals( filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}

			// The parameter is stored only inside this block, matching the placeholder, which is
			// appended only when a filter index exists.
			params.put( "idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico() );
		}

		hql.append( " and (inec.idIndiceEconomico = :idIndiceEconomico) " );
		params.put( "idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico() );



		// A single event takes precedence. When one is set, any event-code range is ignored.
		if( filter.getEventoFinanceiro() != null){
			hql.append(" and mofo.eventoFinanceiro = :eventoFinanceiro ");
			params.put("eventoFinanceiro", filter.getEventoFinanceiro() );
		}else if( StringUtils.isNotBlank( filter.getCdsEventosFinanceiros() ) ){

			HQLRangeParser parserEvento = new HQLRangeParser();
			parserEvento.parse("evfi.cdEventoFinanceiro", filter.getCdsEventosFinanceiros(), false);
			hql.append(" and ").append(parserEvento.hql()).append(" ");

		}

		if(filter.getGrupoPessoa() != null ) {
			hql.append(" and grpe = :grupoPessoa ");
			params.put("grupoPessoa", filter.getGrupoPessoa() );
		}

		if(filter.getDtInicial()!= null && filter.getDtFinal()!= null ){
			hql.append(" and mofo.dtLancamento between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial() );
			params.put("dtFinal", filter.getDtFinal() );
		}

		// The company restriction is delegated to HQLUtil.hugeInHQL, which receives the alias
		// empr, the same buffer and map, and the parameter name "empresas".
		HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");

		HQLRangeParser parser = new HQLRangeParser();
		// The supplier-code range is parsed against tipa.fornecedor and appended at once, so its
		// parser is not reused for anything else afterwards.
		if(filter.getCdsFornecedor() != null && !"".equals(filter.getCdsFornecedor() )){
			parser.parse("tipa.fornecedor", filter.getCdsFornecedor(), true );
			hql.append(" and ").append(  parser.hql() ).append(" ");
		}

		if( StringUtils.isNotBlank( filter.getCdsGruposPessoas() ) ){
			// A fresh parser is created so that the supplier ranges already appended are not
			// emitted a second time with the group ranges.
			parser = new HQLRangeParser();
			parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true );
			hql.append(" and ").append(  parser.hql() ).append(" ");
		}

		hql.append(" order by  mofo.dtLancamento ");

		// Rows are ordered only by launch date, so rows sharing a launch date have no defined
		// relative order.
		return this.dao.namedQuery(DiarioAuxiliarFornecedorReportViewer.class, hql.toString(), params);

	}

}
