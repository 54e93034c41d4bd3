/*
 * Turns a product movement into stock movements and runs them, or reverses them on cancellation.
 * On execution, the transformer builds the stock movements from the product movement's items. Each
 * one goes through the normal stock movement routine, and its referenced movements are then saved
 * one by one through the DAO. Reversal does not use the transformer: the movements already stored
 * for the product movement are read back and each one is cancelled.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentacaoEspecializadaEstoqueService implements MovimentacaoEspecializadaProdutoService {
	
	@Resource 
	protected MovimentoEstoqueService movimentoEstoqueService;
	
	@Resource
	protected MovimentacaoProdutoToMovimentosEstoqueTransformer movimentacaoProdutoToMovimentosEstoqueTransformer;		

	@Resource(name="movimentoEstoqueDAOImpl")
	protected MovimentoEstoqueDAO movimentoEstoqueDAO;
	
	@Override
	public void executeMovimentacaoEspecializada(MovimentacaoProduto movimentacaoProduto) {
		// The list is empty when the product movement has no items, and then nothing is executed.
		List<MovimentoEstoque> movimentosEstoque = movimentacaoProdutoToMovimentosEstoqueTransformer.transformToMovimentosEstoque(movimentacaoProduto);

		if (CollectionsUtil.isNotEmpty(movimentosEstoque)) {
			for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
				movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
				
				// Referenced movements are saved only after their movement has been executed, and
				// only when the movement reports having any.
				if (movimentoEstoque.possuiMovimentosReferenciados()) {
					List<MovimentoEstoqueReferenciado> referencias = movimentoEstoque.getMovimentosReferenciados();
					
					for (MovimentoEstoqueReferenciado movimentoEstoqueReferenciado : referencias) {
						movimentoEstoqueDAO.saveMovimentoEstoqueReferenciado(movimentoEstoqueReferenciado);
					}
				}
			}
		}
	}

	@Override
	public void executeEstornoMovimentacaoEspecializada(MovimentacaoProduto movimentacaoProduto) {
		List<MovimentoEstoque> movimentosEstoque = movimentoEstoqueDAO.queryMovimentosEstoqueFromMovimentacaoProduto(movimentacaoProduto);
		if (CollectionsUtil.isNotEmpty(movimentosEstoque)) {
			for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
				movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoque);
			}			
		}
	}
	
}
