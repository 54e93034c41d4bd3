/*
 * Serializable holder for one indexer entry of a RomaneioItem, which keeps these in
 * romaneiosItensIdx. Each entry holds a ParametroIndexador, an economic index value, a movement
 * value and a user stamp, and is exposed through InterfaceIdx. Its setters are plain assignments
 * that fire no events. It defines no equals or hashCode, so two entries match only when they are
 * the same instance.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.io.Serializable;

public class RomaneioItemIdx implements Serializable, InterfaceIdx {
	private ParametroIndexador parametroIndexador;
	private Double vlIndEconomico;
	private String usuarioStamp;
	private Double vlMovimento;
	
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}
	public void setParametroIndexador(ParametroIndexador pagarReceberIdxPK) {
		this.parametroIndexador = pagarReceberIdxPK;
	}
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}
	public void setVlIndEconomico(Double vlindEconomico) {
		this.vlIndEconomico = vlindEconomico;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public Double getVlMovimento() {
		return vlMovimento;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public void setVlMovimento(Double vlmovimento) {
		this.vlMovimento = vlmovimento;
	}
}
