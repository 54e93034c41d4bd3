/*
 * Read-only view of one commission definition: its version, the value type used as calculation
 * base, a user stamp and its item rules.
 */
package com.belrifen.antara.financeiro.comissao.interfaces;

import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;

import java.util.List;

public interface ComissaoRepresentanteInterface {
	ComissaoRepresentanteVersao getComissaoRepresentanteVersao();
	TipoValorComissaoEnum getDmTipoValorComissao();
	String getUsuarioStamp();
	List<? extends ItemComissaoRepresentanteInterface> getItensComissoesRepresentantes();
}
