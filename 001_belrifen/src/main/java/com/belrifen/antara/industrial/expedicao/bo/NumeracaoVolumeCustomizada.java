/*
 * Produces the next volume number by a rule configured per company. The volume parameters for the
 * request's company are loaded, and their numbering rule is combined with the request into a DTO.
 * An injected service then computes the number from that DTO. The service's result is returned
 * unchanged, with no range check here.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.domain.NumeracaoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.RegraNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.service.NumeracaoVolumeCustomizadaService;

import javax.annotation.Resource;

public class NumeracaoVolumeCustomizada implements NumeracaoVolume {
	@Resource(name="numeracaoVolumeCustomizadaServiceImpl")
	protected NumeracaoVolumeCustomizadaService numeracaoVolumeCustomizadaService;

	@Resource
	protected ParametroVolumeDAO parametroVolumeDAO;

	@Override
	public Long proximoNumero(NumeracaoVolumeParameter numeracaoVolumeParameter_) {				
		RegraNumeracaoVolume regraNumeracaoVolume = getRegraNumeracaoVolume(numeracaoVolumeParameter_);
		NumeracaoVolumeDTO dto = NumeracaoVolumeDTO.create(numeracaoVolumeParameter_,regraNumeracaoVolume);
		Long maxNumber = this.numeracaoVolumeCustomizadaService.getNextNumber( dto );
		return maxNumber;
	}
	
	/**
	 * Throws a not-found error when the company has no volume parameters, and a different error
	 * when the parameters exist but hold no numbering rule, so the DTO is never built from a null
	 * rule.
	 */
	private RegraNumeracaoVolume getRegraNumeracaoVolume(NumeracaoVolumeParameter parameter_){
		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume( parameter_.getEmpresa() );
		if ( parametroVolume == null )
			throw I18nExceptionFactory.notFoundI18nException("PARAMETRO_VOLUME");
		if ( parametroVolume.getRegraNumeracaoVolume() == null )
			throw I18nExceptionFactory.xNaoPossuiYException("PARAMETRO_VOLUME", "CONTROLE_NUMERACAO_PALLET");
		return parametroVolume.getRegraNumeracaoVolume();
	}

}
