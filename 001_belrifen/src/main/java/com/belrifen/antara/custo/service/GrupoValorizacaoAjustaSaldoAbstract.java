/*
 * Template for correcting currency stock-movement values of a GrupoValorizacaoEstadoPele so they
 * match the group's computed balance. ajustaSaldoMovimentoEstoqueMoeda drives the flow, and
 * subclasses supply every data step. Those steps are choosing the movement, reading the value to
 * convert, summing current values, converting between economic indexes, and building and running
 * the HQL update.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public abstract class GrupoValorizacaoAjustaSaldoAbstract {


	public void ajustaSaldoMovimentoEstoqueMoeda(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// Only the movement returned here is adjusted, and its currency rows absorb the whole
		// difference.
		MovimentoEstoque movimentoEstoque = buscaMovimentoEstoqueDeMaiorQuantidade(grupoValorizacaoEstadoPele);
		for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
			// The difference is computed for every currency row, including rows that the index
			// check below then rejects.
			Double valorDiferenca = calculaValorDiferenca(grupoValorizacaoEstadoPele, movimentoEstoqueMoeda);
			IndiceEconomico indiceEconomicoMovimentoMoeda = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();
			// A row is updated only when it is in the group's own index and the difference differs
			// from zero, judged by isValorDiferente with the 0.0001 argument.
			if( (indiceEconomicoMovimentoMoeda.equals(grupoValorizacaoEstadoPele.getIndiceEconomico()))
					&& DecimalUtil.isValorDiferente(valorDiferenca, 0.0, 0.0001) ){
				System.out.println("MovimentoEstoqueMoeda : "+movimentoEstoqueMoeda.getIdMovimentoEstoqueMoeda());				
				// Example: a vlMovimento of 100.0 and a difference of -2.5 give 97.5 as the new
				// stored value, summed at scale 16.
				Double valorAAtualizar = DecimalUtil.somar(movimentoEstoqueMoeda.getVlMovimento(), valorDiferenca, 16);
				
				System.out.println("valor diferenca: "+valorDiferenca);
				
				GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO = criaMovimentoEstoqueDTO(movimentoEstoqueMoeda);
				String hqlUpdate = geraHqlUpdate(grupoValorizacaoMovimentoEstoqueDTO, valorAAtualizar);
				executaUpdate(hqlUpdate);
			}
		}
	}

	/**
	 * The DTO carries only the currency row id, so geraHqlUpdate must build the update from that
	 * id and the new value.
	 */
	protected GrupoValorizacaoMovimentoEstoqueDTO criaMovimentoEstoqueDTO(MovimentoEstoqueMoeda movimentoEstoqueMoeda) {
		GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO = new GrupoValorizacaoMovimentoEstoqueDTO() ;
		grupoValorizacaoMovimentoEstoqueDTO.setIdMovimentoEstoqueMoeda(movimentoEstoqueMoeda.getIdMovimentoEstoqueMoeda());
		return grupoValorizacaoMovimentoEstoqueDTO;
	}

	protected Double calculaValorDiferenca(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			MovimentoEstoqueMoeda movimentoEstoqueMoeda) {		
		IndiceEconomico indiceEconomicoMovimentoEstoqueMoeda = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();
		IndiceEconomico indiceEconomicoCalculado = grupoValorizacaoEstadoPele.getIndiceEconomico();
			
		// Conversion runs at the group's final date, from the row's index to the group's index;
		// for rows that pass the later check, both indexes are the same.
		Double valorAConverter = getValorPorTipoDeMovimento(grupoValorizacaoEstadoPele);
		Double valorTotalAtual = buscaValorTotalMovimentoEstoqueMoedaPorIndiceEconomico(grupoValorizacaoEstadoPele, indiceEconomicoMovimentoEstoqueMoeda.getIdIndiceEconomico());
		Double saldoCalculadoPorIndice = converteValor(grupoValorizacaoEstadoPele.getDtFinal(), indiceEconomicoMovimentoEstoqueMoeda.getIdIndiceEconomico(), indiceEconomicoCalculado.getIdIndiceEconomico(), valorAConverter);
		// The difference is the converted balance minus the current total for the row's index; for
		// example, a conversion of 1000.0 and a current total of 990.0 mean 10.0 must be added.
		Double valorDiferenca = DecimalUtil.subtrair(saldoCalculadoPorIndice, valorTotalAtual, 16);
		
		System.out.println("Saldo atuais dos movimentos estoques moedas ="+valorTotalAtual);
		System.out.println("Saldo calculado ="+saldoCalculadoPorIndice);
		System.out.println("Diferenca para atualizar ="+valorDiferenca);
		
		return valorDiferenca;
	}
	
	protected abstract Double getValorPorTipoDeMovimento(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);

	protected abstract void executaUpdate(String hqlUpdate);
	
	protected abstract String geraHqlUpdate(GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO, Double valorAAtualizar);

	protected abstract Double buscaValorTotalMovimentoEstoqueMoedaPorIndiceEconomico(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele, Integer idIndiceEconomico);

	protected abstract Double converteValor(LocalDate dtFinal, Integer idIndiceEconomicoOrigem, Integer idIndiceEconomicoDestino, Double valor);
	
	protected abstract MovimentoEstoque buscaMovimentoEstoqueDeMaiorQuantidade(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);
	
}
