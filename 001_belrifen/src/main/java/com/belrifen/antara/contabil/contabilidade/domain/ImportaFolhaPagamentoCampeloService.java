/*
 * Imports a fixed-width payroll text file and turns it into one accounting pre-posting origin with
 * one pre-posting per debit or credit side found. processar parses the text into
 * ImportaFolhaPagamento entries (fileToList) and runs the validations in a fixed order. When they
 * pass, it builds and saves the pre-postings (geraPreContabilidade). The validations fill per-run
 * HashMap caches of empresas, parameters, historicos, cost centres and accounts, and generation
 * reads entities from those caches. Errors gather in listErrors, which callers read through
 * getListError after processar returns.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.bo.HistoricoPadraoBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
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
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Keeps per-call state in instance fields, so each import must run through processar, which resets
 * that state before use.
 */
@AntaraService
public class ImportaFolhaPagamentoCampeloService  {

	@Resource(name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;
	
	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;
	
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource(name = "HistoricoPadraoBO")
	private HistoricoPadraoBO historicoPadraoBO;
	
	@Resource(name = "EstruturaGerencialBO")
	private EstruturaGerencialBO estruturaGerencialBO;
	
	@Resource(name = "ContaContabilBO")
	private ContaContabilBO contaContabilBO;
	
	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	
	@Resource(name = "OrigemPreLancamentoBO")
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	
	/**
	 * Caches and error list below are keyed by the raw text codes from the file, such as "012"
	 * rather than 12, and processar rebuilds them on every call.
	 */
	private HashMap<String, Empresa> empresaHash;
	private HashMap<String, HistoricoPadrao> historicoPadraoHash;
	private HashMap<String, EstruturaGerencial> centroCustoHash;
	private HashMap<String, ContaContabil> contaContabilCreditoHash;
	private HashMap<String, ContaContabil> contaContabilDebitoHash;
	private HashMap<String, ParametroContabil> parametroContabilHash;
	private List<ImportaFolhaPagamentoError> listErrors = new ArrayList<ImportaFolhaPagamentoError>();
	/**
	 * Set by validaParametro from the logged-in empresa's parameter and later stamped on the
	 * origin built in criaOrigemPreLancamento.
	 */
	private OrigemSistema origemSistema = null;
	private String usuarioStamp;
	private String fileContent = null;
	/**
	 * Width every line is padded to; 144 is the end index of the last field read, the cost centre
	 * at columns 141 to 144.
	 */
	int lineSize = 144;
	
	
	/**
	 * Holds the errors of the latest processar call only, because processar replaces the list at
	 * its start.
	 */
	public List<ImportaFolhaPagamentoError> getListError() {
		return listErrors;
	}
	
	/**
	 * The timeout is 3600*100, which is 360000 in the annotation's unit.
	 */
	@AntaraTransactional(timeout = 3600*100)
	public boolean processar(String fileContent, String fileName, String usuarioStamp, Empresa empresa) {
		// Fresh caches per call, so data looked up in an earlier import is not reused.
		empresaHash = new HashMap<String, Empresa>();
		historicoPadraoHash = new HashMap<String, HistoricoPadrao>();
		centroCustoHash = new HashMap<String, EstruturaGerencial>();
		contaContabilCreditoHash = new HashMap<String, ContaContabil>();
		contaContabilDebitoHash = new HashMap<String, ContaContabil>();
		parametroContabilHash = new HashMap<String, ParametroContabil>();
		this.fileContent = fileContent;
		this.usuarioStamp = usuarioStamp;
        listErrors = new ArrayList<ImportaFolhaPagamentoError>();

        // Returns false with no error added when the file yields no entries, for example when
        // every line has both account columns "000000" or blank.
        List<ImportaFolhaPagamento> list = fileToList();
        if( list.size() > 0) {
            // Generation runs only when every validation passed; on false the reasons are in
            // listErrors.
            if (validateValues(list, empresa)){
                geraPreContabilidade(list);
                return true;
            }
        }
		return false;
	}
	
	/**
	 * Le o conteudo do arquivo e retorna um List<ImportaFolhaPagamento>
	 * @return
	 */
	private List<ImportaFolhaPagamento> fileToList(){
		// Each line can produce up to two entries, one debit and one credit, in that order,
		// sharing the company, date, value, historico, complement and cost centre columns.
		List<ImportaFolhaPagamento> list = new ArrayList<ImportaFolhaPagamento>();
		BufferedReader reader = fileContentToBufferReader();
        String line = null;
        try {
	        while( (line = reader.readLine()) != null ) {
	        	String newLine = null;
	        	// Padding short lines with spaces to 144 keeps every substring below in range, so
	        	// a short last line reads its missing fields as blanks. Longer lines are used as
	        	// they are.
	        	if(line.length() < lineSize)
	        		newLine = StringUtils.rightPad(line,lineSize, ' ');
	        	else
        			newLine = line;
	        	line = newLine;
	        	// Columns 13 to 19 hold the debit account; "000000" or blanks mean the line has no
	        	// debit side.
	        	if (!"000000".equals(line.substring(13,19)) && StringUtils.isNotBlank(line.substring(13,19))) {
		            ImportaFolhaPagamento bean = new ImportaFolhaPagamento();
		            bean.setCdEmpresa( line.substring(2, 5) );
		            bean.setDiaLancamento( line.substring(5, 7) );
		            bean.setMesLancamento( line.substring(7, 9) );
		            bean.setAnoLancamento( line.substring(9, 13) );
		            bean.setCdContaDebito( line.substring(13, 19) );
		            // The other side gets the five-character placeholder "00000", which
		            // validateData and criaPreLancamentoContabil test for to tell debit entries
		            // from credit entries.
		            bean.setCdContaCredito( "00000" );
		            // Value is taken as the 18 characters at 26 to 44; columns 25 and 44 to 56 are
		            // not read.
		            bean.setVlLancamento( line.substring(26, 44) );
		            bean.setCdHistoricoPadrao( line.substring(56, 59) );
		            bean.setTxComplementoHistoricoPadrao( line.substring(59, 141) );
		            bean.setCdCentroCusto( line.substring(141, 144) );
		            bean.setDebitoCredito("D");
		            list.add(bean);
				}

	        	// Same test on columns 19 to 25 for the credit side. A line with both accounts
	        	// filled gives a "D" entry followed by a "C" entry.
	        	if (!"000000".equals(line.substring(19,25)) && StringUtils.isNotBlank(line.substring(19,25))) {
		            ImportaFolhaPagamento bean = new ImportaFolhaPagamento();
		            bean.setCdEmpresa( line.substring(2, 5) );
		            bean.setDiaLancamento( line.substring(5, 7) );
		            bean.setMesLancamento( line.substring(7, 9) );
		            bean.setAnoLancamento( line.substring(9, 13) );
		            bean.setCdContaDebito( "00000" );
		            bean.setCdContaCredito( line.substring(19, 25) );
		            bean.setVlLancamento( line.substring(26, 44) );
		            bean.setCdHistoricoPadrao( line.substring(56, 59) );
		            bean.setTxComplementoHistoricoPadrao( line.substring(59, 141) );
		            bean.setCdCentroCusto( line.substring(141, 144) );
		            bean.setDebitoCredito("C");
		            list.add(bean);
				}
	        }
        } catch (IOException e) {
            // On a read failure the entries parsed so far are still returned and validated.
            e.printStackTrace();
		}

        return list;
	}
	
	/**
	 * Valida todos os campos
	 * @param list
	 * @param empresa
	 * @return
	 */
	private boolean validateValues(List<ImportaFolhaPagamento> list, Empresa empresa){
		// Order matters: validaParametro sets origemSistema, and
		// validateEmpresaAndParametroContabil fills empresaHash and parametroContabilHash, which
		// the date and data checks read without a null check. Short-circuit evaluation stops at
		// the first failing check, so only its errors are reported.
		if ( validaParametro(empresa) && validateEmpresaAndParametroContabil(list) 
				     && validateDataImportacao(list)
				     && validateData(list)) {
			return true;
		}
		
		return false;
	}
	
	private boolean validaParametro(Empresa empresa){
		// A missing parameter for the logged-in empresa is reported the same way as a missing
		// origem sistema folha.
		ParametroContabil parametroContabil = parametroContabilBO.get(empresa, false);
		// A missing parameter and a parameter without a payroll origin both leave origemSistema
		// null and fall into the same error.
		origemSistema = parametroContabil == null ? null : parametroContabil.getOrigemSistemaFolha();
		if (origemSistema == null) {
			ImportaFolhaPagamentoError errorEmpresa = new ImportaFolhaPagamentoError();
			errorEmpresa.setNmErro("Parametro Contabil de Origem Sistema Folha nao cadastrado para empresa logada. ");
			listErrors.add(errorEmpresa);
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Valida historicos padroes, centros de custo e contas contabeis, verificando a existencia no banco de dados
	 * @param list
	 * @return
	 */
	private boolean validateData(List<ImportaFolhaPagamento> list){
		// Each lookup below uses two maps. The "ja verificou" map makes each distinct code hit the
		// database at most once per call. The error map collects missing codes without duplicates
		// so each shows once in its message.
		HistoricoPadrao historicoPadrao = null;
		HashMap<String, String> hashErrorHistoricoPadrao = new HashMap<String,String>();
		HashMap<String, Boolean> hashJaVerificouHistoricoPadrao = new HashMap<String, Boolean>();
		
		HashMap<String, String> hashErrorCentroCusto = new HashMap<String,String>();
		HashMap<String, Boolean> hashJaVerificouCentroCusto = new HashMap<String, Boolean>();
		EstruturaGerencial estruturaGerencial = null;
	
		HashMap<String, String> hashErrorContaCredito = new HashMap<String,String>();
		HashMap<String, Boolean> hashJaVerificouContaCredito = new HashMap<String, Boolean>();
		ContaContabil contaContabilCredito = null;
	
		
		HashMap<String, String> hashErrorContaDebito = new HashMap<String,String>();
		HashMap<String, Boolean> hashJaVerificouContaDebito = new HashMap<String, Boolean>();
		ContaContabil contaContabilDebito = null;
		
		TipoPlano tipoPlano = null;
		
		// Codes are converted with Integer.valueOf, so a blank or non-numeric field throws
		// NumberFormatException instead of producing an error entry.
		for(ImportaFolhaPagamento importaFolhaPagamento : list) {
			/*
			 * Historico Padrao
			 */
			if ( hashJaVerificouHistoricoPadrao.get(importaFolhaPagamento.getCdHistoricoPadrao()) == null) {
				hashJaVerificouHistoricoPadrao.put(importaFolhaPagamento.getCdHistoricoPadrao(), true);
				if ( historicoPadraoHash.get(importaFolhaPagamento.getCdHistoricoPadrao()) == null ) {
					historicoPadrao = historicoPadraoBO.get( Integer.valueOf(importaFolhaPagamento.getCdHistoricoPadrao()), false);
					if (historicoPadrao == null) {
						hashErrorHistoricoPadrao.put(
				    			importaFolhaPagamento.getCdHistoricoPadrao(), 
				    			importaFolhaPagamento.getCdHistoricoPadrao());
					}
					else {
						historicoPadraoHash.put(importaFolhaPagamento.getCdHistoricoPadrao(),historicoPadrao);
					}
				}
			}
			
			/**
			 * Centro de custo
			 */
			if ( hashJaVerificouCentroCusto.get(importaFolhaPagamento.getCdCentroCusto()) == null) {
				hashJaVerificouCentroCusto.put(importaFolhaPagamento.getCdCentroCusto(), true);
				if ( centroCustoHash.get(importaFolhaPagamento.getCdCentroCusto()) == null ) {
					estruturaGerencial = 
						estruturaGerencialBO.get(Integer.valueOf(importaFolhaPagamento.getCdCentroCusto()));
					if (estruturaGerencial == null) {
						hashErrorCentroCusto.put(
								importaFolhaPagamento.getCdCentroCusto(), 
								importaFolhaPagamento.getCdCentroCusto());
					}
					else {
						centroCustoHash.put(importaFolhaPagamento.getCdCentroCusto(), estruturaGerencial);
					}
				}
			}
			
			
			/**
			 * Conta Contabil Credito
			 */
			if ( !StringUtils.isEmpty(importaFolhaPagamento.getCdContaCredito()) 
					&& !"00000".equals(importaFolhaPagamento.getCdContaCredito()) 
					&& hashJaVerificouContaCredito.get(importaFolhaPagamento.getCdContaCredito()) == null) {
				hashJaVerificouContaCredito.put(importaFolhaPagamento.getCdContaCredito(), true);
				if ( contaContabilCreditoHash.get(importaFolhaPagamento.getCdContaCredito()) == null ) {
					// The plan type comes from the parameter cached by
					// validateEmpresaAndParametroContabil under the entry's company code, so
					// accounts are resolved within that company's chart.
					tipoPlano = parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()).getTipoPlano();
					contaContabilCredito = contaContabilBO.getPorCdConta(
							Integer.valueOf(importaFolhaPagamento.getCdContaCredito()), tipoPlano.getCdTipoPlano());
					if (contaContabilCredito == null) {
						hashErrorContaCredito.put(
								importaFolhaPagamento.getCdContaCredito(), 
								importaFolhaPagamento.getCdContaCredito());
					}
					else {
						contaContabilCreditoHash.put(importaFolhaPagamento.getCdContaCredito(), contaContabilCredito);
					}
				}
			}
			/**
			 * Conta Contabil Debito
			 */
			if ( !StringUtils.isEmpty(importaFolhaPagamento.getCdContaDebito()) 
					&& !"00000".equals(importaFolhaPagamento.getCdContaDebito())
					&& hashJaVerificouContaDebito.get(importaFolhaPagamento.getCdContaDebito()) == null) {
				hashJaVerificouContaDebito.put(importaFolhaPagamento.getCdContaDebito(), true);
				if ( contaContabilDebitoHash.get(importaFolhaPagamento.getCdContaDebito()) == null ) {
					tipoPlano = parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()).getTipoPlano();
					contaContabilDebito = contaContabilBO.getPorCdConta(
							Integer.valueOf(importaFolhaPagamento.getCdContaDebito()), tipoPlano.getCdTipoPlano());
					if (contaContabilDebito == null) {
						hashErrorContaDebito.put(
								importaFolhaPagamento.getCdContaDebito(), 
								importaFolhaPagamento.getCdContaDebito());
					}
					else {
						contaContabilDebitoHash.put(importaFolhaPagamento.getCdContaDebito(), contaContabilDebito);
					}
				}
			}
			
		}
		
		// Each error map becomes one message listing its codes separated by ", " and ended by ".";
		// for missing codes 007 and 015 the text ends "007, 015." in HashMap iteration order, not
		// file order.
		if (!hashErrorHistoricoPadrao.isEmpty()) {
			String msg = "Os seguintes Historicos Padroes nao estao cadastrados: "; 
			String key;
	    	Iterator<String> iterator = hashErrorHistoricoPadrao.keySet().iterator();
	    	while (iterator.hasNext()) {
	    		key = iterator.next();
	    		msg += key;
	    		if(iterator.hasNext())
	    			msg += ", ";
	    		else
	    			msg += ".";
	    	}
	    	ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
			error.setTxErro(msg);
			listErrors.add(error);
		}
		
		if (!hashErrorCentroCusto.isEmpty()) {
			String msg = "Os seguintes Centros de custos nao estao cadastrados: "; 
			String key;
	    	Iterator<String> iterator = hashErrorCentroCusto.keySet().iterator();
	    	while (iterator.hasNext()) {
	    		key = iterator.next();
	    		msg += key;
	    		if(iterator.hasNext())
	    			msg += ", ";
	    		else
	    			msg += ".";
	    	}
	    	ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
			error.setTxErro(msg);
			listErrors.add(error);
		}

		if (!hashErrorContaCredito.isEmpty()) {
			String msg = "As seguintes Contas Creditos nao estao cadastrados: "; 
			String key;
	    	Iterator<String> iterator = hashErrorContaCredito.keySet().iterator();
	    	while (iterator.hasNext()) {
	    		key = iterator.next();
	    		msg += key;
	    		if(iterator.hasNext())
	    			msg += ", ";
	    		else
	    			msg += ".";
	    	}
	    	ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
			error.setTxErro(msg);
			listErrors.add(error);
		}


		if (!hashErrorContaDebito.isEmpty()) {
			String msg = "As seguintes Contas Debitos nao estao cadastrados: "; 
			String key;
	    	Iterator<String> iterator = hashErrorContaDebito.keySet().iterator();
	    	while (iterator.hasNext()) {
	    		key = iterator.next();
	    		msg += key;
	    		if(iterator.hasNext())
	    			msg += ", ";
	    		else
	    			msg += ".";
	    	}
	    	ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
			error.setTxErro(msg);
			listErrors.add(error);
		}
		
		// Returns false when any of the four messages was added, or when listErrors already held
		// entries.
		if (!listErrors.isEmpty()) {
			return false;
		}
		
		return true;
		
	}

	
	/**
	 * validar a data de importacao com o paramentro contabil
	 * @param list
	 * @return
	 */
	private boolean validateDataImportacao(List<ImportaFolhaPagamento> list){
		/*
		 * Parametro contabil
		 */
		ParametroContabil parametroContabil = null;
		// Each entry's date must fall inside the range set by its company's parameter: not before
		// dtPermiteMovimentacao and not after dtCorrente, both ends inclusive.
		LocalDate dtCorrente = null;
		LocalDate dtPermiteMovimentacao = null;
		LocalDate dtRegistro = null;
		
		for(ImportaFolhaPagamento importaFolhaPagamento : list) {
			/*
			 * Validar Data
			 */
			parametroContabil = parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa());
			dtCorrente = parametroContabil.getDtCorrente();
			dtPermiteMovimentacao = parametroContabil.getDtPermiteMovimentacao();
			// Fields are parsed as year, month and day, so "02" month with "31" day makes the
			// LocalDate constructor throw instead of adding an error.
			dtRegistro = new LocalDate(
					Integer.valueOf(importaFolhaPagamento.getAnoLancamento()),
					Integer.valueOf(importaFolhaPagamento.getMesLancamento()),
					Integer.valueOf(importaFolhaPagamento.getDiaLancamento())
					);
			
	    	if( dtRegistro.isBefore(dtPermiteMovimentacao) ) {
	    		ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
				error.setTxErro("Nao eh permitido importar registros com data inferior a: " 
	    				+ dtPermiteMovimentacao.toString(DateTimeFormat.mediumDate()) + ". " + "Parametro contabil - Data Permite Movimentacao.");
				listErrors.add(error);
				// Stops at the first out-of-range entry, so only one date error is reported even
				// when several lines are outside the range.
				return false;
			}
	    	if( dtRegistro.isAfter(dtCorrente) ) {
	    		ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
				error.setTxErro("Nao eh permitido importar registros com data superior a: " 
	    				+ dtCorrente.toString(DateTimeFormat.mediumDate()) + ". " + "Parametro contabil - Data corrente.");
				listErrors.add(error);
				return false;
			}
		}
		
		return true;
		
	}
		
	
	/**
	 * Validar se o ano/mes da importacao esta pronto na origem prelancamento
	 * @param list
	 * @return
	 */
	private boolean validateMesAnoImportacao(List<ImportaFolhaPagamento> list){
		HashMap<String, String> hashExisteBanco = new HashMap<String,String>();
		HashMap<String, Boolean> hashJaVerificou = new HashMap<String, Boolean>();
		String key = null;
		boolean existeBanco;
		
		for(ImportaFolhaPagamento importaFolhaPagamento : list) {
			key =  importaFolhaPagamento.getAnoLancamento() + importaFolhaPagamento.getMesLancamento();
			if ( hashJaVerificou.get(key) != null) {
				continue;
			}

			hashJaVerificou.put(key, true);
			if ( hashExisteBanco.get(key) == null ) {
				existeBanco = origemPreLancamentoBO.existeOrigemPreLancamentoMes( 
						Integer.valueOf(importaFolhaPagamento.getAnoLancamento()), 
						Integer.valueOf(importaFolhaPagamento.getMesLancamento()), 
						9);
				if (existeBanco) {
					hashExisteBanco.put(
			    			key, 
			    			"ANO: " + importaFolhaPagamento.getAnoLancamento() + " MES: " + importaFolhaPagamento.getMesLancamento() 
			    			);
				}
			}
			
		}
		
		if (!hashExisteBanco.isEmpty()) {
			key = null;
	    	Iterator<String> iterator = hashExisteBanco.keySet().iterator();
	    	while (iterator.hasNext()) {
	    		key = iterator.next();
	    		ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
				error.setTxErro(hashExisteBanco.get(key) + " j\u00e1 importado.");
				listErrors.add(error);
	    	}
		}
		return hashExisteBanco.isEmpty();
	}
		
	
	/**
	 * validar empresa contra o parametro contabil
	 * @param list
	 * @return
	 */
	private boolean validateEmpresaAndParametroContabil(List<ImportaFolhaPagamento> list){
		// Missing companies and missing parameters are each gathered into a single error object
		// whose text lists the codes separated by ", ".
		Empresa empresa = null;
		HashMap<String, ImportaFolhaPagamentoError> hashEmpresaError = new HashMap<String,ImportaFolhaPagamentoError>(); 
		boolean hasErrorEmpresa = false;
		ImportaFolhaPagamentoError errorEmpresa = new ImportaFolhaPagamentoError();
		errorEmpresa.setNmErro("Empresa nao cadastrado: ");
		boolean hasErrorParametroContabil = false;
		ImportaFolhaPagamentoError errorParametroContabil = new ImportaFolhaPagamentoError();
		errorParametroContabil.setNmErro("Parametro contabil nao cadastrado: ");
		
		for (ImportaFolhaPagamento importaFolhaPagamento : list) {
			/*
			 * Validar empresa e parametro contabil
			 */
			empresa = empresaHash.get(importaFolhaPagamento.getCdEmpresa());
			if ( empresa == null ) {
				empresa = empresaBO.get(Integer.valueOf(importaFolhaPagamento.getCdEmpresa()));
				if (empresa == null) {
					if ( hashEmpresaError.get(importaFolhaPagamento.getCdEmpresa()) == null) {
						hasErrorEmpresa = true;
						if ( !StringUtils.isEmpty(errorEmpresa.getTxErro()) ) {
							errorEmpresa.setTxErro(errorEmpresa.getTxErro() + ", "); 
						}
						errorEmpresa.setTxErro(errorEmpresa.getTxErro() + importaFolhaPagamento.getCdEmpresa());
					}
				}
				else {
					empresaHash.put(importaFolhaPagamento.getCdEmpresa(), empresa);
				}
			}
			// The parameter is looked up only for companies that exist and whose parameter is not
			// cached yet; this is the only place parametroContabilHash is filled.
			if ( empresa != null && parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()) == null ) {
				
				ParametroContabil pc = parametroContabilBO.get(empresa, false);
				if (pc == null) {
					hasErrorParametroContabil = true;
					if ( !StringUtils.isEmpty(errorParametroContabil.getTxErro()) ) {
						errorParametroContabil.setTxErro(errorParametroContabil.getTxErro() + ", "); 
					}
					errorParametroContabil.setTxErro(errorParametroContabil.getTxErro() + importaFolhaPagamento.getCdEmpresa());
				}
				else{
					parametroContabilHash.put(importaFolhaPagamento.getCdEmpresa(), pc);
				}
			}
			
		}
		
