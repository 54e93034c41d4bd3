package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.dao.SignatarioEscrituracaoEmpresaRepository;
import com.belrifen.antara.contabil.contabilidade.domain.NaturezaConta;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSpedBO;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedFilter;
import com.belrifen.antara.contabil.contabilidade.service.BalanceteReportService;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.enums.Consideracao;
import com.belrifen.antara.enums.FormaEscrituracao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SpedContabil {

	/**
	 * Loaded per company in gerarSped and read only when block J builds the signatory records.
	 */
	private ParametroContabil parametroContabil = null;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private LancamentoContabilBO lancamentoContabilBO;

	@Resource
	private BalanceteReportService balanceteReportService;

	@Resource
	private ParametroSpedBO parametroSpedBO;

	@Resource
	private ParametroContabilBO parametroContabilBO;

	@Resource
	private DiarioAuxiliarSpedContabilBuilder diarioAuxiliarSpedContabilBuilder;


	@Resource
	private ContaContabilBO contaContabilBO;

	@Resource
	private SignatarioEscrituracaoEmpresaRepository signatarioEscrituracaoEmpresaRepository;


	/**
	 * Loaded per company in gerarSped; its order number may be replaced by the filter's nrOrdem
	 * before any block is built.
	 */
	private ParametroSped parametroSped = null;

	/**
	 * Economic index of the company, set into every report filter and passed to every entry and
	 * partida register.
	 */
	private IndiceEconomico indiceEmpresa;

	private FormaEscrituracao formaEscrituracao;

	/**
	 * Client or supplier side used for the single auxiliary-book pair under forms A and Z, and
	 * passed to the opening and closing terms.
	 */
	private ClienteFornecedor tipoDiarioAux;

	/**
	 * Hash strings copied from the filter: the client and supplier hashes go into the
	 * auxiliary-book records under form R, the I151 hash into HashFichaLancamento under form B.
	 */
	private String strHashCliente;
	private String strHashFornecedor;
	private String strHashI151;

	/**
	 * "N" when the filter leaves it null, otherwise the filter's value; forwarded to every balance
	 * query, and "S" also adds the closing-balance records in block I.
	 */
	private String dmConsideraEncerramento;

	/**
	 * Block 0, delimited by 0001 and 0990, holds the other-registrations record built from
	 * parametroSped.
	 */
	private Bloco gerarBloco0(Empresa empresa) {

		Bloco bloco0 = new Bloco("0001", "0990", 1);

		Registro outrasInscricoes = new OutrasInscricoesCadastrais(parametroSped);

		bloco0.addRegistro(outrasInscricoes);

		return bloco0;

	}

	private Registro gerarBlocoI(SpedFilter filter, ArquivoDigitalContabil arquivo) {

		Empresa empresa = filter.getEmpresa();
		String cdsEmpresas = filter.getCdsEmpresas();
		LocalDate inicioEscrituracao = filter.getDtInicioPeriodo();
		LocalDate fimEscrituracao = filter.getDtFimPeriodo();
		TipoPlano tipoPlano = filter.getTipoPlano();
		List<Empresa> listaEmpresas = filter.getListaEmpresas();

		Bloco blocoI = new Bloco("I001", "I990");

		Registro identificacaoEscrituracaoContabil = new IdentificacaoEscrituracaoContabil(parametroSped, formaEscrituracao);
		blocoI.addRegistro(identificacaoEscrituracaoContabil);

		// Auxiliary-book pairs are written only for forms R, A and Z. Form R gets a supplier pair,
		// then a client pair, each with its own hash. Forms A and Z get one pair for tipoDiarioAux
		// with no hash.
		if ("R".equals(formaEscrituracao.getValue()) || "A".equals(formaEscrituracao.getValue()) || "Z".equals(formaEscrituracao.getValue())) {
			if (!"Z".equals(formaEscrituracao.getValue()) && !"A".equals(formaEscrituracao.getValue())) {
				criaRegistrosI012eI015(blocoI, ClienteFornecedor.FORNECEDOR, strHashFornecedor);
				criaRegistrosI012eI015(blocoI, ClienteFornecedor.CLIENTE, strHashCliente);
			} else {
				criaRegistrosI012eI015(blocoI, tipoDiarioAux, null);
			}

		}

		Registro termoAbertura = new TermoAbertura(arquivo, parametroSped, empresa, inicioEscrituracao, tipoDiarioAux);
		blocoI.addRegistro(termoAbertura);

		List<PlanoContaSpedView> dadosPlanosConta = contaContabilBO.getPlanoContasSped(empresa.getCdEmpresa(), tipoPlano);

		// Every account of the chosen plan becomes a PlanoConta record dated from the start of the
		// bookkeeping.
		for (PlanoContaSpedView dadoPlanoConta : dadosPlanosConta) {
			Registro planoConta = new PlanoConta(dadoPlanoConta, inicioEscrituracao);
			blocoI.addRegistro(planoConta);

			// Only analytic accounts ("A") with a referential code get a PlanoContaReferencia. A
			// null referential plan is written as an empty plan code.
			if (dadoPlanoConta.getCdEstruturaEditadoReferencial() != null && "A".equals(dadoPlanoConta.getTpAnaliticaSintetica())) {
				String dmPlanoContaReferencia = dadoPlanoConta.getDmPlanoReferencial() != null ? dadoPlanoConta.getDmPlanoReferencial().getValue() : "";
				Registro planoContaReferencia = new PlanoContaReferencia(dadoPlanoConta.getCdEstruturaEditadoReferencial(), dmPlanoContaReferencia);
				blocoI.addRegistro(planoContaReferencia);
				// The aggregation-code record follows the reference record except under the
				// resumed auxiliary diary and auxiliary ledger forms.
				if (filter.getDmFormaEscrituracao() != FormaEscrituracao.LIVRO_DIARIO_AUXILIAR_ESCRITURACAO_RESUMIDA
						&& filter.getDmFormaEscrituracao() != FormaEscrituracao.RAZAO_AUXILIAR) {
					blocoI.addRegistro(new IndicacaoCodigoAglutinacao(dadoPlanoConta.getCdEstruturaContaOrigem()));
				}
			}
		}
		// A period spanning several months gets one balance group per calendar month, from the
		// first to the last day of each month, all taken in the start year. For example, January 1
		// to March 31 yields January, February and March groups. A single-month period uses the
		// filter's exact dates.
		if (inicioEscrituracao.getMonthOfYear() != fimEscrituracao.getMonthOfYear()) {
			int ano = inicioEscrituracao.getYear();
			for (int i = inicioEscrituracao.getMonthOfYear(); i <= fimEscrituracao.getMonthOfYear(); i++) {
				LocalDate dtInicial = DateUtils.primeiroDiaMesLocalDate(ano, i);
				LocalDate dtFinal = DateUtils.ultimoDiaMesLocalDate(ano, i);

				geraI150(listaEmpresas, empresa, cdsEmpresas, tipoPlano, blocoI, dtInicial, dtFinal, dmConsideraEncerramento);

			}
		} else {
			geraI150(listaEmpresas, empresa, cdsEmpresas, tipoPlano, blocoI, inicioEscrituracao, fimEscrituracao, dmConsideraEncerramento);

		}

		// Starts empty so the closing-balance step below still gets a list when the form queries
		// no entries.
		List<LancamentoContabilSpedView> lancamentosContabeis = new ArrayList<>();

		// Entries are queried only for forms G, R, A and S. The daily flag in parametroSped picks
		// between one I200 per grouping key and one I200 per primary entry.
		if ("G".equals(formaEscrituracao.getValue())
				|| "R".equals(formaEscrituracao.getValue())
				|| "A".equals(formaEscrituracao.getValue())
				|| "S".equals(formaEscrituracao.getValue())
				) {
			// buscamos os lancamentos filtrados
			// Query errors propagate, so the file is never produced without its entries.
			String cdContaResumida = parametroSped.getCdContaResumidaClienteFornecedor(filter);
			lancamentosContabeis = lancamentoContabilBO.queryByExampleEspecialComTipoPlanoEContaEspecifica(cdsEmpresas, null, inicioEscrituracao, fimEscrituracao, tipoPlano, indiceEmpresa,
					dmConsideraEncerramento, cdContaResumida);
			if (SimNao.SIM == parametroSped.getDmGeraLancamentoDiario()) {
				geraLancamentoDiario(blocoI, lancamentosContabeis);
			} else {
				geraLancamentoPadrao(blocoI, lancamentosContabeis);
			}
		}

		// Form B writes one BalanceteDiario per date key from the report service, each followed by
		// that date's DetalheBalancete lines, in the map's iteration order.
		if ("B".equals(formaEscrituracao.getValue())) {

			ContabilidadeReportFilter contabilidadeReportFilter = montaContabilidadeReportFilter(empresa, cdsEmpresas, inicioEscrituracao, fimEscrituracao, tipoPlano);

			// An exception from getMovimentosBalancete propagates, so mapBalancetes is always set.
			Map<LocalDate, List<Balancete>> mapBalancetes = balanceteReportService.getMovimentosBalancete(contabilidadeReportFilter, dmConsideraEncerramento);

			for (Map.Entry<LocalDate, List<Balancete>> balancetes : mapBalancetes.entrySet()) {
				Registro balanceteDiario = new BalanceteDiario(balancetes.getKey());
				blocoI.addRegistro(balanceteDiario);
				for (Balancete balancete : balancetes.getValue()) {
					Registro detalheBalancete = new DetalheBalancete(balancete);
					blocoI.addRegistro(detalheBalancete);
				}

			}
		}

		// Closing balances come from the entries fetched above combined with the opening balances
		// of closed entries. For forms that queried no entries, the list passed is empty.
		if ("S".equals(dmConsideraEncerramento) && !FormaEscrituracao.LIVRO_DIARIO_AUXILIAR_ESCRITURACAO_RESUMIDA.equals(formaEscrituracao)) {

			ContabilidadeReportFilter reportFilter = montaContabilidadeReportFilter(empresa, cdsEmpresas, inicioEscrituracao, fimEscrituracao, tipoPlano);

			List<SaldoLancamentoContaSped> saldoInicialLancamentosEncerrados = balanceteReportService.saldoInicialLancamentosEncerrados(reportFilter);

			List<LancamentoContabilDiarioSpedView> saldosEncerramento = new LancamentoContabilSpedViewListExtractor().extractSaldosDeEncerramento(lancamentosContabeis,
					saldoInicialLancamentosEncerrados);

			new SaldoContaResultadoEncerramentoSped(saldosEncerramento).buildRegistro(blocoI);
		}

		// Form Z adds the print parameters. The auxiliary diary records, filtered by person-group
		// and financial-event codes, are built only when the period spans more than one month.
		if ("Z".equals(formaEscrituracao.getValue())) {

			Registro parametroImpressao = new ParametroImpressao(parametroSped);
			blocoI.addRegistro(parametroImpressao);

			// I053
			if (inicioEscrituracao.getMonthOfYear() != fimEscrituracao.getMonthOfYear()) {

				diarioAuxiliarSpedContabilBuilder.builder(blocoI, empresa, inicioEscrituracao, fimEscrituracao, tipoDiarioAux, filter.getCdsGrupoPessoa(), filter.getCdsEventoFinanceiro());
			}

		}

		return blocoI;
	}

	/**
	 * Appends the auxiliary-book record and then its summarized-account record for one side, so
	 * each pair stays adjacent in the block.
	 */
	private void criaRegistrosI012eI015(Bloco blocoI, ClienteFornecedor clienteFornecedor, String hash) {
		Registro livroAuxiliar = new LivroAuxiliarDiario(parametroSped, clienteFornecedor, hash);
		blocoI.addRegistro(livroAuxiliar);
		Registro contaResumida = new ContaResumida(parametroSped, clienteFornecedor);
		blocoI.addRegistro(contaResumida);
	}

	/**
	 * Writes one SaldoPeriodico for the given dates, then the I151 hash record under form B, then
	 * a detail line for each qualifying account.
	 */
	private void geraI150(List<Empresa> listaEmpresa, Empresa empresa, String cdsEmpresas, TipoPlano tipoPlano, Bloco blocoI, LocalDate dtInicial, LocalDate dtFinal,
			String dmConsideraEncerramentos) {
		Registro saldoPeriodico = new SaldoPeriodico(dtInicial, dtFinal);
		blocoI.addRegistro(saldoPeriodico);

		if ("B".equals(formaEscrituracao.getValue())) {
			Registro hashFichaLancamento = new HashFichaLancamento(strHashI151);
			blocoI.addRegistro(hashFichaLancamento);
		}

		ContabilidadeReportFilter contabilidadeReportFilter = montaContabilidadeReportFilter(listaEmpresa, empresa, cdsEmpresas, dtInicial, dtFinal, tipoPlano);

		// An exception from reportBalanceteAnalitico propagates, so saldosPeriodicos is always set.
		List<Balancete> saldosPeriodicos = balanceteReportService.reportBalanceteAnalitico(contabilidadeReportFilter, false, dmConsideraEncerramentos);
		// Only analytic accounts with a nonzero credit, debit, final positive or initial positive
		// balance are written. An account with all four at zero is left out.
		for (Balancete saldo : saldosPeriodicos) {
			if ("A".equals(saldo.getTpAnaliticaSintetica()) && (saldo.getVlCreditos().doubleValue() != 0d || saldo.getVlDebitos().doubleValue() != 0d || saldo.getVlSaldoFinalPositivo()
					.doubleValue() != 0d || saldo.getVlSaldoInicialPositivo().doubleValue() != 0d)) {
				Registro detalheSaldoPeriodico = new DetalheSaldoPeriodico(saldo);
				blocoI.addRegistro(detalheSaldoPeriodico);
			}
		}
	}

	/**
	 * Writes one I200 per grouping key, followed by an I250 for every entry in that group.
	 */
	private void geraLancamentoDiario(Bloco blocoI, List<LancamentoContabilSpedView> lancamentosContabeis) {
		Map<LancamentoContabilSpedKey, List<LancamentoContabilSpedView>> lancamentosDiarios = geraHashLancamentosDiarios(lancamentosContabeis);

		// Pre-incremented, so the first group is numbered 1 and each later group gets the next
		// number in map order.
		Integer sqLanc = new Integer(0);
		for (List<LancamentoContabilSpedView> listaDoDia : lancamentosDiarios.values()) {
			// I200
			Registro lancamentoContabil = new RegistroLancamentoContabilDiarioView(listaDoDia, ++sqLanc, indiceEmpresa);
			blocoI.addRegistro(lancamentoContabil);
			for (LancamentoContabilSpedView lancamento : listaDoDia) {
				// I250
				Registro partidaLancamentoPartida = new PartidaLancamentoView(lancamento, indiceEmpresa);
				blocoI.addRegistro(partidaLancamentoPartida);

			}
		}
	}

	/**
	 * Sorts the caller's list in place, which also leaves the list later used for closing balances
	 * sorted by date. It then groups the entries under LancamentoContabilSpedKey.
	 */
	private Map<LancamentoContabilSpedKey, List<LancamentoContabilSpedView>> geraHashLancamentosDiarios(List<LancamentoContabilSpedView> lancamentosContabeis) {
		LancamentoContabilSpedKey key;
		ordenaLancamentosPorData(lancamentosContabeis);
		// mantém a ordem por data dos lançamentos
		Map<LancamentoContabilSpedKey, List<LancamentoContabilSpedView>> lancamentosDiarios = new LinkedHashMap<LancamentoContabilSpedKey, List<LancamentoContabilSpedView>>();

		// Entries with equal keys land in one list even when they are not adjacent. The
		// LinkedHashMap keeps groups in the order their first entry appears.
		for (LancamentoContabilSpedView lancamentoContabil : lancamentosContabeis) {
			key = new LancamentoContabilSpedKey(lancamentoContabil);

			if (lancamentosDiarios.get(key) == null) {
				lancamentosDiarios.put(key, new ArrayList<LancamentoContabilSpedView>());
			}
			lancamentosDiarios.get(key).add(lancamentoContabil);
		}
		return lancamentosDiarios;
	}

	/**
	 * Collections.sort is stable, so entries sharing a dtLancamento keep the order in which the
	 * query returned them.
	 */
	private void ordenaLancamentosPorData(List<LancamentoContabilSpedView> lancamentosContabeis) {
		Collections.sort(lancamentosContabeis, new Comparator<LancamentoContabilSpedView>() {
			@Override
			public int compare(LancamentoContabilSpedView o1, LancamentoContabilSpedView o2) {
				return o1.getDtLancamento().compareTo(o2.getDtLancamento());
			}
		});
	}

	/**
	 * Only entries whose tpPartida is "P" start a record. Each writes an I200, an I250 for itself,
	 * then an I250 for each counterpart it lists. Entries of other types are not written directly
	 * by this loop.
	 */
	private void geraLancamentoPadrao(Bloco blocoI, List<LancamentoContabilSpedView> lancamentosContabeis) {
		// i200 - 250
		for (LancamentoContabilSpedView lancamento : lancamentosContabeis) {
			if ("P".equals(lancamento.getTpPartida())) {
				Registro lancamentoContabil = new RegistroLancamentoContabilView(lancamento, indiceEmpresa);
				blocoI.addRegistro(lancamentoContabil);
				Registro partidaLancamentoPartida = new PartidaLancamentoView(lancamento, indiceEmpresa);
				blocoI.addRegistro(partidaLancamentoPartida);
				for (LancamentoContabilSpedView lancamentoContraPartida : lancamento.getLancamentosContabeisContrasPartidas()) {
					partidaLancamentoPartida = new PartidaLancamentoView(lancamentoContraPartida, indiceEmpresa);
					blocoI.addRegistro(partidaLancamentoPartida);
				}

			}
		}
	}

	/**
	 * Builds a "Balancete" report filter for the period, company, company codes, plan and index.
	 * The company list is copied into a HashSet, so duplicate companies collapse into one.
	 */
	private ContabilidadeReportFilter montaContabilidadeReportFilter(List<Empresa> listEmpresas, Empresa empresa, String cdsEmpresas, LocalDate inicioEscrituracao, LocalDate fimEscrituracao,
			TipoPlano tipoPlano) {
		ContabilidadeReportFilter contabilidadeReportFilter = new ContabilidadeReportFilter();
		contabilidadeReportFilter.setDtInicialPesquisa(inicioEscrituracao);
		contabilidadeReportFilter.setDtFinalPesquisa(fimEscrituracao);
		contabilidadeReportFilter.setCdEmpresa(empresa.getCdEmpresa());
		contabilidadeReportFilter.setCdEmpresas(cdsEmpresas);
		contabilidadeReportFilter.setListaEmpresas(new HashSet<Empresa>(
				listEmpresas));
		contabilidadeReportFilter.setCdTipoPlano(tipoPlano.getCdTipoPlano());
		contabilidadeReportFilter.setDmTipoReport("Balancete");
		contabilidadeReportFilter.setIndiceEconomico(indiceEmpresa);
		return contabilidadeReportFilter;
	}

	/**
	 * Forms A and Z write only the closing term and the signatories. The other forms first add the
	 * demonstrations header, balance sheet lines and income statement lines.
	 */
	private Registro gerarBlocoJ(List<Empresa> listEmpresas, Empresa empresa, String cdsEmpresas, LocalDate dtInicial, LocalDate dtFinal, AbstractBloco arquivo, TipoPlano tipoPlano) {

		Bloco blocoJ = new Bloco("J001", "J990");

		if (!"A".equals(formaEscrituracao.getValue()) && !"Z".equals(formaEscrituracao.getValue())) {

			blocoJ.addRegistro(new RegistroDemonstracoesContabeis(dtInicial, dtFinal));

			ContabilidadeReportFilter filter = montaContabilidadeReportFilter(listEmpresas, empresa, cdsEmpresas, dtInicial, dtFinal, tipoPlano);

			// One filter object serves both queries: first it excludes result accounts for the
			// balance sheet, then it is switched to select only them.
			filter.setDesconsideraTipoNaturezaConta(NaturezaConta.CONTA_DE_RESULTADO);
			filter.setTipoNaturezaConta(null);

			// The balance sheet respects the filter's closing-entry choice. The income statement
			// query below always passes NAO_CONSIDERA.
			List<Balancete> balancetes = getBalancetes(filter, true, Consideracao.value(dmConsideraEncerramento));

			for (Balancete balancete : balancetes ) {
				blocoJ.addRegistro(new RegistroBalancoPatrimonial(new BalancoPatrimonialBalancete(balancete), parametroSped));

			}

			// contas de resultado ficam fora do balanço patrimonial e vão para a DRE (sem saldo inicial)
			filter.setDesconsideraTipoNaturezaConta(null);
			filter.setTipoNaturezaConta(NaturezaConta.CONTA_DE_RESULTADO);

			balancetes = getBalancetes(filter, false, Consideracao.NAO_CONSIDERA);

			for (Balancete balancete : balancetes ) {

				blocoJ.addRegistro(new RegistroDemonstracaoResultadoExercicio(new DemonstracaoResultadoExercicioBalancete(balancete)));
			}

		}

		TermoEncerramento termoEncerramento = new TermoEncerramento(arquivo, parametroSped, empresa, dtInicial, dtFinal, tipoDiarioAux);
		blocoJ.addRegistro(termoEncerramento);

		// Signatory records come from a builder given the company, both parameter sets and the
		// repository. They are appended after the closing term in the order the builder returns
		// them.
		SignatarioEscrituracaoBuilder.create()
				.empresa(empresa)
				.parametroContabil(parametroContabil)
				.parametroSped(parametroSped)
				.inject(signatarioEscrituracaoEmpresaRepository)
				.build()
				.forEach(signatario -> {
					blocoJ.addRegistro(signatario);
				});

		return blocoJ;
	}

	private ContabilidadeReportFilter montaContabilidadeReportFilter(Empresa empresa, String cdsEmpresas, LocalDate inicioEscrituracao, LocalDate fimEscrituracao, TipoPlano tipoPlano) {
		ContabilidadeReportFilter contabilidadeReportFilter = new ContabilidadeReportFilter();
		contabilidadeReportFilter.setDtInicialPesquisa(inicioEscrituracao);
		contabilidadeReportFilter.setDtFinalPesquisa(fimEscrituracao);
		contabilidadeReportFilter.setCdEmpresa(empresa.getCdEmpresa());
		contabilidadeReportFilter.setCdTipoPlano(tipoPlano.getCdTipoPlano());
		contabilidadeReportFilter.setCdEmpresas(cdsEmpresas);
		contabilidadeReportFilter.setDmTipoReport("Balancete");
		contabilidadeReportFilter.setIndiceEconomico(indiceEmpresa);
		return contabilidadeReportFilter;
	}

	/**
	 * Queries the report, drops rows with no movement or balance, and sorts the rest by structured
	 * account code with each level padded.
	 */
	private List<Balancete> getBalancetes(ContabilidadeReportFilter filter, boolean balanco, Consideracao consideracao) {

		// A null consideration is sent to the report service as an empty string.
		String lancEncerramento = (consideracao == null) ? "" : consideracao.getValue();

		List<Balancete> balancetes = balanceteReportService.reportBalancete(filter, balanco, lancEncerramento);


		// Removing through the iterator lets rows be dropped during the loop without a
		// ConcurrentModificationException. A row is dropped only when initial balance, debits,
		// credits and final balance are all zero.
		for (Iterator<Balancete> iterator = balancetes.iterator(); iterator.hasNext();) {
			Balancete balancete = iterator.next();
			if (balancete.getVlSaldoInicial().doubleValue() == 0 && balancete.getVlDebitos().doubleValue() == 0 && balancete.getVlCreditos().doubleValue() == 0 && balancete.getVlSaldoFinal()
					.doubleValue() == 0) {
				iterator.remove();
			}
		}

		// Padding each level to four digits makes the order numeric per level. For example, "1.9"
		// becomes "0001.0009" and "1.10.2" becomes "0001.0010.0002", so 1.9 sorts first, whereas
		// plain string order would put "1.10.2" first.
		Collections.sort(balancetes, new Comparator<Balancete>() {
				@Override
				public int compare(Balancete o1, Balancete o2) {
				String cdEstrutura1 = o1.getCdContaEstruturado();
				String cdEstrutura2 = o2.getCdContaEstruturado();

				int result = getStringCdEstruturaParaOrdenacao(cdEstrutura1).compareTo(getStringCdEstruturaParaOrdenacao(cdEstrutura2));

				return result;
				}

				// completa cada nível da conta com zeros à esquerda para ordenar numericamente
				private String getStringCdEstruturaParaOrdenacao(String codigo) {

				String codigoEditado = "";

				// String.split drops trailing empty strings, so cod.length is 0 only for a code
				// made of dots alone. In that case the raw code is compared unchanged.
				String[] cod = codigo.split("\\.");

				if (cod.length > 0) {

					for (int i = 0; i < cod.length; i++) {
						codigoEditado += StrUtil.lpad(cod[i], 4, "0");
						if (i != cod.length - 1) {
							codigoEditado += ".";
						}
					}

					return codigoEditado;
				}

				return codigo;

				}
			}
		);
		return balancetes;
	}

	/**
	 * Block 9 is attached to the file before the visit, so the visitor runs over a file that
	 * already contains it. One RegistrosArquivo per collected entry is then added to it. It must
	 * run after every other block is in place.
	 */
	private void gerarBloco9(ArquivoDigitalContabil arquivo) {

		Bloco bloco9 = new Bloco("9001", "9990", 1);
		arquivo.addRegistro(bloco9);

		RegistrosContabeisArquivoVisitor visitor = new RegistrosContabeisArquivoVisitor();

		visitor.visit(arquivo);

		List<RegistrosArquivo> registros = visitor.getRegistros();

		for (RegistrosArquivo registrosArquivo : registros) {
			bloco9.addRegistro(registrosArquivo);
		}

	}

	@SuppressWarnings("deprecation")
	public ArquivoDigitalContabil gerarSped(SpedFilter filter) throws AntaraException {

		Empresa empresa = filter.getEmpresa();
		String cdsEmpresas = filter.getCdsEmpresas();
		LocalDate dtInicioPeriodo = filter.getDtInicioPeriodo();
		LocalDate dtFimPeriodo = filter.getDtFimPeriodo();
		TipoPlano tipoPlano = filter.getTipoPlano();
		Integer nrOrdem = filter.getNrOrdem();
		// These fields are overwritten on every call and read by all the block generators below.
		strHashCliente = filter.getStrHashCliente();
		strHashFornecedor = filter.getStrHashFornecedor();
		strHashI151 = filter.getStrHashI151();
		formaEscrituracao = filter.getDmFormaEscrituracao();
		tipoDiarioAux = filter.getDmTipoDiario();

		// Parameters and the index must be loaded before any block, because the generators and
		// report filters read them from the fields.
		parametroSped = parametroSpedBO.get(empresa);

		parametroContabil=parametroContabilBO.get(empresa);

		indiceEmpresa = indiceEconomicoBO.get(empresa);

		dmConsideraEncerramento = (filter.getDmConsideraEncerramentos() == null) ? "N" : filter.getDmConsideraEncerramentos();

		// A non-null order number from the filter replaces the one in parametroSped, and every
		// block built afterwards sees the replaced value.
		if (nrOrdem != null) {
			parametroSped.setNrOrdemInstEscrit(nrOrdem);
		}

		ArquivoDigitalContabil arquivo = new ArquivoDigitalContabil(parametroSped, empresa, dtInicioPeriodo, dtFimPeriodo);

		arquivo.addRegistro(gerarBloco0(empresa));
		arquivo.addRegistro(gerarBlocoI(filter, arquivo));
		arquivo.addRegistro(gerarBlocoJ(filter.getListaEmpresas(), empresa, cdsEmpresas, dtInicioPeriodo, dtFimPeriodo, arquivo, tipoPlano));
		gerarBloco9(arquivo);

		return arquivo;
	}

	/**
	 * Reads formaEscrituracao as left by the most recent gerarSped call, so it depends on that
	 * call having run first.
	 */
	public boolean testaFormaEscrituracao(Empresa empresa) throws AntaraException {

		return this.formaEscrituracao.getValue() != null;

	}

}
