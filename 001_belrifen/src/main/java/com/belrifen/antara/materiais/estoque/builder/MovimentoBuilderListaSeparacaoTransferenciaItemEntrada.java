/*
 * Builds the incoming side of a transfer separation list item: an entry at the destination
 * location, dated by the list's issue date and numbered by the list's production order.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderListaSeparacaoTransferenciaItemEntrada  extends MovimentoEstoqueBuilder {

	private ListaSeparacaoTransferenciaItem item;
	
	public MovimentoBuilderListaSeparacaoTransferenciaItemEntrada(ListaSeparacaoTransferenciaItem item) {
		this.item = item;
	}
	
	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque entrada = getResult();
		entrada.setDmOrigemMovimento(OrigemMovimentoEstoque.LISTA_SEPARACAO_TRANSFERENCIA.getValue());
		entrada.setDtMovimento(item.getListaSeparacaoTransferencia().getDtEmissao());
		// The managerial structure is cleared explicitly on the entry.
		entrada.setEstruturaGerencial(null);
		entrada.setLocalizacaoEstoque(item.getLocalizacaoEstoqueDestino());
		entrada.setUsuarioStamp(item.getUsuarioStamp());
		entrada.setOperacaoEstoque(item.getOperacaoEstoque());
		entrada.setQtMovimento(item.getQuantidade());
		entrada.setQtMovimentoGer(item.getQuantidadeGer());
		// The company follows the destination location, so that location must be non-null.
		entrada.setEmpresa(item.getLocalizacaoEstoqueDestino().getEmpresa());
		entrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		entrada.setDmSituacao("N");						
		entrada.setDtProcessamento(new LocalDate());
		entrada.setProduto(item.getProduto());		
		entrada.setBatch(item.getBatch());
		// These flags are read back from the operation already set on the movement, so
		// setOperacaoEstoque above must run first.
		entrada.setDmAtualizaQtde(entrada.getOperacaoEstoque().getDmAtualizaQtde());
		entrada.setDmAtualizaValor(entrada.getOperacaoEstoque().getDmAtualizaValor());
		entrada.setDmTipoMovimento(entrada.getOperacaoEstoque().getDmTipoMovimento());
		entrada.setNrDocumento(item.getListaSeparacaoTransferencia().getOrdemProducao().toFormatedString());
	}

}
