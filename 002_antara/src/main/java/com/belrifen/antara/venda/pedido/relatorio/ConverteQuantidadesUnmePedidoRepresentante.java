/*
 * Converts the quantities of representative order report rows into a chosen output unit, changing
 * the given rows in place and returning the same list. One converter is built per call from the
 * conversion-factor service and the output unit's id. The converter is applied to each row's
 * ordered, served and movement quantities using that row's own unit id.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.conversao.ConversorUnidadeMedidaController;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConverteQuantidadesUnmePedidoRepresentante {

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	public List<PedidoPorRepresentanteRepView> convert(List<PedidoPorRepresentanteRepView> listView,
			UnidadeMedida unidadeMedidaSaida) {
		// Without an output unit the rows are returned untouched.
		if (unidadeMedidaSaida == null) {
			return listView;
		}

		ConversorUnidadeMedidaController conversorController = getConversorController(unidadeMedidaSaida);
		for (PedidoPorRepresentanteRepView view : listView) {
			// Every quantity of a row is converted from the same unit id, so all three stay
			// expressed in one unit.
			view.setQtPedido(conversorController.converte(view.getIdUnidadeMedida(), view.getQtPedido()));
			view.setQtAtendidaPedido(
					conversorController.converte(view.getIdUnidadeMedida(), view.getQtAtendidaPedido()));
			view.setQtMovimento(conversorController.converte(view.getIdUnidadeMedida(), view.getQtMovimento()));
			
			// The unit code is replaced only when a conversion from the row's unit exists, so a
			// row without one keeps its original code.
			if (conversorController.existeConversao(view.getIdUnidadeMedida())) {
				view.setCdUnidadeMedida(unidadeMedidaSaida.getCdUnidadeMedida());
			}
		}
		return listView;
	}

	/**
	 * Protected so a subclass can supply a different converter for the same output unit.
	 */
	protected ConversorUnidadeMedidaController getConversorController(UnidadeMedida unidadeMedidaSaida) {
		return new ConversorUnidadeMedidaController(fatorConversaoBO, unidadeMedidaSaida.getIdUnidadeMedida());
	}
}
