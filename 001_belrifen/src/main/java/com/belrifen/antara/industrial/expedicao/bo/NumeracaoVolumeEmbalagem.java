/*
 * Generates volume numbers within one packaging type, optionally per year. proximoNumero first
 * clears the company and line on the caller's parameter, so the DAO query filters only by
 * packaging, its range and the year. An empty result falls back to the packaging's default number.
 * The value then passes through the shared cache under a key of packaging and year. It is rejected
 * if it has reached the packaging's final number.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class NumeracaoVolumeEmbalagem implements NumeracaoVolume {

	@Resource private NumeracaoVolumeDAO numeracaoVolumeDAO;
	@Resource private NumeracaoVolumeCache numeracaoVolumeCache;
	
	@Override
	public Long proximoNumero(NumeracaoVolumeParameter numeracaoVolumeParameter) {
		// updateParameter changes the object the caller passed in and must run before the query,
		// so getMaxNumber sees no company or line. validaParameter must run before the
		// getNrDefault call below, which needs a packaging.
		updateParameter(numeracaoVolumeParameter);
		validaParameter(numeracaoVolumeParameter);
		
		Embalagem embalagem = numeracaoVolumeParameter.getEmbalagem();
		Long maxNumber = defaultIfNull(numeracaoVolumeDAO.getMaxNumber(numeracaoVolumeParameter),embalagem.getNrDefault() );		
		
		NumeracaoVolumeKey key = createKey(numeracaoVolumeParameter);
		maxNumber = numeracaoVolumeCache.returnValidNumber(key, maxNumber);
		validaNumeroConformeEmbalagem(maxNumber,embalagem);
		return maxNumber;		
	}

	private Long defaultIfNull(Long maxNumber, Long nrDefault) {
		if( maxNumber == null )
			return nrDefault;
		return maxNumber;
	}

	/**
	 * Rejects a missing packaging or a missing final number, then any number at or above the final
	 * one. Example: a final number of 500 allows up to 499, and 500 throws.
	 */
	protected void validaNumeroConformeEmbalagem(Long maxNumber, Embalagem embalagem) {
		if( embalagem == null ){			
			I18nMessage message = I18nMessage.create().concatI18n("EMBALAGEM").concat(" ").concatI18n("NAO_INFORMADO").end();
			throw new BusinessRuntimeInternationalizedException( message );	
		}		
		if( null == embalagem.getNrFinalVolume()){
			String embalagemCd = embalagem.getCdEmbalagem().toString();
			I18nMessage message = I18nMessage.create().concatI18n("NUMERACAO_FINAL_VOLUME_NA_EMBALAGEM_X_NAO_ESTA_INFORMADO").with(embalagemCd).end();
			throw new BusinessRuntimeInternationalizedException( message );			
		}
		if( embalagem == null 
			|| embalagem.getNrFinalVolume() == null
			|| embalagem.getNrFinalVolume() <= maxNumber ){
			
			I18nMessage message = I18nMessage.create().concatI18n("NUMERACAO_FINAL_VOLUME_DA_EMBALAGEM_ATINGIDA_INFORME_OUTRA_EMBALAGEM").end();
			throw new BusinessRuntimeInternationalizedException( message );			
		}	
	}
	
	private NumeracaoVolumeKey createKey(NumeracaoVolumeParameter param){
		Integer nrAno = param.getNrAno();
		
		// Without a yearly sequence the year becomes 0, so all years share one cache entry. With
		// it, a missing year becomes the current one, the same year the DAO filter used.
		if(param.getAnoSequencial() == SimNao.NAO)		
			nrAno = 0;
		if(param.getAnoSequencial() == SimNao.SIM && nrAno == null)		
			nrAno = new LocalDate().getYear();
			
		return new NumeracaoVolumeKey(null,param.getEmbalagem(),nrAno,null);
	}
	
	private boolean validaParameter(NumeracaoVolumeParameter numeracaoVolumeParameter){
		if( numeracaoVolumeParameter.getEmbalagem() == null )			
			throw new BusinessRuntimeInternationalizedException( I18nMessage.create().concatI18n("EMBALAGEM_OBRIGATORIA_PARA_GERACAO_DE_VOLUME").end() );
		return true;
	}
	
	private void updateParameter(NumeracaoVolumeParameter numeracaoVolumeParameter){
		numeracaoVolumeParameter.setEmpresa(null);
		numeracaoVolumeParameter.setLinhaNumeracaoVolume(null);
	}
}
