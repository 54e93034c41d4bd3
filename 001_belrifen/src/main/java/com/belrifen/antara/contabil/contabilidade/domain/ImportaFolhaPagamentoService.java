/*
 * Turns a fixed-width payroll text file into accounting pre-postings for one posting origin.
 * processar resets the per-import caches and error list kept in instance fields, then calls
 * fileToList. fileToList turns each row into a debit bean, a credit bean or both, and already
 * checks cost centres. Validation runs in a fixed order: origin-system parameter, company and
 * accounting parameter, minimum posting date, then histories, cost centres and accounts. Each
 * stage fills caches that later stages and geraPreContabilidade read. Only when every stage passes
 * is one origin built, given a pre-posting per bean, stripped of non-positive postings and handed
 * to the origin service. Problems are gathered as ImportaFolhaPagamentoError objects that callers
 * read through getListError.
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
import com.belrifen.antara.exceptions.ImportacaoFolhaPagamentoException;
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

@AntaraService
public class ImportaFolhaPagamentoService {
    	
		@Resource(name="ParametroContabilBO")
		private ParametroContabilBO        parametroContabilBO;
   
		@Resource(name="EmpresaBO")
    	private EmpresaBO                    empresaBO;
		
		@Resource(name="IndiceEconomicoBO")
		private IndiceEconomicoBO            indiceEconomicoBO;

    	@Resource(name="HistoricoPadraoBO")
    	private HistoricoPadraoBO            historicoPadraoBO;
    	
    	@Resource(name="EstruturaGerencialBO")
     	private EstruturaGerencialBO         estruturaGerencialBO;
    	
    	@Resource(name="ContaContabilBO")
     	private ContaContabilBO              contaContabilBO;
    	
    	@Resource
    	private SistemaOrigemPreLancamentoService  sistemaOrigemPreLancamentoService;
    	
    	@Resource(name="OrigemPreLancamentoBO")
    	private OrigemPreLancamentoBO        origemPreLancamentoBO;
    	          	
    	// Caches e estado da importacao
    	//
    	private HashMap<String,Empresa>            empresaHash;
    	/**
    	 * Standard histories keyed by the three-character code taken from columns 56 to 59.
    	 * validateData fills it, and criaPreLancamentoContabil reads it to attach the history to
    	 * each pre-posting.
    	 */
    	private HashMap<String,HistoricoPadrao>    historicoPadraoHash;
    	/**
    	 * Cost-centre structures keyed by the centre code text alone, not by company. validateData
    	 * fills it, and criaPreLancamentoContabil requires an entry for accounts whose management
    	 * type is C.
    	 */
    	private HashMap<String,EstruturaGerencial> centroCustoHash;
    	/**
    	 * Credit accounts keyed by the account code text. Both getCdCentroCusto during parsing and
    	 * validateData during validation fill it, so a code looked up in one step is not fetched
    	 * again in the other.
    	 */
    	private HashMap<String,ContaContabil>      contaContabilCreditoHash;
    	/**
    	 * Debit accounts keyed by account code text, filled in the same two places as the credit
    	 * cache.
    	 */
    	private HashMap<String,ContaContabil>      contaContabilDebitoHash;
    	/**
    	 * Accounting parameters keyed by the three-character company code. getCdCentroCusto and
    	 * validateEmpresaAndParametroContabil fill it. validateDataImportacao and validateData
    	 * then read it without a null check, so they must run after the company validation has
    	 * succeeded.
    	 */
    	private HashMap<String,ParametroContabil>  parametroContabilHash;
    	/**
    	 * Starts as an empty list so getListError never returns null before the first import;
    	 * processar replaces it with a fresh list on every call.
    	 */
    	private List<ImportaFolhaPagamentoError>   listErrors           = new ArrayList<ImportaFolhaPagamentoError>();
    	/**
    	 * Set by validaParametro from the logged company's parameter and stamped onto the origin
    	 * in criaOrigemPreLancamento, so validation must run before the origin is built.
    	 */
    	private OrigemSistema                      origemSistema        = null;
    	private String                             usuarioStamp;
    	private String                             fileContent          = null;
    	
    	/**
    	 * Width every row is padded to; it is also the end index of the cost-centre substring, the
    	 * widest field read from a row.
    	 */
    	int lineSize = 147;
    	
    	
		/**
		 * Returns the live list owned by the service, so it reflects the last processar call,
		 * including errors from parsing and from every validation stage that ran.
		 */
		public List<ImportaFolhaPagamentoError> getListError() {
			return this.listErrors;
		}
    	    	
    	
    	/**
    	 * Processa o arquivo da folha de pagamento.
    	 * 
    	 * @return true - processado com sucesso.
    	 */
    	@AntaraTransactional(timeout=360000)
    	public boolean processar( String fileContent, String fileName , String usuarioStamp, Empresa empresa ) {
    		// All caches are recreated here, so codes resolved for a previous file are never
    		// reused, and every later step can rely on these maps being non-null.
    		this.empresaHash                = new HashMap<String,Empresa>();
    		this.historicoPadraoHash        = new HashMap<String,HistoricoPadrao>();
        	this.centroCustoHash            = new HashMap<String,EstruturaGerencial>();        	
        	this.contaContabilCreditoHash   = new HashMap<String,ContaContabil>();
        	this.contaContabilDebitoHash    = new HashMap<String,ContaContabil>();
        	this.parametroContabilHash      = new HashMap<String,ParametroContabil>();
    		// The content is kept in a field because fileContentToBufferReader reads it from there
    		// rather than taking a parameter.
    		this.fileContent                = fileContent;
    		this.usuarioStamp               = usuarioStamp;
        	// Recreated before parsing, because fileToList already adds cost-centre errors to it.
        	this.listErrors                 = new ArrayList<ImportaFolhaPagamentoError>();
    		List<ImportaFolhaPagamento> list  = fileToList();
    		// A file with no usable rows returns false without adding any error, so the caller can
    		// get false with an empty error list.
    		if ( list.size() > 0 ) {
    			// Any exception thrown by geraPreContabilidade propagates out of processar instead
    			// of producing false.
    			if (validateValues(list,empresa))  { 
    	    		geraPreContabilidade(list);
    	    		return true;
    			}
    		}
    		return false;
    	} 
    	
		/**
		 * Reads the stored content line by line and builds one bean per non-zero account side of
		 * each row, padding short rows so the fixed column slices work.
		 */
		private List<ImportaFolhaPagamento> fileToList() {
			List<ImportaFolhaPagamento> list = new ArrayList<ImportaFolhaPagamento>();
			BufferedReader reader = fileContentToBufferReader();
			
			try {
				String line;
				int row = 0;
				// The do-while runs once more after the last line; the null check inside makes
				// that final pass a no-op and the loop condition then ends it.
				do {
					line = reader.readLine();
					
					if ( line != null ) {
							// The counter advances before the blank-line skip, so the row numbers
							// in error texts match physical lines counted from 1.
							row++;
							if ( StringUtils.isBlank(line) )
								continue;
	
							// Short rows are padded to 147 so the fixed substrings, including the
							// cost centre read in getCdCentroCusto up to column 147, do not throw.
							if ( line.length() < lineSize )
								line = StringUtils.rightPad(line, lineSize, ' ');											
							
							// Columns 13 to 18 hold the debit account; six zeros there means the
							// row has no debit side and no debit bean is created.
							if (!"000000".equals( line.substring(13,19) ) ){
								ImportaFolhaPagamento bean = new ImportaFolhaPagamento();
								bean.setCdEmpresa( line.substring(2,5) );
								bean.setDiaLancamento( line.substring(5, 7) );
								bean.setMesLancamento( line.substring(7, 9) );
								bean.setAnoLancamento( line.substring(9, 13) );
								bean.setCdContaDebito( line.substring(13, 19) );
								// Five zeros mark the absent side of the bean.
								// criaPreLancamentoContabil and validateData test this same
								// five-zero text to tell debit beans from credit beans.
								bean.setCdContaCredito( "00000" );
								// The 18-character value field stays as text here and is converted
								// later through getVlLancamentoDouble.
								bean.setVlLancamento( line.substring(26, 44) );
								bean.setCdHistoricoPadrao( line.substring(56, 59) );
								bean.setTxComplementoHistoricoPadrao( line.substring(59, 141) );
								bean.setDebitoCredito("D");
								// A null result means getCdCentroCusto has already logged an
								// error; the bean is still added, and validateData later fails
								// because the error list is not empty.
								String centroCusto = getCdCentroCusto(line, row, bean);
								if (centroCusto != null)
									bean.setCdCentroCusto(centroCusto);
								list.add(bean);
							}
							
							// Columns 19 to 24 hold the credit account. A row with debit 111111
							// and credit 222222 yields two beans sharing value, date, history and
							// centre, one marked D and one marked C.
							if (!"000000".equals( line.substring(19,25) ) ){
								ImportaFolhaPagamento bean = new ImportaFolhaPagamento();
								bean.setCdEmpresa( line.substring(2,5) );
								bean.setDiaLancamento( line.substring(5, 7) );
								bean.setMesLancamento( line.substring(7, 9) );
								bean.setAnoLancamento( line.substring(9, 13) );
								bean.setCdContaDebito( "00000" );
								bean.setCdContaCredito( line.substring(19, 25) );
								bean.setVlLancamento( line.substring(26, 44) );
								bean.setCdHistoricoPadrao( line.substring(56, 59) );
								bean.setTxComplementoHistoricoPadrao( line.substring(59, 141) );
								bean.setDebitoCredito("C");
								String centroCusto = getCdCentroCusto(line, row, bean);
								if (centroCusto != null)
									bean.setCdCentroCusto(centroCusto);
								list.add(bean);
							}
							
					}
	
				} while (line != null);
				
			} catch (IOException e) {
				// On a read failure the rows parsed so far are still returned and processing
				// continues with them.
				e.printStackTrace();
			}		
			return list;
		}


		/**
		 * Reads the row's cost centre and returns it only when it is numeric and, if no structure
		 * is registered for it, neither account on the bean requires one. Otherwise it adds an
		 * error and returns null. It also warms the parameter and account caches.
		 */
		private String getCdCentroCusto(String line, int rowNum, ImportaFolhaPagamento bean) {
			// Substring end is exclusive, so this takes columns 141 to 146 and removes spaces; a
			// padded field of two spaces followed by 1234 becomes 1234.
			String centroCusto = line.substring(141,147).replace(" ", "");
			if (!StringUtils.isNumeric(centroCusto))
			{
				ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
				error.setNmErro("O c\u00f3digo do centro de custo deve ser num\u00e9rico. ");
				error.setTxErro("\nC\u00f3digo Encontrado: " + centroCusto);
				error.setTxErro(error.getTxErro() + " - Colunas: 141 \u00e0 147 - Linha: " + rowNum);
				listErrors.add(error);
				
				return null;
			}
			// The company code is parsed here; a non-numeric company field throws
			// NumberFormatException, which this method does not catch.
			Integer cdEmpresa = Integer.valueOf(bean.getCdEmpresa());
			EstruturaGerencial estruturaGerencial = null;
			
			// A blank centre skips the lookup, so it takes the same path as a centre with no
			// registered structure.
			if(StringUtils.isNotBlank(centroCusto))
				estruturaGerencial = estruturaGerencialBO.getByEstruturaGer(new Integer(centroCusto), cdEmpresa);	
			
			// With no structure found, the row is acceptable only if the account it posts to does
			// not demand a cost centre, which the two checks below test.
			if(estruturaGerencial == null)
			{
				// Verifica se o parametro a respeito da empresa está carregado
				if(parametroContabilHash.get(bean.getCdEmpresa()) == null)
				{
					ParametroContabil parametroContabil = parametroContabilBO.get(cdEmpresa, false);
					parametroContabilHash.put(bean.getCdEmpresa(), parametroContabil);
				}
					
				// Pega o tipo de plano vigente a respeito da empresa da linha
				TipoPlano tipoPlano = parametroContabilHash.get(bean.getCdEmpresa()).getTipoPlano();
				
				// Se a conta a ser debitada existir
				if(!"000000".equals(bean.getCdContaDebito()))
				{
					// The cache is consulted first; only a non-null account is stored, so an
					// unknown code is queried again on each later row that uses it.
					ContaContabil contaContabilDebito = contaContabilDebitoHash.get(bean.getCdContaDebito());
				
					// Este IF deve ter a função de evitar o GET ao BD cada vez que uma linha for lida
					// 
					if (contaContabilDebito == null)
					{
						// Pega a conta contabil de debito.
						//
						contaContabilDebito = contaContabilBO.getPorCdConta( Integer.valueOf(bean.getCdContaDebito()), tipoPlano.getCdTipoPlano());				
						
						// Registra o hash da conta contabil debito.
						if(contaContabilDebito != null)
							contaContabilDebitoHash.put(bean.getCdContaDebito(), contaContabilDebito);
					}
				
					// Se a conta debito exigir centro de custo.
					if(contaContabilDebito != null && "C".equals(contaContabilDebito.getTpEstruturaGerencial()))
					{
						// The account's management type C means it needs a cost centre, so a
						// missing or unregistered centre is reported with the account, the code
						// found and the row number.
						ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
						error.setNmErro("A conta contabil exige centro custo por\u00e9m n\u00e3o est\u00e1 sendo informado. ");
						error.setTxErro("\nConta Debito Encontrada: " + contaContabilDebito.getCdConta()+ "-"+contaContabilDebito.getDsConta() );
						error.setTxErro(error.getTxErro() + "\nC\u00f3digo Encontrado: " + centroCusto);
						error.setTxErro(error.getTxErro() + " - Colunas: 141 \u00e0 147 - Linha: " + rowNum);
						listErrors.add(error);
						// Returning null leaves the bean without a centre, and the credit check
						// below is not reached for this bean.
						return null;
					}
				}
								
				// Se a conta a ser creditada existir
				if(!"000000".equals(bean.getCdContaCredito()))
				{
					// Same cache-then-database lookup as the debit side, using the credit cache.
					ContaContabil contaContabilCredito = contaContabilCreditoHash.get(bean.getCdContaCredito());
				
					// Este IF deve ter a função de evitar o GET ao BD cada vez que a linha for lida
					// 
					if (contaContabilCredito == null)
					{
						// Pega a conta contabil de credito.
						//
						contaContabilCredito = contaContabilBO.getPorCdConta( Integer.valueOf(bean.getCdContaCredito()), tipoPlano.getCdTipoPlano());				
						
						// Registra o hash da conta contabil credito.
						if(contaContabilCredito != null)
							contaContabilCreditoHash.put(bean.getCdContaCredito(), contaContabilCredito);
					}
				
					// Se a conta credito exigir centro de custo.
					if(contaContabilCredito != null && "C".equals(contaContabilCredito.getTpEstruturaGerencial()))
					{
						// Same rule as the debit side: a credit account of type C without a
						// registered centre is an error for this row.
						ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
						error.setNmErro("A conta contabil exige centro custo porem nao esta sendo informado. ");
						error.setTxErro("\nConta Credito Encontrada: " + contaContabilCredito.getCdConta()+ "-"+contaContabilCredito.getDsConta() );
						error.setTxErro(error.getTxErro() + "\nCodigo Encontrado: " + centroCusto);
						error.setTxErro((error.getTxErro() + " - Colunas: 141 ate 147 - Linha: " + rowNum));
						listErrors.add(error);
						return null;
					}					
				}
			}
			
			// The code is returned as read, with spaces removed; a blank value can reach here when
			// the accounts do not require a centre.
			return centroCusto;
		}


    	
    	/**
    	 * Valida os valores lidos do arquivo.
    	 * 
    	 * Valida o parametro de origem do sistema, empresa e parametro contabil,
    	 * a data de lancamento e os cadastros:
    	 * 
    	 * Historicos
    	 * Centro de Custo
    	 * Contas
    	 * 
    	 * @param list
    	 */
    	private boolean validateValues( List<ImportaFolhaPagamento> list, Empresa empresa   ) {
    		// The order matters: validateEmpresaAndParametroContabil fills parametroContabilHash,
    		// which validateDataImportacao and validateData read without checking, and the nested
    		// ifs stop at the first stage that fails.
    		if ( validaParametro( empresa ) ) {
    			if ( validateEmpresaAndParametroContabil(list) ) {
    				if ( validateDataImportacao(list) ) {
    					if ( validateData(list) ) {
    						return true;
    					}
    				}
    			}
    		}    			
    		return false;
    	}
    	
    	
    	private boolean validaParametro(Empresa empresa) {
    		
    		// The origin system comes from the parameter of the logged company passed in, not from
    		// the company codes in the file.
    		origemSistema   = parametroContabilBO.get(empresa, false).getOrigemSistemaFolha();		
    		if ( this.origemSistema == null ) {
    			ImportaFolhaPagamentoError errorEmpresa = new ImportaFolhaPagamentoError();
    			errorEmpresa.setNmErro("Parametro Contabil de Origem Sistema Folha nao cadastrado para empresa logada. ");
    			listErrors.add(errorEmpresa);
    			return false;
    		}
    		return true;
		}


		/*
    	 * Valida historico padrao, centro de custo e contas.
    	 */
    	private boolean validateData(List<ImportaFolhaPagamento> list) {
        	// Each category pairs a map of missing codes, used as a set with the code as both key
        	// and value, and a map marking codes already examined, so each distinct code is looked
        	// up at most once per call.
        	HashMap<String,String> hashErrorHistoricoPadrao        = new HashMap<String,String>();
        	HashMap<String,Boolean> hashJaVerificouHistoricoPadrao = new HashMap<String,Boolean>();
        	
    		HashMap<String,String> hashErrorCentroCusto        = new HashMap<String,String>();
        	HashMap<String,Boolean> hashJaVerificouCentroCusto = new HashMap<String,Boolean>();
        	
    		HashMap<String,String> hashErrorContaCredito           = new HashMap<String,String>();
    		HashMap<String,Boolean> hashJaVerificouContaCredito    = new HashMap<String,Boolean>();
    		ContaContabil contaContabilCredito                     = null;
    		
    		HashMap<String,String> hashErrorContaDebito        = new HashMap<String,String>();
    		HashMap<String,Boolean> hashJaVerificouContaDebito = new HashMap<String,Boolean>();
    		ContaContabil contaContabilDebito                  = null;
    		
    		HistoricoPadrao historicoPadrao = null;
    		
    		for( ImportaFolhaPagamento importaFolhaPagamento : list ) {
    			// Historico Padrao.
    			if (hashJaVerificouHistoricoPadrao.get(importaFolhaPagamento.getCdHistoricoPadrao()) == null ) {    				
    				// The code is marked before the lookup, so a missing history is reported once
    				// no matter how many rows repeat it.
    				hashJaVerificouHistoricoPadrao.put(importaFolhaPagamento.getCdHistoricoPadrao(), true);
    				
    				
    				if (historicoPadraoHash.get(importaFolhaPagamento.getCdHistoricoPadrao()) == null ) {
    					
    					// The three-character history code is parsed as an integer; a non-numeric
    					// code throws NumberFormatException from here.
    					historicoPadrao = historicoPadraoBO.get(Integer.parseInt(importaFolhaPagamento.getCdHistoricoPadrao()),  false);
    					
    					if (historicoPadrao == null) {
    						hashErrorHistoricoPadrao.put(importaFolhaPagamento.getCdHistoricoPadrao(), importaFolhaPagamento.getCdHistoricoPadrao());
    					} else {
    						
    						historicoPadraoHash.put(importaFolhaPagamento.getCdHistoricoPadrao(), historicoPadrao);
    					}				
    				}
    			}
    			 
    			// Centro de Custo.
    			if (hashJaVerificouCentroCusto.get(importaFolhaPagamento.getCdCentroCusto()) == null ) {
    				
    				hashJaVerificouCentroCusto.put(importaFolhaPagamento.getCdCentroCusto(), true);
    				// Null or blank centres, left by getCdCentroCusto on error or read as blank,
    				// are skipped rather than reported.
    				if ( (importaFolhaPagamento.getCdCentroCusto() != null) 
    						&& (!"".equals(importaFolhaPagamento.getCdCentroCusto().trim())))  {  
    					
	    				if (centroCustoHash.get(importaFolhaPagamento.getCdCentroCusto()) == null ) {
	    					
	    					// The lookup uses the row's own company, but the result is cached by
	    					// centre code alone, so later rows with the same code reuse this
	    					// structure.
	    					EstruturaGerencial estruturaGerencial = estruturaGerencialBO.getByEstruturaGer(Integer.valueOf(importaFolhaPagamento.getCdCentroCusto()), Integer.valueOf(importaFolhaPagamento.getCdEmpresa()));
	    					if (estruturaGerencial == null) {
	    						// A centre of six zeros is not reported as missing even when no
	    						// structure exists for it.
	    						if (!"000000".equals(importaFolhaPagamento.getCdCentroCusto()))
	    							hashErrorCentroCusto.put(importaFolhaPagamento.getCdCentroCusto(), importaFolhaPagamento.getCdCentroCusto());
	    					} else {
	    						centroCustoHash.put(importaFolhaPagamento.getCdCentroCusto(), estruturaGerencial);
	    					}					
	    				}
    				}
    			}

    			
    			// The five-zero marker identifies debit beans, which carry no credit account and
    			// skip this block.
    			if(!StringUtils.isEmpty(importaFolhaPagamento.getCdContaCredito()) 
    					&& !"00000".equals(importaFolhaPagamento.getCdContaCredito()))
    			{
    				// Conta contabil a creditar
    				if (hashJaVerificouContaCredito.get(importaFolhaPagamento.getCdContaCredito()) == null ) {
    					hashJaVerificouContaCredito.put(importaFolhaPagamento.getCdContaCredito(), true);
    					
    					if (contaContabilCreditoHash.get(importaFolhaPagamento.getCdContaCredito()) == null ) {
    						
    							// The entry exists because validateEmpresaAndParametroContabil
    							// succeeded for every company in the list.
    							TipoPlano tipoPlano = parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()).getTipoPlano();		            					
								contaContabilCredito = contaContabilBO.getPorCdConta( Integer.valueOf(importaFolhaPagamento.getCdContaCredito())  , tipoPlano.getCdTipoPlano());				
								if (contaContabilCredito == null) {
									if (!"000000".equals(importaFolhaPagamento.getCdContaCredito())) 
										hashErrorContaCredito.put(importaFolhaPagamento.getCdContaCredito(), importaFolhaPagamento.getCdContaCredito());										
								} else {
									contaContabilCreditoHash.put(importaFolhaPagamento.getCdContaCredito(), contaContabilCredito);
								}    						
	    				}
    				}
    			}
				
    			
    			if(!StringUtils.isEmpty(importaFolhaPagamento.getCdContaDebito()) 
    					&& !"00000".equals(importaFolhaPagamento.getCdContaDebito()))
    			{
    				// Conta contabil a debitar
	    			if (hashJaVerificouContaDebito.get(importaFolhaPagamento.getCdContaDebito()) == null ) {
	    				hashJaVerificouContaDebito.put(importaFolhaPagamento.getCdContaDebito(), true);
	    				
	    				if (contaContabilDebitoHash.get(importaFolhaPagamento.getCdContaDebito()) == null ) {
	    					
	    						TipoPlano tipoPlano =  parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()).getTipoPlano();
	    						contaContabilDebito = contaContabilBO.getPorCdConta( Integer.valueOf(importaFolhaPagamento.getCdContaDebito()), tipoPlano.getCdTipoPlano());				
	    						if (contaContabilDebito == null) {
	    							if (!"000000".equals(importaFolhaPagamento.getCdContaDebito()))	    							
	    								hashErrorContaDebito.put(importaFolhaPagamento.getCdContaDebito(), importaFolhaPagamento.getCdContaDebito());
	    						} else {
	    							contaContabilDebitoHash.put(importaFolhaPagamento.getCdContaDebito(), contaContabilDebito);     							
	    						}
	    				}
	    			}    			    			    			
    			}
    		}			
    		
    		// Missing codes are joined with a comma and space and the last one ends with a period,
    		// so codes 012 and 034 give one error whose text ends with 012, 034.; the order
    		// follows HashMap iteration.
    		if (!hashErrorHistoricoPadrao.isEmpty()) {
    			String msg = "Os seguintes Historicos Padroes nao estao cadastrados: ";
    			for (Iterator<String> it = hashErrorHistoricoPadrao.keySet().iterator(); it.hasNext();) {
    				String key = it.next();
    				msg = msg + key;
    				if (it.hasNext()) {
    					msg = msg + ", ";	
    				} else {
    					msg = msg + ".";	
    				}    					
				}    			    
    			ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
    			error.setTxErro(msg);
    			listErrors.add(error);
    		}
    		
    		if (!hashErrorCentroCusto.isEmpty()) {
    			String msg = "Os seguintes Centros de custos nao estao cadastrados: ";
    			for (Iterator<String> it = hashErrorCentroCusto.keySet().iterator(); it.hasNext();) {
    				String key = it.next();
    				msg = msg + key;  
    				if (it.hasNext()) {
    					msg = msg + ", ";	
    				} else {
    					msg = msg + ".";	
    				}
				}    			    
    			ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
    			error.setTxErro(msg);
    			listErrors.add(error);
    		}
    		
    		if (!hashErrorContaCredito.isEmpty()) {
    			String msg = "As seguintes Contas Creditos nao estao cadastrados: ";
    			for (Iterator<String> it = hashErrorContaCredito.keySet().iterator(); it.hasNext();) {
    				String key = it.next();
    				msg = msg + key;
    				if (it.hasNext()) {
    					msg = msg + ", ";	
    				} else {
    					msg = msg + ".";	
    				}
				}    			    
    			ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
    			error.setTxErro(msg);
    			listErrors.add(error);
    		}
    		
    		if (!hashErrorContaDebito.isEmpty()) {
    			String msg = "As seguintes Contas Debitos nao estao cadastrados: ";
    			for (Iterator<String> it = hashErrorContaDebito.keySet().iterator(); it.hasNext();) {
    				String key = it.next();
    				msg = msg + key;
    				if (it.hasNext()) {
    					msg = msg + ", ";	
    				} else {
    					msg = msg + ".";	
    				}
				}    			    
    			ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
    			error.setTxErro(msg);
    			listErrors.add(error);
    		}
    		     		
    		// The list also holds errors from parsing, so a cost-centre error raised in fileToList
    		// makes this return false even when every code is registered.
    		if (!listErrors.isEmpty()) {
    			return false;
    		}
    		return true;			
    	}
    	
		
		/**
		 * Valida a data de lancamento pela data permitida da empresa.
         * A data de lancamento deve ser posterior a data do parametro ou igual.
		 * 
		 * Nao pode ser menor.
		 * 
		 * @param list
		 * @return
		 */
		private boolean validateDataImportacao(List<ImportaFolhaPagamento> list) {
			ParametroContabil parametroContabil       = null;
			LocalDate         dtPermiteMovimentacao   = null;
			LocalDate         dtRegistro              = null;
			
			for( ImportaFolhaPagamento importaFolhaPagamento : list ) {
				// The entry is present because the previous stage returned true only when every
				// company's parameter was found.
				parametroContabil     = parametroContabilHash.get( importaFolhaPagamento.getCdEmpresa() );
				dtPermiteMovimentacao = parametroContabil.getDtPermiteMovimentacao();
				
				 // The date is built from the day, month and year columns; an impossible date,
				 // such as month 13, makes Joda-Time throw instead of adding an error.
				 dtRegistro = new LocalDate(
						 Integer.valueOf(importaFolhaPagamento.getAnoLancamento()).intValue(),
						 Integer.valueOf(importaFolhaPagamento.getMesLancamento()).intValue(),
						 Integer.valueOf(importaFolhaPagamento.getDiaLancamento()).intValue()
						);
				
				// Data antes da permitida.
				if (dtRegistro.isBefore(dtPermiteMovimentacao)) {
					// A posting date equal to the permitted date passes; the first row before it
					// adds a single error and stops the loop, so later rows are not checked.
					ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
					error.setTxErro("Nao eh permitido importar registros com data inferior a: " + dtPermiteMovimentacao.toString( DateTimeFormat.mediumDate() ) + ". Parametro contabil - Data Permite Movimentacao.");
					this.listErrors.add(error);
					return false;					
				} 
			}	
			return true;
		}


		/**
		 * Resolves each distinct company code and its accounting parameter and caches both. All
		 * codes missing a company are gathered into one error, and all codes missing a parameter
		 * into another.
		 */
		private boolean validateEmpresaAndParametroContabil(List<ImportaFolhaPagamento> list) {
        	HashMap<String,ImportaFolhaPagamentoError> hashEmpresaError = new HashMap<String,ImportaFolhaPagamentoError>();
        	ImportaFolhaPagamentoError errorEmpresa                     = null;
    		boolean hasErrorEmpresa                                     = false;

    		ImportaFolhaPagamentoError errorParametroContabil           = null;
    		boolean hasErrorParametroContabil = false;
    		
    		// Para cada linha do anexo.
    		for( ImportaFolhaPagamento importaFolhaPagamento : list ) {
    			
    			// Procura no hash de empresa.
    			// Ja foi procurado empresa.
    			Empresa empresa = empresaHash.get( importaFolhaPagamento.getCdEmpresa() );
    			
    			// Empresa.
				if (empresa == null) {
					// Found companies are cached, so each known code is fetched once; unknown
					// codes are not cached and are queried again on every row.
					empresa = empresaBO.get( Integer.valueOf(importaFolhaPagamento.getCdEmpresa()) );
    				
    				if (empresa == null) {
    					// Se nao foi verificado ainda.
    					if(  hashEmpresaError.get(importaFolhaPagamento.getCdEmpresa()) == null ) {
    						hasErrorEmpresa = true;
    						
    						// A single error object is created on the first missing company, and
    						// each further missing code is appended to its text after a comma and
    						// space.
    						if ( errorEmpresa == null ) {
    							errorEmpresa = new ImportaFolhaPagamentoError();
    							errorEmpresa.setNmErro("Empresa nao cadastrado: ");    							
    						}
    						
    						if ( !StringUtils.isEmpty(errorEmpresa.getTxErro())) 
    							errorEmpresa.setTxErro(errorEmpresa.getTxErro() + ", ");
    						errorEmpresa.setTxErro(errorEmpresa.getTxErro() + importaFolhaPagamento.getCdEmpresa());
    					}
					} else {
						empresaHash.put(importaFolhaPagamento.getCdEmpresa(), empresa);
					} 								
				}
				
				// Parametro Contabil
				if (empresa != null && parametroContabilHash.get(importaFolhaPagamento.getCdEmpresa()) == null) {					
					if (empresa != null) {
	    				ParametroContabil parametroContabil = parametroContabilBO.get(empresa, false);
	    				
	    				if (parametroContabil == null) {
	    					hasErrorParametroContabil = true;
	    					
    						if ( errorParametroContabil == null ) {
    							errorParametroContabil = new ImportaFolhaPagamentoError();
    							errorParametroContabil.setNmErro("Parametro contabil nao cadastrado: ");    							
    						}
    						
    						if ( !StringUtils.isEmpty(errorParametroContabil.getTxErro()) )
    							errorParametroContabil.setTxErro( errorParametroContabil.getTxErro() + ", ");
    						errorParametroContabil.setTxErro( errorParametroContabil.getTxErro() + importaFolhaPagamento.getCdEmpresa());										
	    				} else {
	    					parametroContabilHash.put(importaFolhaPagamento.getCdEmpresa(), parametroContabil);
	    				}
					}
				}    							
    		}
    		
    		// Se houver algum erro de empresa.
    		if (hasErrorEmpresa) {
    			// Fixed keys mean the result holds at most two errors: one for companies and one
    			// for parameters.
    			hashEmpresaError.put("empresa",errorEmpresa);
    		}
    		
    		// Se houver algum erro de parametro.
    		if (hasErrorParametroContabil) {
    			hashEmpresaError.put("parametro",errorParametroContabil);
    		}
    		
    		// Se houver algum erro.
    		if (!hashEmpresaError.isEmpty()) {
    			// Both aggregated errors go to the shared list before returning false, so the
    			// caller sees every missing company and parameter at once.
    			for (Iterator<String> it = hashEmpresaError.keySet().iterator(); it.hasNext();) {
    				String s = it.next();
    				listErrors.add(hashEmpresaError.get(s));    				
				}    			
    			return false;
    		}
    		return true;
		}
    	
		/**
		 * Wraps the stored text so fileToList can read it line by line; it requires processar to
		 * have set fileContent first.
		 */
		private BufferedReader fileContentToBufferReader() {
			return new BufferedReader( new StringReader(this.fileContent));		
		}
		   	

    	
    	/**
    	 * Builds one origin from the first row, creates a pre-posting for each bean under it, and
    	 * sends the origin on for generation only if every row succeeded.
    	 */
    	private void geraPreContabilidade(List<ImportaFolhaPagamento> list){
    		
    		// The origin's company and date come from the first bean only; every later bean is
    		// attached to this same origin.
    		ImportaFolhaPagamento importaZero = list.get(0);
    		
    		// Cria origem pre lancamento.
    		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(empresaHash.get(importaZero.getCdEmpresa()), importaZero.getDataLancamento() );
    		
    		// Recupera indice economico 
    		Empresa empresa = empresaHash.get(list.get(0).getCdEmpresa());
    		// This index belongs to the first row's company and is used below to decide whether
    		// the whole origin counts as effective.
    		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
    		
    		List<ImportacaoFolhaPagamentoException> exceptions = new ArrayList<ImportacaoFolhaPagamentoException>(); 
    		// Passa lista de importa folha.
    		for( ImportaFolhaPagamento importaFolhaPagamento : list ) {
    			// Failures are collected per row instead of stopping at the first one, so a single
    			// exception built by fromCollection reports every failing row.
    			try {
    				empresa = empresaHash.get(importaFolhaPagamento.getCdEmpresa());    			
            		// Cria pre lancamento contabil.
            		criaPreLancamentoContabil(importaFolhaPagamento, empresa, origemPreLancamento);		
				} catch (ImportacaoFolhaPagamentoException e) {
					exceptions.add(e);
				}
    		}			
    		
    		if(!exceptions.isEmpty())
    		{
    			throw ImportacaoFolhaPagamentoException.fromCollection(exceptions);
    		}
    		
    		// Replaces the S set when the origin was created with the result of the origin-wide
    		// check against the first company's index.
    		origemPreLancamento.setDmLancamentoEfetivado( sistemaOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, indiceEconomico) ? "S" : "N" ) ;    		    		
     		// Zero and negative postings are removed after the effective check and before
     		// generation, so they are never generated.
     		removePreLancamentosZerados(origemPreLancamento);
     		sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
    	}    
    	
    	
    	/**
    	 * Rebuilds the origin's list keeping only postings whose value is greater than zero; a
    	 * value of zero or below is dropped.
    	 */
    	private void removePreLancamentosZerados(OrigemPreLancamento origemPreLancamento) {
    		
    		List<PreLancamentoContabil> newList = new ArrayList<PreLancamentoContabil>();
    		
			for (PreLancamentoContabil prelanc : origemPreLancamento.getPreLancamentosContabeis()) {
				if(prelanc.getVlLancamento() > 0)
				{
					newList.add(prelanc);
				}
			}
			
			origemPreLancamento.setPreLancamentosContabeis(newList);
		}


		/**
    	 * Cria a origem do pre lancamento com o indice economico da empresa.
    	 */
    	private OrigemPreLancamento criaOrigemPreLancamento( Empresa empresa, LocalDate dataLancamento ) {
    		// The company's index is fetched and then fetched again by its id, and the second
    		// result is the one passed on to build the origin.
    		IndiceEconomico  indiceEconomico  = indiceEconomicoBO.get(empresa);
    		indiceEconomico = indiceEconomicoBO.get(indiceEconomico.getIdIndiceEconomico());
    		
    		return criaOrigemPreLancamento(empresa, indiceEconomico, this.origemSistema, dataLancamento );
    	}
    	
    	
    	/**
    	 * Monta a origem do pre lancamento, com ano/mes e numeracao.
    	 */
    	private OrigemPreLancamento criaOrigemPreLancamento( Empresa empresa, IndiceEconomico indiceEconomico, OrigemSistema origemSistema,  LocalDate dataLancamento  )  throws AntaraException {
    		// The index value is taken for today's date, not for the posting date of the file.
    		ValorIndiceEconomico valorIndiceEconomico = indiceEconomico.getValorIndiceEconomico( new LocalDate());
    		OrigemPreLancamento  origemPreLancamento = new OrigemPreLancamento();
    		origemPreLancamento.setDtOrigPreLanc( dataLancamento );
    		origemPreLancamento.setOrigemSistema(origemSistema);
    		origemPreLancamento.setEmpresa(  empresa );
    		origemPreLancamento.setDmConfirmaExportacao("N");
    		origemPreLancamento.setUsuaIdLancamentoEfetivado( new Integer(1) );
    		// Set to S here as a starting value; geraPreContabilidade overwrites it with the
    		// result of validaOrigemEfetivada.
    		origemPreLancamento.setDmLancamentoEfetivado("S");
    		origemPreLancamento.setDmNotaLiberada("S");
    		origemPreLancamento.setUsuarioStamp( this.usuarioStamp  );    		
    		origemPreLancamento.setPreLancamentosContabeis( new ArrayList<PreLancamentoContabil>() );
    		origemPreLancamento.setVlIndEconomico( valorIndiceEconomico.getVlIndEconomico() );    		
    		
    		// Preenche nr ano mes
    		Calendar c = Calendar.getInstance();
    		// Calendar months start at 0, so March gives 2; adding 1 gives 3, padded to 03 and
    		// appended to the four-digit year, which yields a six-digit year-month number.
    		c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate() ));
    		String anoMes = c.get(Calendar.YEAR) + "" + (StrUtil.lpad( c.get(Calendar.MONTH) + 1 + "", 2,"0") + "");
    		origemPreLancamento.setNrAnoMes( new Integer(anoMes) );    		    		    		
    		
    		// Flag que diz se a empresa utiliza moeda funcional.
    		// Com moeda funcional, o tipo de moeda eh Estrangeiro quando o indice da empresa difere do funcional.
    		if ( parametroContabilBO.usaMoedaFuncional( empresa ) ) {
    			
    			IndiceEconomico indiceFuncional        = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);    			
    			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa); 
    			
    			origemPreLancamento.setIndiceEconomico( indiceFuncional );    			
    			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E" );		    			    						
    		} else {
	    		origemPreLancamento.setIndiceEconomico(indiceEconomico );
	    		origemPreLancamento.setDmTipoMoeda("N");
    		}    		
    		    		
    		// Preenche Sequencial do mes. ( lancto do mes )
    		if ( origemPreLancamento.getNrLancamentoMes() == null ) {
    			// A new origin has no monthly number, so it becomes the last monthly number for
    			// this origin plus one.
    			origemPreLancamento.setNrLancamentoMes( new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue()+1));
    		}
    		    		
    		// The origin's own number is likewise the last stored number plus one, computed when
    		// the origin is built.
    		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
    		origemPreLancamento.setNrOrigPreLanc( new Integer( lastNumber.intValue() + 1 ));
    		return origemPreLancamento;
    	}


    	
    	/**
    	 * Cria o pre lancamento contabil da linha e o adiciona a origem.
    	 * 
    	 * @param importaFolhaPagamento
    	 * @param empresa
    	 * @param origemPreLancamento
    	 * @return pre lancamentos criados
    	 */
    	private List<PreLancamentoContabil> criaPreLancamentoContabil( ImportaFolhaPagamento importaFolhaPagamento,  Empresa empresa, OrigemPreLancamento origemPreLancamento ) throws AntaraException {
    		// Builds a single pre-posting for the bean, adds it to the origin's list and returns a
    		// one-element list with it.
    		Integer seq = 1;
    		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<PreLancamentoContabil> ();
    		PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
    		
    		preLancamentoContabil.setIdSugestaoContabilConta(null);
    		preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq) );

    		
    		// Debit beans carry the five-zero credit marker, so C beans take the credit account
    		// and D beans take the debit account from the caches filled during validation.
    		if(!"00000".equals(importaFolhaPagamento.getCdContaCredito()))
    			preLancamentoContabil.setContaContabil( contaContabilCreditoHash.get(importaFolhaPagamento.getCdContaCredito() ) );
        	else
    			preLancamentoContabil.setContaContabil( contaContabilDebitoHash.get(importaFolhaPagamento.getCdContaDebito() ) );
    		
    		// Centro de Custo.
        	if ("C".equals( preLancamentoContabil.getContaContabil().getTpEstruturaGerencial() ) ) {
        		if (preLancamentoContabil.getPreLancamentosGerenciais() == null)
    				preLancamentoContabil.setPreLancamentosGerenciais( new ArrayList<PreLancamentoGerencial>());       

    			PreLancamentoGerencial gerencial = new PreLancamentoGerencial();
        		gerencial.setEmpresa(empresa);
        		
        		EstruturaGerencial estruturaGerencial = centroCustoHash.get(importaFolhaPagamento.getCdCentroCusto());
    			// A type-C account with no cached structure throws, and geraPreContabilidade
    			// collects the exception with those from other rows.
    			if(estruturaGerencial == null)
    			{
    				throw new ImportacaoFolhaPagamentoException("Conta contabil eh do tipo Centro de Custo, porem a estrura gerencial nao foi informada. Linha "+importaFolhaPagamento.getRow());    				
    			}
    			
    			gerencial.setEstruturaGerencial( estruturaGerencial );
    			gerencial.setPreLancamentoContabil(preLancamentoContabil);
    			gerencial.setSqPreLancamentoGerencial(1);
    			gerencial.setTpDebitoCredito( importaFolhaPagamento.getDebitoCredito() );
    			gerencial.setUsuarioStamp(usuarioStamp);
    			gerencial.setVlLancamento( importaFolhaPagamento.getVlLancamentoDouble() );
    			
    			// Indexer entries are created for today's date, and each gets the row value
    			// converted from the origin's index into that indexer's index; a null value leaves
    			// the entry's value unset.
    			gerencial.setPreLancamentosGerenciaisIdx( origemPreLancamentoBO.criaPreLancamentoGerencialIdx(empresa, new LocalDate())  );    			
    			for (PreLancamentoGerencialIdx idx :  gerencial.getPreLancamentosGerenciaisIdx()) {
    				if ( gerencial.getVlLancamento() != null ) {
    					Double vl = indiceEconomicoBO.converteValor(new LocalDate(), origemPreLancamento.getIndiceEconomico() , origemPreLancamento.getIndiceEconomico(),  idx.getParametroIndexador().getIndiceEconomico(), gerencial.getVlLancamento() );
    					idx.setVlLancamento( vl );
    				}
    				idx.setPreLancamentoGerencial(gerencial);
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
    		// validateData rejected the import if any history code was missing, so this lookup
    		// finds the history loaded there.
    		preLancamentoContabil.setHistoricoPadrao( historicoPadraoHash.get(importaFolhaPagamento.getCdHistoricoPadrao()));
    		
    		if("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())){
	    		// A freshly created pre-posting has no history text, so it starts from the history
	    		// description before any complement is appended.
	    		if (preLancamentoContabil.getTxHistorico() == null || "".equals(preLancamentoContabil.getTxHistorico()))
	    			preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
    			if(preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
    				// The complement text is assembled from the import bean, which carries the
    				// 82-character complement taken from columns 59 to 140.
    				ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(importaFolhaPagamento, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
    				preLancamentoContabil.setTxHistorico( preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
    			}
    		}
    		
    		preLancamentoContabil.setUsuarioStamp(usuarioStamp);
    		
    		preLancamentoContabil.setUsuaIdLancamentoEfetivado( new Integer(0) );    	
    		preLancamentoContabil.setVlIndEconomico(1d);
    		
    		preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
    		
    		// The indexer entries come from the origin service for this pre-posting; each value is
    		// converted the same way as the management entries above.
    		List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx( preLancamentoContabil );
    		Double vlLancamento                              = importaFolhaPagamento.getVlLancamentoDouble();
    		for( PreLancamentoContabilIdx idx : preLancamentosIdx ) {
    			if ( vlLancamento != null ) {
    				Double vl = indiceEconomicoBO.converteValor(new LocalDate(), origemPreLancamento.getIndiceEconomico() , origemPreLancamento.getIndiceEconomico(),  idx.getParametroIndexador().getIndiceEconomico(), vlLancamento );
    				idx.setVlLancamento( vl );
    			}
    			idx.setPreLancamentoContabil(preLancamentoContabil);
    			idx.setUsuarioStamp(usuarioStamp);
    		}
    		preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
    		 
    		// The final value is read back from the indexer entries in the origin's index, so it
    		// depends on the conversions just stored.
    		preLancamentoContabil.setVlLancamento( preLancamentoContabil.getVlLancamentoIndexador( origemPreLancamento.getIndiceEconomico() ) );		    		
    		
    		// Verifica se o pre lancamento eh efetivado ou nao.
    		sistemaOrigemPreLancamentoService.validaLancamentoEfetivadoPreLancamento(preLancamentoContabil, origemPreLancamento.getIndiceEconomico());
    		seq++;    		
    		// Adding to the origin's list is what removePreLancamentosZerados filters and what
    		// gerarOrigemPreLancamento later receives.
    		origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
			listaPreLancamentosCriados.add(preLancamentoContabil);
      		return listaPreLancamentosCriados;
		}

}
