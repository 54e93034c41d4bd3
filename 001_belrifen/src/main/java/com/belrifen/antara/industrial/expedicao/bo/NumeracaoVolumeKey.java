/*
 * Identifies one numbering sequence in the volume cache by company, packaging, year and line, and
 * any of these may be null. Each strategy fills only the fields that scope its own sequence and
 * leaves the rest null. Because each strategy requires a different field, keys from different
 * strategies differ even for the same packaging.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

public class NumeracaoVolumeKey {
	private Empresa empresa;
	private Embalagem embalagem;
	private Integer nrAno;	
	private LinhaNumeracaoVolume linhaNumeracaoVolume;
	
	public NumeracaoVolumeKey(Empresa empresa,
			Embalagem embalagem,			
			Integer nrAno,
			LinhaNumeracaoVolume linhaNumeracaoVolume) {
		super();
		this.empresa = empresa;
		this.embalagem = embalagem;
		this.nrAno = nrAno;
		this.linhaNumeracaoVolume = linhaNumeracaoVolume;
	}

	/**
	 * Combines the four fields with the usual multiplier of 31, treating null as 0, so equal keys
	 * always get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((embalagem == null) ? 0 : embalagem.hashCode());
		result = prime * result + ((empresa == null) ? 0 : empresa.hashCode());
		result = prime
				* result
				+ ((linhaNumeracaoVolume == null) ? 0 : linhaNumeracaoVolume
						.hashCode());
		result = prime * result + ((nrAno == null) ? 0 : nrAno.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NumeracaoVolumeKey other = (NumeracaoVolumeKey) obj;
		if (embalagem == null) {
			if (other.embalagem != null)
				return false;
		} else if (!embalagem.equals(other.embalagem))
			return false;
		if (empresa == null) {
			if (other.empresa != null)
				return false;
		} else if (!empresa.equals(other.empresa))
			return false;
		if (linhaNumeracaoVolume == null) {
			if (other.linhaNumeracaoVolume != null)
				return false;
		} else if (!linhaNumeracaoVolume.equals(other.linhaNumeracaoVolume))
			return false;
		if (nrAno == null) {
			if (other.nrAno != null)
				return false;
		} else if (!nrAno.equals(other.nrAno))
			return false;
		return true;
	}
}
