/*
 * Builds the stock exit movement that disqualifies part or all of a production order's balance at
 * a location. setSaldoProdutoDAO must be called before buildMovimentoEstoque, because the build
 * reads the order's balance at that location through the DAO. The principal quantity is the
 * disqualified amount. The gerencial quantity is the balance's full gerencial figure when the
 * whole balance is disqualified, and otherwise comes from the proportional calculation in
 * CalculadorQuantidadesOP.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.ordemproducao.bo.CalculadorQuantidadesOP;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import org.joda.time.LocalDate;

public class MovimentoBuilderDesclassificacaoOP extends MovimentoEstoqueBuilder {

	private final DesclassificacaoOP	desclassificacaoOP;

	/**
	 * Not final and not set by the constructor; it is supplied through the setter after
	 * construction.
	 */
	private SaldoProdutoDAO				saldoProdutoDAO;

	public MovimentoBuilderDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP) {
		this.desclassificacaoOP = desclassificacaoOP;
	}

	public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
		this.saldoProdutoDAO = saldoProdutoDAO;
	}

	@Override
	public void buildMovimentoEstoque() {

		MovimentoEstoque movimentoEstoque = this.getResult();

		movimentoEstoque.setUsuarioStamp(desclassificacaoOP.getUsuarioStamp());
		movimentoEstoque.setDtMovimento(desclassificacaoOP.getDtDesclassificacao());
		movimentoEstoque.setOperacaoEstoque(desclassificacaoOP.getOperacaoEstoque());
		movimentoEstoque.setLocalizacaoEstoque(desclassificacaoOP.getLocalizacaoEstoque());
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.DESCLASSIFICACAO_OP.getValue());

		movimentoEstoque.setQtMovimento(desclassificacaoOP.getQtDesclassificado().doubleValue());

		SaldoProdutoDTO saldoOpLocalizacao = saldoProdutoDAO.buscaSaldoOpLocalizacao(desclassificacaoOP.getOrdemProducao(),
				desclassificacaoOP.getLocalizacaoEstoque());

		// Disqualifying exactly the balance quantity takes the stored gerencial balance as is. For
		// example, a balance of 10 units and 25.5 with 10 disqualified gives 25.5. A null balance
		// quantity, or any difference in the double comparison, falls through to the proportional
		// branch.
		if (saldoOpLocalizacao.getQtEstoque() != null
				&& desclassificacaoOP.getQtDesclassificado().doubleValue() == saldoOpLocalizacao.getQtEstoque().doubleValue()) {
			Double qtSaldoGer = saldoOpLocalizacao.getQtEstoqueGer();
			movimentoEstoque.setQtMovimentoGer(qtSaldoGer);
		}
		else {

			// Partial disqualification: the calculator receives the disqualified quantity together
			// with the whole balance DTO.
			movimentoEstoque.setQtMovimentoGer(CalculadorQuantidadesOP.calcularQtGerProporcionalQtPrincipal(desclassificacaoOP.getQtDesclassificado(),
					saldoOpLocalizacao));
		}
		movimentoEstoque.setEmpresa(desclassificacaoOP.getLocalizacaoEstoque().getEmpresa());
		// The direction is fixed as SAIDA rather than taken from the operation's own direction.
		movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setProduto(desclassificacaoOP.getOrdemProducaoBatch().getProduto());
		movimentoEstoque.setBatch(desclassificacaoOP.getOrdemProducaoBatch());
		// This sets the same operation again that was already assigned earlier in the method.
		movimentoEstoque.setOperacaoEstoque(desclassificacaoOP.getOperacaoEstoque());
		movimentoEstoque.setDmAtualizaQtde(desclassificacaoOP.getOperacaoEstoque().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(desclassificacaoOP.getOperacaoEstoque().getDmAtualizaValor());
		movimentoEstoque.setDmTipoMovimento(desclassificacaoOP.getOperacaoEstoque().getDmTipoMovimento());
		movimentoEstoque.setNrDocumento(desclassificacaoOP.getOrdemProducao().toFormatedString());

	}


}
