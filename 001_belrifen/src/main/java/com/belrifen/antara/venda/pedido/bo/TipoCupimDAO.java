/*
 * Service contract for saving, deleting, querying by example and loading by id the TipoCupim
 * records.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.venda.pedido.domain.TipoCupim;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public interface TipoCupimDAO {
	public void salvarTipoCupim(TipoCupim tipoCupim);

	public void excluir(TipoCupim tipoCupim);

	public List<TipoCupim> queryByExample(TipoCupim tipoCupim);
	
	public TipoCupim getTipoCupim(Integer id);
}
