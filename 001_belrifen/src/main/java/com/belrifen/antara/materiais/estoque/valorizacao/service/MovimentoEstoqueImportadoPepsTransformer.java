/*
 * Fills an imported stock movement's quantities, unit value and units from an inventory record. If
 * the product group controls stock in the GERENCIAL unit, the principal and gerencial quantities
 * and units are swapped. The principal side therefore always follows the unit that controls stock.
 * Quantities are stored rounded to three decimals.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class MovimentoEstoqueImportadoPepsTransformer extends AbstractMovimentoEstoqueImportadoTransformer {
	public MovimentoEstoqueImportadoPepsTransformer(GeracaoValorizacaoEstoqueDTO dto, TipoValorizacao tipoValorizacao) {
		super(dto, tipoValorizacao);
	}

	@Override
	protected void defineQuantidades(MovimentoEstoqueImportado movimento,
			InventarioEstoque inventarioEstoque) {
		
		Produto produto = inventarioEstoque.getProduto();
		boolean gerencial = PrincipalGerencial.GERENCIAL.equals(produto.getGrupoProduto().getDmUnidadeControleEstoque());
		Double qtPrincipal = gerencial ? inventarioEstoque.getQtEstoqueGer() : inventarioEstoque.getQtEstoque();
		Double qtGerencial = gerencial ? inventarioEstoque.getQtEstoque() : inventarioEstoque.getQtEstoqueGer();
		movimento.setQtPrincipal(DecimalUtil.arredondar(qtPrincipal, 3));
		movimento.setQtGerencial(DecimalUtil.arredondar(qtGerencial, 3));

		// The movement's vlTotal must already be set, since it is read here. The unit value is
		// that total over the unrounded principal quantity at four decimals, e.g. 100 / 8 = 12.5.
		// A zero or negative quantity leaves vlUnitario as it was.
		if(qtPrincipal > 0) {
			movimento.setVlUnitario(DecimalUtil.dividir(movimento.getVlTotal(), qtPrincipal, 4));
		}
		
		if(gerencial)  {
			movimento.setUnidadeMedida(produto.getUnidadeMedidaGerencial());
			movimento.setUnidadeMedidaGer(produto.getUnidadeMedida());
		} else {
			movimento.setUnidadeMedida(produto.getUnidadeMedida());
			movimento.setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());
		}
	}
}
