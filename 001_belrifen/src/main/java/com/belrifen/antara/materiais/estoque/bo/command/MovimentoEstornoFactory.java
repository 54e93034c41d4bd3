/*
 * Builds a reversal movement for a cancelled stock movement, flipping its direction so that an
 * entry yields an exit and an exit yields an entry. The cancelled movement is copied into a new
 * object, and its id and stamp are cleared on the copy, whose situation is set to "E". Its
 * currency and purchase-currency children are rebuilt the same way as new objects. The links to
 * referenced entry and exit movements are then set to null.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;

@AntaraService
public class MovimentoEstornoFactory implements MovimentoEstoqueFactory<MovimentoEstoque> {

	@Override
	public MovimentoEstoque criarMovimentoEstorno(MovimentoEstoque movimentoCancelado) {
		if (movimentoCancelado.isEntrada()) {
			return criarMovimentoEstornoSaida(movimentoCancelado);
		}
		if (movimentoCancelado.isSaida()) {
			return criarMovimentoEstornoEntrada(movimentoCancelado);
		}
		// Reached when the movement is neither an entry nor an exit, so callers get null here and
		// must handle it.
		return null;
	}
		
	public MovimentoEstoque criarMovimentoEstornoEntrada(MovimentoEstoque movimentoSaidaCancelado) {
		MovimentoEstoque movimentoEstornoEntrada = gerarMovimentoEstorno(movimentoSaidaCancelado);
		movimentoEstornoEntrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
		return movimentoEstornoEntrada;
	}

	public MovimentoEstoque criarMovimentoEstornoSaida(MovimentoEstoque movimentoEntradaCancelado) {
		MovimentoEstoque movimentoEstornoSaida = gerarMovimentoEstorno(movimentoEntradaCancelado);
		movimentoEstornoSaida.setDmMovimento(EntradaSaida.SAIDA.getValue());
		return movimentoEstornoSaida;
	}

	/**
	 * Receives both entries and exits despite its parameter name. Copying comes first because the
	 * later steps overwrite fields that the copy brought over. The child lists are then replaced
	 * rather than kept from the copy, so the reversal holds new child objects and not the
	 * cancelled movement's own.
	 */
	private MovimentoEstoque gerarMovimentoEstorno(MovimentoEstoque movimentoSaidaCancelado) {
		MovimentoEstoque movimentoEstornoEntrada = gerarCopia(movimentoSaidaCancelado);
		defineDefault(movimentoEstornoEntrada);
		copiarMovimentosEstoquesMoedas(movimentoSaidaCancelado, movimentoEstornoEntrada);
		copiarMovimentosComprasMoedas(movimentoSaidaCancelado, movimentoEstornoEntrada);
		// Both reference lists are nulled, so the reversal carries no links copied from the
		// cancelled movement.
		movimentoEstornoEntrada.setMovimentosReferenciadosSaidas(null);
		movimentoEstornoEntrada.setMovimentosReferenciadosEntradas(null);
		return movimentoEstornoEntrada;
	}

	private MovimentoEstoque gerarCopia(MovimentoEstoque bean) {
		MovimentoEstoque movimentoEstorno = new MovimentoEstoque();
		BeanUtils.copy(bean, movimentoEstorno);
		return movimentoEstorno;
	}

	private void defineDefault(MovimentoEstoque movimentoEstorno) {
		// Clears the copied id and stamp so the reversal does not keep the cancelled movement's
		// identity.
		movimentoEstorno.setIdMovimentoEstoque(null);
		movimentoEstorno.setDataStamp(null);
		movimentoEstorno.setDmSituacao("E");
	}

	private void copiarMovimentosComprasMoedas(MovimentoEstoque bean, MovimentoEstoque movimentoEstorno) {
		// A new list is set before the null check, so a source with no children gives an empty
		// list, never null.
		movimentoEstorno.setMovimentosComprasMoedas(new ArrayList<>());
		if (bean.getMovimentosComprasMoedas() != null) {
			for (MovimentoCompraMoeda movimentoCompraMoeda : bean.getMovimentosComprasMoedas()) {
				MovimentoCompraMoeda moCompraMoeda = gerarCopia(movimentoCompraMoeda);
				defineDefault(moCompraMoeda);
				movimentoEstorno.addMovimentoCompraMoeda(moCompraMoeda);
			}
		}
	}

	/**
	 * Each copied child loses its id and stamp, just as the parent copy does.
	 */
	private void defineDefault(MovimentoCompraMoeda moCompraMoeda) {
		moCompraMoeda.setIdMovimentoCompraMoeda(null);
		moCompraMoeda.setDataStamp(null);
	}

	private MovimentoCompraMoeda gerarCopia(MovimentoCompraMoeda movimentoCompraMoeda) {
		MovimentoCompraMoeda moCompraMoeda = new MovimentoCompraMoeda();
		BeanUtils.copy(movimentoCompraMoeda, moCompraMoeda);
		return moCompraMoeda;
	}

	private void copiarMovimentosEstoquesMoedas(MovimentoEstoque bean, MovimentoEstoque movimentoEstorno) {
		// Same pattern as the purchase-currency copy: the list is always new, and each child is
		// copied and then has its id and stamp cleared.
		movimentoEstorno.setMovimentosEstoquesMoedas(new ArrayList<>());
		if (bean.getMovimentosEstoquesMoedas() != null) {
			for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : bean.getMovimentosEstoquesMoedas()) {
				MovimentoEstoqueMoeda moEstoqueMoeda = gerarCopia(movimentoEstoqueMoeda);
				defineDefault(moEstoqueMoeda);
				movimentoEstorno.addMovimentoEstoqueMoeda(moEstoqueMoeda);
			}
		}
	}

	private void defineDefault(MovimentoEstoqueMoeda moEstoqueMoeda) {
		moEstoqueMoeda.setIdMovimentoEstoqueMoeda(null);
		moEstoqueMoeda.setDataStamp(null);
	}

	private MovimentoEstoqueMoeda gerarCopia(MovimentoEstoqueMoeda movimentoEstoqueMoeda) {
		MovimentoEstoqueMoeda moEstoqueMoeda = new MovimentoEstoqueMoeda();
		BeanUtils.copy(movimentoEstoqueMoeda, moEstoqueMoeda);
		return moEstoqueMoeda;
	}

}
