/*
 * Releases an order item into production orders. execute wires the collaborators, validates the
 * request, builds the orders, and schedules them only when the request asks for it. It returns the
 * same request object it received.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.bo.LiberacaoItemPedidoProgramacaoOP;

public abstract class ItemPedidoLiberacaoIndustrialAbstract {


	/**
	 * Executes the this class to gerente programacoes to liberacoes de item de pedido
	 * @param liberacaoItemPedProgOp
	 * @return
	 */
	public LiberacaoItemPedidoProgramacaoOP execute(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp) {

		// Runs first so that subclasses have their helpers wired before createOps or programaOps
		// use them.
		injetaDependecias();

		if(validate(liberacaoItemPedProgOp)) {
			createOps(liberacaoItemPedProgOp);
			// The flag is unboxed here, so it must be non-null whenever validation passes.
			if(liberacaoItemPedProgOp.getDeveProgramar())
				programaOps(liberacaoItemPedProgOp);
		}

		return liberacaoItemPedProgOp;
	}


	protected abstract Boolean validate(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp);

	protected abstract void injetaDependecias();

	protected abstract void createOps(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp);

	protected abstract void programaOps(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp);

}
