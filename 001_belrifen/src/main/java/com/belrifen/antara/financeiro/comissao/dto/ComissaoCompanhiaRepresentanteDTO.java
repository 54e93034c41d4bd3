/*
 * Groups a company-representative commission record with a commission value type and a percentage,
 * as a plain holder with no logic. Fields start null and are set independently, and nothing ties
 * tipoValorComissao or peComissao to what the held record contains.
 */
package com.belrifen.antara.financeiro.comissao.dto;

import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.geral.domain.ComissaoCompanhiaRepresentante;

public class ComissaoCompanhiaRepresentanteDTO {

	private ComissaoCompanhiaRepresentante comissaoCompanhiaRepresentante;
	private TipoValorComissaoEnum tipoValorComissao;
	/**
	 * Boxed Double, so it stays null until set, and unboxing it then throws NullPointerException.
	 */
	private Double peComissao;

	public ComissaoCompanhiaRepresentante getComissaoCompanhiaRepresentante() {
		return comissaoCompanhiaRepresentante;
	}

	public void setComissaoCompanhiaRepresentante( ComissaoCompanhiaRepresentante comissaoCompanhiaRepresentante ) {
		this.comissaoCompanhiaRepresentante = comissaoCompanhiaRepresentante;
	}

	public TipoValorComissaoEnum getTipoValorComissao() {
		return tipoValorComissao;
	}

	public void setTipoValorComissao( TipoValorComissaoEnum tipoValorComissao ) {
		this.tipoValorComissao = tipoValorComissao;
	}

	public Double getPeComissao() {
		return peComissao;
	}

	public void setPeComissao( Double peComissao ) {
		this.peComissao = peComissao;
	}
}
