/*
 * Builds an outgoing stock movement for one separation list item that carries no batch data, when
 * the list is carried out. Product and both quantities come straight from the item, and company
 * and user come from the caller. The operation's update flags and movement type are copied so the
 * movement follows its stock operation, and no batch is set.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoItem;

import org.joda.time.LocalDate;

public class MovimentoBuilderListaSeparacaoOutros extends MovimentoEstoqueBuilder {

	private final ListaSeparacaoItem listaSeparacaoItem;
	private final Empresa empresa;
	private final String usuarioStamp;
	
	public MovimentoBuilderListaSeparacaoOutros(ListaSeparacaoItem listaSeparacaoItem, Empresa empresa, String usuarioStamp){
		this.listaSeparacaoItem = listaSeparacaoItem;
		this.empresa = empresa;	
		this.usuarioStamp = usuarioStamp;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();		
		movimentoEstoque.setDtMovimento(listaSeparacaoItem.getListaSeparacao().getDtEfetivacao());			
		movimentoEstoque.setUsuarioStamp(usuarioStamp);
		movimentoEstoque.setEmpresa(empresa);	
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.EFETIVAR_LISTA_SEPARACAO.getValue());
		movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setProduto(listaSeparacaoItem.getProduto());
		// Principal and managerial quantities are the item's own totals, whereas the leather
		// variant takes them per volume batch.
		movimentoEstoque.setQtMovimento(listaSeparacaoItem.getQtPrincipal());
		movimentoEstoque.setQtMovimentoGer(listaSeparacaoItem.getQtGerencial());
		movimentoEstoque.setOperacaoEstoque(listaSeparacaoItem.getOperacaoEstoque());
		// Stock leaves from the item's origin location.
		movimentoEstoque.setLocalizacaoEstoque(listaSeparacaoItem.getLocalizacaoEstoqueOrigem());
		movimentoEstoque.setDmAtualizaQtde(listaSeparacaoItem.getOperacaoEstoque().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(listaSeparacaoItem.getOperacaoEstoque().getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(listaSeparacaoItem.getOperacaoEstoque().getDmTipoMovimento());
		// The document number is the separation list id as text, the same key the leather variant
		// uses.
		movimentoEstoque.setNrDocumento(listaSeparacaoItem.getListaSeparacao().getIdListaSeparacao().toString());
	}

}
