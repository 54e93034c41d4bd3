/*
 * Builds the stock movement for a cut item, taking the location, operation, user and date from the
 * item. Product and batch come from the cut's production-order batch, and the document number is
 * that batch's production order formatted as text. The operation must be set before the flags are
 * copied from it.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

/**
 * Builder para os movimentos de baixa de itens de corte
 * 
 */
public class MovimentoSaidaBuilderItemCorte extends MovimentoEstoqueBuilder{

	//Informacoes fixas
	private final ItemCorte itemCorte;
	public MovimentoSaidaBuilderItemCorte(ItemCorte itemCorte) {
		super();
		this.itemCorte = itemCorte;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		/**Simples atribuicoes**/
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.MOVIMENTO_CORTE.getValue());
		movimentoEstoque.setDtMovimento(itemCorte.getDtCorte());
		// The managerial structure is explicitly cleared on every movement this builder produces.
		movimentoEstoque.setEstruturaGerencial(null);
		movimentoEstoque.setLocalizacaoEstoque(itemCorte.getLocalEstoqueOrigem());
		movimentoEstoque.setUsuarioStamp(itemCorte.getUsuarioStamp());
		movimentoEstoque.setOperacaoEstoque(itemCorte.getOperacaoEstoqueOrigem());
		// The plain quantity is always zero; only the managerial quantity is carried. Its unboxing
		// via doubleValue throws if the item has no managerial quantity.
		movimentoEstoque.setQtMovimento(new Double(0));
		movimentoEstoque.setQtMovimentoGer(itemCorte.getQtGerencial().doubleValue());
		//Derivadas
		movimentoEstoque.setEmpresa(itemCorte.getLocalEstoqueOrigem().getEmpresa());
		movimentoEstoque.setDmMovimento(itemCorte.getOperacaoEstoqueOrigem().getDmMovimento());
		movimentoEstoque.setDmSituacao("N");

		movimentoEstoque.setDtProcessamento(new LocalDate());
		
		//Produto
		movimentoEstoque.setProduto(itemCorte.getCorte().getOrdemProducaoBatch().getProduto());
		movimentoEstoque.setBatch(itemCorte.getCorte().getOrdemProducaoBatch());
		
		//Operacao/Localizacao
		movimentoEstoque.setDmAtualizaQtde(movimentoEstoque.getOperacaoEstoque().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(movimentoEstoque.getOperacaoEstoque().getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(movimentoEstoque.getOperacaoEstoque().getDmTipoMovimento());
		
		//Nr Documento
		OrdemProducao ordemProducao = itemCorte.getCorte().getOrdemProducaoBatch().getOrdemProducao();
		movimentoEstoque.setNrDocumento(ordemProducao.toFormatedString());
	}

}
