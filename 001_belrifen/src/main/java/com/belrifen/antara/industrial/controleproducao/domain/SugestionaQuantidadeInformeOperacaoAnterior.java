/*
 * Suggests quantities from what the previous operation reported. It first fills the same values as
 * the default strategy, except that the balance is not floored. Unless the resulting closure type
 * is "P", it then sets qtRealizar to the previous quantity and sets qtPeles to the previous
 * quantity minus the realized one, floored at 0. For example, previous 100 and realized 30 give
 * qtRealizar 100 and qtPeles 70, while realized 120 gives qtPeles 0.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class SugestionaQuantidadeInformeOperacaoAnterior implements
SugestionaQuantidadeInformeAberto {

	private boolean permiteEncerramentoTotal;
	
	public SugestionaQuantidadeInformeOperacaoAnterior(boolean permiteEncerramentoTotal) {
		this.permiteEncerramentoTotal = permiteEncerramentoTotal;
	}
	
	@Override
	public void sugestionaQuantidadeInforme(InformeAbertoQuantidadeSugestao informeAbertoQuantidadeSugestao) {
		InformeAbertoBase informeAberto = informeAbertoQuantidadeSugestao.getInformeAbertoBase();
		
		if (!informeAberto.hasParada()) {
			
			// Missing quantities from either source count as 0.
			Double qtApontamentoAnterior = getQuantidadeSugestao(informeAbertoQuantidadeSugestao.getQtRealizadaOperacaoAnterior());			
			Double qtRealizada = getQuantidadeSugestao(informeAbertoQuantidadeSugestao.getQtRealizadaOperacaoOrdemProducao());
			
			// quantidade a realizar: apontada na operacao anterior menos a ja realizada
			Double qtRealizar = DecimalUtil.subtrair(qtApontamentoAnterior, qtRealizada, 2);

			
			informeAberto.setQtRealizada(qtRealizada);
			informeAberto.setQtRealizar(informeAberto.getQtSaldo());
			informeAberto.setQtPeles(informeAberto.getQtRealizar());
			informeAberto.setNrVezes(new Integer(1));
			String tipoSugestao = informeAberto.getDmTipoEncerramento(informeAberto.getQtRealizada());
			if (!this.permiteEncerramentoTotal && "T".equals(tipoSugestao)) {
				tipoSugestao = "F";
			}
			// The closure type is stored before the "P" check, so the check reads the value that
			// may have been downgraded from "T" to "F".
			informeAberto.setDmTipoEncerramentoOp(tipoSugestao);
			
			// With closure type "P", the balance-based qtRealizar and qtPeles set above are kept.
			if (!"P".equals(informeAberto.getDmTipoEncerramentoOp())) {
				
				informeAberto.setQtApontamentoAnterior(qtApontamentoAnterior);
				informeAberto.setQtRealizar(qtApontamentoAnterior);
				informeAberto.setQtPeles(qtRealizar < 0 ? 0D : qtRealizar); 

			}
			// Runs after both branches, so the suggested quantity always equals the final qtPeles.
			informeAberto.setQtPelesSugerida(informeAberto.getQtPeles());
		}

	}

	private Double getQuantidadeSugestao(Number qtSugestao) {
		return qtSugestao == null ? 0D : qtSugestao.doubleValue();
	}

	
}
