/*
 * Imports a fixed-width payroll text file and turns it into accounting pre-entries. processar
 * resets the per-run caches and the error list, then parses each non-blank line into up to two
 * records: one debit and one credit. It runs a chain of validations in which each stage runs only
 * if the earlier ones passed, and every failure is recorded in listErrors. If all stages pass, it
 * builds a single OrigemPreLancamento holding one PreLancamentoContabil per record and hands it to
 * sistemaOrigemPreLancamentoService. The with methods must supply every collaborator and the
 * logged-in company before processar is called. Generation reads the company, parameter, history,
 * cost-center and account caches that validation fills, so the order is fixed.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.bo.HistoricoPadraoBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.contabil.contabilidade.domain.ImportaFolhaPagamento;
import com.belrifen.antara.contabil.contabilidade.domain.ImportaFolhaPagamentoError;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Keeps all per-import state in instance fields, so each call to processar overwrites what the
 * previous call left; one instance handles one import at a time.
 */
public class ImportaFolhaPagamentoMetadadosService {

	/**
	 * The collaborators below are assigned only through the with methods and never created here. A
	 * stage that uses one left unset fails with a NullPointerException when it dereferences it.
	 */
	private HistoricoPadraoBO historicoPadraoBO;
	protected EstruturaGerencialBO estruturaGerencialBO;
	protected ContaContabilBO contaContabilBO;
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	private ParametroContabilBO parametroContabilBO;
	private EmpresaBO empresaBO;
	private IndiceEconomicoBO indiceEconomicoBO;
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	// caches

	private HashMap<String, Empresa> empresaHash;
	/**
	 * Keyed by the raw four-character history code read from the line. Filled in validateData and
	 * read in criaPreLancamentoContabil.
	 */
	private HashMap<String, HistoricoPadrao> historicoPadraoHash;
	/**
	 * Keyed by the raw eight-character cost-center field, untrimmed. A blank field is never stored
	 * here because it is reported as missing.
	 */
	private HashMap<String, EstruturaGerencial> centroCustoHash;
	/**
	 * Keyed by the untrimmed 20-character account field, so trailing spaces are part of the key.
	 * Codes that differ only in padding are cached separately.
	 */
	private HashMap<String, ContaContabil> contaContabilCreditoHash;
	/**
	 * Same keying as the credit cache, but for the debit field. The two caches are filled
	 * independently even when a code appears on both sides.
	 */
	private HashMap<String, ContaContabil> contaContabilDebitoHash;
	/**
	 * Keyed by the four-character company code. Filled by validateEmpresaAndParametroContabil and
	 * read later by the date check, by validateData for the plan type, and never refilled during
	 * generation.
	 */
	private HashMap<String, ParametroContabil> parametroContabilHash;
	/**
	 * Initialised here so getListError returns an empty list before any run. processar replaces it
	 * with a fresh list at the start of each import.
	 */
	private List<ImportaFolhaPagamentoError> listErrors = new ArrayList<ImportaFolhaPagamentoError>();
	/**
	 * Whatever value with(OrigemSistema) stores is replaced by validaParametro during processar.
	 * This field is what ends up on the generated origin.
	 */
	private OrigemSistema origemSistema;
	private String usuarioStamp;
	private String fileContent;
	private Empresa empresa;

	protected ImportaFolhaPagamentoMetadadosService with(
			EstruturaGerencialBO estruturaGerencialBO) {
		this.estruturaGerencialBO = estruturaGerencialBO;
		return this;
	}

	/**
	 * The logged-in company is used only by validaParametro. Every later step works from the
	 * company code on each record instead.
	 */
	protected ImportaFolhaPagamentoMetadadosService with(Empresa empresa) {
		this.empresa = empresa;
		return this;
	}

	protected ImportaFolhaPagamentoMetadadosService with(
			ContaContabilBO contaContabilBO) {
		this.contaContabilBO = contaContabilBO;
		return this;
	}

	protected ImportaFolhaPagamentoMetadadosService with(
			HistoricoPadraoBO historicoPadraoBO) {
		this.historicoPadraoBO = historicoPadraoBO;
		return this;
	}

	protected ImportaFolhaPagamentoMetadadosService with(OrigemSistema origemSistema) {
		this.origemSistema = origemSistema;
		return this;
	}

	protected ImportaFolhaPagamentoMetadadosService with(
			OrigemPreLancamentoBO origemPreLancamentoBO) {
		this.origemPreLancamentoBO = origemPreLancamentoBO;
		return this;
	}

	protected ImportaFolhaPagamentoMetadadosService with(
			ParametroContabilBO parametroContabilBO) {
		this.parametroContabilBO = parametroContabilBO;
		return this;
	}

	protected ImportaFolhaPagamentoMetadadosService with(EmpresaBO empresaBO) {
		this.empresaBO = empresaBO;
		return this;
	}

