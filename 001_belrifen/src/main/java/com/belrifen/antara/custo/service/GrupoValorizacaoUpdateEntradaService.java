/*
 * Entry-side update for a valuation group. Movements and their total quantity come from the DAO's
 * entry queries. The unit value is the group's entry sum divided by that total. When the DAO
 * reports a previous group, the numerator becomes the entry value minus opening stock instead.
 * Each movement update is delegated to GrupoValorizacaoUpdateService with the group's economic
 * index. The entry balance-adjust service runs after all movements.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.repository.GrupoValorizacaoMovimentoEstoqueDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoValorizacaoUpdateEntradaService extends GrupoValorizacaoUpdateAbstract {

	
	@Resource
	protected GrupoValorizacaoMovimentoEstoqueDAO grupoValorizacaoMovimentoEstoqueDAO;
	
	@Resource
	protected GrupoValorizacaoUpdateService grupoValorizacaoUpdateService;
	
	@Resource
	protected GrupoValorizacaoAjustaSaldoEntradaService grupoValorizacaoAjustaSaldoEntradaService;
	
	@Override
	protected void executaUpdateService(GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO,
					Double valorUnitario, GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// Receives the value already converted to the movement's unit by executaUpdate, and adds
		// the group's economic index.
		grupoValorizacaoUpdateService.executeUpdate(grupoValorizacaoMovimentoEstoqueDTO,
						grupoValorizacaoEstadoPele.getIndiceEconomico(), valorUnitario);
	}
	
	@Override
	protected List<GrupoValorizacaoMovimentoEstoqueDTO> buscaMovimentosParaAtualizar(
					GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		return grupoValorizacaoMovimentoEstoqueDAO.buscaMovimentosEstoquesMoedasEntrada(grupoValorizacaoEstadoPele);
	}
	
	@Override
	protected Double buscaQuantidadeTotal(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		return grupoValorizacaoMovimentoEstoqueDAO.buscaQuantidadeTotalMovimentadaNaEntrada(grupoValorizacaoEstadoPele);
	}
	
	@Override
	protected Double buscaValorUnitarioPorTipoMovimento(Double qtTotal,
					GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		System.out.println("Quantidade total: " + qtTotal);
		// Default numerator is the total entry value, e.g. 1000.0 over 250.0 units gives 4.0.
		Double valorUnitario = DecimalUtil.dividir(grupoValorizacaoEstadoPele.getValorSomaEntrada(), qtTotal, 16);
		
		// When a previous group exists this replaces the default, e.g. (1000.0 minus an opening
		// stock of 200.0) / 250.0 = 3.2.
		if(grupoValorizacaoMovimentoEstoqueDAO.existeGrupoValorizacaoAnterior(grupoValorizacaoEstadoPele)){
			valorUnitario = DecimalUtil.dividir(grupoValorizacaoEstadoPele.getValorEntradaMenosEstoqueInicial(), qtTotal, 16);
		}
		
		// Always prints the entry sum, even when the value after the opening-stock deduction was
		// used.
		System.out.println("Valor total soma entrada: " + grupoValorizacaoEstadoPele.getValorSomaEntrada());
		System.out.println("Valor unitario por update: " + valorUnitario);
		return valorUnitario;
	}
	
	@Override
	protected GrupoValorizacaoAjustaSaldoAbstract getGrupoValorizacaoAjustaSaldoService() {
		// Supplies the entry-specific adjustment that executaUpdate runs last.
		return grupoValorizacaoAjustaSaldoEntradaService;
	}
	
	

}
