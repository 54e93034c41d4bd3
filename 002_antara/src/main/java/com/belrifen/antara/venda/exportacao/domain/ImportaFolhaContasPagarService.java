/*
 * Imports a fixed-width payroll text file as accounts-payable titles, in two phases. processar
 * parses each line into an ImportaFolhaContasPagarView, checks the supplier and ledger account
 * codes against the registry, caches the accounts it finds and adds one summary error for each
 * kind of missing code. generate then turns the views held by the filter into TituloPagar objects
 * and opens each through TituloPagarAberturaService. When the filter's accounting suggestion asks
 * for it, generate also records a debit and a credit pre-entry for each title. The phases share
 * instance state: generate reads the account caches that processar fills, so processar must run
 * first on the same instance.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ImportaFolhaPagamentoError;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorIdxBuilder;
import com.belrifen.antara.financeiro.pagar.TituloPagarAberturaService;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarFactory;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.report.AbstractGenerationService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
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
import org.joda.time.format.DateTimeFormatter;

/**
 * Holds per-import state in fields, so one instance carries the data of the most recent processar
 * call into later generate calls.
 */
@AntaraService
public class ImportaFolhaContasPagarService extends AbstractGenerationService<ImportaFolhaContasPagarFilter, Object> {

    @Resource(name = "PessoaBO")
    private PessoaBO pessoaBO;
    @Resource(name = "ParametroIndexadorBO")
    private ParametroIndexadorBO parametroIndexadorBO;
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource(name = "ParametroFinanceiroBO")
    private ParametroFinanceiroBO parametroFinanceiroBO;
    @Resource
    private MovimentoFornecedorIdxBuilder movimentoFornecedorIdxBuilder;
    @Resource
    private TituloPagarAberturaService tituloPagarAberturaService;
    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
    @Resource(name = "OrigemPreLancamentoBO")
    private OrigemPreLancamentoBO origemPreLancamentoBO;
    @Resource(name = "ParametroContabilBO")
    private ParametroContabilBO parametroContabilBO;
    @Resource(name = "ContaContabilBO")
    private ContaContabilBO contaContabilBO;

    /**
     * Expected record width. Shorter lines are right-padded with spaces to this width, so every
     * substring in criaRegistro, the last ending at 263, stays in bounds. Characters past this
     * width are ignored.
     */
    int lineSize = 263;
    /**
     * Set by processar and read by fileContentToBufferReader; it holds the raw text of the last
     * import.
     */
    private String fileContent = null;
    /**
     * Replaced on every processar call, so it holds only the errors of the latest parse.
     */
    private List<ImportaFolhaPagamentoError> listErrors = new ArrayList<>();

    /**
     * Used as sets keyed and valued by the code, so each missing code is reported once however
     * many lines repeat it.
     */
    private HashMap<String, String> hashErrorFornecedor;
    private HashMap<String, String> hashErrorContaCredito;
    private HashMap<String, String> hashErrorContaDebito;

    /**
     * Accounts found during processar, keyed by the code read from the file; geraPreContabilidade
     * takes the debit and credit accounts from here. These maps are null until processar runs.
     */
    private HashMap<String, ContaContabil> contaContabilCreditoHash;
    private HashMap<String, ContaContabil> contaContabilDebitoHash;
    /**
     * Marks codes already looked up, found or not, so ContaContabilBO is queried at most once per
     * code per processar call.
     */
    private HashMap<String, Boolean> hashJaVerificouContaCredito;
    private HashMap<String, Boolean> hashJaVerificouContaDebito;
    
