/*
 * Builds an outgoing stock movement for one batch volume picked on a separation list when the list
 * is carried out. Product, batch and quantities come from the VolumeBatchData. Date, operation,
 * source location and document number come from the list item, while company and user are passed
 * in by the caller. Each volume of the same list item can therefore be built as its own movement.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoItem;

import org.joda.time.LocalDate;

public class MovimentoBuilderListaSeparacaoCouro extends MovimentoEstoqueBuilder {

	private final ListaSeparacaoItem listaSeparacaoItem;
	private final Empresa empresa;
	private final String usuarioStamp;
	/**
	 * Supplies the batch and the principal and managerial quantities for this one volume.
	 */
	private final VolumeBatchData volumeBatchData;
	
	public MovimentoBuilderListaSeparacaoCouro(ListaSeparacaoItem listaSeparacaoItem,VolumeBatchData volumeBatchData,Empresa empresa,String usuarioStamp){
		this.listaSeparacaoItem = listaSeparacaoItem;
		this.volumeBatchData = volumeBatchData;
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
		// The product is read from the picked batch, not from the list item, so movement and batch
		// always agree.
		movimentoEstoque.setProduto(volumeBatchData.getBatch().getProduto());
		movimentoEstoque.setBatch(volumeBatchData.getBatch());
		movimentoEstoque.setQtMovimento(volumeBatchData.getQuantidade());
		movimentoEstoque.setQtMovimentoGer(volumeBatchData.getQuantidadeGer());
		movimentoEstoque.setOperacaoEstoque(listaSeparacaoItem.getOperacaoEstoque());
		// Stock leaves from the list item's origin location, and the operation's update flags and
		// movement type follow so the movement obeys that operation.
		movimentoEstoque.setLocalizacaoEstoque(listaSeparacaoItem.getLocalizacaoEstoqueOrigem());
		movimentoEstoque.setDmAtualizaQtde(listaSeparacaoItem.getOperacaoEstoque().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(listaSeparacaoItem.getOperacaoEstoque().getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(listaSeparacaoItem.getOperacaoEstoque().getDmTipoMovimento());
		// The document number is the separation list id as text.
		movimentoEstoque.setNrDocumento(listaSeparacaoItem.getListaSeparacao().getIdListaSeparacao().toString());
	}

}
