package com.belrifen.antara.industrial.expedicao.bo;

/**
 * Numbering strategy chosen by the volume parameter; implementations get their dependencies by
 * autowiring at call time.
 */
public interface NumeracaoVolume {

	/**
	 * Gera proximo número para volume
	 * 
	 * @param parameter parâmetros da numeração
	 * @return próximo número do volume
	 */
	Long proximoNumero(NumeracaoVolumeParameter parameter);
	
}
