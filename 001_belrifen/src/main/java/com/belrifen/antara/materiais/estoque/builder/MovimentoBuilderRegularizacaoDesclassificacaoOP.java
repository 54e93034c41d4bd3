/*
 * Fills the result movement for declassifying a production-order batch. The principal quantity is
 * the declassification's regularization quantity. The managerial quantity is derived
 * proportionally from the batch balance read through SaldoProdutoDAO, so setSaldoProdutoDAO must
 * be called before buildMovimentoEstoque or the balance lookup throws NullPointerException.
 * Direction comes from the DesclassificacaoOP itself rather than from the regularization
 * operation, while the update flags are still copied from that operation.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.ordemproducao.bo.CalculadorQuantidadesOP;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class MovimentoBuilderRegularizacaoDesclassificacaoOP extends MovimentoEstoqueBuilder {

	private final DesclassificacaoOP desclassificacaoOP;
	/**
	 * Injected through the setter, not the constructor; only the balance lookup in
	 * buildMovimentoEstoque uses it.
	 */
	private SaldoProdutoDAO saldoProdutoDAO;

	public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
		this.saldoProdutoDAO = saldoProdutoDAO;
	}

	public MovimentoBuilderRegularizacaoDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP) {
		this.desclassificacaoOP = desclassificacaoOP;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		movimentoEstoque.setDtMovimento(desclassificacaoOP.getDtDesclassificacao());
		movimentoEstoque.setUsuarioStamp(desclassificacaoOP.getUsuarioStamp());
		movimentoEstoque.setOperacaoEstoque(desclassificacaoOP.getOperacaoEstoqueRegularizacao());
		movimentoEstoque.setLocalizacaoEstoque(desclassificacaoOP.getLocalizacaoEstoqueRegularizacao());
		movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.DESCLASSIFICACAO_OP.getValue());
		// The regularization quantity is unboxed here, so a null value throws NullPointerException
		// before any balance is read.
		movimentoEstoque.setQtMovimento(desclassificacaoOP.getQtRegularizacao().doubleValue());

		// The balance is read at the order's own stock location on the declassification date, not
		// at the regularization location the movement is posted to.
		SaldoProdutoBatchLocalDTO saldoBatchLocal = saldoProdutoDAO.getSaldoBatchLocal(
				desclassificacaoOP.getOrdemProducaoBatch(), desclassificacaoOP.getDtDesclassificacao(),
				desclassificacaoOP.getLocalizacaoEstoque());
		Double qtGerProporcionalQtPrincipal = CalculadorQuantidadesOP
				.calcularQtGerProporcionalQtPrincipal(desclassificacaoOP.getQtRegularizacao(), saldoBatchLocal);
		UnidadeMedida unidadeMedidaGerencial = desclassificacaoOP.getOrdemProducaoBatch().getProduto()
				.getUnidadeMedidaGerencial();
		// The proportional managerial quantity is rounded to the decimal places configured on the
		// product's managerial unit of measure.
		movimentoEstoque.setQtMovimentoGer(
				DecimalUtil.arredondar(qtGerProporcionalQtPrincipal, unidadeMedidaGerencial.getNrCasasArrendondamento()));

		movimentoEstoque.setEmpresa(desclassificacaoOP.getLocalizacaoEstoqueRegularizacao().getEmpresa());

		// ENTRADA when the declassification says a regularization entry is needed, otherwise
		// SAIDA; the operation's own direction is not consulted here.
		if (desclassificacaoOP.deveGerarMovimentoRegularizacaoEntrada()) {
			movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		} else {
			movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
		}
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setProduto(desclassificacaoOP.getOrdemProducaoBatch().getProduto());
		movimentoEstoque.setBatch(desclassificacaoOP.getOrdemProducaoBatch());
		movimentoEstoque.setDmAtualizaQtde(desclassificacaoOP.getOperacaoEstoqueRegularizacao().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(desclassificacaoOP.getOperacaoEstoqueRegularizacao().getDmAtualizaValor());
		// Movement type is the fixed code "5" instead of the operation's type, unlike the volume
		// classification builder.
		movimentoEstoque.setDmTipoMovimento("5");
		// Document number is the formatted production order, not the batch.
		movimentoEstoque.setNrDocumento(desclassificacaoOP.getOrdemProducao().toFormatedString());

	}

}
