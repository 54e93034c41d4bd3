/*
 * Builds the per-index rows of a cash-flow value and of each of its movements. buildValorFluxo
 * first fills in a missing economic index from the company. createValorFluxoIdx then turns the
 * planned, confirmed and paid amounts into one ValorFluxoIdx for each entry that
 * IndiceEconomicoBO.converteTodasMoedas returns. createMovimentoValorFluxoIdx does the same for
 * each movement's posted, surcharge, discount, interest and other-expense amounts. Both create
 * methods clear and refill the target's list, so calling them again replaces rows instead of
 * adding to them, and both copy back onto the target the rate of the row for the index they were
 * given.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.fluxocaixa.GeradorVariacaoCambiaFluxo;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService(value = "ValorFluxoBuilder")
public class ValorFluxoBuilder {
	
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}
    
    /**
     * Runs in a fixed order. The index must be set before conversion, because the flow's own index
     * is passed to createValorFluxoIdx both as the given index and as the flow's index. Each
     * movement then gets its rows before the exchange variation is calculated for it. Returns the
     * same object it was given, changed in place.
     */
    public ValorFluxo buildValorFluxo(ValorFluxo valorFluxo) {
    	
    	valorFluxo = ajusteValorFluxo(valorFluxo);
    	valorFluxo = createValorFluxoIdx(valorFluxo, valorFluxo.getIndiceEconomico(), valorFluxo.getEmpresa());

    	List<MovimentoValorFluxo> movimentosComIdx = new ArrayList<MovimentoValorFluxo>();
    	
    	// A null or empty movement list skips the loop and leaves the list untouched.
    	if(valorFluxo.getMovimentosValoresFluxos() != null && valorFluxo.getMovimentosValoresFluxos().size() > 0) {
	    	for(MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
		    	MovimentoValorFluxo movimentoValorFluxoComIdx = createMovimentoValorFluxoIdx(movimentoValorFluxo, valorFluxo.getIndiceEconomico(), valorFluxo.getEmpresa());
		    	movimentosComIdx.add(movimentoValorFluxoComIdx);
		    	
		    	// The variation calculator gets the movement after its index rows were rebuilt,
		    	// since createMovimentoValorFluxoIdx changes the movement in place.
		    	new GeradorVariacaoCambiaFluxo(valorFluxo, movimentoValorFluxo).calcularVariacao();
	    	}
	    
			// The list is replaced only after the loop, because changing a list while a for-each
			// walks it throws ConcurrentModificationException. Each create call returns its own
			// argument, so the list ends with the same movements in the same order.
			valorFluxo.getMovimentosValoresFluxos().clear();
			valorFluxo.getMovimentosValoresFluxos().addAll(movimentosComIdx);
    	}
    	
    	return valorFluxo;
    }
    
    /**
     * Fills the index only when it is null, using the one IndiceEconomicoBO gives for the flow's
     * company; an index already set is kept.
     */
    private ValorFluxo ajusteValorFluxo(ValorFluxo valorFluxo) throws AntaraException{

		if (valorFluxo.getIndiceEconomico() == null) {
			valorFluxo.setIndiceEconomico(indiceEconomicoBO.get(valorFluxo.getEmpresa()));
		}
		
		return valorFluxo;
    	
    }
    
	
	/**
	 * Converts vlPrevisto at the entry date into every currency that converteTodasMoedas returns,
	 * while the confirmed and paid amounts are converted per target with converteValor.
	 * indiceEconomico is the source index and also the one whose row rate is copied to the flow;
	 * buildValorFluxo passes the flow's own index here.
	 */
	public ValorFluxo createValorFluxoIdx(ValorFluxo valorFluxo, IndiceEconomico indiceEconomico, Empresa empresa) throws AntaraException {
		
		List<ValorFluxoIdx> valoresFluxosIdx = new ArrayList<ValorFluxoIdx>();
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();

		// A null list is replaced with an empty one so the clear and addAll below always have a
		// list to work on.
		if(valorFluxo.getValoresFluxosIdx() == null) {
			valorFluxo.setValoresFluxosIdx(new ArrayList<ValorFluxoIdx>());
		}
		
		valorFluxo.getValoresFluxosIdx().clear();
		
		valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomico, valorFluxo.getVlPrevisto(), valorFluxo.getDtEntrada());

		for(ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			ValorFluxoIdx valorFluxoIdx = new ValorFluxoIdx();
			valorFluxoIdx.setUsuarioStamp(valorFluxo.getUsuarioStamp());
			valorFluxoIdx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			valorFluxoIdx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			valorFluxoIdx.setValorFluxo(valorFluxo);
			valorFluxoIdx.setVlPrevisto(valorIndiceConvertido.getValor());
				
			// Arguments go date, given index, flow's own index, this row's target index, then
			// amount; the same order is used for vlPago and for every movement amount below.
			valorFluxoIdx.setVlConfirmado(indiceEconomicoBO
					.converteValor(valorFluxo.getDtEntrada(), indiceEconomico, valorFluxo.getIndiceEconomico(), valorIndiceConvertido.getIndiceEconomico(), valorFluxo.getVlConfirmado()));

			valorFluxoIdx.setVlPago(indiceEconomicoBO
					.converteValor(valorFluxo.getDtEntrada(), indiceEconomico, valorFluxo.getIndiceEconomico(), valorIndiceConvertido.getIndiceEconomico(), valorFluxo.getVlPago()));
			
			valoresFluxosIdx.add(valorFluxoIdx);
		}

		// Rows are gathered in a local list during the loop and added in one step afterwards.
		valorFluxo.getValoresFluxosIdx().addAll(valoresFluxosIdx);
		// The flow takes its own vlIndEconomico from the row that getValorFluxoIdx returns for the
		// given index, read only after the new rows are in the list.
		valorFluxo.setVlIndEconomico(valorFluxo.getValorFluxoIdx(indiceEconomico).getVlIndEconomico());

		return valorFluxo;
		
	}
	

	/**
	 * Follows the same pattern as createValorFluxoIdx, using the movement's posted amount and
	 * posting date. The movement must already point to its ValorFluxo, whose index is passed to
	 * every converteValor call.
	 */
	public MovimentoValorFluxo createMovimentoValorFluxoIdx(MovimentoValorFluxo movimentoValorFluxo, IndiceEconomico indiceEconomico, Empresa empresa) throws AntaraException {
		
		List<MovimentoValorFluxoIdx> movimentosValoresFluxosIdx = new ArrayList<MovimentoValorFluxoIdx>();
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();
		
		if(movimentoValorFluxo.getMovimentosValoresFluxosIdx() == null) {
			movimentoValorFluxo.setMovimentosValoresFluxosIdx(new ArrayList<MovimentoValorFluxoIdx>());
		}
		
		movimentoValorFluxo.getMovimentosValoresFluxosIdx().clear();
		
		valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(
				empresa, indiceEconomico, movimentoValorFluxo.getVlLancamento(), movimentoValorFluxo.getDtLancamento());
		
		for(ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			
			MovimentoValorFluxoIdx movimentoValorFluxoIdx = new MovimentoValorFluxoIdx();
			movimentoValorFluxoIdx.setUsuarioStamp(movimentoValorFluxo.getUsuarioStamp());
			movimentoValorFluxoIdx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			movimentoValorFluxoIdx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			movimentoValorFluxoIdx.setMovimentoValorFluxo(movimentoValorFluxo);
			movimentoValorFluxoIdx.setVlLancamento(valorIndiceConvertido.getValor());
			
			// Both exchange variations start at zero on each new row; buildValorFluxo runs the
			// variation calculator only after this method returns.
			movimentoValorFluxoIdx.setVlVariacaoAtiva(new Double(0));
			movimentoValorFluxoIdx.setVlVariacaoPassiva(new Double(0));			
			
			movimentoValorFluxoIdx.setVlAcrescimo(indiceEconomicoBO
					.converteValor(movimentoValorFluxo.getDtLancamento(), indiceEconomico, movimentoValorFluxo.getValorFluxo().getIndiceEconomico(), valorIndiceConvertido.getIndiceEconomico(), movimentoValorFluxo.getVlAcrescimo()));
			
			movimentoValorFluxoIdx.setVlDesconto(indiceEconomicoBO
					.converteValor(movimentoValorFluxo.getDtLancamento(), indiceEconomico, movimentoValorFluxo.getValorFluxo().getIndiceEconomico(), valorIndiceConvertido.getIndiceEconomico(), movimentoValorFluxo.getVlDesconto()));
		
			movimentoValorFluxoIdx.setVlJuro(indiceEconomicoBO
					.converteValor(movimentoValorFluxo.getDtLancamento(), indiceEconomico, movimentoValorFluxo.getValorFluxo().getIndiceEconomico(), valorIndiceConvertido.getIndiceEconomico(), movimentoValorFluxo.getVlJuro()));
			
			movimentoValorFluxoIdx.setVlOutrasDespesas(indiceEconomicoBO
					.converteValor(movimentoValorFluxo.getDtLancamento(), indiceEconomico, movimentoValorFluxo.getValorFluxo().getIndiceEconomico(), valorIndiceConvertido.getIndiceEconomico(), movimentoValorFluxo.getVlOutrasDespesas()));

			movimentosValoresFluxosIdx.add(movimentoValorFluxoIdx);
		}
		
		movimentoValorFluxo.getMovimentosValoresFluxosIdx().addAll(movimentosValoresFluxosIdx);
		// Like the flow, the movement takes its vlIndEconomico from the row for the given index,
		// read after the new rows are added.
		movimentoValorFluxo.setVlIndEconomico(movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico).getVlIndEconomico());
		
		return movimentoValorFluxo;
		
	}	    
}
