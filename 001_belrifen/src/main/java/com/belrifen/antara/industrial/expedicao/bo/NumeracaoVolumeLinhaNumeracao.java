/*
 * Generates volume numbers within a numbering line for a packaging. The company is cleared on the
 * caller's parameter, so the DAO filters by the line's range and identity, by the packaging and
 * optionally by the year. An empty result falls back to the line's initial number. The cache key
 * holds packaging, year and line, and the final number is checked after the cache step.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;

import javax.annotation.Resource;

public class NumeracaoVolumeLinhaNumeracao implements NumeracaoVolume {

	@Resource private NumeracaoVolumeDAO numeracaoVolumeDAO;
	@Resource private NumeracaoVolumeCache numeracaoVolumeCache;

	@Override
	public Long proximoNumero(NumeracaoVolumeParameter numeracaoVolumeParameter) {
		updateParameter(numeracaoVolumeParameter);
		validaParameter(numeracaoVolumeParameter);
		LinhaNumeracaoVolume linhaNumeracaoVolume = numeracaoVolumeParameter.getLinhaNumeracaoVolume();
		// validaParameter has already required a line, so the getNrInicial call here cannot hit a
		// null line.
		Long maxNumber = defaultIfNull(numeracaoVolumeDAO.getMaxNumber(numeracaoVolumeParameter),linhaNumeracaoVolume.getNrInicial() );		
		
		NumeracaoVolumeKey key = createKey(numeracaoVolumeParameter);
		maxNumber = numeracaoVolumeCache.returnValidNumber(key, maxNumber);
		validaNumeroConformeLinha(maxNumber,linhaNumeracaoVolume);
		return maxNumber;
	}

	private Long defaultIfNull(Long maxNumber, Long nrInicial) {
		if( maxNumber == null )
			return nrInicial;
		return maxNumber;
	}
	
	private void validaNumeroConformeLinha(Long maxNumber, LinhaNumeracaoVolume linhaNumeracaoVolume) {
		// Only numbers beyond the final one are rejected. Example: with a final number of 100, 100
		// is returned and 101 throws.
		if( linhaNumeracaoVolume.getNrFinal() < maxNumber ){
			I18nMessage message = I18nMessage.create().concatI18n("NUMERACAO_FINAL_VOLUME_DA_EMBALAGEM_ATINGIDA_INFORME_OUTRA_EMBALAGEM").end();
			throw new BusinessRuntimeInternationalizedException( message );
		}
	}
	
	private boolean validaParameter(NumeracaoVolumeParameter numeracaoVolumeParameter){
		if( numeracaoVolumeParameter.getEmbalagem() == null )
			throw new BusinessRuntimeInternationalizedException( I18nMessage.create().concatI18n("EMBALAGEM_OBRIGATORIA_PARA_GERACAO_DE_VOLUME").end() );
		if(numeracaoVolumeParameter.getLinhaNumeracaoVolume() == null)
			throw new BusinessRuntimeInternationalizedException( I18nMessage.create().concatI18n("LINHA_OBRIGATORIA_PARA_GERACAO_DE_VOLUME").end() );
		return true;
	}
	
	private void updateParameter(NumeracaoVolumeParameter numeracaoVolumeParameter){
		numeracaoVolumeParameter.setEmpresa(null);		
	}

	private NumeracaoVolumeKey createKey(NumeracaoVolumeParameter param){		
		// The year goes into the key as given, without the yearly-sequence handling the other
		// strategies apply, so a null year stays null.
		return new NumeracaoVolumeKey(null,param.getEmbalagem(),param.getNrAno(),param.getLinhaNumeracaoVolume());
	}
}
