/*
 * Builds the stock entry movement for one item produced when a production order is closed. It
 * values that item from the order's outgoing movement plus an optional regularization movement.
 * buildMovimentoEstoque copies the closing date, quantities, destination location and operation
 * flags. The value hooks split the combined value across all closing items in proportion to their
 * quantities. The last item still without a movement gets the remainder so item values sum to the
 * combined value, while unit prices divide the combined value by the closing quantity.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoBuilderItemEncerramentoOP extends MovimentoBuilderSaidaTransformacao {

	private final ItemEncerramentoOP itemEncerramentoOP;
	
	public MovimentoBuilderItemEncerramentoOP(ItemEncerramentoOP itemEncerramentoOP){
		this.itemEncerramentoOP = itemEncerramentoOP;			
	}
	
	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		movimentoEstoque.setDtMovimento(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento());
		// The origin code is decided by the production order itself rather than a fixed constant.
		movimentoEstoque.setDmOrigemMovimento(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().defineOrigemMovimentoEncerramento());
		movimentoEstoque.setQtMovimento(itemEncerramentoOP.getQuantidade().doubleValue());
		movimentoEstoque.setQtMovimentoGer(itemEncerramentoOP.getQuantidadeGerencial());
		movimentoEstoque.setUsuarioStamp(itemEncerramentoOP.getUsuarioStamp());
		movimentoEstoque.setOperacaoEstoque(itemEncerramentoOP.getOperacaoEstoque());
		movimentoEstoque.setLocalizacaoEstoque(itemEncerramentoOP.getLocalizacaoEstoqueDestino());
		// The company is set only when a destination location exists; otherwise this builder
		// leaves it untouched.
		if(itemEncerramentoOP.getLocalizacaoEstoqueDestino()!=null){
			movimentoEstoque.setEmpresa(itemEncerramentoOP.getLocalizacaoEstoqueDestino().getEmpresa());
		}
		movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setProduto(itemEncerramentoOP.getProduto());
		// The batch is attached only when the item is generating one.
		if(itemEncerramentoOP.estaGerandoBatch()){
			movimentoEstoque.setBatch(itemEncerramentoOP.getBatch());	
		}
		movimentoEstoque.setOperacaoEstoque(itemEncerramentoOP.getOperacaoEstoque());
		movimentoEstoque.setDmAtualizaQtde(itemEncerramentoOP.getOperacaoEstoque().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(itemEncerramentoOP.getOperacaoEstoque().getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(itemEncerramentoOP.getOperacaoEstoque().getDmTipoMovimento());
		movimentoEstoque.setNrDocumento(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().toFormatedString());
	}

	@Override
	protected Double getVlCompra(IndiceEconomico indiceEconomico) {
			return getVlUnitario(indiceEconomico);	
	}
	
	@Override
	protected Double getVlMovimentoEstoqueMoeda(IndiceEconomico indiceEconomico) {
		EncerramentoOP encerramentoOP = itemEncerramentoOP.getEncerramentoOP();
		MovimentoEstoque movimentoSaidaOP = encerramentoOP.getMovimentoSaidaOP();
		MovimentoEstoque movimentoRegularizacaoOP =encerramentoOP.getMovimentoRegularizacaoOP();
		
		MovimentoEstoqueMoeda movimentoEstoqueMoeda = movimentoSaidaOP.getMovimentoEstoqueMoeda(indiceEconomico);
		// Without a currency entry for this index on the outgoing movement there is no value to
		// split, so valuation stops with a business rule error.
		if (movimentoEstoqueMoeda == null) { 
			throw new BusinessRuleException(DefaultMessages.get("OPERACOES_ESTOQUE_SAIDA_E_ENTRADA_DIVERGEM_EM_ATUALIZA_VALOR"));
		}
		Double vlMovimento = movimentoEstoqueMoeda.getVlMovimento();
		// The regularization value is added only when that movement updates value.
		if(movimentoRegularizacaoOP!=null &&movimentoRegularizacaoOP.atualizaValor()){
			vlMovimento = vlMovimento + movimentoRegularizacaoOP.getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento();			
		}
		if(possuiApenasUmMovimentoDeEntrada()){
			return vlMovimento;
		}
		// The split uses the sum of the item quantities, not the closing quantity that
		// getVlUnitario divides by.
		Double qtTotalItemEncerramento = getQtTotalItens(itemEncerramentoOP.getEncerramentoOP());
		Double qtItemEncerramento = itemEncerramentoOP.getQuantidade();
		// Example: a combined value of 100.00 with items of 2 and 1 units gives 33.3333 per unit;
		// the 2-unit item gets 66.67, and if it was built first the last item gets 100.00 - 66.67
		// = 33.33.
		Double vlUnitario = DecimalUtil.dividir(vlMovimento, qtTotalItemEncerramento,4 );
		if(isLastMovimento()){
			Double vlJaDistribuido = getVlMovimentos(itemEncerramentoOP.getEncerramentoOP().getItensEncerramentosOps(), indiceEconomico);
			return DecimalUtil.subtrair(vlMovimento, vlJaDistribuido, 2);
		}
		return  DecimalUtil.multiplicar(qtItemEncerramento, vlUnitario, 2);
	}
	
	/**
	 * Plain sum with no rounding; an empty list yields 0.
	 */
	private Double getQtTotalItens(EncerramentoOP encerramentoOP){
		Double qtTotalItem = 0D;
		for(ItemEncerramentoOP item : encerramentoOP.getItensEncerramentosOps()){
			qtTotalItem = qtTotalItem + item.getQuantidade();
		}
		return qtTotalItem;
	}
	
	/**
	 * True when every other item already has a movement, meaning this one closes the split; the
	 * current item is skipped by identity.
	 */
	private boolean isLastMovimento(){
		for(ItemEncerramentoOP item : itemEncerramentoOP.getEncerramentoOP().getItensEncerramentosOps()){
			if(item!=itemEncerramentoOP && item.getMovimentoEstoque() == null){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Sums, at 2 decimals, the values already recorded on items whose movement has a currency
	 * entry for this index.
	 */
	private Double getVlMovimentos(List<ItemEncerramentoOP> itensEncerramentosOps,IndiceEconomico indiceEconomico){
		Double vlMovimentos = 0D;
		for(ItemEncerramentoOP item : itensEncerramentosOps){
			if(item.getMovimentoEstoque()!=null && item.getMovimentoEstoque().getMovimentoEstoqueMoeda(indiceEconomico)!=null){
				vlMovimentos = DecimalUtil.somar(2,vlMovimentos, item.getMovimentoEstoque().getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento() );
			}
		}
		return vlMovimentos;
	}
	
	private boolean possuiApenasUmMovimentoDeEntrada() {
		return itemEncerramentoOP.getEncerramentoOP().getItensEncerramentosOps().size()==1;
	}
	
	@Override
	protected Double getVlPrecoAVista(IndiceEconomico indiceEconomico) {
		return getVlUnitario(indiceEconomico);
	}
	
	/**
	 * Here the regularization value is added whenever that movement exists, with no atualizaValor
	 * check, and the result is kept at 4 decimals.
	 */
	private Double getVlUnitario(IndiceEconomico indiceEconomico) {
		Double qtEncerramento = itemEncerramentoOP.getEncerramentoOP().getQtEncerramento().doubleValue();
		Double vlMovimento = itemEncerramentoOP.getEncerramentoOP().getMovimentoSaidaOP().getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento();
		MovimentoEstoque movimentoRegularizacaoOP = itemEncerramentoOP.getEncerramentoOP().getMovimentoRegularizacaoOP();
		if(movimentoRegularizacaoOP!=null){
			vlMovimento = vlMovimento +movimentoRegularizacaoOP.getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento();
		}
		return DecimalUtil.dividir(vlMovimento, qtEncerramento, 4);
	}
	
}