	protected ImportaFolhaPagamentoMetadadosService with(
			IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
		return this;
	}

	protected ImportaFolhaPagamentoMetadadosService with(SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService) {
		this.sistemaOrigemPreLancamentoService = sistemaOrigemPreLancamentoService;
		return this;
	}

	/**
	 * Returns the live list object, not a copy. Because processar swaps in a new list, a reference
	 * taken before a run keeps showing the errors of the earlier run.
	 */
	protected List<ImportaFolhaPagamentoError> getListError(){
		return listErrors;
	}

	/**
	 * Returns true only when the file produced at least one record, every validation passed and
	 * the pre-entries were handed off for generation.
	 */
	protected boolean processar(String fileContent, String fileName,
			String usuarioStamp) {
		// cria caches;
		historicoPadraoHash = new HashMap<String, HistoricoPadrao>();
		// The caches are rebuilt per run so entities looked up for an earlier file are not reused.
		// validateData only queries codes that are missing from these maps.
		this.empresaHash = new HashMap<String, Empresa>();
		centroCustoHash = new HashMap<String, EstruturaGerencial>();
		contaContabilCreditoHash = new HashMap<String, ContaContabil>();
		contaContabilDebitoHash = new HashMap<String, ContaContabil>();
		parametroContabilHash = new HashMap<String, ParametroContabil>();

		this.fileContent = fileContent;
		this.usuarioStamp = usuarioStamp;
		// 1) transforma em lista ImportaFolhaPagamento
		listErrors = new ArrayList<ImportaFolhaPagamentoError>();
		// A line yields a record only for a side whose account field is not the zero sentinel. A
		// line with both sides zeroed contributes nothing.
		List<ImportaFolhaPagamento> list = fileToList();
		// 2) valida
		if (list.size() > 0 && this.validateValues(list)) {
			// 3) gera PreContabilidade
			geraPreContabilidade(list);
			// Generation ran; any exception it raised would have propagated instead of reaching
			// this return.
			return true;
		}else{
			// Reached both on validation failure and on an empty record list. In the empty case
			// listErrors stays empty, so callers see false with no message.
			return false;
		}
	}

	/**
	 * Reads the stored content line by line, skips blank lines, pads short lines, and splits each
	 * remaining line into debit and credit records. Records come out in file order.
	 */
	protected List<ImportaFolhaPagamento> fileToList() {
		List<ImportaFolhaPagamento> list = new ArrayList<ImportaFolhaPagamento>();
		BufferedReader reader = fileContentToBufferReader();
		String line = null;
		try {
			// The reader wraps an in-memory string, so readLine only ends when the content is
			// exhausted.
			while ((line = reader.readLine()) != null) {
				if (StringUtils.isBlank(line)) {
					continue;
				}
				// Padding to getLineSize keeps every substring in criaRegistro inside the string,
				// because the furthest field ends at index 152. Lines longer than that are used as
				// they are, and the extra characters are ignored.
				if (line.length() < getLineSize()) {
					line = StringUtils.rightPad(line,getLineSize(), ' ');
				}
				// The debit side is added before the credit side, so a line carrying both accounts
				// gives two consecutive records, debit first.
				addContaDevedora(list, line);
				addContaCredora(list, line);
			}
		} catch (IOException e) {
			// The exception is printed and swallowed, so the method still returns whatever records
			// were parsed up to that point.
			e.printStackTrace();
		}
		return list;
	}

	protected void addContaCredora(List<ImportaFolhaPagamento> list, String line) {
		// conta credito nas posicoes 104 a 124; zerada indica que a linha nao tem credito
		if (!("00000000".equals(line.substring(104, 124).trim()))) {
			list.add(createContaCredora(line));
		}
	}

	protected ImportaFolhaPagamento createContaCredora(String line) {
		ImportaFolhaPagamento bean = criaRegistro(line);
		// Stores the untrimmed 20 characters; validation and the caches use this padded text as
		// the account code.
		bean.setCdContaCredito(line.substring(104, 124));
		bean.setDebitoCredito("C");
		// The opposite side is set to the exact sentinel. validateData skips it, and
		// criaPreLancamentoContabil tests for it to choose which account the entry uses.
		bean.setCdContaDebito("00000000");
		return bean;

	}

	protected void addContaDevedora(List<ImportaFolhaPagamento> list, String line) {
		// conta debito nas posicoes 84 a 104; zerada indica que a linha nao tem debito
		if (!("00000000".equals(line.substring(84, 104).trim()))) {
			list.add(createContaDevedora(line));
		}
	}

	protected ImportaFolhaPagamento createContaDevedora(String line) {
		ImportaFolhaPagamento bean = criaRegistro(line);
		bean.setCdContaDebito(line.substring(84, 104));
		bean.setDebitoCredito("D");
		// The exact sentinel on the credit side makes criaPreLancamentoContabil fall through to
		// the debit account for this record.
		bean.setCdContaCredito("00000000");
		return bean;
	}

