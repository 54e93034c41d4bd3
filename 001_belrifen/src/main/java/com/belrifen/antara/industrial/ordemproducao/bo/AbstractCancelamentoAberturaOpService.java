/*
 * Base for cancelation services, reusing the opening template from AberturaOpService. It supplies
 * the cancelation observation service, reverses the stock movements that the opening stored, and
 * sends the document to cancelation processing. Updating the order and saving are left to
 * subclasses.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

public abstract class AbstractCancelamentoAberturaOpService extends AberturaOpService {

	@Resource
	protected MovimentoEstoqueService movimentoEstoqueService;

	@Resource
	protected DaoManager dao;
	
	@Resource
	protected OrdemProducaoDAOImpl ordemProducaoDAODaoImpl;

	@Resource
	protected ProgramacaoProducaoBO programacaoProducaoBO;

	@Resource
	protected CancelamentoOpObservacoesAutomaticasService cancelamentoOpObservacoesAutomaticasService;
	
	public void setOrdemProducaoDAODaoImpl(OrdemProducaoDAOImpl ordemProducaoDAODaoImpl) {
		this.ordemProducaoDAODaoImpl = ordemProducaoDAODaoImpl;
	}

	public void setProgramacaoProducaoBO(ProgramacaoProducaoBO programacaoProducaoBO) {
		this.programacaoProducaoBO = programacaoProducaoBO;
	}

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	@Override
	protected void atualizarObservacoesAutomaticas(AberturaOP aberturaOP) {
		cancelamentoOpObservacoesAutomaticasService.execute(aberturaOP);
	}

	@Override
	protected void movimentarEstoque(AberturaOP aberturaOPCancelar) {

		// Each item's exit movement is canceled first, then the opening's entry movement, both as
		// recorded on the objects during the opening.
		for (ItemAberturaOP itemAberturaOp: aberturaOPCancelar.getItensAbertura()) {

			MovimentoEstoque movimentoCancelar = itemAberturaOp.getMovimentoSaida();

			movimentoEstoqueService.cancelarMovimentoEstoque(movimentoCancelar);
		}

		// estornando o movimento de abertura
		MovimentoEstoque movimentoCancelar = aberturaOPCancelar.getMovimentoEntradaOP();

		movimentoEstoqueService.cancelarMovimentoEstoque(movimentoCancelar);
	}

	protected void processarDocumento(AberturaOP aberturaOP) {
		// Counterpart to processarGeracao in the opening flow.
		processadorDocumento.processarCancelamento(aberturaOP);
	}

}
