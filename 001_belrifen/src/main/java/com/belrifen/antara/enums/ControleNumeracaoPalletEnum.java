/*
 * Chooses how pallet volumes are numbered: four modes coded 1 to 4, each turned by
 * getNumeracaoVolume into a matching NumeracaoVolume implementation. value turns a stored code
 * back into a constant or null, and tipoControle supplies the selectable list.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeCustomizada;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeEmbalagem;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeEmpresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeLinhaNumeracao;
import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ControleNumeracaoPalletEnum  implements EnumDomain {
	
	POR_EMPRESA("1","POR_EMPRESA"),
	POR_LINHA("2","POR_LINHA"),
	POR_EMBALAGEM("3","POR_EMBALAGEM"),
	CUSTOMIZADO("4","CUSTOMIZADO");

	private String value;
	private String meaning;

	private ControleNumeracaoPalletEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Offers only three of the four modes. CUSTOMIZADO is left out of this list, yet value still
	 * accepts it and getNumeracaoVolume still handles it.
	 */
	public static Domain tipoControle() {
		return new Domain(new ControleNumeracaoPalletEnum[] {POR_EMPRESA, POR_LINHA, POR_EMBALAGEM },
						  new String[] {DefaultMessages.get("POR_EMPRESA"), DefaultMessages.get("POR_LINHA"), DefaultMessages.get("POR_EMBALAGEM") });
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return DefaultMessages.get(this.meaning);
	}
	
	public static ControleNumeracaoPalletEnum value(String value) {
		for (ControleNumeracaoPalletEnum bean : ControleNumeracaoPalletEnum.values())
			if (bean.getValue().equals(value))
				return bean;
		return null;
	}
	
	/**
	 * Returns a new instance on every call, so callers share no state through it. The default
	 * branch leaves null, which only a constant without a case would reach.
	 */
	public NumeracaoVolume getNumeracaoVolume(){
		
		NumeracaoVolume numeracaoVolume = null;
		switch (this) {
			case POR_EMBALAGEM:
				numeracaoVolume = new NumeracaoVolumeEmbalagem();
				break;
			case POR_EMPRESA:
				numeracaoVolume = new NumeracaoVolumeEmpresa();
				break;
			case POR_LINHA:
				numeracaoVolume = new NumeracaoVolumeLinhaNumeracao();
				break;
			case CUSTOMIZADO:
				numeracaoVolume = new NumeracaoVolumeCustomizada();
				break;
			default:
				break;
		}
				
		return numeracaoVolume;
		
	}

}