	/**
	 * Fills only the fields shared by both sides. Columns are: 0-4 company, 35-75 history
	 * complement, 76-80 year, 80-82 month, 82-84 day, 124-128 history code, 129-144 amount, and
	 * 144-152 cost center.
	 */
	protected ImportaFolhaPagamento criaRegistro(String line) {
		ImportaFolhaPagamento bean = new ImportaFolhaPagamento();
		bean.setCdEmpresa(line.substring(0, 4));
		bean.setDiaLancamento(line.substring(82, 84));
		bean.setMesLancamento(line.substring(80, 82));
		bean.setAnoLancamento(line.substring(76, 80));
		// The last two digits become decimals. For example, "0000000012345" plus "67" gives the
		// text "0000000012345.67", which getVlLancamentoDouble later reads as a number.
		bean.setVlLancamento(line.substring(129, 142) + "." + line.substring(142, 144));
		bean.setCdHistoricoPadrao(line.substring(124, 128));
		// Kept untrimmed, so all 40 characters, trailing spaces included, are appended to the
		// history text during generation.
		bean.setTxComplementoHistoricoPadrao(line.substring(35,75));
		bean.setCdCentroCusto(line.substring(144, 152));
		return bean;
	}

	// VALIDATION AREA
	private boolean validateValues(List<ImportaFolhaPagamento> list) {

		// 1) Carrega
		// 1.1) valida se tem o Parametro Contabil de, na empresa logada,
		// contem um 'origem sistema folha'.
		// 1.2) Carrega Empresa e Parametro Contabil.
		if (validaParametro()) {

			// This stage must come before the others. It fills empresaHash and
			// parametroContabilHash, which the date check, validateData and geraPreContabilidade
			// all read without null checks.
			if (validateEmpresaAndParametroContabil(list)) {

				// 2) Valida
				// 2.1) mes/ano ja foi exportado
				if (validateMesAnoImportacao(list)) {
					// 2.2) valida data do lançamento
					if (validateDataImportacao(list)) {
						// 2.3) Historicos Padroes, centros de custo e contas
						if (validateData(list)) {
							// todas as validações passaram.
							return true;
						}
					}
				}
			}
		}

		// listErrors now holds the messages of the first stage that failed. Later stages did not
		// run and added nothing.
		return false;
	}

	/**
	 * Checks the accounting parameter of the logged-in company and takes its payroll origin
	 * system. That value is stamped on the origin created in geraPreContabilidade.
	 */
	private boolean validaParametro() {
		ParametroContabil parametroLogado = parametroContabilBO.get(empresa, false);
		this.origemSistema = parametroLogado == null ? null : parametroLogado.getOrigemSistemaFolha();
		if (this.origemSistema == null) {
			ImportaFolhaPagamentoError errorEmpresa = new ImportaFolhaPagamentoError();
			// This message goes into the name field of the error, while the other validations fill
			// the text field.
			errorEmpresa.setNmErro("Parametro Contabil de Origem Sistema "
					+ "Folha nao cadastrado para empresa logada. ");
			this.listErrors.add(errorEmpresa);
			return false;
		}
		return true;
	}