		if (hasErrorEmpresa) {
			hashEmpresaError.put("empresa", errorEmpresa);
		}
		if (hasErrorParametroContabil) {
			hashEmpresaError.put("parametro", errorParametroContabil);
		}
		

		// Adds at most two errors, one for companies and one for parameters, and fails when either
		// was found.
		if (!hashEmpresaError.isEmpty()) {
			String key;
	    	Iterator<String> iterator = hashEmpresaError.keySet().iterator();
	    	while (iterator.hasNext()) {
	    		key = iterator.next();
	    		listErrors.add(hashEmpresaError.get(key));
	    	}
			return false;
		}
	

		return true;
	}

	/**
	 * Devolve um BufferedReader com o conteudo do arquivo
	 * @return
	 */
	private BufferedReader fileContentToBufferReader() {
		// Reads from the text kept by processar, so it must run after processar has set
		// fileContent.
		return new BufferedReader(new StringReader(fileContent));
	}
	
	
	//----------------------------------------------------------------------------------
	
	
	/**
	 * Gera a pre-contabilidade
	 * @param list
	 */
	private void geraPreContabilidade(List<ImportaFolhaPagamento> list){
		
		// The first entry's company and date define the single origin that receives every
		// pre-posting of the file, whatever the company codes of later lines.
		ImportaFolhaPagamento importaZero = list.get(0);
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(
				empresaHash.get(importaZero.getCdEmpresa()) , importaZero.getDataLancamento());
		
		
		Empresa empresa = empresaHash.get(list.get(0).getCdEmpresa());
		// This index is used only to decide below whether the whole origin counts as effectuated.
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get( empresa );
		
		for (ImportaFolhaPagamento importaFolhaPagamento : list) {

			System.out.println( list.indexOf( importaFolhaPagamento ) );
			
			// Each pre-posting still gets the company of its own line, taken from the cache filled
			// during validation.
			empresa = empresaHash.get( importaFolhaPagamento.getCdEmpresa() );
			this.criaPreLancamentoContabil(importaFolhaPagamento, empresa, origemPreLancamento);
		}
		
		// define se a origem esta efetivada conforme o indice economico
        origemPreLancamento.setDmLancamentoEfetivado( sistemaOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, indiceEconomico) ? "S":"N");
        // Zero and negative pre-postings are dropped after the effectuated flag is computed and
        // before the origin is saved.
        removePreLancamentosZerados(origemPreLancamento);
		
        // Saving happens once, for the origin with all its remaining pre-postings.
        sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
	}

	private void removePreLancamentosZerados(OrigemPreLancamento origemPreLancamento) {
		
		List<PreLancamentoContabil> newList = new ArrayList<PreLancamentoContabil>();
		for (PreLancamentoContabil lancamento : origemPreLancamento.getPreLancamentosContabeis()){
			// Tests the value set from the origin's index at the end of criaPreLancamentoContabil,
			// so a line whose amount converts to 0 or less is not saved.
			if ( lancamento.getVlLancamento() > 0 ){
				newList.add(lancamento);
			}
		}
		origemPreLancamento.setPreLancamentosContabeis(newList);
	}

	/**
	 * Cria origem pre-lancamento
	 * @param empresa
	 * @param dataLancamento
	 * @return
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(Empresa empresa, LocalDate dataLancamento) {
		// Loads the company's index and then reloads it by id, passing the reloaded instance on.
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
		indiceEconomico = indiceEconomicoBO.get(indiceEconomico.getIdIndiceEconomico());
        

		return criaOrigemPreLancamento(empresa, indiceEconomico, origemSistema,
				dataLancamento);
	}
	
	
	/**
	 * Fornecendo o indice economico, gera a origem de pre-lancamento
	 * @param empresa
	 * @param indiceEconomico
	 * @param origemSistema
	 * @param dataLancamento
	 * @return OrigemPreLancamento
	 * @throws AntaraException
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(
			Empresa empresa, 
			IndiceEconomico indiceEconomico, 
			OrigemSistema origemSistema,
			LocalDate dataLancamento
		) throws AntaraException {
        
		// The index value is taken for the current day, not for the posting date.
		ValorIndiceEconomico valorIndiceEconomico = indiceEconomico.getValorIndiceEconomico( new LocalDate() );
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setDtOrigPreLanc( dataLancamento );
		origemPreLancamento.setOrigemSistema( origemSistema );
		origemPreLancamento.setEmpresa( empresa );
		// Initial flags; geraPreContabilidade later recomputes the effectuated flag from the
		// index.
		origemPreLancamento.setDmConfirmaExportacao( "N" );
		origemPreLancamento.setUsuaIdLancamentoEfetivado( new Integer(1) );
		origemPreLancamento.setDmLancamentoEfetivado( "S" );
		origemPreLancamento.setDmNotaLiberada( "S" );
		origemPreLancamento.setUsuarioStamp(usuarioStamp);
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());


		origemPreLancamento.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());
		// With a functional currency, the origin uses the functional index, and the type is "N"
		// when that index equals the company's own index, otherwise "E". Without it, the origin
		// uses the given index and type "N".
		if ( parametroContabilBO.usaMoedaFuncional(empresa) ) {
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda( (indiceEconomicoEmpresa.equals(indiceFuncional)) ? "N" : "E");
		}
		else {
			origemPreLancamento.setIndiceEconomico(indiceEconomico);
			origemPreLancamento.setDmTipoMoeda("N");
		}
		Calendar c = Calendar.getInstance();
		// Builds a yyyyMM number from the posting date. Calendar.MONTH is zero-based, so March
		// gives 2, plus one is 3, padded to "03" and appended to the year.
		c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
		String anoMes = c.get(Calendar.YEAR) + "";
		anoMes += StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));
		// The monthly number is filled only when not already set, as the last number stored for
		// the origin's month plus one.
		if (origemPreLancamento.getNrLancamentoMes() == null) {
			origemPreLancamento.setNrLancamentoMes( 
					new Integer( origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1) );
		}
		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		// Origin number is the last stored number plus one, read when the origin is built, before
		// the origin is saved.
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));
		return origemPreLancamento;
	}
	

	/**
	 * 
	 * @param importaFolhaPagamento
	 * @param empresa
	 * @param origemPreLancamento
	 * @return
	 * @throws AntaraException
	 */
	private List<PreLancamentoContabil> criaPreLancamentoContabil(
			ImportaFolhaPagamento importaFolhaPagamento,
			Empresa empresa,
            OrigemPreLancamento origemPreLancamento
        ) throws AntaraException {
		
		// Builds exactly one pre-posting per import entry, so the sequence stays 1 and the
		// returned list always has one element.
		Integer seq = 1;
		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<PreLancamentoContabil>();
		PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
		preLancamentoContabil.setIdSugestaoContabilConta(null);
		preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq.intValue()));
		// Credit entries carry a real credit code and debit entries carry "00000" there, so this
		// picks the account validated for the entry's own side.
		if ( !"00000".equals( importaFolhaPagamento.getCdContaCredito() )) {
			preLancamentoContabil.setContaContabil( contaContabilCreditoHash.get( importaFolhaPagamento.getCdContaCredito()) );
		}
		else {
			preLancamentoContabil.setContaContabil( contaContabilDebitoHash.get( importaFolhaPagamento.getCdContaDebito()) );
		}
		
		/*
		 * Se a conta contabil for centro de custo dever ser criado o preLancamentoGerencial
		 * */
		if ( "C".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()) ) {
			if (preLancamentoContabil.getPreLancamentosGerenciais() == null) {
				preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());
			}
			PreLancamentoGerencial gerencial = new PreLancamentoGerencial();
			gerencial.setEmpresa( empresa );
			gerencial.setEstruturaGerencial( centroCustoHash.get( importaFolhaPagamento.getCdCentroCusto()) );
			gerencial.setPreLancamentoContabil(preLancamentoContabil);
			gerencial.setSqPreLancamentoGerencial(1);
			gerencial.setTpDebitoCredito( importaFolhaPagamento.getDebitoCredito() );
			gerencial.setUsuarioStamp(usuarioStamp);
			gerencial.setVlLancamento( importaFolhaPagamento.getVlLancamentoDouble() );
			// Index rows are created for the current day, and each gets the value converted from
			// the origin's index into the row's own indexer index.
			gerencial.setPreLancamentosGerenciaisIdx(origemPreLancamentoBO
					.criaPreLancamentoGerencialIdx(empresa, new LocalDate()));
			for (PreLancamentoGerencialIdx idx : gerencial.getPreLancamentosGerenciaisIdx()) {
				if ( gerencial.getVlLancamento() != null ) {
					Double vl = indiceEconomicoBO
						.converteValor(
								new LocalDate(), 
								origemPreLancamento.getIndiceEconomico(),
								origemPreLancamento.getIndiceEconomico(), 
								idx.getParametroIndexador().getIndiceEconomico(),
								gerencial.getVlLancamento());
					idx.setVlLancamento( vl );
				}
				idx.setPreLancamentoGerencial( gerencial );
				idx.setUsuarioStamp(usuarioStamp);
			}
			preLancamentoContabil.getPreLancamentosGerenciais().add(gerencial);
		}
		preLancamentoContabil.setDmAcumula("N");
		preLancamentoContabil.setDmAcumulaExportacao(SimNao.NAO);
		preLancamentoContabil.setDmTipoLancamento("P");
		preLancamentoContabil.setTpDebitoCredito( importaFolhaPagamento.getDebitoCredito() );
        preLancamentoContabil.setDmVariacaoCambial("N");
		preLancamentoContabil.setValorContabil(null);
        
        preLancamentoContabil.setEmpresa(empresa);
        preLancamentoContabil.setHistoricoPadrao( historicoPadraoHash.get( importaFolhaPagamento.getCdHistoricoPadrao()) );
        
        // When the historico requires a complement, the text starts from the historico description
        // and then gets the complement built from the imported line appended after a space.
        if ( "S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento()) ) {
        	
        	// recupera a descricao do historico padrao
        	if ( preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico() == "" ){
        		preLancamentoContabil.setTxHistorico( preLancamentoContabil.getHistoricoPadrao().getDsHistorico() );
        	}
        	
        	// acrescenta o complemento do historico montado a partir da linha importada
        	if( preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null ){
        		ComplementoHistoricoMontador coHiMontador =  new ComplementoHistoricoMontador( importaFolhaPagamento, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() );
        		preLancamentoContabil.setTxHistorico( preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto() );
        	}
        		
        	
		}
        
        preLancamentoContabil.setUsuarioStamp(usuarioStamp);
        
	    preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
	    preLancamentoContabil.setVlIndEconomico(new Double(1));	        
	    preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
	        
		// The value is converted into each indexer's index, and the pre-posting's own value is
		// then read back in the origin's index; this read-back value is what
		// removePreLancamentosZerados tests.
		List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
		Double vlLancamento = importaFolhaPagamento.getVlLancamentoDouble();
		for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
			if ( vlLancamento != null ) {
				Double vl = indiceEconomicoBO.converteValor(
						new LocalDate(),
						origemPreLancamento.getIndiceEconomico(), 
						origemPreLancamento.getIndiceEconomico(),
						idx.getParametroIndexador().getIndiceEconomico(), 
						vlLancamento);
				idx.setVlLancamento( vl );
			}
			idx.setPreLancamentoContabil( preLancamentoContabil );
			idx.setUsuarioStamp(usuarioStamp);
		}
		preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);	

		preLancamentoContabil.setVlLancamento( preLancamentoContabil.getVlLancamentoIndexador( origemPreLancamento.getIndiceEconomico() ) );

		/*
		 * Verifica preLancamentoContabil efetivado 
		 */
		sistemaOrigemPreLancamentoService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, origemPreLancamento.getIndiceEconomico());
		
		seq = seq.intValue() + 1;
		origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		listaPreLancamentosCriados.add(preLancamentoContabil);


		return listaPreLancamentosCriados;
		
	}

	
	
}
