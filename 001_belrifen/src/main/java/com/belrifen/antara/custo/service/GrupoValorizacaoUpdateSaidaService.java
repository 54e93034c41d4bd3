/*
 * Supplies the exit-side steps of the update template in GrupoValorizacaoUpdateAbstract. It loads
 * the group's exit stock movements and the total quantity moved on exit. It derives one unit value
 * from the group's month consumption plus sales-exit values, and hands each movement with that
 * unit value to GrupoValorizacaoUpdateService. Every method here is an override, so when and in
 * what order they run is decided by the parent class.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.repository.GrupoValorizacaoMovimentoEstoqueDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoValorizacaoUpdateSaidaService extends GrupoValorizacaoUpdateAbstract {

	@Resource
	protected GrupoValorizacaoMovimentoEstoqueDAO grupoValorizacaoMovimentoEstoqueDAO;
	@Resource
	protected GrupoValorizacaoUpdateService grupoValorizacaoUpdateService;
	@Resource
	protected GrupoValorizacaoAjustaSaldoSaidaService valorizacaoAjustaSaldoSaidaService;

	@Override
	protected Double buscaValorUnitarioPorTipoMovimento(Double qtTotal, GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {

		System.out.println("Quantidade total: " + qtTotal);
		Double valorTotalSaida = DecimalUtil.somar(16, grupoValorizacaoEstadoPele.getValorConsumoMes(), grupoValorizacaoEstadoPele.getValorSaidaVenda());
		Double valorUnitario = DecimalUtil.dividir(valorTotalSaida, qtTotal, 16);
		System.out.println("Valor total saida : " + valorTotalSaida);
		System.out.println("Valor unitario para update : " + valorUnitario);

		return valorUnitario;
	}

	@Override
	protected void executaUpdateService(GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO, Double valorUnitario, GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		grupoValorizacaoUpdateService.executeUpdate(grupoValorizacaoMovimentoEstoqueDTO, grupoValorizacaoEstadoPele.getIndiceEconomico(), valorUnitario);
	}

	@Override
	protected List<GrupoValorizacaoMovimentoEstoqueDTO> buscaMovimentosParaAtualizar(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		return grupoValorizacaoMovimentoEstoqueDAO.buscaMovimentosEstoquesMoedasSaida(grupoValorizacaoEstadoPele);
	}

	@Override
	protected Double buscaQuantidadeTotal(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		return grupoValorizacaoMovimentoEstoqueDAO.buscaQuantidadeTotalMovimentadaNaSaida(grupoValorizacaoEstadoPele);
	}

	@Override
	protected GrupoValorizacaoAjustaSaldoAbstract getGrupoValorizacaoAjustaSaldoService() {
		return valorizacaoAjustaSaldoSaidaService;
	}



}
