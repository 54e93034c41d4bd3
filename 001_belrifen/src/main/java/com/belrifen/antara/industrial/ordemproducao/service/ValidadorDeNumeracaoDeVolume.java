/*
 * Rejects a production-order closing when a volume number typed on one of its items already
 * belongs to a different volume numbering line. Nothing is checked unless the closing is set to
 * generate volumes. Items whose volume lacks either the number or the line are ignored. The first
 * conflict throws a BusinessRuleException, so the remaining items are not examined.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

public class ValidadorDeNumeracaoDeVolume implements Serializable {
	private final NumeracaoVolumeService numeracaoVolumeService;

	public ValidadorDeNumeracaoDeVolume(NumeracaoVolumeService numeracaoVolumeService){
		this.numeracaoVolumeService=numeracaoVolumeService;
	}

	public void validaEncerramentoOP(EncerramentoOP encerramentoOP) {
		if(encerramentoOP.deveGerarVolume()) {
			for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
				VolumeDTO volumeDTO = itemEncerramentoOP.getVolumeDTO();
				// Both the number and the line are needed to ask whether the number is taken
				// elsewhere, so partially filled volumes pass without a check.
				if(volumeDTO.getNrVolume()!=null && volumeDTO.getLinhaNumeracaoVolume()!=null) {
					validaNumeracaoPallet(volumeDTO.getNrVolume(), volumeDTO.getLinhaNumeracaoVolume());
				}
			}
		}
	}

	/**
	 * This method is protected, so subclasses can replace the single-volume check while keeping
	 * the loop in validaEncerramentoOP.
	 */
	protected void validaNumeracaoPallet(Long nrVolume,LinhaNumeracaoVolume linhaNumeracaoVolume) {
		if(numeracaoVolumeService.verificaNumeracaoEmOutrasLinhas(nrVolume,linhaNumeracaoVolume)){
			throw new BusinessRuleException(DefaultMessages.get("O_NUMERO_DO_VOLUME_JA_PERTENCE_A_OUTRA_LINHA_DE_NUMERACAO"));
		}
	}
}
