/*
 * Turns the rows of one SPED text file into integration records that the base creator can persist.
 * manageAllFile always builds one record holding every raw row as a LinhaImportadaSped. For an
 * accounting SPED it then makes a second pass: records coded 75 fill a table of history texts,
 * each 200 record starts an OrigemPreLancamento, and each 250 record adds a PreLancamentoContabil
 * to the most recent one. The history table and the origin-number counter are instance fields, so
 * they carry over between files handled by the same instance. save replaces the stored lines of an
 * origin before writing the new ones.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.integracao.sped.ArquivoIntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.ConfiguracaoIntegracaoRegistroSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.LinhaImportadaSped;
import com.belrifen.antara.geral.integracao.sped.TipoSped;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.util.BeanUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Errors inside the per-row helpers are stored on the IntegracaoSped with setException instead of
 * being thrown, so one bad record does not stop the rest of the file.
 */
public class IntegracaoSpedSelfCreator extends AbstractIntegracaoSpedCreator {
	
	/**
	 * The business objects come from XMLBusinessFactory once, when the instance is constructed.
	 */
	private IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
	private OrigemPreLancamentoBO origemLancamentoBO = (OrigemPreLancamentoBO) XMLBusinessFactory.create("OrigemPreLancamentoBO");
	private ParametroContabilBO parametroContabilBO = (ParametroContabilBO) XMLBusinessFactory.create("ParametroContabilBO");
	
	/**
	 * Keys are history codes normalized by buildKey. Entries are filled by 75 records and read by
	 * 250 records. A repeated code overwrites the earlier text, and nothing clears the map between
	 * files.
	 */
	private Map<String, String> hashHistoricos = new HashMap<>();
	/**
	 * Stays null until the first new origin needs a number; then it holds the last number handed
	 * out by this instance.
	 */
	private Integer nrOrigemPreLancamento;
	
	/**
	 * Control order matters: the raw-row record is built and added first, and then the accounting
	 * entries are added after it.
	 */
	@Override
	public ArquivoIntegracaoSped manageAllFile(ConfiguracaoIntegracaoRegistroSped configRegistroSped, 
			TipoSped tipoSped, String usuarioStamp, String fileName, String[] fileRows) {
		
		ArquivoIntegracaoSped result = new ArquivoIntegracaoSped();
		result.setNmArquivo(fileName);
		
		IntegracaoSped integracaoSped = new IntegracaoSped();
		fillIntegration(integracaoSped, fileName, usuarioStamp, configRegistroSped);
		createLinhasImportadas(integracaoSped, fileRows, fileName, tipoSped, configRegistroSped);
		
		result.addIntegracaoSped(integracaoSped);
		
		// Any other SPED type only gets the raw-row record.
		if (tipoSped == TipoSped.SPED_CONTABIL) {
			result.addIntegracoesSped(createLancamentosContabeis(result, configRegistroSped, fileRows, usuarioStamp));
		}
		
		return result;
	}
	
