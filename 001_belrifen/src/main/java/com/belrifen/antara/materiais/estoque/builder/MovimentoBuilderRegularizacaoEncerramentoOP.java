/*
 * Fills the result movement for closing a production order, posting the order batch's
 * regularization quantity to the regularization location. The managerial quantity comes from
 * getQtRegularizacaoGerSaldo when it is set. Only when it is null is the batch balance read
 * through SaldoProdutoDAO and a proportional value computed, so the DAO setter is needed only on
 * that path. The origin code is decided by the order through defineOrigemMovimentoEncerramento
 * rather than being a fixed enum value.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.ordemproducao.bo.CalculadorQuantidadesOP;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class MovimentoBuilderRegularizacaoEncerramentoOP extends MovimentoEstoqueBuilder{

	private final EncerramentoOP encerramentoOP;
	/**
	 * Set through the setter; used only when no precomputed managerial quantity exists.
	 */
	private SaldoProdutoDAO saldoProdutoDAO;

	public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
		this.saldoProdutoDAO = saldoProdutoDAO;
	}

	public MovimentoBuilderRegularizacaoEncerramentoOP(EncerramentoOP encerramentoOP) {
		this.encerramentoOP = encerramentoOP;
	}

	@Override
	public void buildMovimentoEstoque() {
		MovimentoEstoque movimentoEstoque = getResult();
		movimentoEstoque.setDtMovimento(encerramentoOP.getDtEncerramento());
		movimentoEstoque.setUsuarioStamp(encerramentoOP.getUsuarioStamp());
		movimentoEstoque.setOperacaoEstoque(encerramentoOP.getOperacaoEstoqueRegularizacao());
		movimentoEstoque.setLocalizacaoEstoque(encerramentoOP.getLocalizacaoEstoqueRegularizacao());
		movimentoEstoque.setDmOrigemMovimento(encerramentoOP.getOrdemProducao().defineOrigemMovimentoEncerramento());
		movimentoEstoque.setQtMovimento(encerramentoOP.getQtRegularizacao().doubleValue());
		// A precomputed managerial quantity is used as it stands, without rounding; only the
		// proportional fallback below is rounded to the managerial unit's places.
		if(encerramentoOP.getQtRegularizacaoGerSaldo()!=null) {
			movimentoEstoque.setQtMovimentoGer(encerramentoOP.getQtRegularizacaoGerSaldo());
		}else {
			// Balance is taken at the closing date and at the order's own location, while the
			// movement itself goes to the regularization location.
			SaldoProdutoBatchLocalDTO saldoBatchLocal = saldoProdutoDAO.getSaldoBatchLocal(
					encerramentoOP.getOrdemProducaoBatch(), encerramentoOP.getDtEncerramento(),
					encerramentoOP.getLocalizacaoEstoque());
			Double qtGerProporcionalQtPrincipal = CalculadorQuantidadesOP
					.calcularQtGerProporcionalQtPrincipal(encerramentoOP.getQtRegularizacao(), saldoBatchLocal);
			UnidadeMedida unidadeMedidaGerencial = encerramentoOP.getOrdemProducaoBatch().getProduto()
					.getUnidadeMedidaGerencial();
			movimentoEstoque.setQtMovimentoGer(DecimalUtil.arredondar(qtGerProporcionalQtPrincipal,
					unidadeMedidaGerencial.getNrCasasArrendondamento()));
		}

		movimentoEstoque.setEmpresa(encerramentoOP.getLocalizacaoEstoqueRegularizacao().getEmpresa());

		// Direction follows the closing's own decision about needing a regularization entry,
		// defaulting to SAIDA.
		if (encerramentoOP.deveGerarMovimentoRegularizacaoEntrada()) {
			movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		} else {
			movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
		}
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setDtProcessamento(new LocalDate());
		movimentoEstoque.setProduto(encerramentoOP.getOrdemProducaoBatch().getProduto());
		movimentoEstoque.setBatch(encerramentoOP.getOrdemProducaoBatch());
		movimentoEstoque.setDmAtualizaQtde(encerramentoOP.getOperacaoEstoqueRegularizacao().getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(encerramentoOP.getOperacaoEstoqueRegularizacao().getDmAtualizaValor());
		// Same fixed movement type "5" as the declassification builder.
		movimentoEstoque.setDmTipoMovimento("5");
		movimentoEstoque.setNrDocumento(encerramentoOP.getOrdemProducao().toFormatedString());

	}

}
