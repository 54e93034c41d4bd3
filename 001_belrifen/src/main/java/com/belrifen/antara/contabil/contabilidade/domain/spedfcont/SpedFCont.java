package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.NaturezaConta;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSpedBO;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.DiarioAuxiliarSpedContabilBuilder;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.PartidaLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.PlanoConta;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.PlanoContaReferencia;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.PlanoContaSpedView;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistroLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistroLancamentoContabilDiario;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistrosArquivo;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.SaldoContaSpedView;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.SaldoPeriodico;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.SignatarioEscrituracaoFcont;
import com.belrifen.antara.contabil.contabilidade.service.BalanceteReportService;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SpedFCont {
	/**
	 * Stays null until gerarSped loads it; gerarBlocoJ dereferences it without a check, so it can
	 * only be called after that load.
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
	
	/**
	 * Reloaded on every gerarSped call and shared by the block builders: parametroSped feeds the
	 * referential and apportionment choices, and indiceEmpresa is copied into each trial-balance
	 * filter.
	 */
	private ParametroSped parametroSped = null;
	private IndiceEconomico indiceEmpresa;
	
	/**
	 * Only the opening "0001" and closing "0990" codes are set here; no records are added to this
	 * block.
	 */
	private Bloco gerarBloco0(Empresa empresa) {
		Bloco bloco0 = new Bloco("0001", "0990",1);
		return bloco0;
	}
	
	/**
	 * Records are appended in a fixed order: each chart-of-accounts entry with its referential
	 * link, then one or four periodic-balance groups, then the result-account balances as of the
	 * end date.
	 */
	private Bloco gerarBlocoI(Empresa empresa, String cdsEmpresas, AbstractBloco arquivo, LocalDate inicioEscrituracao, LocalDate fimEscrituracao, TipoPlano tipoPlano, ParametroSped parametroSped, SimNao consideraEncerramentos) {
		Bloco blocoI = new Bloco("I001", "I990");
		
		List<PlanoContaSpedView> dadosPlanosConta = contaContabilBO.getPlanoContasSped(empresa.getCdEmpresa(), tipoPlano);
		
		for (PlanoContaSpedView dadoPlanoConta : dadosPlanosConta) {
			Registro planoConta = new PlanoConta(dadoPlanoConta,inicioEscrituracao);
			blocoI.addRegistro(planoConta);
			
			// A referential record is written only for analytic ("A") accounts that have a
			// referential code, and it goes directly after that account's own record.
			if (dadoPlanoConta.getCdEstruturaEditadoReferencial() != null && "A".equals(dadoPlanoConta.getTpAnaliticaSintetica())) {
				Registro planoContaReferencia = new PlanoContaReferencia(dadoPlanoConta.getCdEstruturaEditadoReferencial(), parametroSped.getQualificacaoPj().getValue());
				blocoI.addRegistro(planoContaReferencia);
			}
		}
		
		// Any apportionment form other than "A" produces one balance group per calendar quarter of
		// the start date's year, and the given end date is ignored for these groups; "A" produces
		// a single group over the whole period.
		if (!"A".equals(parametroSped.getFormaApuracao().getValue())) {
			int ano = inicioEscrituracao.getYear();
			// i takes the values 1, 4, 7 and 10. For example, i = 4 gives April 1 to the last day
			// of month 6, June 30, and the four groups together cover January through December.
			for (int i = 1; i <= 10; i = i + 3) {
				LocalDate dtInicial = DateUtils.primeiroDiaMesLocalDate(ano, i);
				LocalDate dtFinal = DateUtils.ultimoDiaMesLocalDate(ano, i+2);
				geraI150(empresa, cdsEmpresas, tipoPlano, blocoI, dtInicial, dtFinal, consideraEncerramentos);
			}
		} else {
			geraI150(empresa, cdsEmpresas, tipoPlano, blocoI, inicioEscrituracao, fimEscrituracao, consideraEncerramentos);
		}
		// Runs after all periodic groups so the result-balance records follow them in block I.
		geraSaldoContasResultado(blocoI, fimEscrituracao, cdsEmpresas, tipoPlano);

		return blocoI;
	}

	/**
	 * Writes one header record dated at the end date, then a detail record for each result-group
	 * account with its balance turned into an absolute value plus a debit/credit flag.
	 */
	private void geraSaldoContasResultado(Bloco blocoI, LocalDate fimEscrituracao, String cdEmpresas, TipoPlano tipoPlano) {
		Registro saldoContaResultado = new RegistroSaldoContaResultado(fimEscrituracao);
		blocoI.addRegistro(saldoContaResultado);
		
		List<SaldoContaSpedView> detalheSaldoConta = contaContabilBO.getSaldosContasContabeis(fimEscrituracao, cdEmpresas, tipoPlano);
		
		for (SaldoContaSpedView detalhe : detalheSaldoConta) {
			Double vlSaldo = detalhe.getVlLancamento();
			String cdEstruturaConta = detalhe.getCdEstruturaConta();
			String tpDevedorCredor = detalhe.getTpDevedorCredor();
			String tpDC;
			// A positive balance is reported as credit and a negative one is negated and reported
			// as debit. For example, 150 gives "C" with 150, and -80 gives "D" with 80; a zero
			// balance keeps the account's own debit/credit nature. The comparison unboxes the
			// Double, so a null balance throws.
			if (vlSaldo == 0) {
				tpDC = tpDevedorCredor;
			} else {
				if (vlSaldo > 0) {
					tpDC = "C";
				} else {
					tpDC = "D";
					vlSaldo = vlSaldo * (-1);
				}
			}
			// The sign is worked out for every row, but only rows whose group is "R" are emitted.
			if ("R".equals(detalhe.getTpGrupoConta())) {
				Registro detalheSaldoContaResultado = new RegistroDetalheSaldoContaResultado(vlSaldo, cdEstruturaConta, tpDC);
				blocoI.addRegistro(detalheSaldoContaResultado);
			}
		}
	}

	private void geraLancamentoDiario(Bloco blocoI, List<LancamentoContabil> lancamentosContabeis) {
		HashMap<String, List<LancamentoContabil>> lancamentosDiarios = geraHashLancamentosDiarios(lancamentosContabeis);
		
		Integer sqLanc = new Integer(0);
		for (List<LancamentoContabil> listaDoDia : lancamentosDiarios.values()) {
			Registro lancamentoContabil = new RegistroLancamentoContabilDiario(listaDoDia, ++sqLanc, indiceEmpresa);
			blocoI.addRegistro(lancamentoContabil);
			for (LancamentoContabil lancamento : listaDoDia) {
				Registro partidaLancamentoPartida = new PartidaLancamento(lancamento, indiceEmpresa);
				blocoI.addRegistro(partidaLancamentoPartida);
			}
		}
	}

	private HashMap<String, List<LancamentoContabil>> geraHashLancamentosDiarios(
			List<LancamentoContabil> lancamentosContabeis) {
		ordenaLancamentosPorData(lancamentosContabeis);
		HashMap<String,List<LancamentoContabil>> lancamentosDiarios = new HashMap<String, List<LancamentoContabil>>();
		for (LancamentoContabil lancamentoContabil : lancamentosContabeis) {
			String key = lancamentoContabil.getDtLancamento().toString();
			if (lancamentosDiarios.get(key) == null) {
				lancamentosDiarios.put(key, new ArrayList<LancamentoContabil>());
			}
			lancamentosDiarios.get(key).add(lancamentoContabil);
		}
		
		return lancamentosDiarios;
	}

	private void ordenaLancamentosPorData(List<LancamentoContabil> lancamentosContabeis) {
		Collections.sort(lancamentosContabeis, new Comparator<LancamentoContabil>() {
			@Override
			public int compare(LancamentoContabil o1, LancamentoContabil o2) {
				return o1.getDtLancamento().compareTo(o2.getDtLancamento());
			}
		});
	}

	private void geraLancamentoPadrao(Bloco blocoI, List<LancamentoContabil> lancamentosContabeis) {
		for (LancamentoContabil lancamento : lancamentosContabeis) {
			if ("P".equals(lancamento.getTpPartida())) {
				Registro lancamentoContabil = new RegistroLancamentoContabil(lancamento, indiceEmpresa);
				blocoI.addRegistro(lancamentoContabil);
				Registro partidaLancamentoPartida = new PartidaLancamento(lancamento, indiceEmpresa);
				blocoI.addRegistro(partidaLancamentoPartida);
				
				for (LancamentoContabil lancamentoContraPartida : lancamento.getLancamentosContabeisContrasPartidas()) {
					partidaLancamentoPartida = new PartidaLancamento(lancamentoContraPartida, indiceEmpresa);
					blocoI.addRegistro(partidaLancamentoPartida);
				}
			}
		}
	}

	/**
	 * Adds a period header record and then one detail record for each analytic balance-sheet
	 * account that had movement or a balance between dtInicial and dtFinal.
	 */
	private void geraI150(Empresa empresa, String cdsEmpresas, TipoPlano tipoPlano,Bloco blocoI, LocalDate dtInicial, LocalDate dtFinal, SimNao consideraEncerramentos) {
		Registro saldoPeriodico = new SaldoPeriodico(dtInicial, dtFinal);
		blocoI.addRegistro(saldoPeriodico);
		
		// Here dtInicial and dtFinal are the quarter bounds in quarterly mode or the whole period
		// otherwise, so each group has its own trial balance.
		ContabilidadeReportFilter contabilidadeReportFilter = montaContabilidadeReportFilter(empresa, cdsEmpresas, dtInicial, dtFinal, tipoPlano);
		
		// If the report fails, its exception propagates.
		List<Balancete> saldosPeriodicos = balanceteReportService.reportBalanceteAnalitico(contabilidadeReportFilter, false,  SimNao.SIM.equals( consideraEncerramentos) ? "S" : "N");
		for (Balancete saldo : saldosPeriodicos) {
			// Synthetic (summary) rows are never emitted; only analytic accounts produce detail
			// records.
			if ("A".equals(saldo.getTpAnaliticaSintetica())) {
				// A row is skipped only when credits, debits, positive final balance and positive
				// initial balance are all exactly zero; any non-zero value keeps it.
				if (saldo.getVlCreditos() == 0 && saldo.getVlDebitos() == 0 && saldo.getVlSaldoFinalPositivo() == 0 && saldo.getVlSaldoInicialPositivo() == 0) {
					continue;    
				}
				// The nature filter leaves out result accounts here, since they are reported
				// separately by geraSaldoContasResultado.
				if (isAtivoOuPassivoOuPL(saldo)) {
					Registro detalheSaldoPeriodico = new DetalhesSaldoPeriodoFCont(saldo);
					blocoI.addRegistro(detalheSaldoPeriodico);
				}
			}
		}
	}

	/**
	 * Compares enum constants by identity, so a null nature gives false and the row is dropped.
	 */
	private boolean isAtivoOuPassivoOuPL(Balancete saldo) {
		return NaturezaConta.CONTA_DE_ATIVO == saldo.getNaturezaConta() || NaturezaConta.CONTA_DE_PASSIVO == saldo.getNaturezaConta() || NaturezaConta.PATRIMONIO_LIQUIDO == saldo.getNaturezaConta();
	}

	/**
	 * The same bounds go into both the emission range and the search range, so the report sees
	 * only the requested interval.
	 */
	private ContabilidadeReportFilter montaContabilidadeReportFilter(Empresa empresa, String cdsEmpresas,
			LocalDate inicioEscrituracao, LocalDate fimEscrituracao, TipoPlano tipoPlano) {
		ContabilidadeReportFilter contabilidadeReportFilter = new ContabilidadeReportFilter();
		contabilidadeReportFilter.setDtEmissaoDe(inicioEscrituracao);
		contabilidadeReportFilter.setDtEmissaoAte(fimEscrituracao);
		contabilidadeReportFilter.setDtInicialPesquisa(inicioEscrituracao);
		contabilidadeReportFilter.setDtFinalPesquisa(fimEscrituracao);
		contabilidadeReportFilter.setCdEmpresa(empresa.getCdEmpresa());
		contabilidadeReportFilter.setCdTipoPlano(tipoPlano.getCdTipoPlano());
		contabilidadeReportFilter.setCdEmpresas(cdsEmpresas);
		contabilidadeReportFilter.setDmTipoReport("Balancete");
		// Reads the index loaded by gerarSped; if that call has not happened, the filter carries
		// null.
		contabilidadeReportFilter.setIndiceEconomico(this.indiceEmpresa);
		return contabilidadeReportFilter;
	}

	/**
	 * Adds exactly two signatory records, the accountant first and then the director, both built
	 * from the loaded accounting parameters.
	 */
	private Registro gerarBlocoJ(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, AbstractBloco arquivo) {
		Bloco blocoJ = new Bloco("J001", "J990");
		
		// The function code is checked for null both when passed as text and when its value is read.
		SignatarioEscrituracaoFcont signatarioContador = new SignatarioEscrituracaoFcont(parametroContabil.getNoContador(), parametroContabil.getDsCpfContador(), parametroContabil.getCdFuncaoContador() == null ? null : parametroContabil.getCdFuncaoContador().toString(), parametroContabil.getCdFuncaoContador() == null ? null : parametroContabil.getCdFuncaoContador().getValue(), parametroContabil.getDsDocContador(), parametroContabil.getEmailContador(), parametroContabil.getTelefoneContador());
		blocoJ.addRegistro(signatarioContador);
		// Unlike the accountant's, the director's function code is not null-checked, so it must be
		// set in the accounting parameters or this line throws a NullPointerException.
		SignatarioEscrituracaoFcont signatarioDiretor = new SignatarioEscrituracaoFcont(parametroContabil.getNoDiretor(), parametroContabil.getDsDocDiretor(), parametroContabil.getCdFuncaoDiretor().toString(), parametroContabil.getCdFuncaoDiretor().getValue(), parametroContabil.getDsDocDiretor(), parametroContabil.getEmailDiretor(), parametroContabil.getTelefoneDiretor());
		blocoJ.addRegistro(signatarioDiretor);

		return blocoJ;
	}

	/**
	 * The block contains a single qualification record built from the SPED parameters and the
	 * filter.
	 */
	private Registro gerarBlocoM(Empresa empresa, ParametroSped parametroSped, SpedFilterFCont filter, AbstractBloco arquivo) {
		Bloco blocoM = new Bloco("M001", "M990");
		
		RegistroQualificacaoPessoaJuridica qualificacaoPj = new RegistroQualificacaoPessoaJuridica(parametroSped, filter);
		blocoM.addRegistro(qualificacaoPj);
		
		return blocoM;
	}

	/**
	 * The closing block is added to the file before the visit, so the visitor walks every block
	 * already in the file, this one included. Any block added after this call would be missing
	 * from the collected records.
	 */
	private void gerarBloco9(ArquivoDigitalFCont arquivo) {
		Bloco bloco9 = new Bloco("9001", "9990", 1);
		arquivo.addRegistro(bloco9);

		RegistrosFContArquivosVisitor visitor = new RegistrosFContArquivosVisitor();
		visitor.visit(arquivo);
		List<RegistrosArquivo> registros = visitor.getRegistros();
		for (RegistrosArquivo registrosArquivo : registros) {
			bloco9.addRegistro(registrosArquivo);
		}
		
	}

	/**
	 * Blocks are appended in the order 0, I, J, M, and block 9 comes last because it summarizes
	 * what came before. An exception from the trial-balance report or a parameter lookup stops
	 * generation with no file returned.
	 */
	public ArquivoDigitalFCont gerarSped(SpedFilterFCont filter) throws AntaraException {
		Empresa empresa = filter.getEmpresa();
		String cdsEmpresas = filter.getCdsEmpresas();
		
		LocalDate dtInicioPeriodo = filter.getDtInicioPeriodo();
		LocalDate dtFimPeriodo = filter.getDtFimPeriodo();

		TipoPlano tipoPlano = filter.getTipoPlano();
		
		// These three loads must come before any block is built, because the helpers read the
		// fields instead of taking them as arguments.
		this.parametroSped = parametroSpedBO.get(empresa);
		
		this.parametroContabil = parametroContabilBO.get(empresa);
		
		this.indiceEmpresa = indiceEconomicoBO.get(empresa);
		
		// The file is created with the start and end dates and the SPED parameters before any
		// block is added.
		ArquivoDigitalFCont arquivo = new ArquivoDigitalFCont(empresa, dtInicioPeriodo, dtFimPeriodo, parametroSped);
		
		arquivo.addRegistro(gerarBloco0(empresa));
		
		arquivo.addRegistro(gerarBlocoI(empresa, cdsEmpresas, arquivo, dtInicioPeriodo, dtFimPeriodo, tipoPlano, parametroSped, filter.getDmConsideraEncerramentos()));
		
		arquivo.addRegistro(gerarBlocoJ(empresa, dtInicioPeriodo, dtFimPeriodo, arquivo));
		
		arquivo.addRegistro(gerarBlocoM(empresa, parametroSped, filter, arquivo));
		
		// Block 9 is added inside gerarBloco9, not through addRegistro here, and it must remain
		// the last step.
		gerarBloco9(arquivo);
		
		return arquivo;
	}
}
