/*
 * Builds a stock movement that reverses an existing one. It takes the quantities, product, batch,
 * origin and document number from the original movement, and the date, user and reverse operation
 * from the DTO. It then flips the entry/exit direction. The steps must run in order, because later
 * assignments read back values set earlier on the same result object.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoReversoDTO;

import org.joda.time.LocalDate;

/**
 * Builder de movimento reverso
 */
public class MovimentoEstoqueReversoBuilder extends MovimentoEstoqueBuilder{

	private MovimentoEstoque movimentoEstoqueOrigem;
	private MovimentoReversoDTO geraMovimentoReversoDTO;

	public MovimentoEstoqueReversoBuilder(MovimentoEstoque movimentoEstoqueOrigem,
			MovimentoReversoDTO geraMovimentoReversoDTO) {
		super();
		this.movimentoEstoqueOrigem = movimentoEstoqueOrigem;
		this.geraMovimentoReversoDTO = geraMovimentoReversoDTO;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoqueReverso = getResult();

		/**Simples atribuicoes**/
		movimentoEstoqueReverso.setDtMovimento(geraMovimentoReversoDTO.getDtMovimento());
		// Both quantities are copied unchanged from the original; the reversal is expressed only
		// through the flipped direction set below, not by negating the quantity.
		movimentoEstoqueReverso.setQtMovimento(movimentoEstoqueOrigem.getQtMovimento());
		movimentoEstoqueReverso.setUsuarioStamp(geraMovimentoReversoDTO.getUsuarioStamp());
		movimentoEstoqueReverso.setDmOrigemMovimento(movimentoEstoqueOrigem.getDmOrigemMovimento());
		movimentoEstoqueReverso.setOperacaoEstoque(geraMovimentoReversoDTO.getOperacaoEstoqueReversa());
		movimentoEstoqueReverso.setQtMovimentoGer(movimentoEstoqueOrigem.getQtMovimentoGer());
		// The location comes from the reverse operation, not from the original movement, and it
		// must be set before the next line, which reads it back to derive the company.
		movimentoEstoqueReverso.setLocalizacaoEstoque(geraMovimentoReversoDTO.getOperacaoEstoqueReversa().getlocalizacaoEntradaOuSaida());
		movimentoEstoqueReverso.setEmpresa(movimentoEstoqueReverso.getLocalizacaoEstoque().getEmpresa());
		movimentoEstoqueReverso.setDmMovimento(this.getDmMovimentoInverso());
		movimentoEstoqueReverso.setNrDocumento(movimentoEstoqueOrigem.getNrDocumento());
		// Situation is always the literal "N", as in the other builders here.
		movimentoEstoqueReverso.setDmSituacao("N");
		movimentoEstoqueReverso.setDtProcessamento(new LocalDate());

		movimentoEstoqueReverso.setProduto(movimentoEstoqueOrigem.getProduto());
		movimentoEstoqueReverso.setBatch(movimentoEstoqueOrigem.getBatch());

		// Flags vindas da operacao do movimento gerado
		movimentoEstoqueReverso.setDmAtualizaQtde(movimentoEstoqueReverso.getOperacaoEstoque().getDmAtualizaQtde());
		movimentoEstoqueReverso.setDmAtualizaValor(movimentoEstoqueReverso.getOperacaoEstoque().getDmAtualizaValor());
		movimentoEstoqueReverso.setDmTipoMovimento(movimentoEstoqueReverso.getOperacaoEstoque().getDmTipoMovimento());
	}

	/**
	 * Reverte o sentido do movimento
	 */
	private String getDmMovimentoInverso() {
		// For example, an original entry yields the SAIDA value; any original that is not an entry
		// yields ENTRADA.
		return movimentoEstoqueOrigem.isEntrada() ? EntradaSaida.SAIDA.getValue()
				: EntradaSaida.ENTRADA.getValue();
	}
	
}
