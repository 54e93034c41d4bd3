/*
 * Fills a stock movement record as an outgoing (SAIDA) entry for one item of a transfer picking
 * list. Product, batch, quantities and source location come from the item, and the dates and
 * document number come from its parent list. The fields are written onto the object returned by
 * getResult, so this builder only populates the movement; creating and saving it happen elsewhere.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderListaSeparacaoTransferenciaItemSaida
		extends MovimentoEstoqueBuilder {
	private ListaSeparacaoTransferenciaItem item;
	
	public MovimentoBuilderListaSeparacaoTransferenciaItemSaida(ListaSeparacaoTransferenciaItem item){
		this.item = item;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque saida = this.getResult();
		
		saida.setDmOrigemMovimento(OrigemMovimentoEstoque.LISTA_SEPARACAO_TRANSFERENCIA.getValue());
		// The movement date is the list's issue date, while the processing date set below is
		// today, so the two can differ.
		saida.setDtMovimento(item.getListaSeparacaoTransferencia().getDtEmissao());
		saida.setEstruturaGerencial(null);
		saida.setLocalizacaoEstoque(item.getLocalizacaoEstoqueOrigem());
		saida.setOperacaoEstoque(item.getOperacaoEstoque());
		saida.setQtMovimento(item.getQuantidade().doubleValue());
		saida.setQtMovimentoGer(item.getQuantidadeGer());
		saida.setUsuarioStamp(item.getUsuarioStamp());
		// The company is taken from the source location, so that location must be non-null.
		saida.setEmpresa(item.getLocalizacaoEstoqueOrigem().getEmpresa());
		saida.setDmMovimento(EntradaSaida.SAIDA.getValue());
		saida.setDmSituacao("N");
		saida.setDtProcessamento(new LocalDate());
		saida.setProduto(item.getProduto());
		saida.setBatch(item.getBatch());
		saida.setOperacaoEstoque(item.getOperacaoEstoque());
		saida.setDmAtualizaQtde(item.getOperacaoEstoque().getDmAtualizaQtde());
		saida.setDmAtualizaValor(item.getOperacaoEstoque().getDmAtualizaValor());
		saida.setDmTipoMovimento(item.getOperacaoEstoque().getDmTipoMovimento());
		saida.setNrDocumento(item.getListaSeparacaoTransferencia().getOrdemProducao().toFormatedString());
	}

}
