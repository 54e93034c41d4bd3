/*
 * Opens or updates a payable title (TituloPagar) in one transaction and records the ledger effects
 * of each of its installments. abertura validates the exchange date when the title's index differs
 * from the company's. It rejects a new title that the BO reports as already existing for the
 * supplier, saves the title, and passes each installment through atualizarParcela. It then writes
 * a history entry for installments whose bearer or cash-flow account differ from the last stored
 * entry. atualizarParcela reverses a modified installment's old opening movement before it builds
 * a new credit movement, a bank movement and a pre-posting, all with the index chosen by
 * defineIndice.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Iterator;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService("TituloPagarAberturaService")
public class TituloPagarAberturaService {

	/**
	 * Used only to reload entities by id before a reversal or a deletion, so callers' objects only
	 * need to carry the id.
	 */
	@Resource
	private DaoManager dao;
	
	@Resource(name="IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource(name="historicoTituloDaoImpl")
	private HistoricoTituloDao historicoTituloDAO;
	
	@Resource(name="ParametroFinanceiroBO")
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	@Resource(name="TituloPagarBO")
	private TituloPagarBO tituloPagarBO;
	
	@Resource
	private SistemaBancarioService sistemaBancarioImpl;
	
	@Resource
	private MovimentoBancarioBuilder movimentoBancarioBuilder;
	
	@Resource
	private TituloParcelaPagarEstornos tituloParcelaPagarEstornos;
	
	
	@Resource
	protected OrigemPreLancamentoMovimentoFornecedorBuilder origemPreLancamentoBuilder;
	
	@Resource
	protected com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	
	@Resource
	protected ValidadorDataVariacaoCambial validadorDataVariacaoCambial;
	
	/**
	 * Any AntaraException passes through unchanged. Any other Throwable, including runtime errors
	 * from the BOs, is rethrown as a BusinessRuleException carrying its message and cause.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public TituloPagar abertura(TituloPagar tituloPagar) throws AntaraException {
		try {
		// The financial parameters are fetched by company code before any write. The same object
		// is then reused by every installment for automatic acceptance and movement processing.
		ParametroFinanceiro parametroFinanceiro = this.parametroFinanceiroBO.getThrowingException(tituloPagar.getEmpresa().getCdEmpresa());
		
		IndiceEconomico indiceEconomicoTitulo = tituloPagar.getIndiceEconomico();
		Empresa empresa = tituloPagar.getEmpresa();
		
		// Exchange-date validation runs only when the title's index differs from the company
		// index. A title without its own index uses the company index, as in defineIndice, so
		// it skips this validation.
		if (indiceEconomicoTitulo != null && !indiceEconomicoTitulo.equals(this.indiceEconomicoBO.get(empresa))) {
			validadorDataVariacaoCambial.validateTituloPagar(tituloPagar, false);
			
		}
		
		// The duplicate check applies only to new titles, so an existing title being edited is
		// saved without it. When verificaTituloFornecedor returns false, the key
		// MSG_REGISTRO_JA_EXISTENTE is raised before anything is saved.
		if (tituloPagar.isNovoTitulo() && !this.tituloPagarBO.verificaTituloFornecedor(tituloPagar)) {
			throw new com.belrifen.antara.exceptions.BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
	
		// The title is saved before its installments are processed and before history is written,
		// and history looks each installment up by its id.
		tituloPagarBO.saveTituloPagar(tituloPagar);
		
		TituloParcelaPagar parcela;
    	// Every installment is passed in, but atualizarParcela skips those that are neither new
    	// nor modified, so an unchanged installment gets no new movement.
    	for (Iterator iter = tituloPagar.getTitulosParcelasPagar().iterator(); iter.hasNext();) {
    		parcela = (TituloParcelaPagar) iter.next();
    		atualizarParcela(parcela, parametroFinanceiro);
    	}
    	
    	// History runs after all installments, so the bearer and cash-flow account it compares are
    	// the values just processed.
    	geraHistoricoTitulo(tituloPagar);
		
		
		
		return tituloPagar;
		} catch (AntaraException e) {
			throw e;
		} catch (Throwable e) {
			throw new com.belrifen.antara.exceptions.BusinessRuleException(e.getMessage(), e);
		}
	}
	
	/**
	 * Does nothing unless the installment is new or modified. For a modified one, the previous
	 * opening movement is reversed first, so the new movement replaces it instead of adding to it.
	 * The index from defineIndice drives the installment values, the movement builder and the
	 * credit strategy, while indiceEmpresa is passed to the processor alongside it. When the title
	 * has no index of its own, both come from the same company lookup.
	 */
	public void atualizarParcela(TituloParcelaPagar tituloParcelaPagar, ParametroFinanceiro parametroFinanceiro) {
		
		if (tituloParcelaPagar.isNovaParcela() || tituloParcelaPagar.isModified()) {
			
			TituloPagar tituloPagar = tituloParcelaPagar.getTituloPagar();
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(tituloPagar.getEmpresa());
			if (tituloParcelaPagar.isModified()) {
				MovimentoFornecedor movimentoAbertura = tituloParcelaPagar.getMovimentoAbertura();
				extornarMovimentoFornecedor(movimentoAbertura, tituloPagar.getEmpresa());
			}
			
			IndiceEconomico indice = defineIndice(tituloParcelaPagar.getTituloPagar());
			
			// Acceptance is settled before setValoresParcela and the movement builder read the
			// installment.
			atualizaAceiteSeNecessario(parametroFinanceiro, tituloParcelaPagar);


			//Seta os valores das parcelas
			TituloParcelaPagarBuilder.setValoresParcela(tituloParcelaPagar,indice);

			
			MovimentoFornecedorAberturaBuilder movimentoFornecedorBuilder  = new MovimentoFornecedorAberturaBuilder(indice);
			MovimentoFornecedor movimentoFornecedor = movimentoFornecedorBuilder.build(tituloParcelaPagar);

			AbstractMovimentoFornecedorStrategy credito = new CreditoStrategy(indice);
			
			MovimentoFornecedorProcessor movimentoProcessor = new MovimentoFornecedorProcessor(indice, indiceEmpresa, parametroFinanceiro);
			movimentoProcessor.processarMovimento(movimentoFornecedor, credito);
			
			// The builder may return null, and the field is then set to null and nothing is sent
			// to the bank system.
			movimentoFornecedor.setMovimentoBancario(movimentoBancarioBuilder.build(movimentoFornecedor, tituloParcelaPagar.getContaCorrente(), tituloPagar.getEmpresa()));
			if (movimentoFornecedor.getMovimentoBancario() != null) {
				sistemaBancarioImpl.processarMovimentoBancario(movimentoFornecedor.getMovimentoBancario());
			}
			
			// Processamento do pre lancamento.
			if (movimentoFornecedor.getSugestaoContabil() != null) {
				// Gera e salva o pre-lancamento.
				OrigemPreLancamento origemPreLancamento = origemPreLancamentoBuilder.build(movimentoFornecedor);
				// When the builder returns null, nothing is generated, but the movement's origin
				// is still assigned below and so is set to null.
				if (origemPreLancamento != null) {
					sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
				}
				
				// atribui a ORIGEM ao movimento de fornecedor.
				movimentoFornecedor.setOrigemPreLancamento(origemPreLancamento);
			}
			
		}
		
	}
	
	/**
	 * Fills only a missing acceptance date, with today's date, and only when DmAceiteAutomatico is
	 * exactly "S". A date already set is never overwritten, and any other flag value, including
	 * null, leaves the date empty.
	 */
	protected void atualizaAceiteSeNecessario(ParametroFinanceiro parametroFinanceiro, TituloParcelaPagar tituloParcelaPagar) {
		if (tituloParcelaPagar.getDtAceite() == null && "S".equals(parametroFinanceiro.getDmAceiteAutomatico())) {
			tituloParcelaPagar.setDtAceite(new LocalDate());
		}
	}
	
	/**
	 * Each installment's latest stored history, looked up by installment id, is compared with the
	 * installment's current state, and a new entry is saved only when deveGerarHistoricoTitulo
	 * says so.
	 */
	private void geraHistoricoTitulo(TituloPagar titulo) {
		for (TituloParcelaPagar parcelaBanco : titulo.getTitulosParcelasPagar()) {
			HistoricoTitulo historico = tituloPagarBO.getParcelaTitulo(parcelaBanco.getIdTituloParcelaPagar());
			if (deveGerarHistoricoTitulo(historico, parcelaBanco)) {
				saveHistoricoTitulo(parcelaBanco);
			}
		}
	}
	
	/**
	 * No stored history always yields true, so an installment's first pass creates one. Otherwise
	 * a change of bearer code or of cash-flow account triggers an entry. Any null account on
	 * either side counts as a change, including both being null, so the final equals call is
	 * reached only when both accounts are non-null. Example: history with bearer 1 and account A,
	 * installment with bearer 1 and an equal account A, gives false. Both bearers and their codes
	 * must be non-null here.
	 */
	protected boolean deveGerarHistoricoTitulo(HistoricoTitulo historico, TituloParcelaPagar parcelaBanco) {
		if (historico == null) {
			return true;
		}
		
		ContaFluxo contaParc = parcelaBanco.getContaFluxo();
		ContaFluxo contaHist = historico.getContaFluxo();
		boolean alterouPortador = !parcelaBanco.getPortador().getCdPortador().equals(historico.getPortador().getCdPortador());
		boolean alterouContaFluxo = (contaHist == null && contaParc == null) || (contaHist == null && contaParc != null);
		alterouContaFluxo = alterouContaFluxo || (contaHist != null && contaParc == null);
		alterouContaFluxo = alterouContaFluxo || !parcelaBanco.getContaFluxo().equals(historico.getContaFluxo());
		return alterouContaFluxo || alterouPortador;
	}
	
	/**
	 * The entry copies the installment's current bearer, cash-flow account and user stamp, is
	 * typed PAGAR and dated today, so later comparisons in deveGerarHistoricoTitulo see these
	 * values.
	 */
	private void saveHistoricoTitulo(TituloParcelaPagar parcela) {
		HistoricoTitulo historico = new HistoricoTitulo();
		historico.setDmTipoTitulo(TipoTituloEnum.PAGAR);
		historico.setTituloParcelaPagar(parcela);
		historico.setObsHistoricoTitulo("Titulo Pagar - 938");
		historico.setPortador(parcela.getPortador());
		//Adiciona em historico o campo ContaFluxo
		historico.setContaFluxo(parcela.getContaFluxo());
		historico.setUsuarioStamp(parcela.getUsuarioStamp());
		historico.setDtHistoricoTitulo(new LocalDate());
	 
		historicoTituloDAO.saveHistoricoTitulo(historico);
	
	   
	}
	
	/**
	 * Returns the title's own index when set, else the company's index. Opening, installment
	 * update and reversal all call it, so a movement and its reversal use the same rule.
	 */
	public IndiceEconomico defineIndice(TituloPagar tituloPagar) throws AntaraException {
		IndiceEconomico indice = tituloPagar.getIndiceEconomico();
		if (indice == null) {
			indice = indiceEconomicoBO.get(tituloPagar.getEmpresa());
		}
		return indice;
	}
	
	/**
	 * Metodo reponsavel por recarregar o movimento de fornecedor e realizar o seu estorno.
	 * @param movimentoFornecedorCancelado
	 */
	public void extornarMovimentoFornecedor(MovimentoFornecedor movimentoFornecedorCancelado, Empresa empresa) {
		
		// Reloaded by id so the reversal works on the stored movement; only the id of the argument
		// is read. The index is then taken from the reloaded movement's own title.
		movimentoFornecedorCancelado = dao.load(MovimentoFornecedor.class, movimentoFornecedorCancelado.getIdMovimentoFornecedor());
		
		//Realiza o extorno do movimento
		IndiceEconomico indice = defineIndice(movimentoFornecedorCancelado.getTituloParcelaPagar().getTituloPagar());
		tituloParcelaPagarEstornos.estornar(movimentoFornecedorCancelado, indice);
		
		
		
	}
	
	
	/**
	 * Metodo reponsavel por realizar a exclusao do Titulo.
	 * 
	 * @param tituloPagar
	 * @throws AntaraException
	 */
	public void excluir(TituloPagar tituloPagar) throws AntaraException {
		// Reloaded by id before deletion, and removal of the title's installments and movements is
		// left to excluiTituloPagar.
		tituloPagar = dao.load(TituloPagar.class, tituloPagar.getIdTituloPagar());
		tituloParcelaPagarEstornos.excluiTituloPagar(tituloPagar);
		
	}
	

	/**
	 * These setters replace injected collaborators; the other injected fields have no setter.
	 */
	public void setParametroFinanceiroBO(ParametroFinanceiroBO parametroFinanceiroBO) {
		this.parametroFinanceiroBO = parametroFinanceiroBO;
	}
	
	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	public void setMovimentoBancarioBuilder(MovimentoBancarioBuilder movimentoBancarioBuilder) {
		this.movimentoBancarioBuilder = movimentoBancarioBuilder;
	}

	public void setDaoManager(DaoManager dao) {
		this.dao = dao;
	}

	public void setTituloParcelaPagarExtornos(TituloParcelaPagarEstornos tituloParcelaPagarEstornos) {
		this.tituloParcelaPagarEstornos = tituloParcelaPagarEstornos;
	}

	public void setTituloPagarBO(TituloPagarBO tituloPagarBO) {
		this.tituloPagarBO = tituloPagarBO;
	}
	
	public void setHistoricoTituloDAO(HistoricoTituloDao historicoTituloDAO) {
		this.historicoTituloDAO = historicoTituloDAO;
	}
	

}
