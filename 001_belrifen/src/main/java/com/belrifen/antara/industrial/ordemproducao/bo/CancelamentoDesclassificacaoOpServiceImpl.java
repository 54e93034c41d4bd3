/*
 * Reverses a production order downgrade by filling in the parent's hooks. It marks the downgrade
 * cancelled and subtracts its quantities from the order's downgraded totals. It reopens the order
 * and clears its closing date, cancels every related stock movement, and runs document
 * cancellation and co-product future stock. Unscheduling does nothing in this subclass.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquefuturo.adapters.EstoqueFuturoCoProdutoDesclassificacaoOP;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CancelamentoDesclassificacaoOpServiceImpl extends AbstractDesclassificacaoOpService {


	private MovimentoEstoqueService movimentoEstoqueService;
	
	private DesclassificacaoOPDAO desclassificacaoDao;



	public void setMovimentoEstoqueService(MovimentoEstoqueService movimentoEstoqueService) {
		this.movimentoEstoqueService = movimentoEstoqueService;
	}


	public void setDesclassificacaoDao(DesclassificacaoOPDAO desclassificacaoDao) {
		this.desclassificacaoDao = desclassificacaoDao;
	}



	@Override
	protected void salvarDesclassificacao(DesclassificacaoOP desclassificacaoOP) {

		desclassificacaoOP.setDmSituacao(NormalCancelado.CANCELADO);

		desclassificacaoDao.saveDesclassificacao(desclassificacaoOP);
	}



	/**
	 * Null totals count as 0. The principal total drops by the movement quantity without rounding.
	 * The managerial total drops by calcularQtDesclassificacaoGerOP at 3 decimals, e.g. 10.5 minus
	 * 4.25 gives 6.25.
	 */
	@Override
	protected void atualizaQtDesclassificadoOP(DesclassificacaoOP desclassificacaoOP) {

		OrdemProducao op = desclassificacaoOP.getOrdemProducao();

		Double qtDesclassificadaAtual = op.getQtDesclassificada() != null ? op.getQtDesclassificada().doubleValue() : 0D;

		Double qtDesclassificadaGerAtual = op.getQtDesclassificadaGer() != null ? op.getQtDesclassificadaGer().doubleValue() : 0D;

		Double qtDesclassificadaGerMovimento = calculadorQuantidadesOP.calcularQtDesclassificacaoGerOP(desclassificacaoOP);

		op.setQtDesclassificada(qtDesclassificadaAtual - desclassificacaoOP.getMovimentoEstoque().getQtMovimento());

		op.setQtDesclassificadaGer(DecimalUtil.subtrair(qtDesclassificadaGerAtual, qtDesclassificadaGerMovimento, 3));

	}



	@Override
	protected void atualizarDmSituacaoOP(DesclassificacaoOP desclassificacaoOP) {

		OrdemProducao op = desclassificacaoOP.getOrdemProducao();

		op.setDmSituacao(SituacaoOrdemProducao.ABERTA.getValue());	
	}


	/**
	 * Cancels the main movement, then the regularization movement only when present, then each
	 * item's own movement.
	 */
	@Override
	protected void movimentarEstoque(DesclassificacaoOP desclassificacaoOP) {

		movimentoEstoqueService.cancelarMovimentoEstoque(desclassificacaoOP.getMovimentoEstoque());

		MovimentoEstoque movimentoRegularizacaoOP = desclassificacaoOP.getMovimentoRegularizacaoOP();
		
		if (movimentoRegularizacaoOP != null) {
			movimentoEstoqueService.cancelarMovimentoEstoque(movimentoRegularizacaoOP);
		}

		for (ItemDesclassificacaoOP item :desclassificacaoOP.getItensDesclassificacoesOP()) {
			movimentoEstoqueService.cancelarMovimentoEstoque(item.getMovimentoEstoque());	
		}
	}


	@Override
	protected void processarDocumento(DesclassificacaoOP desclassificacaoOP) {
		
		processadorDocumento.processarCancelamento(desclassificacaoOP);
	}


	/**
	 * Leaves the order's programming untouched on cancellation.
	 */
	@Override
	protected void desprogramarOrdemProducao(DesclassificacaoOP desclassificacaoOP) {
	}


	@Override
	protected void processaEstoqueFuturo(DesclassificacaoOP desclassificacaoOP) {
		
		this.estoqueFuturoCoProdutosOpFacade.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoDesclassificacaoOP
				.createCancelamento()
				.paraDesclassificacaoOP(desclassificacaoOP));
		
	}


	/**
	 * The closing date is cleared to match the reopened situation set in atualizarDmSituacaoOP.
	 */
	@Override
	protected void atualizarDataEncerramentoOP(DesclassificacaoOP desclassificacaoOP) {
		
		desclassificacaoOP.getOrdemProducao().setDtEncerramento(null);
		
	}

}
