/*
 * Generates volume numbers within one company, with packaging and year as further filters. The
 * line is cleared on the caller's parameter and a company is required. The DAO result then passes
 * through the shared cache under a key of company, packaging and year. No default applies here, so
 * a null query result goes to the cache as it is, and no upper-bound check follows.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class NumeracaoVolumeEmpresa implements NumeracaoVolume {

	@Resource protected NumeracaoVolumeDAO numeracaoVolumeDAO;
	@Resource protected NumeracaoVolumeCache numeracaoVolumeCache;

	@Override
	public Long proximoNumero(NumeracaoVolumeParameter numeracaoVolumeParameter) {		
		updateParameter(numeracaoVolumeParameter);
		validaParameter(numeracaoVolumeParameter);
		Long maxNumber = numeracaoVolumeDAO.getMaxNumber(numeracaoVolumeParameter);
		NumeracaoVolumeKey key = createKey(numeracaoVolumeParameter);
		maxNumber = numeracaoVolumeCache.returnValidNumber(key, maxNumber);
		return maxNumber;
	}

	private NumeracaoVolumeKey createKey(NumeracaoVolumeParameter param){
		Integer nrAno = param.getNrAno();
		
		if(param.getAnoSequencial() == SimNao.NAO)		
			nrAno = 0;
		if(param.getAnoSequencial() == SimNao.SIM && nrAno == null)		
			nrAno = new LocalDate().getYear();
			
		return new NumeracaoVolumeKey(param.getEmpresa(),param.getEmbalagem(),nrAno,null);
	}
	/**
	 * Clearing the line keeps getMaxNumber off its line branch. This method is protected, like
	 * validaParameter, so a subclass can change which filters apply.
	 */
	protected void updateParameter(NumeracaoVolumeParameter numeracaoVolumeParameter){
		numeracaoVolumeParameter.setLinhaNumeracaoVolume(null);
	}
	
	protected boolean validaParameter(NumeracaoVolumeParameter numeracaoVolumeParameter){
		if( numeracaoVolumeParameter.getEmpresa() == null )
			throw new BusinessRuntimeInternationalizedException( I18nMessage.create().concatI18n("EMPRESA_OBRIGATORIA_PARA_GERACAO_DE_VOLUME").end() );
		return true;
	}
}