    /**
     * Returns the errors of the latest processar call, or an empty list if processar has not run
     * yet.
     */
    public List<ImportaFolhaPagamentoError> getListError(){
    	return listErrors;
    }

    
    @AntaraTransactional(timeout = 6 * 60 * 1000)
    public List<ImportaFolhaContasPagarView> processar(String fileContent,ImportaFolhaContasPagarFilter filter) {
    	// All caches and error sets are rebuilt here, so nothing from an earlier import leaks into
    	// this one.
    	this.fileContent = fileContent;
    	listErrors = new ArrayList<ImportaFolhaPagamentoError>();
    	hashErrorFornecedor = new HashMap<String, String>();
    	hashErrorContaCredito = new HashMap<String, String>();
    	hashErrorContaDebito = new HashMap<String, String>();

    	contaContabilCreditoHash = new HashMap<String, ContaContabil>();
    	contaContabilDebitoHash = new HashMap<String, ContaContabil>();
    	hashJaVerificouContaCredito = new HashMap<String, Boolean>();
    	hashJaVerificouContaDebito = new HashMap<String, Boolean>();
    	// The plan type from the company's accounting parameters decides which chart the account
    	// codes are looked up in.
    	ParametroContabil parametroContabil = parametroContabilBO.get(filter.getEmpresa(),false);
    	List<ImportaFolhaContasPagarView> list = fileToList(parametroContabil.getTipoPlano());
    	if (!hashErrorFornecedor.isEmpty()){
    		String msg = "Os seguintes fornecedores nao estao cadastrados: ";
    		// Joins the codes with ", " and ends with a period; with codes 7 and 12 this gives
    		// "...: 7, 12." or "...: 12, 7.", because HashMap iteration order is unspecified.
    		for (Iterator<String> iterator = hashErrorFornecedor.keySet().iterator(); iterator.hasNext();) {
    			String key =  iterator.next();
    			msg = msg + key;
    			if (iterator.hasNext()){
    				msg = msg + ", ";
    			} else {
    				msg = msg + ".";
    			}
    		}
    		ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
    		error.setTxErro(msg);
    		listErrors.add(error);
    	}
    	// Same message pattern as for suppliers, built from the credit account codes not found in
    	// the chart.
    	if (!hashErrorContaCredito.isEmpty()){
    		String msg = "As seguintes contas para credito nao estao cadastradas: ";
    		for (Iterator<String> iterator = hashErrorContaCredito.keySet().iterator(); iterator.hasNext();) {
    			String key =  iterator.next();
    			msg = msg + key;
    			if (iterator.hasNext()){
    				msg = msg + ", ";
    			} else {
    				msg = msg + ".";
    			}
    		}
    		ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
    		error.setTxErro(msg);
    		listErrors.add(error);
    	}
    	// Same pattern for debit account codes that were checked and not found.
    	if (!hashErrorContaDebito.isEmpty()){
    		String msg = "As seguintes contas para debito nao estao cadastradas: ";
    		for (Iterator<String> iterator = hashErrorContaDebito.keySet().iterator(); iterator.hasNext();) {
    			String key =  iterator.next();
    			msg = msg + key;
    			if (iterator.hasNext()){
    				msg = msg + ", ";
    			} else {
    				msg = msg + ".";
    			}
    		}
    		ImportaFolhaPagamentoError error = new ImportaFolhaPagamentoError();
    		error.setTxErro(msg);
    		listErrors.add(error);
    	}    	
    	// The views are returned even when errors were recorded, so the caller has to read
    	// getListError to know whether the file is usable.
    	return list;
    }    
    
    /**
     * Turns each line into one view, numbering lines from 1 in reading order. A blank or short
     * line becomes spaces in the padded area, so its date and code fields fail to parse and a
     * NumberFormatException ends the whole import.
     */
    private List<ImportaFolhaContasPagarView> fileToList(TipoPlano tipoPlano) {
    	List<ImportaFolhaContasPagarView> list = new ArrayList<ImportaFolhaContasPagarView>();
        BufferedReader reader = fileContentToBufferReader();
        String line = null;
        try {
    		// The sequence goes into the document number, which makes each line's document number
    		// distinct within one file.
    		int sequencia = 1;
        	while ((line = reader.readLine()) != null) {
        		if (line.length() < lineSize){
        			line = StringUtils.rightPad(line, lineSize, ' ');
        		}
        		ImportaFolhaContasPagarView bean = criaRegistro(line,sequencia,tipoPlano);
        		list.add(bean);
        		sequencia++;
        	}
		} catch (IOException e) {
			e.printStackTrace();
		};
		return list;
	}	

