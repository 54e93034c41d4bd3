/*
 * Reverses supplier movements on payable installments and deletes payable titles with their
 * dependent records. A reversal validates the movement, marks it "C" and adds a mirror movement
 * marked "E" with debit and credit swapped. It runs that mirror through
 * MovimentoFornecedorProcessor with an EstornoStrategy, then detaches and reverses any bank
 * movement. Title deletion validates the title and each installment, reverses bank movements,
 * deletes accounting origins and conversions per installment, and then removes note links and
 * finally the title.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagarConversao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.validation.EncerramentoFinanceiroValidator;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class TituloParcelaPagarEstornos {
	@Resource
	protected DaoManager dao; 
	@Resource
	protected SistemaBancarioService sistemaBancarioImpl;
	
	@Resource
	protected ParametroFinanceiroBO parametroFinanceiroBO; 
	
	@Resource
	protected TituloPagarBO tituloPagarBO;
	
	@Resource
	protected ValidadorDataVariacaoCambial validadorDataVariacaoCambial;

	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO; 
	
	@Resource(name = "origemPreLancamentoFacade")
	protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;
	
	/**
	 * Reverses one movement, then deletes its accounting origin through the facade's plain delete;
	 * nothing is deleted when the movement had no origin.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estornar(MovimentoFornecedor movimentoFornecedorCancelado, IndiceEconomico indice){
		// Separa origem de prelanamento (sugestao contabil) do movimento, para posteriormente tambem deletar a origem do movimento
		OrigemPreLancamento origemPreLancamento = movimentoFornecedorCancelado.getOrigemPreLancamento();
		
		estornarMovimentoFornecedor(movimentoFornecedorCancelado, indice);

		if (origemPreLancamento != null){
			origemPreLancamento.setSugestaoContabil(null);
			origemPreLancamentoFacadeInterface.delete(origemPreLancamento);			
		}	
	}
	
	/**
	 * Same sequence as the overload above, but the origin is removed through
	 * deleteReverseCancelNullify with the whole definition DTO. The origin is read first because
	 * the reversal sets it to null on the movement.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estornar(OrigemPreLancamentoDefinitionDTO<MovimentoFornecedor> definitionDTO, IndiceEconomico indice) throws Exception{
		OrigemPreLancamento origemPreLancamento = definitionDTO.getObject().getOrigemPreLancamento();
		
		estornarMovimentoFornecedor(definitionDTO.getObject(), indice);

		if (origemPreLancamento != null){
			origemPreLancamento.setSugestaoContabil(null);
			origemPreLancamentoFacadeInterface.deleteReverseCancelNullify(definitionDTO);
		}
	}
	
	private void estornarMovimentoFornecedor(MovimentoFornecedor movimentoFornecedorCancelado, IndiceEconomico indice) {
		Empresa empresa = movimentoFornecedorCancelado.getTituloParcelaPagar().getTituloPagar().getEmpresa();
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
		// Validation must run before the movement is marked "C", because
		// validaEstornoMovimentoFornecedor checks only movements still marked "N"; marking first
		// would skip the closing-date and exchange-variation checks.
		validaEstornoMovimentoFornecedor(movimentoFornecedorCancelado);
		movimentoFornecedorCancelado.setDmLancamentoEstornado("C");
		// Only the mirror movement is processed; the cancelled one just changes its flag and
		// links.
		MovimentoFornecedor movimentoFornecedorEstorno = criaMovimentoEstorno(movimentoFornecedorCancelado);
		
		ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(empresa);

		MovimentoFornecedorProcessor movimentoProcessor = new MovimentoFornecedorProcessor (indice, indiceEmpresa, parametroFinanceiro);
		MovimentoFornecedorStrategy strategy = new EstornoStrategy(indice);
		movimentoProcessor.processarMovimento(movimentoFornecedorEstorno, strategy);
		

		// Both links are cleared on the cancelled movement, and the bank movement, if any, is then
		// reversed through the banking service.
		MovimentoBancario moba = movimentoFornecedorCancelado.getMovimentoBancario();
		movimentoFornecedorCancelado.setMovimentoBancario(null);
		movimentoFornecedorCancelado.setOrigemPreLancamento(null);

		if (moba != null) {
			sistemaBancarioImpl.estornarMovimentoBancario(moba);
		}
	}
	
	private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) throws AntaraException{
		return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());		
	}
	
	private MovimentoFornecedor criaMovimentoEstorno(MovimentoFornecedor movimentoFornecedorCancelado) {
		MovimentoFornecedor movimentoFornecedorExtorno = new MovimentoFornecedor();
		BeanUtils.copy(movimentoFornecedorCancelado, movimentoFornecedorExtorno);
		// Clearing id and stamp makes the copy persist as a new movement.
		movimentoFornecedorExtorno.setIdMovimentoFornecedor(null);
		movimentoFornecedorExtorno.setDataStamp(null);
		// A DEBITO movement becomes CREDITO, and every other value becomes DEBITO.
		if (movimentoFornecedorExtorno.getDmDebitoCredito().equals(DebitoCredito.DEBITO)){
			movimentoFornecedorExtorno.setDmDebitoCredito(DebitoCredito.CREDITO);
		}
		else{
			movimentoFornecedorExtorno.setDmDebitoCredito(DebitoCredito.DEBITO);
		}	
		movimentoFornecedorExtorno.setDmLancamentoEstornado("E");
		
		// Fresh idx objects without id are built from the copied list and tied to the reversal.
		// The amounts are copied without negation, so the reversal differs only by its
		// debit/credit flag.
		List<MovimentoFornecedorIdx> listaMovimentosIdx = new ArrayList<>();
		
		for(MovimentoFornecedorIdx movimentoIdx : movimentoFornecedorExtorno.getMovimentosFornecedoresIdx()) {
			MovimentoFornecedorIdx idx = new MovimentoFornecedorIdx();
			
			idx.setMovimentoFornecedor(movimentoFornecedorExtorno);
			idx.setParametroIndexador(movimentoIdx.getParametroIndexador());
			idx.setUsuarioStamp(movimentoIdx.getUsuarioStamp());
			idx.setVlAcrescimo(movimentoIdx.getVlAcrescimo());
			idx.setVlDesconto(movimentoIdx.getVlDesconto());
			idx.setVlImposto(movimentoIdx.getVlImposto());
			idx.setVlIndEconomico(movimentoIdx.getVlIndEconomico());
			idx.setVlJuro(movimentoIdx.getVlJuro());
			idx.setVlLancamento(movimentoIdx.getVlLancamento());
			idx.setVlOutrasDespesas(movimentoIdx.getVlOutrasDespesas());
			idx.setVlPago(movimentoIdx.getVlPago());
			idx.setVlVariacaoAtiva(movimentoIdx.getVlVariacaoAtiva());
			idx.setVlVariacaoPassiva(movimentoIdx.getVlVariacaoPassiva());
			idx.setVlRetencao(movimentoIdx.getVlRetencao());
			
			listaMovimentosIdx.add(idx);
		}
		movimentoFornecedorExtorno.setMovimentosFornecedoresIdx(listaMovimentosIdx);
		
		// The sequence is one past the installment's current movement count: with 3 movements the
		// reversal gets 4, and adding it to the list afterwards makes the next one get 5.
		int seq = movimentoFornecedorCancelado.getTituloParcelaPagar().getMovimentosFornecedores().size() + 1;
		movimentoFornecedorExtorno.setSqMovimentoFornecedor(seq);
		movimentoFornecedorExtorno.setMovimentoBancario(null);
		movimentoFornecedorExtorno.setOrigemPreLancamento(null);			
		
		movimentoFornecedorCancelado.getTituloParcelaPagar().getMovimentosFornecedores().add(movimentoFornecedorExtorno);
		return movimentoFornecedorExtorno;
	}
	
	/**
	 * The checks run only for movements marked "N"; one marked "C" or "E" passes, though the
	 * financial parameter is still fetched first. The exchange-variation date check is skipped
	 * when the movement's event is itself an exchange-variation one. Any AntaraException is
	 * rethrown as a new one that carries only its localized message.
	 */
	private void validaEstornoMovimentoFornecedor(MovimentoFornecedor movimentoFornecedor) throws AntaraException{
		try{
			Empresa empresa = movimentoFornecedor.getTituloParcelaPagar().getTituloPagar().getEmpresa();
			ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(empresa);
			if ("N".equals(movimentoFornecedor.getDmLancamentoEstornado())){
				EncerramentoFinanceiroValidator.validateEncerramentoContasAPagar(movimentoFornecedor, parametroFinanceiro);
				// Valida data de variacao cambial apenas se movimento nao for gerado pelo processo de variacao cambial
				if (!"S".equals(movimentoFornecedor.getEventoFinanceiro().getDmVariacaoCambial()))
					validadorDataVariacaoCambial.validateMovimentoFornecedor(movimentoFornecedor, true);
			
			}			
		}catch(AntaraException e){
			throw new AntaraException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Runs the title check and history deletion first. Then, per installment, it validates with
	 * the situation check on, reverses bank movements, deletes origins and deletes conversions,
	 * and finally deletes note links and the title. BusinessRuntimeException and AntaraException
	 * pass through unchanged, and any other Throwable becomes an AntaraException with just its
	 * message.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void excluiTituloPagar(TituloPagar tituloPagar) throws AntaraException {
        try {
			validaExclusaoTitulo(tituloPagar);

	        tituloPagarBO.deletaHistoricoTitulo(tituloPagar);

	        for (TituloParcelaPagar parcela : tituloPagar.getTitulosParcelasPagar()) {
				validaExclusaoParcela(parcela, true);
				estornoMovimentoFornecedor(parcela);
				deleteTitulosPagarConversao(tituloPagarBO.findTituloPagarConversao(parcela));
			}
			excluiTitulosNotaFornecedores(tituloPagar);
	        dao.delete(tituloPagar);
		} catch (BusinessRuntimeException e) {
			throw e;
		} catch (AntaraException ae) {
			throw ae;		
		} catch (Throwable e) {
            throw new AntaraException(e.getMessage());
        }
        
	}
	
	

    /**
     * Delegates to the exchange-variation validator with its flag set to true, as the other
     * validator calls here do.
     */
    public void validaExclusaoTitulo(TituloPagar tituloPagar) {
    	validadorDataVariacaoCambial.validateTituloPagar(tituloPagar, true);    
	}

	/**
	 * A null list means there are no conversions; otherwise each conversion row is deleted one by
	 * one.
	 */
	private void deleteTitulosPagarConversao(List<TituloPagarConversao> titulosPagarConversoes) {
        if(titulosPagarConversoes != null){
            for (TituloPagarConversao tituloPagarConversao : titulosPagarConversoes) {
                dao.delete(tituloPagarConversao);
            }
        }
	}

	/**
	 * Unlike estornar, this creates no mirror movement. Each movement is validated, its bank
	 * movement is reversed if present, and its origin is detached and deleted, while the movement
	 * itself stays in the list.
	 */
	public void estornoMovimentoFornecedor(TituloParcelaPagar parcela) {
		for (MovimentoFornecedor movimentoFornecedor : parcela.getMovimentosFornecedores()) {
			validaEstornoMovimentoFornecedor(movimentoFornecedor);
			estornaMovimentoBancario(movimentoFornecedor);
			OrigemPreLancamento origemPreLancamento = movimentoFornecedor.getOrigemPreLancamento();
			if (origemPreLancamento != null){
				movimentoFornecedor.setOrigemPreLancamento(null);
				origemPreLancamentoFacadeInterface.delete(origemPreLancamento);			
			}	
		}
		
	}

	private MovimentoBancario estornaMovimentoBancario(MovimentoFornecedor movimentoFornecedor) {
		MovimentoBancario moba = movimentoFornecedor.getMovimentoBancario();
		if (moba != null) {
			sistemaBancarioImpl.estornarMovimentoBancario(moba);
		}
		return moba;
	}
	
	/**
	 * A null list is skipped; each note link is deleted before the title itself is.
	 */
	public void excluiTitulosNotaFornecedores(TituloPagar tituloPagar) {
		if (tituloPagar.getTitulosNotasFornecedores() != null) {
			for (TituloNotaFornecedor tituloNotaFornecedor : tituloPagar.getTitulosNotasFornecedores()) {
				dao.delete(tituloNotaFornecedor);
			}
		}
	}
	
	/**
	 * Rejects deletion when the payables closing date is on or after the entry date, so a closing
	 * and an entry on the same day fail; entry must be strictly later. With verifySituacao set,
	 * any situation other than ABERTO, such as partly or fully settled, is rejected. Any contract
	 * installment linked to the title also blocks deletion, and the exchange-variation date check
	 * runs last.
	 */
	public void validaExclusaoParcela(TituloParcelaPagar parcela, boolean verifySituacao) throws AntaraException{		
        ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(parcela.getTituloPagar().getEmpresa());
        if (parametroFinanceiro.getDtEncerraContasPagar().isAfter(parcela.getDtEntrada()) || parametroFinanceiro.getDtEncerraContasPagar().isEqual(parcela.getDtEntrada())) {
            throw new BusinessRuntimeException("DATA_DEVE_SER_MAIOR_QUE_DATA_ENCERRA_CONTAS_PAGAR",true);
        }        
        if(!SituacaoTituloParcelaPagarEnum.ABERTO.getValue().equals(parcela.getDmSituacao()) && verifySituacao){
			throw new BusinessRuntimeException("TITULO_PAGAR_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
		}
		if (tituloPagarBO.getParcelaContratoByTituto(parcela.getTituloPagar()) != null && tituloPagarBO.getParcelaContratoByTituto(parcela.getTituloPagar()).size() > 0) {
			throw new BusinessRuntimeException("TITULO_PAGAR_POSSUI_VINCULO_COM_PARCELA_CONTRATO", true);
		}

		validadorDataVariacaoCambial.validateTituloParcelaPagar(parcela, true);
		
	}
}