	/**
	 * Takes the date from the file name. It strips the configured prefix and extension, trims one
	 * leading and one trailing separator the format does not expect, and parses the rest with the
	 * configured format.
	 */
	private LocalDate getDate(ConfiguracaoIntegracaoRegistroSped configRegistroSped, String fileName) {
		String formatoData = configRegistroSped.getConfiguracaoIntegracaoSped().getFormatoData();
		try {
			if (StringUtils.isNotBlank(formatoData)) {
				// String.replace removes every occurrence, not only the first, for both the prefix
				// and the extension. With prefix P and extension .txt, the name P_<date>.txt
				// becomes _<date> here and <date> after the underscore check.
				fileName = fileName.replace(configRegistroSped.getNmPrefixo(), "");
				fileName = fileName.replace(configRegistroSped.getNmExtensao(), "");
				
				if (fileName.startsWith("_") && !formatoData.startsWith("_")) {
					fileName = fileName.replaceFirst("_", "");
				}
				
				// && binds tighter than ||, so this covers two cases: a trailing underscore and a
				// trailing dot. Each case applies only when the format does not end with the same
				// character.
				if (fileName.endsWith("_") && !formatoData.endsWith("_") || 
						fileName.endsWith(".") && !formatoData.endsWith(".")) {
					// This drops the single trailing separator that was tested.
					fileName = fileName.substring(0, fileName.length() - 1);
				}
				
				return DateUtils.parseLocalDate(fileName, formatoData);
			}
		} catch (Exception e) {
			// Any parse or replace failure becomes a business exception about an invalid file date
			// or format. Unlike the helpers, this is thrown to the caller.
			Message message = I18nMessage.create().concatI18n("DATA_ARQUIVO")
					.concat(" ").concatI18n("INVALIDA");
			message.concat(" ou Formato Data Incorreto.");
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		
		// A blank format means no date is read from the name, and today's date is used.
		return new LocalDate();
	}
	
	/**
	 * Looks up an existing integration for the same register, file name and company and copies its
	 * properties in, so that a re-import updates that record. The identity fields are then
	 * overwritten with this file's values.
	 */
	private void fillIntegration(IntegracaoSped integracao, String fileName, String usuarioStamp, 
			ConfiguracaoIntegracaoRegistroSped configRegistroSped) {
		try {
			IntegracaoSped tempIntegracao = integracaoUtils.getIntegracao(
					configRegistroSped.getRegistroSped(), fileName, configRegistroSped.getConfiguracaoIntegracaoSped().getEmpresa());
			
			if (tempIntegracao != null) {    	
				BeanUtils.copy(tempIntegracao, integracao);
			}
			
			integracao.setRegistroSped(configRegistroSped.getRegistroSped());
			integracao.setIdentificador(fileName);
			integracao.setIdRegistroOrigem(fileName);
			integracao.setNmArquivo(fileName);
			// A null register throws here, and the exception is stored on the integration by the
			// catch below.
			integracao.setNmIdentificador(integracao.getRegistroSped().toString() + ": " + fileName);
			integracao.setEmpresa(configRegistroSped.getConfiguracaoIntegracaoSped().getEmpresa());
			integracao.setUsuarioStamp(usuarioStamp);
		} catch (Exception e) {
			integracao.setException(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one imported line per row and numbers them from 1. If a line with the same text and
	 * file name already exists, that line is reused.
	 */
	private void createLinhasImportadas(IntegracaoSped integracao, String[] fileRows, 
			String fileName, TipoSped tipoSped, ConfiguracaoIntegracaoRegistroSped configRegistroSped) {
		
		List<LinhaImportadaSped> list = new ArrayList<>();
		try {
			// Runs before the loop, so a bad file date aborts every row and is recorded on the
			// integration.
			LocalDate dtArquivo = getDate(configRegistroSped, fileName);
			
			Logger.getLogger(getClass()).info("Started @ " + new LocalDateTime().toString());
			
			for (int i = 0; i < fileRows.length; i++) {
				Logger.getLogger(getClass()).info(
						"Importing #" + i + "/" + fileRows.length + " @ " + new LocalDateTime().toString());
				LinhaImportadaSped linha = integracaoUtils.getLinhaImportada(fileRows[i], fileName);
				if (linha == null) {
					linha = new LinhaImportadaSped();
				}
				// A row with no '|' has no element 1. It throws, which ends the loop; the rows
				// already built stay in the list.
				linha.setDmTipoRegistro(fileRows[i].split("\\|")[1]);
				linha.setNrLinha(i + 1);
				linha.setTxLinha(fileRows[i]);
				linha.setNmArquivo(fileName);
				linha.setDtArquivo(dtArquivo);
				linha.setTipoSped(tipoSped);
				linha.setEmpresa(configRegistroSped.getConfiguracaoIntegracaoSped().getEmpresa());
				// The audit user here is the fixed "integracaoSped", not the usuarioStamp passed
				// in.
				linha.setUsuarioStamp("integracaoSped");
				
				list.add(linha);
			}
		} catch (Exception e) {
			integracao.setException(e);
			e.printStackTrace();
		}
		
		Logger.getLogger(getClass()).info("Finished @ " + new LocalDateTime().toString());
		
		// Runs even after a failure, so the integration always carries a list, which may be
		// partial.
		integracao.setObject(list);
	}
	
	/**
	 * A single pass in file order. A 75 record counts only if it appears before the 250 lines that
	 * use its code, and each 250 line attaches to the last 200 seen.
	 */
	private List<IntegracaoSped> createLancamentosContabeis(ArquivoIntegracaoSped arquivo, 
			ConfiguracaoIntegracaoRegistroSped configRegistroSped, String[] fileRows, String usuarioStamp) {
		
		List<IntegracaoSped> integracoes = new ArrayList<>();
		for (int i = 0; i < fileRows.length; i++) {
			// The raw line is re-read with the platform default charset on both ends, so the text
			// is unchanged only when that charset round-trips it. Index 1 is used because a SPED
			// line starts with '|', so element 0 is empty; a blank line or one with no '|' is
			// skipped.
			String[] args = new String(fileRows[i].getBytes(), Charset.defaultCharset()).split("\\|");
			if (args.length > 1 && args[1].startsWith("I")) {
				// "I250" becomes 250. A code that is not numeric after removing "I" throws
				// NumberFormatException, which nothing in this class catches.
				int index = Integer.parseInt(args[1].replace("I", ""));
				
				switch(index) {
				case 75:
					complementaHistoricos(args);
					break;
				case 200:
					complementaOrigem(integracoes, arquivo, args, configRegistroSped, (i + 1), usuarioStamp);
					break;
				case 250:
					// Requires at least one earlier 200 record in the file. An empty list makes
					// get(-1) throw.
					complementaPreLancamentos(args, integracoes.get(integracoes.size() - 1));
					break;
				}
			}
		}
		
		return integracoes;
	}
	
	/**
	 * In a 75 record, args[2] is the history code and args[3] its text. The code is normalized so
	 * that "007" and "7" share one entry.
	 */
	private void complementaHistoricos(String[] args) {
		hashHistoricos.put(buildKey(args[2].trim()), args[3].trim());
	}
	
	/**
	 * Builds the integration for one 200 record. Its origin is keyed by the month sequence in
	 * args[2], the year-month of the ddMMyyyy date in args[3], and the company. The integration is
	 * appended to the list even when building fails.
	 */
	private void complementaOrigem(List<IntegracaoSped> integracoes, ArquivoIntegracaoSped arquivo, String[] args, 
			ConfiguracaoIntegracaoRegistroSped configRegistroSped, int row, String usuarioStamp) {
		
		IntegracaoSped integracaoSped = new IntegracaoSped();
		integracaoSped.setUsuarioStamp(usuarioStamp);
		complementaIntegracao(integracaoSped, arquivo, configRegistroSped, args, row);
		try {
			Integer nrLancamentoMes = Integer.parseInt(args[2].trim());
			LocalDate dataOrigem = DateUtils.parseLocalDate(args[3].trim(), "ddMMyyyy");
			// nrAnoMes is the date printed as yyyyMM and read back as an integer.
			Integer nrAnoMes = Integer.parseInt(DateTimeFormat.forPattern("yyyyMM").print(dataOrigem));
			
			Empresa empresa = configRegistroSped.getConfiguracaoIntegracaoSped().getEmpresa();
			OrigemSistema origemSistema = configRegistroSped.getOrigemSistema();
			
			// Thrown inside the try, so it ends up on the integration, not with the caller.
			if (origemSistema.getOrigemContabil() == null) {
				Message message = I18nMessage.create().concatI18n("NAO_EXISTE_ORIGEM_CONTABIL_EM_ORIGEM_SISTEMA")
						.concat(": ");
				throw new BusinessRuntimeInternationalizedException(message.concat(origemSistema.getCdOrigemSistema() + 
						" - " + origemSistema.getNmOrigemSistema()).end());
			}
			
			OrigemPreLancamento tempOrigem = integracaoUtils.getOrigemPreLancamento(nrLancamentoMes, nrAnoMes, empresa);
			
			// An origin already stored for the same key is reused and updated, so importing the
			// same file again does not duplicate it.
			OrigemPreLancamento origem = tempOrigem == null ? new OrigemPreLancamento() : tempOrigem;
			origem.setDtOrigPreLanc(dataOrigem);
			origem.setNrLancamentoMes(nrLancamentoMes);
			origem.setNrAnoMes(nrAnoMes);
			origem.setEmpresa(empresa);
			
			if (parametroContabilBO.usaMoedaFuncional(empresa)) {
				IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
				IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
				origem.setIndiceEconomico(indiceFuncional);
				// "N" when the company's index is the functional currency index, otherwise "E".
				origem.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
			} else {
				origem.setIndiceEconomico(integracaoUtils.getIndiceEmpresa(origem.getEmpresa()));
				origem.setDmTipoMoeda("N");
			}
			
			// Stores the value of the chosen index on the origin's date; the 250 lines copy it
			// later.
			origem.setVlIndEconomico(
					integracaoUtils.getVlIndiceEconomico(origem.getIndiceEconomico(), 
							origem.getDtOrigPreLanc()).getVlIndEconomico());
			
			origem.setOrigemSistema(origemSistema);
			
			// A reused origin keeps its number. Only new ones draw from the instance counter.
			origem.setNrOrigPreLanc(origem.getNrOrigPreLanc() == null ? 
					getNextNrOrigem(origem) : origem.getNrOrigPreLanc());
			
			origem.setUsuaIdLancamentoEfetivado(new Integer(1));
			origem.setDmConfirmaExportacao("N");
			origem.setDmLancamentoEfetivado("N");
			origem.setDmNotaLiberada("S");
			
			origem.setDmTipoLancamento(NormalEncerramento.NORMAL);
			
			origem.setPreLancamentosContabeis(
					origem.getPreLancamentosContabeis() == null
					? new ArrayList<>() : origem.getPreLancamentosContabeis());
			// Emptied even on a reused origin, so the 250 records rebuild its lines from scratch
			// instead of appending to the old ones.
			origem.getPreLancamentosContabeis().clear();
			
			origem.setUsuarioStamp("integracaoSped");
			integracaoSped.setObject(origem);
		} catch (Exception e) {
			integracaoSped.setException(e);
			e.printStackTrace();
		}
		
		// Added even on failure, so later 250 lines still find this integration as the last one
		// and are skipped by complementaPreLancamentos.
		integracoes.add(integracaoSped);
	}
	
	/**
	 * In a 200 record, args[2] is the identifier. An integration already stored under it for this
	 * register and company is copied in first.
	 */
	private void complementaIntegracao(IntegracaoSped integracao, ArquivoIntegracaoSped arquivo, 
			ConfiguracaoIntegracaoRegistroSped configRegistroSped, String[] args, int row) {
		
		try {
			IntegracaoSped tempIntegracao = integracaoUtils.getIntegracao(
					configRegistroSped.getRegistroSped(), args[2].trim(), configRegistroSped.getConfiguracaoIntegracaoSped().getEmpresa());
			
			if (tempIntegracao != null) {    	
				BeanUtils.copy(tempIntegracao, integracao);
			}
			
			integracao.setIdentificador(args[2].trim());
			integracao.setArquivoIntegracaoSped(arquivo);
			integracao.setEmpresa(configRegistroSped.getConfiguracaoIntegracaoSped().getEmpresa());
			integracao.setNrLinhaArquivo(row);
			integracao.setRegistroSped(configRegistroSped.getRegistroSped());
			integracao.setNmArquivo(arquivo.getNmArquivo());
			integracao.setIdRegistroOrigem(args[2].trim());
			integracao.setNmIdentificador(args[2].trim());
		} catch (Exception e) {
			integracao.setException(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds one 250 record to the origin of the given integration and then re-evaluates whether the
	 * whole origin is effective. Fields used: args[2] account, args[3] management structure,
	 * args[4] value, args[5] debit/credit indicator, args[7] history code, args[8] complement
	 * text.
	 */
	private void complementaPreLancamentos(String[] args, IntegracaoSped integracaoSped) {
		
		try {
			// Skips the line when the parent 200 failed or built no origin.
			if (integracaoSped != null 
					&& integracaoSped.getObject() instanceof OrigemPreLancamento
					&& !integracaoSped.hasException()) {
				OrigemPreLancamento origem = (OrigemPreLancamento) integracaoSped.getObject();
				
				Double vlLancamento = DecimalUtil.parseDouble(args[4]);
				
				PreLancamentoContabil lancamento = new PreLancamentoContabil();
				lancamento.setContaContabil(integracaoUtils.getContaContabil(args[2].trim(), true));
				
				lancamento.setVlLancamento(vlLancamento);
				// An indicator of "C" gives type "P"; any other indicator gives "C".
				lancamento.setDmTipoLancamento("C".equals(args[5].trim()) ? "P" : "C");
				lancamento.setTpDebitoCredito(get(args[5].trim(), "TIPO_LANCAMENTO_INDICADOR_NATUREZA_PARTIDA"));
				lancamento.setHistoricoPadrao(integracaoUtils.getHistorico(args[7].trim(), origem.getEmpresa(), true));
				// Example: with "7" mapped to "Pagto" by a 75 record, args[7] "007" and args[8]
				// "NF 1" give "Pagto - NF 1". With no entry for the code, the text is "NF 1"
				// alone.
				lancamento.setTxHistorico(hashHistoricos.get(buildKey(args[7])));
				lancamento.setTxHistorico(lancamento.getTxHistorico() == null ? 
						args[8].trim() : (lancamento.getTxHistorico() + " - " + args[8].trim()));
				lancamento.setOrigemPreLancamento(origem);
				lancamento.setEmpresa(origem.getEmpresa());
				lancamento.setVlIndEconomico(origem.getVlIndEconomico());
				// The sequence is 1-based and follows file order within the origin.
				lancamento.setSqPreLancamentoContabil(origem.getPreLancamentosContabeis().size() + 1);
				lancamento.setUsuaIdLancamentoEfetivado(1);
				lancamento.setDmAcumula("N");
				lancamento.setDmAcumulaExportacao(SimNao.NAO);
				lancamento.setDmVariacaoCambial("N");
				lancamento.setDmLancamentoEfetivado("N");
				lancamento.setUsuarioStamp("integracaoSped");
				lancamento.setPreLancamentosGerenciais(new ArrayList<>());
				lancamento.setPreLancamentosContabeisIdx(origemLancamentoBO.criaPreLancamentoContabilIdx(lancamento));
				IndiceEconomico indice = lancamento.getOrigemPreLancamento().getIndiceEconomico();
				LocalDate dtLancamento = lancamento.getOrigemPreLancamento().getDtOrigPreLanc();
				// Converts the line value from the origin's index into each indexer's index on the
				// origin's date.
				for (PreLancamentoContabilIdx idx : lancamento.getPreLancamentosContabeisIdx()) {
					idx.setVlLancamento(
							indiceEconomicoBO.converteValor(dtLancamento, indice, indice,
									idx.getParametroIndexador().getIndiceEconomico(), vlLancamento));
				}
				lancamento.populaValores(indice);
				
				// For structure type "C", the line is effective only when args[3] names a
				// management structure. For "N", it is always effective. Any other type keeps the
				// "N" set above.
				if ("C".equals(lancamento.getContaContabil().getTpEstruturaGerencial())) {
					if (StringUtils.isNotBlank(args[3])) {
						PreLancamentoGerencial gerencial = new PreLancamentoGerencial();
						
						gerencial.setEstruturaGerencial(
								integracaoUtils.getEstruturaGerencial(
										args[3].trim(), origem.getEmpresa(), true));
						
						gerencial.setVlLancamento(lancamento.getVlLancamento());
						gerencial.setTpDebitoCredito(lancamento.getTpDebitoCredito());
						// The single management line carries the full value and sign of the
						// accounting line.
						gerencial.setSqPreLancamentoGerencial(1);
						gerencial.setUsuarioStamp("integracaoSped");
						gerencial.setPreLancamentoContabil(lancamento);
						gerencial.setEmpresa(lancamento.getEmpresa());
						gerencial.setPreLancamentosGerenciaisIdx(origemLancamentoBO.criaPreLancamentoGerencialIdx(
								gerencial.getEmpresa(), dtLancamento));
						for (PreLancamentoGerencialIdx idx : gerencial.getPreLancamentosGerenciaisIdx()) {
							idx.setUsuarioStamp("integracaoSped");
							idx.setVlLancamento(
									indiceEconomicoBO.converteValor(dtLancamento, indice, indice,
											idx.getParametroIndexador().getIndiceEconomico(), vlLancamento));
							idx.setPreLancamentoGerencial(gerencial);
						}
						gerencial.populaValores(indice);
						lancamento.setDmLancamentoEfetivado("S");
						lancamento.getPreLancamentosGerenciais().add(gerencial);
					} else {
						lancamento.setDmLancamentoEfetivado("N");
					}
				} else if ("N".equals(lancamento.getContaContabil().getTpEstruturaGerencial())) {
					lancamento.setDmLancamentoEfetivado("S");
				}
				
				origem.getPreLancamentosContabeis().add(lancamento);
				
				// Recomputed from all lines after each one is added, so the origin's status
				// reflects the lines read so far.
				Double vlDebito = 0.0;
				Double vlCredito = 0.0;
				boolean efetivado = true;
				for (PreLancamentoContabil preLancamento : origem.getPreLancamentosContabeis()) {
					// Any indicator other than "D" counts as credit.
					if ("D".equals(preLancamento.getTpDebitoCredito())) {
						vlDebito = DecimalUtil.somar(2, preLancamento.getVlLancamento(), vlDebito);
					} else {
						vlCredito = DecimalUtil.somar(2, preLancamento.getVlLancamento(), vlCredito);
					}
					
					efetivado &= "S".equals(preLancamento.getDmLancamentoEfetivado());
				}
				
				// Example: lines D 100.00 and C 100.00, both effective, give "S". After only the
				// first line, or if either line is not effective, the result is "N".
				origem.setDmLancamentoEfetivado((vlDebito.doubleValue() == vlCredito.doubleValue()) && efetivado 
						? "S" : "N");
			}
		} catch (Exception e) {
			integracaoSped.setException(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * The first call loads the last stored number and each call adds one. If the last stored
	 * number is 41, the next origins get 42, 43 and so on, without a further lookup.
	 */
	private Integer getNextNrOrigem(OrigemPreLancamento origem) {
		if (nrOrigemPreLancamento == null) {
			nrOrigemPreLancamento = origemLancamentoBO.getLastNumber(origem);
		}
		return (nrOrigemPreLancamento += 1);
	}
	
	/**
	 * For an origin, this first deletes the lines of the stored origin with the same month
	 * sequence, year-month and company. It then saves the origin and each of its new lines. Other
	 * objects go straight to the base save.
	 */
	@Override
	public void save(Object object) {
		if (object instanceof OrigemPreLancamento) {
			OrigemPreLancamento origem = (OrigemPreLancamento) object;
			OrigemPreLancamento oldOrigem = integracaoUtils.getOrigemPreLancamento(
					origem.getNrLancamentoMes(), origem.getNrAnoMes(), origem.getEmpresa());
			
			if (oldOrigem != null && CollectionsUtil.isNotEmpty(oldOrigem.getPreLancamentosContabeis())) {
				for (PreLancamentoContabil lancamento : oldOrigem.getPreLancamentosContabeis()) {
					integracaoUtils.delete(lancamento);
				}
			}
			
			super.save(origem);
			
			for (PreLancamentoContabil lancamento : origem.getPreLancamentosContabeis()) {
				super.save(lancamento);
			}
		} else {
			super.save(object);
		}
	}
	
	/**
	 * Metodo não utilizado neste caso; retorna sempre null
	 */
	@Override
	public Object createObject(IntegracaoSped integracao, String... args) {
		return null;
	}
	
	/**
	 * Numeric codes lose leading zeros, e.g. "007" becomes "7"; non-numeric codes stay as given.
	 * An empty string is kept as given.
	 */
	private String buildKey(String cdHistorico) {
		if (StringUtils.isNotEmpty(cdHistorico) && StringUtils.isNumeric(cdHistorico)) {
			cdHistorico = new Integer(cdHistorico).toString();
		}
		return cdHistorico;
	}
	
}