	/**
	 * Slices one padded record into fields by fixed column offsets. Single-character gaps such as
	 * columns 4, 8, 41 and 50 are skipped as separators. Supplier and account codes are then
	 * checked against the registry.
	 */
	private ImportaFolhaContasPagarView criaRegistro(String line,int sequencia,TipoPlano tipoPlano){
		ImportaFolhaContasPagarView view = new ImportaFolhaContasPagarView();
		view.setCdUsuario(line.substring(0,4).trim());
		view.setCdContasPagar(line.substring(5,8).trim());
		view.setTxContasPagar(line.substring(9,41).trim());
		view.setCdApuracao(line.substring(42,50).trim());
		view.setTxApuracao(line.substring(51,71).trim());
		// Each date is read as two digits of day, two of month and four of year, in that order.
		view.setDtInicioApuracao(createLocalDate(line.substring(72,74), line.substring(74,76), line.substring(76,80)));
		view.setDtTerminoApuracao(createLocalDate(line.substring(81,83), line.substring(83,85), line.substring(85,89)));
		// The value is kept as the raw 15-character slice without trimming; the numeric value used
		// later comes from the view's getVlPagarDouble.
		view.setVlPagar(line.substring(90,105));
		view.setDtVencimento(createLocalDate(line.substring(106,108), line.substring(108,110), line.substring(110,114)));
		// Parsing as an Integer normalizes the code, so "0000123" is stored as "123". An all-blank
		// field throws NumberFormatException.
		Integer cdFornecedor = Integer.parseInt(line.substring(126,146).trim());
		view.setCdFornecedor(cdFornecedor.toString());
		view.setDtExecucao(createLocalDate(line.substring(168,170), line.substring(170,172), line.substring(172,176)));
		// Must follow setDtExecucao, because the document number is derived from the execution
		// date read just above.
		view.setNrDocumento(buildNrDocumento(view.getDtExecucao(),sequencia));
		view.setCdUnidade(line.substring(177,181).trim());
		view.setCdContaCredito(line.substring(191,211).trim());
		view.setNmPessoa(line.substring(223,263).trim());
		// Uses the same "F" and "A" arguments as criaTituloPagar, so a supplier reported here is
		// one that criaTituloPagar will later skip.
		Pessoa fornecedor = pessoaBO.getPessoaByCd(Integer.parseInt(view.getCdFornecedor()),"F","A");
		if (fornecedor  == null){
			hashErrorFornecedor.put(view.getCdFornecedor(),view.getCdFornecedor());
		}
		// An empty credit code is not checked. A code seen before is not looked up again, whatever
		// the result of the first lookup was.
		if (!StringUtils.isEmpty(view.getCdContaCredito()) && hashJaVerificouContaCredito.get(view.getCdContaCredito()) == null){
			hashJaVerificouContaCredito.put(view.getCdContaCredito(),true);
			if (contaContabilCreditoHash.get(view.getCdContaCredito()) == null){
				ContaContabil contaContabilCredito = contaContabilBO.getPorCdEstruturaConta(view.getCdContaCredito(),tipoPlano.getCdTipoPlano());			
				if (contaContabilCredito == null){
					hashErrorContaCredito.put(view.getCdContaCredito(),view.getCdContaCredito());
				} else {
					contaContabilCreditoHash.put(view.getCdContaCredito(),contaContabilCredito);
				}
				
			}

		}
		// A debit code of eight zeros is treated like an empty one and is neither looked up nor
		// reported.
		if (!StringUtils.isEmpty(view.getCdContaDebito()) && !"00000000".equals(view.getCdContaDebito())
				&& hashJaVerificouContaDebito.get(view.getCdContaDebito()) == null){
			hashJaVerificouContaDebito.put(view.getCdContaDebito(),true);
			if (contaContabilDebitoHash.get(view.getCdContaDebito()) == null){
				ContaContabil contaContabilDebito = contaContabilBO.getPorCdEstruturaConta(view.getCdContaDebito(),tipoPlano.getCdTipoPlano());			
				if (contaContabilDebito == null){
					hashErrorContaDebito.put(view.getCdContaDebito(),view.getCdContaDebito());
				} else {
					contaContabilDebitoHash.put(view.getCdContaDebito(),contaContabilDebito);
				}
			}
		}		
		return view;
	}
	
