/*
 * Default suggestion for an open informe without a stop. It records the quantity already realized
 * for the order's operation, proposes the balance, floored at 0, as both qtRealizar and qtPeles,
 * and copies that value to qtPelesSugerida. It then sets nrVezes to 1 and takes the closure type
 * from getDmTipoEncerramento.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

public class SugestionaQuantidadeInformeDefault 
implements SugestionaQuantidadeInformeAberto {

	private boolean permiteEncerramentoTotal;
	
	public SugestionaQuantidadeInformeDefault(boolean permiteEncerramentoTotal) {
		this.permiteEncerramentoTotal = permiteEncerramentoTotal;
	}
	
	@Override
	public void sugestionaQuantidadeInforme(InformeAbertoQuantidadeSugestao informeAbertoQuantidadeSugestao) {
		
		InformeAbertoBase informeAberto = informeAbertoQuantidadeSugestao.getInformeAbertoBase();
		// A null realized quantity becomes 0.
		Double qtRealizada = getQuantidadeSugestao(informeAbertoQuantidadeSugestao);
		
		// When a stop is recorded, the informe is left unchanged.
		if (!informeAberto.hasParada()) {
			informeAberto.setQtRealizada(qtRealizada);
			
			Double qtSaldo = informeAberto.getQtSaldo();
			// A missing or negative balance is suggested as 0, so a balance of -5 becomes 0.
			informeAberto.setQtRealizar(qtSaldo == null || qtSaldo < 0 ? 0D : qtSaldo);
			informeAberto.setQtPeles(informeAberto.getQtRealizar());

			informeAberto.setQtPelesSugerida(informeAberto.getQtPeles());
			
			informeAberto.setNrVezes(new Integer(1));
			String tipoSugestao = informeAberto.getDmTipoEncerramento(informeAberto.getQtRealizada());
			// When total closing is blocked, a "T" suggestion becomes "F".
			if (!this.permiteEncerramentoTotal && "T".equals(tipoSugestao)) {
				tipoSugestao = "F";
			}
			informeAberto.setDmTipoEncerramentoOp(tipoSugestao);
			
		}
	}

	
	private Double getQuantidadeSugestao(InformeAbertoQuantidadeSugestao informeAbertoQuantidadeSugestao) {
		Number qtSugestao = informeAbertoQuantidadeSugestao.getQtRealizadaOperacaoOrdemProducao();
		return qtSugestao == null ? 0D : qtSugestao.doubleValue();
	}

}
