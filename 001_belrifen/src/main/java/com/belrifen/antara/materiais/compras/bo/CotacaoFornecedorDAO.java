/*
 * Declares a single lookup that takes a CotacaoFilterDTO and returns a DadosUltimaCotacaoDTO.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.dto.CotacaoFilterDTO;
import com.belrifen.antara.materiais.compras.dto.DadosUltimaCotacaoDTO;

public interface CotacaoFornecedorDAO {

	DadosUltimaCotacaoDTO getDadosUltimaCotacao(CotacaoFilterDTO pCotacaoFilterDTO);
}