	/**
	 * Builds the document number from the execution date as digits year, month and day, followed
	 * by the sequence formatted by StrUtil.formatNumberToChar. For a four-digit year, month 03 and
	 * day 07, the date part is YYYY0307.
	 */
	private String buildNrDocumento(LocalDate dtExecucao,Integer sequencia) {
		// In Joda, a year pattern of three letters still prints all digits of a four-digit year,
		// so the year is not cut to three digits.
		DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyMMdd");
		Integer diaMesAno = Integer.valueOf(formatter.print(dtExecucao));
		return diaMesAno.toString() + StrUtil.formatNumberToChar(sequencia);
	}

	/**
	 * Throws NumberFormatException on non-digit text and a Joda field exception on out-of-range
	 * values, for example month 13 or day 31 of a 30-day month.
	 */
	private LocalDate createLocalDate(String nrDia,String nrMes,String nrAno) {
		return new LocalDate(Integer.parseInt(nrAno),Integer.parseInt(nrMes), Integer.parseInt(nrDia));
	}
	
    private BufferedReader fileContentToBufferReader() {
    	return new BufferedReader(new StringReader(fileContent));
    }
	
	/**
	 * Opens every title built from the filter's views. Each opened title is pre-accounted when the
	 * accounting suggestion's flag is "S". It returns null rather than an empty list when no title
	 * could be built.
	 */
	@Override
	@AntaraTransactional
	public List<TituloPagar> generate(ImportaFolhaContasPagarFilter filter) throws Exception {
		List<TituloPagar> result = null;
		List<TituloPagar> titulos = criaTituloPagar(filter);
		if (CollectionsUtil.isNotEmpty(titulos)){
			result = new ArrayList<TituloPagar>();
			for (TituloPagar titulo : titulos) {
				// Pre-accounting works on the title returned by abertura, because
				// geraPreContabilidade reads the supplier movement of that returned title.
				TituloPagar tituloPagar = tituloPagarAberturaService.abertura(titulo);
				if (filter.getSugestaoContabil().getDmLancaContabilidade().equals("S")){
					geraPreContabilidade(filter,tituloPagar);
				}				
				result.add(tituloPagar);
			}
		}
		return result;
	}
	
