/*
 * Turns one liquidation input into a new debit supplier movement tied to its payable installment.
 * criaMovimento copies the input's identifying, date and event fields, sets fixed status flags,
 * and clones the input's index rows into fresh rows. It then links the movement into the
 * installment's movement collection and picks its cash-flow account. The helper
 * criaNovaListaMovimentoFornecedorIdx is the only place the index rows are built, so each new row
 * starts with zeroed monetary gaps, no id and no stamp.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoFornecedorLiquidacaoBuilder extends AbstractMovimentoFornecedorBuilder{

	public MovimentoFornecedorLiquidacaoBuilder(IndiceEconomico indiceEconomico) {
		super(indiceEconomico);
	}
	
	/**
	 * The input must be a MovimentoFornecedorLiquidacao or the cast throws ClassCastException. The
	 * result is already linked to the installment in both directions.
	 */
	protected MovimentoFornecedor criaMovimento(Object input) {
		
		MovimentoFornecedorLiquidacao movimentoLiquidacao 	= (MovimentoFornecedorLiquidacao) input;
		MovimentoFornecedor movimento 						= new MovimentoFornecedor();
		movimento.setSqMovimentoFornecedor(movimentoLiquidacao.getSqMovimentoFornecedor());
		movimento.setIndiceEconomico(movimentoLiquidacao.getIndiceEconomico());
		movimento.setEventoFinanceiro(movimentoLiquidacao.getEventoFinanceiro());
		movimento.setSugestaoContabil(movimentoLiquidacao.getSugestaoContabil());
		movimento.setObservacao(movimentoLiquidacao.getObservacao()); 
		movimento.setDtLancamento(movimentoLiquidacao.getDtLancamento());
		// The flow date reuses the launch date, and the processing date is the current date at the
		// moment of building.
		movimento.setDtFluxo(movimentoLiquidacao.getDtLancamento());		
		movimento.setDtProcessamento(new LocalDate());
		movimento.setDmNotaDuplicata("D");
		movimento.setDmLancamentoEstornado("N");
		movimento.setDmLancamentoEfetivado("S");
		movimento.setUsuarioStamp(movimentoLiquidacao.getUsuarioStamp());
		movimento.setUsuaIdLancamentoEfetivado(1);
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmDebitoCredito(DebitoCredito.DEBITO);
		movimento.setObservacao(movimentoLiquidacao.getObservacao());
		
		// The rows are fresh copies, so changes to the new movement's rows do not touch the
		// input's list objects.
		movimento.setMovimentosFornecedoresIdx(criaNovaListaMovimentoFornecedorIdx(movimentoLiquidacao.getMovimentosFornecedoresIdx()));
		
		// The movement is added to the installment's collection and given the back-reference, so
		// both sides agree in memory; a null installment throws NullPointerException here.
		movimentoLiquidacao.getTituloParcelaPagar().getMovimentosFornecedores().add(movimento);
		movimento.setTituloParcelaPagar(movimentoLiquidacao.getTituloParcelaPagar());
		       
        // The event's destination account wins when set; otherwise the account of the
        // installment's opening movement is used. For example, an event with no destination
        // account takes the opening movement's account.
        if(movimento.getEventoFinanceiro().getContaFluxoDestino() != null){
        	movimento.setContaFluxo(movimento.getEventoFinanceiro().getContaFluxoDestino());
        }else{
        	movimento.setContaFluxo(movimentoLiquidacao.getTituloParcelaPagar().getMovimentoAbertura().getContaFluxo());
        }
        
		return movimento;
	}
	
	
	/**
	 * Each source row is bean-copied into a new object, null amounts become 0.0, and id and stamp
	 * are cleared. An empty list gives an empty list, and a null list throws at the loop.
	 */
	private List<MovimentoFornecedorIdx> criaNovaListaMovimentoFornecedorIdx(List<MovimentoFornecedorIdx> movimentosFornecedoresIdx){

		List<MovimentoFornecedorIdx> listaMofoIdx = new ArrayList<MovimentoFornecedorIdx>();
	
		for (MovimentoFornecedorIdx movimentoFornecedorIdx : movimentosFornecedoresIdx) {
	
			MovimentoFornecedorIdx novoMofo = new MovimentoFornecedorIdx();
			BeanUtils.copy(movimentoFornecedorIdx, novoMofo);
			
			// Nulls are turned into 0.0 so later arithmetic on these Double fields does not unbox
			// null; for example, a null interest becomes 0.0 and a 12.5 stays 12.5.
			novoMofo.setVlJuro(novoMofo.getVlJuro() == null?0.0:novoMofo.getVlJuro());
			novoMofo.setVlOutrasDespesas(novoMofo.getVlOutrasDespesas() == null?0.0:novoMofo.getVlOutrasDespesas());
			novoMofo.setVlImposto(novoMofo.getVlImposto() == null?0.0:novoMofo.getVlImposto());
			novoMofo.setVlIndEconomico(novoMofo.getVlIndEconomico() == null?0.0:novoMofo.getVlIndEconomico());
			novoMofo.setVlRetencao(novoMofo.getVlRetencao() == null?0.0:novoMofo.getVlRetencao());
			novoMofo.setVlVariacaoAtiva(novoMofo.getVlVariacaoAtiva() == null?0.0:novoMofo.getVlVariacaoAtiva());
			novoMofo.setVlVariacaoPassiva(novoMofo.getVlVariacaoPassiva() == null?0.0:novoMofo.getVlVariacaoPassiva());
			
			// Clearing the id and stamp keeps the copy from carrying the source row's identity.
			novoMofo.setDataStamp(null);
			novoMofo.setIdMovimentoFornecedorIdx(null);
			
			listaMofoIdx.add(novoMofo);
		}

		return listaMofoIdx;
	}
}
