/*
 * Reverses a batch of customer settlement movements in one transaction. For each movement it
 * reloads it and validates its date. It then builds a mirror reversal with the opposite
 * debit/credit flag and a new sequence, marks the original as cancelled, and runs the reversal
 * through MovimentoClienteProcessor with an EstornoClienteStrategy. Finally it unlinks the
 * original from its bank movement and accounting pre-entry origin and removes representative
 * commission movements. After the loop one bank movement is reversed and one pre-entry origin
 * deleted, both read from the first list element only.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.comissao.service.MovimentoComissaoRepresentanteEstornoLiquidacaoFacade;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class EstornoLoteLiquidacoesTituloReceber 
{

	@Resource
	private DaoManager dao;
	
	@Resource
	private SistemaBancarioService sistemaBancarioImpl;
	
	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	@Resource
	private TituloReceberBO tituloReceberBO;
	
	@Resource(name = "origemPreLancamentoFacade")
	protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;
	
	@Resource
	private MovimentoComissaoRepresentanteEstornoLiquidacaoFacade movimentoComissaoRepresentanteEstornoLiquidacaoFacade;
	
	@Resource
	private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;

    /**
     * Needs a non-empty list, since get(0) is called before any work. The same indice is given to
     * every reversal's strategy, and REQUIRED makes the whole batch run inside the caller's
     * transaction or a new one.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estornarEmLote(List<MovimentoCliente> listaMovimentosCliente, IndiceEconomico indice)
			throws Exception {
		
		// Bank movement and origin are captured before the loop, because the loop nulls these
		// links on each reloaded movement.
		MovimentoBancario moba = listaMovimentosCliente.get(0).getMovimentoBancario();
		OrigemPreLancamento origemPreLancamento = listaMovimentosCliente.get(0).getOrigemPreLancamento();
		
		MovimentoCliente movimentoClienteCancelado = null;
		for ( MovimentoCliente e : listaMovimentosCliente ) {
			movimentoClienteCancelado = e;
			// Reloads by id so that the changes below land on the DAO-managed instance rather than
			// on the object passed in.
			movimentoClienteCancelado = dao.load(MovimentoCliente.class, movimentoClienteCancelado.getIdMovimentoCliente());
			
			// Validation runs while the stored flag is still intact; it only checks movements
			// flagged "N", and the flag becomes "C" right after.
			validaEstornoMovimentoCliente(movimentoClienteCancelado);
			
			// cria novo movimento de estorno 
	        MovimentoCliente movimentoClienteEstorno = criaMovimentoEstorno(movimentoClienteCancelado);

	        // define o lancamento de estornado para este registro	        
	        movimentoClienteCancelado.setDmLancamentoEstornado("C"); 	// c = Lancamento Cancelado
	        
	        // Parameters come from the title's company, so each movement is processed with its own
	        // company's financial parameters.
	        ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(movimentoClienteCancelado.getTituloParcelaReceber().getTituloReceber().getEmpresa());
	        MovimentoClienteProcessor movimentoProcessor = new MovimentoClienteProcessor(validadorDataVariacaoCambial, parametroFinanceiro);	    		
    		MovimentoClienteStrategy strategy = new EstornoClienteStrategy(indice);
	    		    		
    		// Only the new reversal goes through the strategy; the original is changed just by its
    		// "C" flag and the unlinking below.
    		movimentoProcessor.processarMovimento(movimentoClienteEstorno, strategy);
    		    		
    		// Detaches the original from the bank movement and pre-entry origin before those are
    		// reversed and deleted after the loop.
    		movimentoClienteCancelado.setMovimentoBancario(null);
    		movimentoClienteCancelado.setOrigemPreLancamento(null);

			// AO ESTORNAR DEVE EXCLUIR OS MOVIMENTOS DOS REPRESENTANTES
			movimentoComissaoRepresentanteEstornoLiquidacaoFacade.excluirMovimentosRepresentantesComissoes( movimentoClienteCancelado );
		}
		    	
    	
		// The bank movement is reloaded by id and reversed once per batch, not once per movement.
		if ( moba != null ) {
			moba = dao.load(MovimentoBancario.class, moba.getIdMovimentoBancario());			
			sistemaBancarioImpl.estornarMovimentoBancario(moba);			
		}
		

		if (origemPreLancamento != null) {
			origemPreLancamento = dao.load(OrigemPreLancamento.class, origemPreLancamento.getIdOrigemPreLancamento());
			// The accounting suggestion is cleared on the reloaded origin before the facade
			// deletes it.
			origemPreLancamento.setSugestaoContabil(null);
			origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
		}

	}

	
	private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) throws AntaraException {				
		// Looks the financial parameters up by the company's code.
		return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
	}

	
	
	/**
	 * Metodo responsavel por criar um movimento de estorno a partir do movimento original.
	 * 
	 * @param movimentoClienteCancelado Este movimento sera cancelado
	 * @return MovimentoCliente Novo movimento gerado
	 * @throws AntaraException, se ocorrer erro
	 */
	private MovimentoCliente criaMovimentoEstorno(MovimentoCliente movimentoClienteCancelado) throws AntaraException {

		// Objetivo : Gerar o registro de estorno
		int seq = tituloReceberBO.getProximaSq(movimentoClienteCancelado.getTituloParcelaReceber());
		
		// Starts from a property copy of the original, then resets its identity so it is stored as
		// a new movement.
		MovimentoCliente movimentoClienteExtorno = new MovimentoCliente();
		BeanUtils.copy(movimentoClienteCancelado, movimentoClienteExtorno);	
		movimentoClienteExtorno.setIdMovimentoCliente(null);	// Inicializando a chave primaria
		
		movimentoClienteExtorno.setDataStamp(null);

		// When the original has commission entries, the reversal gets none and the original's
		// collection is emptied in place.
		if(movimentoClienteCancelado.getMovimentosClientesComissoes() != null){
			movimentoClienteExtorno.setMovimentosClientesComissoes(null);
			movimentoClienteCancelado.getMovimentosClientesComissoes().clear();
		}
		
		
		// inverte sinal
		if ("D".equals(movimentoClienteCancelado.getDmDebitoCredito()))
			movimentoClienteExtorno.setDmDebitoCredito("C");
		else
			movimentoClienteExtorno.setDmDebitoCredito("D");			

		// Marca este movimento como estorno
		movimentoClienteExtorno.setDmLancamentoEstornado("E");
		
		// Copia os indices do movimento para o movimento de estorno
		List<MovimentoClienteIdx> listaMovimentosIdx = new ArrayList<MovimentoClienteIdx>();
		// Reads the idx list that the copy placed on the reversal and rebuilds each entry as a new
		// MovimentoClienteIdx. Every amount is copied unchanged; only the debit/credit flag was
		// inverted above.
		for ( MovimentoClienteIdx movimentoIdx : movimentoClienteExtorno.getMovimentosClientesIdx()) {
	        MovimentoClienteIdx idx = new MovimentoClienteIdx();
	        // Each rebuilt idx points at the reversal, not at the original.
	        idx.setMovimentoCliente(movimentoClienteExtorno);
	        idx.setParametroIndexador(movimentoIdx.getParametroIndexador());
	        idx.setUsuarioStamp(movimentoIdx.getUsuarioStamp());
	        idx.setVlDesconto(movimentoIdx.getVlDesconto());
	        idx.setVlImposto(movimentoIdx.getVlImposto());
	        idx.setVlIndEconomico(movimentoIdx.getVlIndEconomico());
	        idx.setVlJuro(movimentoIdx.getVlJuro());
	        idx.setVlLancamento(movimentoIdx.getVlLancamento());    	        
	        idx.setVlOutrasDespesas(movimentoIdx.getVlOutrasDespesas());
	        idx.setVlRetencao(movimentoIdx.getVlRetencao());
	        idx.setVlRecebido(movimentoIdx.getVlRecebido());
	        
	        idx.setVlEncargoFinanceiro(movimentoIdx.getVlEncargoFinanceiro());
	        idx.setVlJurosDevido(movimentoIdx.getVlJurosDevido());
	        idx.setVlVariacaoAtiva(movimentoIdx.getVlVariacaoAtiva());
	        idx.setVlVariacaoPassiva(movimentoIdx.getVlVariacaoPassiva());
	        idx.setVlComissao(movimentoIdx.getVlComissao());  
	        idx.setVlComissaoRecebimento(movimentoIdx.getVlComissaoRecebimento());	        
	        idx.setVlOutrasDespesasRecebimento(movimentoIdx.getVlOutrasDespesasRecebimento());
	        idx.setVlDespesasCobranca(movimentoIdx.getVlDespesasCobranca());
	        
	        listaMovimentosIdx.add(idx);
		}
		movimentoClienteExtorno.setMovimentosClientesIdx(listaMovimentosIdx);
		// The sequence fetched at the start from getProximaSq is assigned here, before the
		// reversal joins the parcel's movement list.
		movimentoClienteExtorno.setSqMovimentoCliente(seq);
	
		// incluindo novo movimento de estorno
		movimentoClienteExtorno.setMovimentoBancario(null);	// Movimento do estorno n tem movimento bancario
		movimentoClienteExtorno.setOrigemPreLancamento(null);
		
		// Links the reversal to its parcel through the title parcel copied from the original, so
		// both movements sit in the same parcel list.
		movimentoClienteExtorno.getTituloParcelaReceber().getMovimentosClientes().add(movimentoClienteExtorno);

		return movimentoClienteExtorno;	
	}    
	
    
    private void validaEstornoMovimentoCliente(MovimentoCliente movimentoCliente){
    	// Valida data do movimento
		try {
			ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(movimentoCliente.getTituloParcelaReceber().getTituloReceber().getEmpresa());
			// Only movements flagged "N" are checked; any other flag skips both the closing-date
			// and exchange-rate checks.
			if ("N".equals(movimentoCliente.getDmLancamentoEstornado())) {
				// The entry date must be strictly after the receivables closing date. A movement
				// dated on the closing day itself, or earlier, is rejected.
				if(	movimentoCliente.getDtLancamento().isBefore(parametroFinanceiro.getDtEncerraContasReceber()) ||
					movimentoCliente.getDtLancamento().isEqual(parametroFinanceiro.getDtEncerraContasReceber()) ) {
					throw new BusinessRuntimeException("DATA_DEVE_SER_MAIOR_QUE_DATA_ENCERRA_CONTAS_RECEBER", true);
				}
				
				// Passes false as the second argument; the deletion validation with exchange-rate
				// dates passes true for the same call.
				validadorDataVariacaoCambial.validateMovimentoCliente(movimentoCliente, false);
			}


		} catch (AntaraException e) {
			// An AntaraException raised in the block is printed and not rethrown, so
			// estornarEmLote goes on with the movement.
			e.printStackTrace();
		}  
    }     
    

}