	/**
	 * Resolves the standard history, cost center, and credit and debit accounts of every record.
	 * The hashJaVerificou maps make each distinct code reach the database at most once per run.
	 * Found entities go into the instance caches for generation. Missing codes are gathered in
	 * hashError maps, so a code repeated on many lines is reported once.
	 */
	private boolean validateData(List<ImportaFolhaPagamento> list) {
		HashMap<String, String> hashErrorHistoricoPadrao = new HashMap<String, String>();
		HashMap<String, Boolean> hashJaVerificouHistoricoPadrao = new HashMap<String, Boolean>();

		HashMap<String, String> hashErrorCentroCusto = new HashMap<String, String>();
		HashMap<String, Boolean> hashJaVerificouCentroCusto = new HashMap<String, Boolean>();

		HashMap<String, String> hashErrorContaCredito = new HashMap<String, String>();
		HashMap<String, Boolean> hashJaVerificouContaCredito = new HashMap<String, Boolean>();
		ContaContabil contaContabilCredito = null;

		HashMap<String, String> hashErrorContaDebito = new HashMap<String, String>();
		HashMap<String, Boolean> hashJaVerificouContaDebito = new HashMap<String, Boolean>();
		ContaContabil contaContabilDebito = null;

		for (ImportaFolhaPagamento importaFolhaPagamento : list) {
			if (hashJaVerificouHistoricoPadrao.get(importaFolhaPagamento.getCdHistoricoPadrao()) == null) {
				hashJaVerificouHistoricoPadrao.put(importaFolhaPagamento.getCdHistoricoPadrao(), true);
				if (historicoPadraoHash.get(importaFolhaPagamento.getCdHistoricoPadrao()) == null) {
					// The code is converted with Integer.valueOf. A non-numeric field, such as
					// four spaces, throws NumberFormatException instead of being reported as a
					// missing history.
					HistoricoPadrao historicoPadrao = historicoPadraoBO.get(Integer.valueOf(importaFolhaPagamento.getCdHistoricoPadrao()),
							false);
					if (historicoPadrao == null) {
						hashErrorHistoricoPadrao.put(importaFolhaPagamento.getCdHistoricoPadrao(),
								importaFolhaPagamento.getCdHistoricoPadrao());
					} else {
						historicoPadraoHash.put(importaFolhaPagamento.getCdHistoricoPadrao(), historicoPadrao);
					}
				}
			}
			if (hashJaVerificouCentroCusto.get(importaFolhaPagamento.getCdCentroCusto()) == null) {
				hashJaVerificouCentroCusto.put(importaFolhaPagamento.getCdCentroCusto(), true);
				if (centroCustoHash.get(importaFolhaPagamento.getCdCentroCusto()) == null) {
					EstruturaGerencial estruturaGerencial = null;
					// A blank cost center is never looked up, so estruturaGerencial stays null and
					// the blank code is listed as not registered.
					if (StringUtils.isNotBlank(importaFolhaPagamento.getCdCentroCusto())) {
						estruturaGerencial = buscaEstruturaGerencial(importaFolhaPagamento.getCdCentroCusto()
																							 );
					}
					if (estruturaGerencial == null) {
						hashErrorCentroCusto.put(importaFolhaPagamento.getCdCentroCusto(),
								importaFolhaPagamento.getCdCentroCusto());
					} else {
						centroCustoHash.put(importaFolhaPagamento.getCdCentroCusto(), estruturaGerencial);
					}
				}
			}
			if (!StringUtils.isEmpty(importaFolhaPagamento.getCdContaCredito())) {
				if (!"00000000".equals(importaFolhaPagamento.getCdContaCredito())) {
					if (hashJaVerificouContaCredito.get(importaFolhaPagamento.getCdContaCredito()) == null) {
						hashJaVerificouContaCredito.put(importaFolhaPagamento.getCdContaCredito(), true);
						if (contaContabilCreditoHash.get(importaFolhaPagamento.getCdContaCredito()) == null) {
							// Account lookup depends on the plan type of the record's company. The
							// earlier stage guarantees a parameter is cached for every company
							// code in the list.
							TipoPlano tipoPlano = parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()).getTipoPlano();
							contaContabilCredito = buscaContaContabil(importaFolhaPagamento.getCdContaCredito(), tipoPlano.getCdTipoPlano()
																														   );
							if (contaContabilCredito == null) {
								hashErrorContaCredito.put(importaFolhaPagamento.getCdContaCredito(),
										importaFolhaPagamento.getCdContaCredito());
							} else {
								contaContabilCreditoHash.put(importaFolhaPagamento.getCdContaCredito(), contaContabilCredito);
							}
						}
					}
				}
			}
			if (!StringUtils.isEmpty(importaFolhaPagamento.getCdContaDebito())) {
				if (!"00000000".equals(importaFolhaPagamento.getCdContaDebito())) {
					if (hashJaVerificouContaDebito.get(importaFolhaPagamento.getCdContaDebito()) == null) {
						hashJaVerificouContaDebito.put(importaFolhaPagamento.getCdContaDebito(), true);
						if (contaContabilDebitoHash.get(importaFolhaPagamento.getCdContaDebito()) == null) {
							TipoPlano tipoPlano = parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()).getTipoPlano();
							contaContabilDebito = buscaContaContabil(importaFolhaPagamento.getCdContaDebito(), tipoPlano.getCdTipoPlano()
																														 );
							if (contaContabilDebito == null) {
								hashErrorContaDebito.put(importaFolhaPagamento.getCdContaDebito(),
										importaFolhaPagamento.getCdContaDebito());
							} else {
								contaContabilDebitoHash.put(importaFolhaPagamento.getCdContaDebito(), contaContabilDebito);
							}
						}
					}
				}
			}
		}

		// One message is built per missing category, listing codes in HashMap iteration order.
		// Missing codes A and B give "...: A, B.", with a comma between codes and a period after
		// the last.
		if (!hashErrorHistoricoPadrao.isEmpty()) {
			// gera erro
			String msg = "Os seguintes Historicos Padroes nao estao cadastrados: ";
			Iterator<String> iterator = hashErrorHistoricoPadrao.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				msg += key;
				if (iterator.hasNext()) {
					msg += ", ";
				} else {
					msg += ".";
				}
			}
			ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
			error.setTxErro(msg);
			listErrors.add(error);
		}
		if (!hashErrorCentroCusto.isEmpty()) {
			// gera erro
			String msg = "Os seguintes Centros de custos nao estao cadastrados: ";
			Iterator<String> iterator = hashErrorCentroCusto.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				msg += key;
				if (iterator.hasNext()) {
					msg += ", ";
				} else {
					msg += ".";
				}
			}
			ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
			error.setTxErro(msg);
			listErrors.add(error);
		}

		if (!hashErrorContaCredito.isEmpty()) {
			// gera erro
			String msg = "As seguintes Contas Creditos nao estao cadastrados: ";
			Iterator<String> iterator = hashErrorContaCredito.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				msg += key;
				if (iterator.hasNext()) {
					msg += ", ";
				} else {
					msg += ".";
				}
			}
			ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
			error.setTxErro(msg);
			listErrors.add(error);
		}
		if (!hashErrorContaDebito.isEmpty()) {
			// gera erro
			String msg = "As seguintes Contas Debitos nao estao cadastrados: ";
			Iterator<String> iterator = hashErrorContaDebito.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				msg += key;
				if (iterator.hasNext()) {
					msg += ", ";
				} else {
					msg += ".";
				}
			}
			ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
			error.setTxErro(msg);
			listErrors.add(error);
		}

		// Earlier stages add errors only when they fail. At this point the list holds only the
		// messages built above, so any entry means a reference was not found.
		if (!listErrors.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Kept protected so a subclass can replace how an account code and plan type are resolved.
	 * Both the credit and debit lookups go through here.
	 */
	protected ContaContabil buscaContaContabil(String cdContaCredito, Integer cdTipoPlano) {
		return contaContabilBO.getPorCdEstruturaConta(cdContaCredito, cdTipoPlano);
	}

	protected EstruturaGerencial buscaEstruturaGerencial(String cdCentroCusto) {
		// The second argument is passed as null, so only the cost-center code takes part in the
		// lookup here.
		return estruturaGerencialBO.getByCdCentroCustoDivisaoIntegracao(cdCentroCusto, null);
	}

	/**
	 * Builds each record's date and requires it to fall between the parameter's movement-allowed
	 * date and its current date, both limits inclusive. The check stops at the first record
	 * outside the range and adds a single error.
	 */
	private boolean validateDataImportacao(List<ImportaFolhaPagamento> list) {
		ParametroContabil parametroContabil = null;
		LocalDate dtCorrente = null;
		LocalDate dtPermiteMovimentacao = null;
		LocalDate dtRegistro = null;

		for (ImportaFolhaPagamento importaFolhaPagamento : list) {
			parametroContabil = parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa());
			dtCorrente = parametroContabil.getDtCorrente();
			dtPermiteMovimentacao = parametroContabil.getDtPermiteMovimentacao();
			// Joda's LocalDate rejects an impossible day or month with an exception rather than an
			// error entry. A non-numeric field fails earlier, in Integer.valueOf.
			dtRegistro = new LocalDate(Integer.valueOf(importaFolhaPagamento.getAnoLancamento()).intValue(), Integer
					.valueOf(importaFolhaPagamento.getMesLancamento()).intValue(), Integer.valueOf(importaFolhaPagamento.getDiaLancamento())
					.intValue());
			if (dtRegistro.isBefore(dtPermiteMovimentacao)) {
				// Error
				ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
				error.setTxErro("Nao eh permitido importar registros com data inferior a: "
						+ dtPermiteMovimentacao.toString(DateTimeFormat.mediumDate()) + ". Parametro contabil - Data Permite Movimentacao.");
				listErrors.add(error);
				return false;
			}
			if (dtRegistro.isAfter(dtCorrente)) {
				// Error
				ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
				error.setTxErro("Nao eh permitido importar registros com data superior a: " + dtCorrente.toString(DateTimeFormat.mediumDate())
						+ ". Parametro contabil - Data corrente.");
				listErrors.add(error);
				return false;
			}
		}
		return true;
	}

	/**
	 * Groups records by period and asks the database whether that period was already imported.
	 * Every period found produces its own "already imported" error, and any such period fails the
	 * stage.
	 */
	private boolean validateMesAnoImportacao(List<ImportaFolhaPagamento> list) {

		HashMap<String, String> hashExisteBanco = new HashMap<String, String>();
		HashMap<String, Boolean> hashJaVerificou = new HashMap<String, Boolean>();
		String key = null;
		for (ImportaFolhaPagamento importaFolhaPagamento : list) {

			// The key is the four-digit year followed by the two-digit month. For example, year
			// text "YYYY" and month "05" give "YYYY05", so each period is queried once.
			key = importaFolhaPagamento.getAnoLancamento() + importaFolhaPagamento.getMesLancamento();
			if (hashJaVerificou.get(key) != null) {
				continue;
			}
			hashJaVerificou.put(key, true);

			if (hashExisteBanco.get(key) == null) {
				boolean existe = origemPreLancamentoBO.existeOrigemPreLancamentoMes(Integer.valueOf(importaFolhaPagamento.getAnoLancamento()),
						Integer.valueOf(importaFolhaPagamento.getMesLancamento()), 9);
				if (existe) {
					hashExisteBanco.put(key, "ANO: " + importaFolhaPagamento.getAnoLancamento() + " MES: "
							+ importaFolhaPagamento.getMesLancamento());
				}
			}

		}
		if (!hashExisteBanco.isEmpty()) {

			Iterator<String> iterator = hashExisteBanco.keySet().iterator();
			while (iterator.hasNext()) {
				String keyCache = iterator.next();
				// Error
				ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
				error.setTxErro(hashExisteBanco.get(keyCache) + " j\u00e1 importado.");
				listErrors.add(error);
			}
			return false;
		}

		return true;
	}

	/**
	 * Resolves the company of each record and its accounting parameter, caching both by company
	 * code. Missing companies and missing parameters are each gathered into one error whose text
	 * lists the codes separated by commas.
	 */
	private boolean validateEmpresaAndParametroContabil(List<ImportaFolhaPagamento> list) {

		HashMap<String, ImportaFolhaPagamentoError> hashEmpresaError = new HashMap<String, ImportaFolhaPagamentoError>();

		boolean hasErrorEmpresa = false;
		ImportaFolhaPagamentoError errorEmpresa = new ImportaFolhaPagamentoError();
		errorEmpresa.setNmErro("Empresa nao cadastrado: ");

		boolean hasErrorParametroContabil = false;
		ImportaFolhaPagamentoError errorParametroContabil = new ImportaFolhaPagamentoError();
		errorParametroContabil.setNmErro("Parametro contabil nao cadastrado: ");

		for (ImportaFolhaPagamento importaFolhaPagamento : list) {

			// Only companies that were found are cached. A code that is not found is looked up
			// again on every line that carries it.
			Empresa empresa = empresaHash.get(importaFolhaPagamento.getCdEmpresa());
			if (empresa == null) {
				empresa = empresaBO.get(Integer.valueOf(importaFolhaPagamento.getCdEmpresa()));
				if (empresa == null) {
					if (hashEmpresaError.get(importaFolhaPagamento.getCdEmpresa()) == null) {
						hasErrorEmpresa = true;
						if (!StringUtils.isEmpty(errorEmpresa.getTxErro())) {
							errorEmpresa.setTxErro(errorEmpresa.getTxErro() + ", ");
						}
						errorEmpresa.setTxErro(errorEmpresa.getTxErro() + importaFolhaPagamento.getCdEmpresa());
					}
				} else {
					empresaHash.put(importaFolhaPagamento.getCdEmpresa(), empresa);
				}
			}

			// The parameter is fetched only for a company that exists and whose parameter is not
			// cached yet, so each known company is queried once.
			if (empresa != null && !(empresa == null || parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()) != null)) {
				// buscar.
				ParametroContabil parametroContabil = parametroContabilBO.get(empresa, false);
				if (parametroContabil == null) {
					// complementa o error
					hasErrorParametroContabil = true;
					if (!StringUtils.isEmpty(errorParametroContabil.getTxErro())) {
						errorParametroContabil.setTxErro(errorParametroContabil.getTxErro() + ", ");
					}
					errorParametroContabil.setTxErro(errorParametroContabil.getTxErro() + importaFolhaPagamento.getCdEmpresa());
				} else {
					parametroContabilHash.put(importaFolhaPagamento.getCdEmpresa(), parametroContabil);
				}
			}
		}

		// At most two errors are added: one for companies and one for parameters, each carrying
		// all offending codes.
		if (hasErrorEmpresa) {
			hashEmpresaError.put("empresa", errorEmpresa);
		}
		if (hasErrorParametroContabil) {
			hashEmpresaError.put("parametro", errorParametroContabil);
		}

		if (!hashEmpresaError.isEmpty()) {
			Iterator<String> iterator = hashEmpresaError.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				listErrors.add(hashEmpresaError.get(key));
			}

			return false;
		}
		return true;

	}

	/**
	 * Builds a new reader over the stored content on each call, so every parse starts at the
	 * beginning of the text.
	 */
	private BufferedReader fileContentToBufferReader() {
		return new BufferedReader(new StringReader(fileContent));

	}

	/**
	 * Creates one origin for the whole file from the first record's company and posting date, then
	 * adds one pre-entry per record, each with its own record's company. It sets the effective
	 * flag, drops zero-value entries and persists the origin. The effective flag is computed
	 * before zero-value entries are dropped.
	 */
	private void geraPreContabilidade(List<ImportaFolhaPagamento> list) {

		ImportaFolhaPagamento importaZero = list.get(0);
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(empresaHash.get(importaZero.getCdEmpresa()), importaZero.getDataLancamento());
		Empresa empresa = empresaHash.get(list.get(0).getCdEmpresa());
		// This index of the first company is what validaOrigemEfetivada uses to decide the
		// effective flag for the whole origin.
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

		for (ImportaFolhaPagamento importaFolhaPagamento : list) {
			System.out.println(list.indexOf(importaFolhaPagamento));
			empresa = empresaHash.get(importaFolhaPagamento.getCdEmpresa());
			criaPreLancamentoContabil(importaFolhaPagamento, empresa, origemPreLancamento);
		}
		origemPreLancamento.setDmLancamentoEfetivado(sistemaOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, indiceEconomico)?"S":"N");
		this.removePreLancamentosZerados(origemPreLancamento);
		sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
	}

	
	/**
	 * Keeps only entries whose value is greater than zero, so zero and negative entries are both
	 * discarded. The value compared is the indexed value set at the end of
	 * criaPreLancamentoContabil.
	 */
	private void removePreLancamentosZerados(OrigemPreLancamento origemPreLancamento) {
		List<PreLancamentoContabil> newList = new ArrayList<PreLancamentoContabil>();
		for (PreLancamentoContabil lancamento : origemPreLancamento.getPreLancamentosContabeis()) {
			if(lancamento.getVlLancamento() > 0){
				newList.add(lancamento);
			}
		}
		origemPreLancamento.setPreLancamentosContabeis(newList);
	}

	/**
	 * Fetches the company's economic index, reloads it by its id, and then builds the origin with
	 * the origin system chosen by validaParametro.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(Empresa empresa,
			LocalDate dataLancamento) {
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
		indiceEconomico = indiceEconomicoBO.get(indiceEconomico.getIdIndiceEconomico());
		return criaOrigemPreLancamento(empresa, indiceEconomico, origemSistema, dataLancamento);
	}

	/**
	 * Fills a new origin with fixed flags, the run's user stamp, an empty entry list and the index
	 * value. It then assigns the period and the next sequence numbers taken from stored data.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(Empresa empresa,
			IndiceEconomico indiceEconomico, OrigemSistema origemSistema, LocalDate dataLancamento)
			throws AntaraException {

		// The index value is taken for today's date, not for the posting date of the file.
		ValorIndiceEconomico valorIndiceEconomico = indiceEconomico
				.getValorIndiceEconomico(new LocalDate());

		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

		origemPreLancamento.setDtOrigPreLanc(dataLancamento);
		origemPreLancamento.setOrigemSistema(origemSistema);
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(usuarioStamp);
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
		origemPreLancamento.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());

		// For a company that uses a functional currency, the origin uses the functional index. The
		// currency type is "E" when the functional index differs from the company's own index, and
		// "N" when they are equal.
		if (parametroContabilBO.usaMoedaFuncional(empresa)) {
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional)?"N":"E");
		} else {
			origemPreLancamento.setIndiceEconomico(indiceEconomico);
			origemPreLancamento.setDmTipoMoeda("N");
		}


		Calendar c = Calendar.getInstance();
		c.setTime(
				(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()))
		);
		// Calendar months start at zero, so one is added and the result left-padded to two digits.
		// A posting in the fifth month gives Calendar.MONTH 4, written "05", and the year digits
		// followed by "05" form nrAnoMes.
		String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad(c.get(Calendar.MONTH) + 1 + "", 2, "0") + "";
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));
		// When unset, the monthly posting number becomes the last stored number for this origin
		// plus one.
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento)
					.intValue() + 1));
		}
		// NUMERO
		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		// The origin number is also the last stored value plus one, read at the moment of
		// creation.
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));

		return origemPreLancamento;
	}

	/**
	 * Builds one pre-entry for a record and appends it to the origin's list. The account is the
	 * credit account unless the credit code is the sentinel, in which case the debit account is
	 * used. The history text, the indexer rows and the final indexed value are all derived from
	 * the record.
	 */
	private List<PreLancamentoContabil> criaPreLancamentoContabil(ImportaFolhaPagamento importaFolhaPagamento, Empresa empresa, OrigemPreLancamento origemPreLancamento)
			throws AntaraException {

		Integer seq = 1;
		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<PreLancamentoContabil>();
		// Cria o Pre Lancamento Contabil
		PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
		preLancamentoContabil.setIdSugestaoContabilConta(null);
		preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq.intValue()));
		// Every record carries exactly one real side, because the other side was set to the exact
		// sentinel when the record was created.
		if (!"00000000".equals(importaFolhaPagamento.getCdContaCredito())) {
			preLancamentoContabil.setContaContabil(contaContabilCreditoHash.get(importaFolhaPagamento.getCdContaCredito()));
		} else {
			preLancamentoContabil.setContaContabil(contaContabilDebitoHash.get(importaFolhaPagamento.getCdContaDebito()));
		}

		// cria o PreLancamentoGerencial quando a conta e de centro de custo
		if ("C".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial())) {
			if (preLancamentoContabil.getPreLancamentosGerenciais() == null) {
				preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());
			}
			PreLancamentoGerencial gerencial = new PreLancamentoGerencial();
			gerencial.setEmpresa(empresa);
			gerencial.setEstruturaGerencial(centroCustoHash.get(importaFolhaPagamento.getCdCentroCusto()));
			gerencial.setPreLancamentoContabil(preLancamentoContabil);
			gerencial.setSqPreLancamentoGerencial(1);
			gerencial.setTpDebitoCredito(importaFolhaPagamento.getDebitoCredito());
			gerencial.setUsuarioStamp(usuarioStamp);
			gerencial.setVlLancamento(importaFolhaPagamento.getVlLancamentoDouble());
			gerencial.setPreLancamentosGerenciaisIdx(origemPreLancamentoBO.criaPreLancamentoGerencialIdx(empresa, new LocalDate()));
			Double vl;
			// Each indexer row receives the amount converted from the origin's index into the
			// indexer's own index at today's date.
			for (PreLancamentoGerencialIdx idx : gerencial.getPreLancamentosGerenciaisIdx()) {
				if (gerencial.getVlLancamento() != null) {
					vl = indiceEconomicoBO.converteValor(new LocalDate(), origemPreLancamento.getIndiceEconomico(), origemPreLancamento.getIndiceEconomico(), idx.getParametroIndexador().getIndiceEconomico(), gerencial.getVlLancamento());
					idx.setVlLancamento(vl);
				}
				idx.setPreLancamentoGerencial(gerencial);
				idx.setUsuarioStamp(usuarioStamp);
			}
			preLancamentoContabil.getPreLancamentosGerenciais().add(gerencial);
		}
		preLancamentoContabil.setDmAcumula("N");
		preLancamentoContabil.setDmAcumulaExportacao(SimNao.NAO);
		preLancamentoContabil.setDmTipoLancamento("P");
		preLancamentoContabil.setTpDebitoCredito(importaFolhaPagamento.getDebitoCredito());
		preLancamentoContabil.setDmVariacaoCambial("N");
		preLancamentoContabil.setValorContabil(null);
		preLancamentoContabil.setEmpresa(empresa);
		preLancamentoContabil.setHistoricoPadrao(historicoPadraoHash.get(importaFolhaPagamento.getCdHistoricoPadrao()));


		/* montando o historico com o complemento */
		if (preLancamentoContabil.getTxHistorico() == null
				|| preLancamentoContabil.getTxHistorico() == "") {
			preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
		}
		// When the standard history requires a complement and defines a template,
		// ComplementoHistoricoMontador builds text from the record, and that text is appended
		// after a space.
		if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
			if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {

				ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(importaFolhaPagamento, preLancamentoContabil
						.getHistoricoPadrao().getComplementoHistorico());
				preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " "
						+ coHiMontador.montaTexto());
			}

		}
		// The 40-character complement from the file is always appended last, with a single space
		// before it.
		preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " "
				+ importaFolhaPagamento.getTxComplementoHistoricoPadrao());
		preLancamentoContabil.setUsuarioStamp(usuarioStamp);
		preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
		preLancamentoContabil.setVlIndEconomico(new Double(1.0));
		preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

		// The business object supplies the indexer rows. Each row then gets the record amount
		// converted into its own index, a back reference to this entry, and the user stamp.
		List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);

		Double vlLancamento = importaFolhaPagamento.getVlLancamentoDouble();

		Double vl;
		for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
			if (vlLancamento != null) {
				vl = indiceEconomicoBO.converteValor(new LocalDate(), origemPreLancamento.getIndiceEconomico(), origemPreLancamento.getIndiceEconomico(), idx.getParametroIndexador().getIndiceEconomico(), vlLancamento);
				idx.setVlLancamento(vl);
			}
			idx.setPreLancamentoContabil(preLancamentoContabil);
			idx.setUsuarioStamp(usuarioStamp);
		}

		preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);

		// The entry's value becomes the indexer value for the origin's index. This is the value
		// removePreLancamentosZerados compares against zero.
		preLancamentoContabil.setVlLancamento(preLancamentoContabil.getVlLancamentoIndexador(origemPreLancamento.getIndiceEconomico()));
		sistemaOrigemPreLancamentoService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, origemPreLancamento.getIndiceEconomico());

		seq = seq + 1;

		// Added to the origin's list, which criaOrigemPreLancamento started as empty. The returned
		// list holds only this single entry.
		origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		listaPreLancamentosCriados.add(preLancamentoContabil);

		return listaPreLancamentosCriados;

	}

	// inclui o centro de custo (posicoes 144 a 152) lido em criaRegistro
	protected int getLineSize() {
		// Also the target length when short lines are padded in fileToList. A subclass that reads
		// further columns must raise this value to match.
		return 152;
	}	


}
