/*
 * Creates the stock movements for one separation item and cancels them on reversal. The builder's
 * movement is treated as the exit. A paired entry at the item's destination location is built from
 * it and linked to it. The exit is then executed and added to the item, and ListaSeparacaoFacade
 * later reads it from there to reverse it.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ListaSeparacaoFacadeAssistant {

	@Resource(name = "movimentoEstoqueBuilderCommand")
	protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

	@Resource(name = "movimentoEstoqueService")
	protected MovimentoEstoqueService movimentoEstoqueService;

	@AntaraTransactional
	public void movimentaEstoque(ListaSeparacaoItem listaSeparacaoItem, MovimentoEstoqueBuilder builder) {
		// The executed builder gives the exit movement. The entry is built from it by its
		// constructor, then set to ENTRADA at the destination location.
		MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);

		MovimentoEstoqueReferenciado moer = buildMovimentoReferenteAEntrada(listaSeparacaoItem, movimentoEstoque);
		movimentoEstoque.setMovimentoReferenciadoSaida(moer);

		// The exit is executed only after the entry pair is attached, so the movement service
		// receives both.
		movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);

		// Recording the movement on the item is what lets estornaListaSeparacao find and cancel it
		// later.
		listaSeparacaoItem.adicionaMovimentoEstoque(movimentoEstoque);

	}

	private MovimentoEstoqueReferenciado buildMovimentoReferenteAEntrada(ListaSeparacaoItem listaSeparacaoItem,
			MovimentoEstoque movimentoEstoque) {
		MovimentoEstoque movimentoEntrada = new MovimentoEstoque(movimentoEstoque);
		movimentoEntrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		movimentoEntrada.setLocalizacaoEstoque(listaSeparacaoItem.getLocalizacaoEstoqueDestino());
		
		MovimentoEstoqueReferenciado moer = new MovimentoEstoqueReferenciado();
		moer.setMovimentoEstoqueEntrada(movimentoEntrada);
		moer.setMovimentoEstoqueSaida(movimentoEstoque);
		moer.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
		
		return moer;
	}

	@AntaraTransactional
	public void cancelarMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		this.movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoque);
	}

}
