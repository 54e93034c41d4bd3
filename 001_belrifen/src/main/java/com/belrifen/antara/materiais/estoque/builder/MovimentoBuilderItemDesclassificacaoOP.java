/*
 * Builds the stock entry movement for one item of a production-order declassification and values
 * it from the declassification's single outgoing movement. buildMovimentoEstoque copies the date,
 * quantities, location, product and operation flags from the item and its parent
 * DesclassificacaoOP. The value hooks divide the parent movement's value across the parent's
 * items. Unit price and purchase value are the parent value over the declassified quantity. The
 * movement value is the item's proportional share, and the last item still without a movement
 * takes the remainder so the shares add up to the parent value.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoBuilderItemDesclassificacaoOP extends MovimentoBuilderSaidaTransformacao{

	/**
	 * The item being moved; its parent DesclassificacaoOP supplies the date, the source movement
	 * and the sibling items used when splitting the value.
	 */
	private final ItemDesclassificacaoOP itemDesclassificacaoOP;
	
	public MovimentoBuilderItemDesclassificacaoOP(ItemDesclassificacaoOP itemDesclassificacaoOP) {
		this.itemDesclassificacaoOP = itemDesclassificacaoOP;
	}
	
	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		movimentoEstoque.setDtMovimento(itemDesclassificacaoOP.getDesclassificacaoOP().getDtDesclassificacao());
		movimentoEstoque.setUsuarioStamp(itemDesclassificacaoOP.getUsuarioStamp());
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.DESCLASSIFICACAO_OP.getValue());
		movimentoEstoque.setOperacaoEstoque(itemDesclassificacaoOP.getOperacaoEstoque());
		movimentoEstoque.setQtMovimentoGer(itemDesclassificacaoOP.getQuantidadeGerencial());
		movimentoEstoque.setLocalizacaoEstoque(itemDesclassificacaoOP.getLocalizacaoEstoque());
		movimentoEstoque.setQtMovimento(itemDesclassificacaoOP.getQuantidade().doubleValue());		
		movimentoEstoque.setQtMovimentoGer(itemDesclassificacaoOP.getQuantidadeGerencial());
		movimentoEstoque.setEmpresa(itemDesclassificacaoOP.getLocalizacaoEstoque().getEmpresa());
		movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		// A batch item takes its product from the batch so the movement's product matches the
		// batch; otherwise the item's own product is used.
		if(itemDesclassificacaoOP.possuiBatch()){
			movimentoEstoque.setProduto(itemDesclassificacaoOP.getBatch().getProduto());
		} else {
			movimentoEstoque.setProduto(itemDesclassificacaoOP.getProduto());
		}
		movimentoEstoque.setBatch(itemDesclassificacaoOP.getBatch());
		// Update flags and movement type are copied from the item's operation, so
		// getOperacaoEstoque must be non-null by this point.
		movimentoEstoque.setDmAtualizaQtde(itemDesclassificacaoOP.getOperacaoEstoque().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(itemDesclassificacaoOP.getOperacaoEstoque().getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(itemDesclassificacaoOP.getOperacaoEstoque().getDmTipoMovimento());
		movimentoEstoque.setNrDocumento(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().toFormatedString());
	}
	
	@Override
	protected Double getVlCompra(IndiceEconomico indiceEconomico) {
		return getVlUnitario(indiceEconomico);
	}
	
	@Override
	protected Double getVlMovimentoEstoqueMoeda(IndiceEconomico indiceEconomico) {
		DesclassificacaoOP desclassificacaoOP = itemDesclassificacaoOP.getDesclassificacaoOP();		
		MovimentoEstoque movimentoSaidaOP = desclassificacaoOP.getMovimentoEstoque();
		Double vlMovimento = movimentoSaidaOP.getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento();
		// A lone item receives the whole parent value, with no division or rounding.
		if(possuiApenasUmMovimentoDeEntrada()){
			return vlMovimento;
		}
		Double qtDesclassificacao = itemDesclassificacaoOP.getDesclassificacaoOP().getQtDesclassificado();
		Double qtItemDesclassificacao = itemDesclassificacaoOP.getQuantidade();
		// The item's share is rounded to 2 decimals here, so the shares can drift from the
		// total; the last item absorbs the difference.
		Double vlItem = DecimalUtil.dividir(DecimalUtil.multiplicar(vlMovimento, qtItemDesclassificacao), qtDesclassificacao, 2 );
		// Example: a parent value of 100.00 over 3 units with three 1-unit items gives 33.33 each;
		// when the other two already have movements, this one gets 100.00 - 66.66 = 33.34.
		if(isLastMovimento()){
			Double vlJaDistribuido = getVlMovimentos(itemDesclassificacaoOP.getDesclassificacaoOP().getItensDesclassificacoesOP(), indiceEconomico);
			return DecimalUtil.subtrair(vlMovimento, vlJaDistribuido, 2);
		}
		return  vlItem;
	}
	
	/**
	 * Adds, at 2 decimals, the values of items that already have a movement with a currency entry
	 * for this index; items without one add nothing, and an empty list yields 0.
	 */
	private Double getVlMovimentos(List<ItemDesclassificacaoOP> itensDesclassificacoesOP,IndiceEconomico indiceEconomico){
		Double vlMovimentos = 0D;
		for(ItemDesclassificacaoOP item : itensDesclassificacoesOP){
			if(item.getMovimentoEstoque()!=null && item.getMovimentoEstoque().getMovimentoEstoqueMoeda(indiceEconomico)!=null){
				vlMovimentos = DecimalUtil.somar(2,vlMovimentos, item.getMovimentoEstoque().getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento() );
			}
		}
		return vlMovimentos;
	}
	
	/**
	 * True when every other sibling already has a movement, so this item is the last to be built;
	 * the current item is skipped by identity, not equality.
	 */
	private boolean isLastMovimento(){
		for(ItemDesclassificacaoOP itemDesclassificacaoOP : this.itemDesclassificacaoOP.getDesclassificacaoOP().getItensDesclassificacoesOP()){
			if(itemDesclassificacaoOP!=this.itemDesclassificacaoOP && itemDesclassificacaoOP.getMovimentoEstoque()==null){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Only a list of exactly one item counts; an empty list falls through to the proportional
	 * split.
	 */
	private boolean possuiApenasUmMovimentoDeEntrada(){
		return itemDesclassificacaoOP.getDesclassificacaoOP().getItensDesclassificacoesOP().size()==1;
	}

	@Override
	protected Double getVlPrecoAVista(IndiceEconomico indiceEconomico) {
		return getVlUnitario(indiceEconomico);
	}
	
	/**
	 * Value per declassified unit at 4 decimals, e.g. 100.00 over 3 units gives 33.3333; both the
	 * purchase value and the cash price use it.
	 */
	private Double getVlUnitario(IndiceEconomico indiceEconomico){
		Double qtDesclassificada = itemDesclassificacaoOP.getDesclassificacaoOP().getQtDesclassificado().doubleValue();
		Double vlMovimento = itemDesclassificacaoOP.getDesclassificacaoOP().getMovimentoEstoque().getMovimentoEstoqueMoeda(indiceEconomico).getVlMovimento();
		return DecimalUtil.dividir(vlMovimento, qtDesclassificada, 4);
	}
	
}
