/*
 * Builds LiberacaoQualidadeInspecaoDTO instances for quality checks. fromOrdemProducao wraps a
 * single order. fromInformeAberto adds the report's own order and operation, then each linked
 * entry's pair. Because of this, position i in opsToValidate and opOperacionaisEmExecucao comes
 * from the same source. Duplicates are not filtered.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class LiberacaoQualidadeInspecaoFactory {

	public static LiberacaoQualidadeInspecaoDTO fromOrdemProducao(OrdemProducao ordemProducao) {
		
		LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = new LiberacaoQualidadeInspecaoDTO();
		liberacaoQualidadeInspecaoDTO.addOrdemProducao(ordemProducao);
		
		return liberacaoQualidadeInspecaoDTO;
	}
	
	public static LiberacaoQualidadeInspecaoDTO fromInformeAberto(InformeAberto informeAberto) {
		
		LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = new LiberacaoQualidadeInspecaoDTO();
		liberacaoQualidadeInspecaoDTO.addOrdemProducao(informeAberto.getOrdemProducao());
		liberacaoQualidadeInspecaoDTO.addOpOperacional(informeAberto.getOpOperacional());
		
		for(InformeAbertoOrdemProducao informeOp : informeAberto.getInformesAbertosOrdensProducoes()){
			liberacaoQualidadeInspecaoDTO.addOrdemProducao(informeOp.getOrdemProducao());
			liberacaoQualidadeInspecaoDTO.addOpOperacional(informeOp.getOpOperacional());
		}
		
		return liberacaoQualidadeInspecaoDTO;
	}
}