	/**
	 * Builds one title with a single parcel for each view whose supplier exists. The value, due
	 * date and execution date come from the view, and the currency index, carrier and event come
	 * from the filter. The result is then passed through TituloPagarFactory.resumeParcelas.
	 */
	private List<TituloPagar> criaTituloPagar(ImportaFolhaContasPagarFilter filter) throws IOException{
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(filter.getEmpresa().getCdEmpresa());
		List<TituloPagar> result = new ArrayList<TituloPagar>();
		for (ImportaFolhaContasPagarView view : filter.getTitulosView()) {
      	  // The supplier is looked up again instead of reusing processar's result, so a view whose
      	  // supplier is missing is skipped here.
      	  Pessoa fornecedor = pessoaBO.getPessoaByCd(
                  Integer.parseInt(view.getCdFornecedor()),
                  "F",
                  "A");
      	  if (fornecedor != null){
      		TituloPagar tituloPagar = new TituloPagar();
      		tituloPagar.setNrTituloFornecedor(view.getNrDocumento());
      		tituloPagar.setFornecedor(fornecedor);
      		tituloPagar.setCredor(fornecedor);
      		tituloPagar.setDtEmissao(view.getDtExecucao());
      		tituloPagar.setTitulosParcelasPagar(new ArrayList<TituloParcelaPagar>());
      		tituloPagar.setUsuarioStamp(filter.getUsuarioStamp());
      		tituloPagar.setEmpresa(filter.getEmpresa());
      		tituloPagar.setUsuaIdLancamentoEfetivado(1);
      		tituloPagar.setDmLancamentoEfetivado("S");
      		tituloPagar.setDmNotaLiberada("S");
      		tituloPagar.setDmAdiantamento("N");
      		tituloPagar.setDmTipoMoeda("N");	
      		tituloPagar.setIndiceEconomico(filter.getIndiceEconomico());
      		tituloPagar.setDtImportacao(new LocalDate());
      		// The factory creates the parcel together with its index entries from the indexer and
      		// economic-index data. The values set below are then copied into those entries.
      		TituloParcelaPagar tituloParcelaPagar = TituloPagarFactory.criaTituloParcelaPagar(tituloPagar,filter.getPortador(),parametroIndexadorBO,indiceEconomicoBO,parametroFinanceiro); 
      		tituloParcelaPagar.setNrParcela("1");
      		tituloParcelaPagar.setVlTitulo(view.getVlPagarDouble());
      		tituloParcelaPagar.setVlPago(0.);
      		tituloParcelaPagar.setVlDescontoAcrescimo(0.);
      		tituloParcelaPagar.setDmLancamentoEfetivado("S");
      		tituloParcelaPagar.setMovimentosFornecedores(new ArrayList<MovimentoFornecedor>());
      		tituloParcelaPagar.setDtVencimento(view.getDtVencimento());
      		tituloParcelaPagar.setDtPrevistaPagamento(view.getDtVencimento());
      		tituloParcelaPagar.setDtAceite(view.getDtExecucao());
      		tituloParcelaPagar.setEventoFinanceiro(filter.getEventoFinanceiro());
      		tituloPagar.getTitulosParcelasPagar().add(tituloParcelaPagar);
      		// Copies the parcel values into every index entry so each entry matches the parcel:
      		// the full value, with zero paid and zero discount or surcharge.
      		for (TituloParcelaPagarIdx tituloParcelaIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
      			tituloParcelaIdx.setVlDescontoAcrescimo(tituloParcelaPagar.getVlDescontoAcrescimo());
      			tituloParcelaIdx.setVlImposto(tituloParcelaPagar.getVlImposto());
      			tituloParcelaIdx.setVlPago(tituloParcelaPagar.getVlPago());
      			tituloParcelaIdx.setVlRetencao(tituloParcelaPagar.getVlRetencao());
      			tituloParcelaIdx.setVlTitulo(tituloParcelaPagar.getVlTitulo());
      		}       		
      		// Links the view to its title so the caller can see which line produced which title.
      		view.setTituloPagar(tituloPagar);
      		result.add(tituloPagar);
      	  } else {
	          // A missing supplier skips only this view and records a warning; the remaining views
	          // still produce titles.
	          appendMessage(
	                  "Nao foi possivel gerar titulo numero " + view.getNrDocumento()+ ": fornecedor nao cadastrado para o codigo informado.",
	                  "WARNING");  
      	  }
     	}
		// The list returned is the one produced by TituloPagarFactory.resumeParcelas from the
		// collected titles, not the collected list itself.
		List<TituloPagar> titulos = TituloPagarFactory.resumeParcelas(result);
		return titulos;
	}
	
	//*******************************************
	//*************   CONTABIL ******************
	//*******************************************
	
