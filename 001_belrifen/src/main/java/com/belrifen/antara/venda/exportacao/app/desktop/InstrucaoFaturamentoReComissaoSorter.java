/*
 * Groups representative commission lines of invoice items. agrupadarComissoes turns each raw line
 * into a row whose base is the item value plus an equal share of the national freight, with the
 * commission taken from the line's first percentage. Lines with the same representative code are
 * merged by summing base and commission. recalculaPercentuais then derives each group's percentage
 * from those sums, so it must run after grouping; both steps return this so they can be chained.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;

import java.util.ArrayList;
import java.util.List;

public class InstrucaoFaturamentoReComissaoSorter {
	/**
	 * Every raw line counts in the freight share divisor, including any line that yields no row.
	 */
	private List<ItemNotaClienteComissaoRepresentante> comisssoesRaw;
	private List<InstrucaoFaturamentoReComissoesView> comissoesAgrupadas;
	/**
	 * Source of the national freight total that is shared out across the raw lines.
	 */
	private InstrucaoFaturamentoReTotaisFreteView totaisFrete;
	
	
	public InstrucaoFaturamentoReComissaoSorter(List<ItemNotaClienteComissaoRepresentante> comisssoesRaw, InstrucaoFaturamentoReTotaisFreteView totaisFrete) {
		this.comisssoesRaw = comisssoesRaw;
		this.totaisFrete = totaisFrete;
		this.comissoesAgrupadas = new ArrayList<InstrucaoFaturamentoReComissoesView>();
	}
	
	
	/**
	 * Linear scan by representative code using equals, so grouping cost grows with the number of
	 * groups.
	 */
	private boolean isRepresentanteOnTheList(InstrucaoFaturamentoReComissoesView item) {
		for (InstrucaoFaturamentoReComissoesView agrupado : this.comissoesAgrupadas) {
			if (agrupado.getCdPessoaRepresentante().equals(item.getCdPessoaRepresentante())) {
				return true;
			}
			
		}
		
		return false;
	}
	
	
	private void addNew(InstrucaoFaturamentoReComissoesView item) {
		comissoesAgrupadas.add(item);
	}
	
	
	/**
	 *  soma o valor da comissao e a base de comissao do item na linha ja agrupada do mesmo representante (pessoa)
	 */
	private void addMerging(InstrucaoFaturamentoReComissoesView item) {
		// This class adds a row only when no row with the code exists, so at most one row matches
		// here. That row's percentage stays as first set until recalculaPercentuais runs.
		for(InstrucaoFaturamentoReComissoesView rowAtual : comissoesAgrupadas) {
			if(rowAtual.getCdPessoaRepresentante().equals(item.getCdPessoaRepresentante())) {
				rowAtual.setVlComissaoMoedaEstrangeira(
						DecimalUtil.somar(15, rowAtual.getVlComissaoMoedaEstrangeira(), item.getVlComissaoMoedaEstrangeira())
				);
				
				rowAtual.setVlBaseComissao(
						DecimalUtil.somar(15, rowAtual.getVlBaseComissao(), item.getVlBaseComissao())
				);

			}
			
		}
	}
	
	
	/**
	 * Returns null when the raw line has no item list, and throws BusinessRuleException when its
	 * first element is null; only that first element's percentage is used. Example: value 1000
	 * with freight 300 over 3 raw lines gives a share of 100 and a base of 1100, so at 5 percent
	 * the commission is 55.
	 */
	private InstrucaoFaturamentoReComissoesView getRawTransformed(ItemNotaClienteComissaoRepresentante itRaw) {
		InstrucaoFaturamentoReComissoesView itNew = new InstrucaoFaturamentoReComissoesView();
		
		if (null != itRaw.getItensNotasClientesComissoesItens() ) {
			
			if (null == itRaw.getItensNotasClientesComissoesItens().get(0)) { 
				throw new BusinessRuleException("Item da nota sem nenhum percentual de comissao informado");
			}
			
			itNew.setPeComissao(itRaw.getItensNotasClientesComissoesItens().get(0).getPeComissao());
			itNew.setNmRepresentante(itRaw.getRepresentante().getNmFantasia());
			itNew.setCdPessoaRepresentante(itRaw.getRepresentante().getCdPessoa());
			
			
			Double valor = itRaw.getMoney().getValue();
			Double valorFreteNacional = getValorFreteNacional();
			
			// base FOB = valor do item + rateio do frete nacional
			Double valorFOB = DecimalUtil.somar(5, valor, valorFreteNacional);
			itNew.setVlBaseComissao(valorFOB);
			itNew.setVlComissaoMoedaEstrangeira(getValorFromPercentegem(valorFOB, itNew.getPeComissao()));
		
			
			return itNew;
			
		} 
		
		return null;
		
	}
	
	
	// rateia o valor total do Frete Nacional (em MoedaEmpresa) igualmente entre as comissoes
	private Double getValorFreteNacional() {
		// Zero when the freight total is null or there are no raw lines, which also keeps the
		// division away from a zero count.
		Double result = 0d;
		
		if (this.totaisFrete.getVlFreteNacionalMoedaEmpresa() != null  
				&& 
			CollectionsUtil.isNotEmpty(this.comisssoesRaw) && this.comisssoesRaw.size() > 0
				) {
			result = DecimalUtil.dividir(this.totaisFrete.getVlFreteNacionalMoedaEmpresa(), this.comisssoesRaw.size(), 10);
		}
		
		return result;
		
	}
	
	
	/**
	 * A zero percentage returns 0 at once. Otherwise the percentage is divided by 100, so 2.5
	 * becomes 0.025, and that multiplies the value.
	 */
	private Double getValorFromPercentegem(Double valor, Double percentagem) {
		if (percentagem.equals(0d)) {
			return 0d;
		}
		
		
		Double valorCalculado = DecimalUtil.multiplicar(5, valor, DecimalUtil.dividir(percentagem, 100, 5));
		
		return valorCalculado;
	}
	
	
	public InstrucaoFaturamentoReComissaoSorter agrupadarComissoes() {
		InstrucaoFaturamentoReComissoesView item;
		
		for (ItemNotaClienteComissaoRepresentante itRaw : this.comisssoesRaw) {
			
		    item = getRawTransformed(itRaw);
			
			if (isRepresentanteOnTheList(item)) {
				addMerging(item);
			} else {
				addNew(item);
			}
			
		}		
		
		return this;
	}
	
	
	// percentual = valor da comissao agrupada / base de comissao agrupada * 100
	public InstrucaoFaturamentoReComissaoSorter recalculaPercentuais() {
		// The result is weighted: base 1000 at 5 (commission 50) and base 3000 at 2 (commission
		// 60) merge to 110 over 4000, giving 2.75. Groups whose base is zero or below keep the
		// first line's percentage.
		for (InstrucaoFaturamentoReComissoesView itView : this.comissoesAgrupadas) {
			
			if (itView.getVlBaseComissao() > 0d) {
				itView.setPeComissao(
						      DecimalUtil.multiplicar(								
								  DecimalUtil.dividir(itView.getVlComissaoMoedaEstrangeira(), itView.getVlBaseComissao(), 15)
								, 100
							)
				);
				
			} 			
			
		}
		
		
		return this;
	}
	
	
	/**
	 * Returns the internal list itself, so a caller's changes alter this sorter's state.
	 */
	public List<InstrucaoFaturamentoReComissoesView> getComissoesAgrupadas () {
		return this.comissoesAgrupadas;
	}

}
