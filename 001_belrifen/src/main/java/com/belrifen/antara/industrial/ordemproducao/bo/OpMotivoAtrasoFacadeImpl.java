/*
 * Implements OpMotivoAtrasoFacade by delegating to an injected DaoManager. get, save, delete and
 * queryByExample pass straight through. queryByOrdemProducao runs an HQL query ordered by date,
 * then id, and initializes each result's associations. getUltimoMotivoAtrasoFromOp reuses that
 * ordered list and takes its final element.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OpMotivoAtraso;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
@SuppressWarnings("unchecked")
public class OpMotivoAtrasoFacadeImpl implements OpMotivoAtrasoFacade {

	@Resource
	private DaoManager dao;

	@Override
	public OpMotivoAtraso get(Integer id) throws AntaraException {
		return this.dao.get(OpMotivoAtraso.class, id);
	}

//===== CRUD ===================================================================


//------ save ------
	@Override
    public void save(OpMotivoAtraso opMotivoAtraso) {
		this.dao.save(opMotivoAtraso);
	}

//------ queryByExample ------
	@Override
    public java.util.List<OpMotivoAtraso> queryByExample(OpMotivoAtraso opMotivoAtraso) {
		return this.dao.queryByExample(OpMotivoAtraso.class, opMotivoAtraso);
	}

//------ queryByOrdemProducao ------
	@Override
    public List<OpMotivoAtraso> queryByOrdemProducao(OrdemProducao ordemProducao) {

		// A null order throws IllegalArgumentException before any query runs, and
		// getUltimoMotivoAtrasoFromOp does the same because it calls this method.
		if (ordemProducao == null) {
			throw new IllegalArgumentException();
		}

		final List<Object> params = new ArrayList<Object>();
		final StringBuilder hql = new StringBuilder();
		
		hql.append(" select opma from OpMotivoAtraso as opma ");
		hql.append(" where opma.ordemProducao.idOrdemProducao = ? ");

		params.add(ordemProducao.getIdOrdemProducao());

		// Sorting by id after date makes entries with the same date come back in a fixed order,
		// which decides the element getUltimoMotivoAtrasoFromOp picks as last.
		hql.append(" order by opma.dtOpMotivoAtraso, opma.idOpMotivoAtraso ");


		List<OpMotivoAtraso> opsMotivoAtraso = dao.query(hql.toString(), params.toArray());

		// motivoAtraso and ordemProducao are initialized for every row here, so they are loaded
		// before the list reaches the caller.
		for (OpMotivoAtraso opMotivoAtraso : opsMotivoAtraso) {
			this.dao.initialize(opMotivoAtraso.getMotivoAtraso());
			this.dao.initialize(opMotivoAtraso.getOrdemProducao());
		}

		return opsMotivoAtraso;            
	}

//------ delete ------
	@Override
    public void delete(OpMotivoAtraso opMotivoAtraso) {
		this.dao.delete(opMotivoAtraso);
	}
	
	@Override
	public OpMotivoAtraso getUltimoMotivoAtrasoFromOp(OrdemProducao ordemProducao) {
		List<OpMotivoAtraso> motivos = queryByOrdemProducao(ordemProducao);

		if (!CollectionsUtil.isEmpty(motivos)) {
			// The last element of the date-then-id order is chosen. For example, entries with ids
			// 4, 7 and 9 in that order yield id 9, and an empty list gives null.
			return motivos.get(motivos.size() - 1);
		} else {
			return null;
		}
	}
}
