/*
 * Gives the VolumeDTO of a split item a number when it has none yet. The next number comes from
 * the general volume numbering service, keyed by the year of the split date, the DTO's packaging,
 * the split's company and the DTO's numbering line. The DTO then receives the company, year and
 * number, the original volume's observation text and the split user, and is marked as not saved.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DesmembradorVolumeNumerador{
		
	@Resource(name = "numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;
	
	public void buildNovoVolumeDTO(DesmembradorVolumeItem desmembradorVolumeItem) {
		
		// A DTO that already has a number is left as it is, so repeated calls do not draw another
		// number.
		if(desmembradorVolumeItem.getVolumeDTO().getNrVolume() == null) {		
			VolumeDTO volumeDTO = desmembradorVolumeItem.getVolumeDTO();
			DesmembradorVolume desmembradorVolume = desmembradorVolumeItem.getDesmembradorVolume();
					
			int nrAno = desmembradorVolume.getDtDesmembramento().getYear();
			Empresa empresa = desmembradorVolume.getEmpresa();
					
			Long nrVolume = numeracaoVolumeService.getProximoNr(
					nrAno ,
					volumeDTO.getEmbalagem() ,
					empresa , 
					desmembradorVolumeItem.getVolumeDTO().getLinhaNumeracaoVolume());		
						
			volumeDTO.setEmpresa(empresa);
			volumeDTO.setNrAno(nrAno);
			volumeDTO.setNrVolume(nrVolume);
			volumeDTO.setTxObservacao(desmembradorVolume.getVolumeOriginal().getTxObservacao());
			volumeDTO.setTxObservacaoImpressao(desmembradorVolumeItem.getVolumeDTO().getTxObservacaoImpressao());
			volumeDTO.setIsSavedVolume(false);
			volumeDTO.setUsuarioStamp(desmembradorVolume.getUsuarioStamp());
		}
	}
}
