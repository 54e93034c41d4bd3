/*
 * Declares the operations on OpMotivoAtraso records: lookup by id, save, delete, query by example,
 * listing those tied to one OrdemProducao, and picking the last entry of that list. Only get
 * declares AntaraException.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OpMotivoAtraso;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.util.List;

public interface OpMotivoAtrasoFacade {
	public OpMotivoAtraso get(Integer idRequisicao) throws AntaraException;

	public OpMotivoAtraso getUltimoMotivoAtrasoFromOp(OrdemProducao ordemProducao);

	public void save(OpMotivoAtraso o);

	public List<OpMotivoAtraso> queryByExample(OpMotivoAtraso opMotivoAtraso);

	public List<OpMotivoAtraso> queryByOrdemProducao(OrdemProducao ordemProducao);

	public void delete(OpMotivoAtraso o);
}
