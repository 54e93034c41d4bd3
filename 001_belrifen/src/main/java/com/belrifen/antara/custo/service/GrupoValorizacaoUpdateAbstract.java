/*
 * Template for pushing one computed unit value onto a valuation group's stock movements.
 * executaUpdate asks the subclass for the movements and the total quantity, then for the unit
 * value derived from that total. Each movement is then updated directly when its unit equals the
 * configured unit. Otherwise it is updated with a converted value when a conversion factor exists,
 * and skipped when none does. Finally the subclass's balance-adjust service runs for the group.
 * Progress is printed to standard output.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.List;

import javax.annotation.Resource;

public abstract class GrupoValorizacaoUpdateAbstract {

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	public void executaUpdate(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		GrupoValorizacaoConfiguracao configuracao = grupoValorizacaoEstadoPele.getGrupoValorizacaoEstadoPeleConfiguracao();
		UnidadeMedida unidadeMedidaConfiguracao = configuracao.getUnidadeMedida();
		List<GrupoValorizacaoMovimentoEstoqueDTO> movimentosMoedas = buscaMovimentosParaAtualizar(grupoValorizacaoEstadoPele);
		// Computed once before the loop, so every movement shares the same base unit value.
		Double valorUnitario = calculaValorUnitario(grupoValorizacaoEstadoPele);
		int cont = movimentosMoedas.size();
		System.out.println("Quantidade total movimentos: " + cont);
		for (GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO : movimentosMoedas) {
			Integer idUnidadeMedidaSaida = unidadeMedidaConfiguracao.getIdUnidadeMedida();
			// Integer equals compares by value; == would compare boxed identities.
			if (idUnidadeMedidaSaida.equals(grupoValorizacaoMovimentoEstoqueDTO.getIdUnidadeMedida())) {
				executaUpdateService(grupoValorizacaoMovimentoEstoqueDTO, valorUnitario, grupoValorizacaoEstadoPele);
			} else if (fatorConversaoBO.existeFatorConversao(grupoValorizacaoMovimentoEstoqueDTO.getIdUnidadeMedida(),
							idUnidadeMedidaSaida)) {
					// Converts from the movement's unit to the configured unit, the reverse
					// argument order of the existence check above.
					Double valorUnitarioConvertido = fatorConversaoBO.converteValores(
									grupoValorizacaoMovimentoEstoqueDTO.getIdUnidadeMedida(), idUnidadeMedidaSaida, valorUnitario);
					executaUpdateService(grupoValorizacaoMovimentoEstoqueDTO, valorUnitarioConvertido, grupoValorizacaoEstadoPele);
			}
			// Counts down remaining movements, e.g. with 250 movements progress prints at 200, 100
			// and 0.
			cont--;
			if (cont % 100 == 0) {
				System.out.println("Faltando: " + cont);
			}
		}
		// Runs after all movement updates, including when the movement list is empty.
		getGrupoValorizacaoAjustaSaldoService().ajustaSaldoMovimentoEstoqueMoeda(grupoValorizacaoEstadoPele);
	}

	/**
	 * Passes the subclass's total quantity to the subclass's own unit-value rule.
	 */
	private Double calculaValorUnitario(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		Double qtTotal = buscaQuantidadeTotal(grupoValorizacaoEstadoPele);
		Double vlUnitarioPorTipoMovimento = buscaValorUnitarioPorTipoMovimento(qtTotal, grupoValorizacaoEstadoPele);
		return vlUnitarioPorTipoMovimento;
	}

	protected abstract GrupoValorizacaoAjustaSaldoAbstract getGrupoValorizacaoAjustaSaldoService();

	protected abstract Double buscaValorUnitarioPorTipoMovimento(Double qtTotal, GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);

	protected abstract void executaUpdateService(GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO,
					Double valorUnitario, GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);

	protected abstract List<GrupoValorizacaoMovimentoEstoqueDTO> buscaMovimentosParaAtualizar(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);

	protected abstract Double buscaQuantidadeTotal(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);
}