	private void geraPreContabilidade(ImportaFolhaContasPagarFilter filter,TituloPagar tituloPagar){
		// The origin record is dated at the title's emission date, which criaTituloPagar took from
		// the view's execution date.
		OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(filter,tituloPagar.getDtEmissao());
		// Reads the first movement of the first parcel; get(0) throws if abertura left either list
		// empty.
		MovimentoFornecedor movimentoFornecedor = tituloPagar.getTitulosParcelasPagar().get(0).getMovimentosFornecedores().get(0);
		ImportaFolhaContasPagarView viewPagar = null;
		// Finds the view by matching the title's supplier document number to the view's document
		// number; the line sequence inside that number keeps it distinct within one file.
		for (ImportaFolhaContasPagarView view  : filter.getTitulosView()){
			if (tituloPagar.getNrTituloFornecedor().equals(view.getNrDocumento())){
				viewPagar = view;
				break;
			}
		}
		// The debit entry is created before the credit entry, each with the full line value, so
		// the two entries balance. The accounts come from the caches filled by processar; a code
		// that was not found gives a null account.
		criaPreLancamentoContabil(viewPagar,origemPreLancamento, filter,"D",contaContabilDebitoHash.get(viewPagar.getCdContaDebito()));
		criaPreLancamentoContabil(viewPagar,origemPreLancamento, filter,"C",contaContabilCreditoHash.get(viewPagar.getCdContaCredito()));
		// The effective flag is computed while both entries are still present; zero-valued entries
		// are dropped only afterwards, before the origin is generated and linked to the supplier
		// movement.
		origemPreLancamento.setDmLancamentoEfetivado(sistemaOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, filter.getIndiceEconomico())? "S":"N");
		this.removePreLancamentosZerados(origemPreLancamento);
		sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);		
		movimentoFornecedor.setOrigemPreLancamento(origemPreLancamento);
	}	
	
	/**
	 * Keeps only entries with a value above zero, so zero and negative entries are both removed.
	 */
	private void removePreLancamentosZerados(OrigemPreLancamento origemPreLancamento) {
		List<PreLancamentoContabil> newList = new ArrayList<PreLancamentoContabil>();
		for (PreLancamentoContabil lancamento : origemPreLancamento.getPreLancamentosContabeis()) {
			if (lancamento.getVlLancamento() > 0){
				newList.add(lancamento);
			}
		}
		origemPreLancamento.setPreLancamentosContabeis(newList);
	}

	/**
	 * Builds an unsaved origin record numbered after the last stored numbers. The economic-index
	 * value is taken at today's date, not at the entry date.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(ImportaFolhaContasPagarFilter filter,LocalDate dtLancamento) {
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(filter.getIndiceEconomico().getIdIndiceEconomico());
		ValorIndiceEconomico valorIndiceEconomico = indiceEconomico.getValorIndiceEconomico(new LocalDate());
		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setDtOrigPreLanc(dtLancamento);
		origemPreLancamento.setOrigemSistema(filter.getSugestaoContabil().getOrigemSistema());
		Empresa empresa = filter.getEmpresa();				
		origemPreLancamento.setEmpresa(empresa);
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setUsuaIdLancamentoEfetivado(1);
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(filter.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
		origemPreLancamento.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());

		origemPreLancamento.setSugestaoContabil(filter.getSugestaoContabil());
		// With a functional currency, the origin uses the functional index. It is marked "N" when
		// that index equals the company index and "E" otherwise. Without a functional currency, it
		// uses the filter's index and "N".
		if (parametroContabilBO.usaMoedaFuncional(empresa)){
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
		}else{
			origemPreLancamento.setDmTipoMoeda("N");
			origemPreLancamento.setIndiceEconomico(filter.getIndiceEconomico());
		}

		Calendar c = Calendar.getInstance();
			c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));

		// Calendar months start at 0, so 1 is added and the month is padded to two digits; a year
		// YYYY with Calendar month 2 gives YYYY03.
		String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH)+1) + "", 2, "0") + "";
		origemPreLancamento.setNrAnoMes(new Integer(anoMes));

		// A new origin never has this number set, so it always becomes the last monthly number
		// plus one.
		if (origemPreLancamento.getNrLancamentoMes() == null){
			origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento)+1));
		}

		// The origin number is the last stored number plus one, read when this method runs.
		Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
		origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber + 1));
		return origemPreLancamento;
	}

	/**
	 * Builds one pre-entry of the given type, "D" or "C", for the whole line value, and appends it
	 * to the origin. It returns a list holding only that entry.
	 */
	private List<PreLancamentoContabil> criaPreLancamentoContabil(ImportaFolhaContasPagarView view,
			OrigemPreLancamento  origemPreLancamento,ImportaFolhaContasPagarFilter filter,String tpDebitoCredito,ContaContabil contaContabil) throws AntaraException
	{
		// The sequence is local and starts at 1 on every call, so the debit and credit entries of
		// one origin both carry 1.
		Integer seq = 1;
		List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<PreLancamentoContabil>();
		PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
		preLancamentoContabil.setIdSugestaoContabilConta(null);
		preLancamentoContabil.setSqPreLancamentoContabil(seq);
		preLancamentoContabil.setContaContabil(contaContabil);
		preLancamentoContabil.setTpDebitoCredito(tpDebitoCredito);
		preLancamentoContabil.setDmAcumula("N");
		preLancamentoContabil.setDmAcumulaExportacao(SimNao.NAO);
		preLancamentoContabil.setDmTipoLancamento("P");
		preLancamentoContabil.setDmVariacaoCambial("N");
		preLancamentoContabil.setValorContabil(null);
		preLancamentoContabil.setEmpresa(filter.getEmpresa());

		// History text is filled only when the filter has a standard history whose complement flag
		// is "S". The text is the standard description, followed by a space and the complement
		// assembled from the view's fields.
		if (filter.getHistoricoPadrao() != null){
			preLancamentoContabil.setHistoricoPadrao(filter.getHistoricoPadrao());
			if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())){
				if (preLancamentoContabil.getTxHistorico() == null || preLancamentoContabil.getTxHistorico() == ""){
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
				}
				if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null){
					ComplementoHistoricoMontador coHiMontador =
							new ComplementoHistoricoMontador(view, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
					preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
				}
			}
		}
		preLancamentoContabil.setUsuarioStamp(filter.getUsuarioStamp());
		preLancamentoContabil.setUsuaIdLancamentoEfetivado(1);
		preLancamentoContabil.setVlIndEconomico(1.0);
		preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
		// The BO creates the index entries for this pre-entry; each one gets the line value
		// converted at today's date into the economic index of its own indexer.
		List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
        Double vlLancamento = view.getVlPagarDouble();
		for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
			// When the view has no numeric value, the index entries keep whatever value the BO
			// gave them.
			if (vlLancamento != null){
				Double vl = indiceEconomicoBO.converteValor(new LocalDate(),
						origemPreLancamento.getIndiceEconomico(),
						origemPreLancamento.getIndiceEconomico(),
						idx.getParametroIndexador().getIndiceEconomico(),
						vlLancamento);
						idx.setVlLancamento(vl);
			}
			idx.setPreLancamentoContabil(preLancamentoContabil);
			idx.setUsuarioStamp(filter.getUsuarioStamp());
		}
		preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
		// The entry's own value is read back from its index entries in the origin's economic
		// index, so it reflects the conversions made above.
		preLancamentoContabil.setVlLancamento(preLancamentoContabil.getVlLancamentoIndexador(origemPreLancamento.getIndiceEconomico()));
		sistemaOrigemPreLancamentoService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, origemPreLancamento.getIndiceEconomico());
		seq++;
		// The entry is attached to the origin here; removePreLancamentosZerados may later drop it
		// if its value is not above zero.
		origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);
		listaPreLancamentosCriados.add(preLancamentoContabil);
		return listaPreLancamentosCriados;
	}

}
