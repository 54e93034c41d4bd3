package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.transporte.domain.RequisicaoTransporteProprio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

/**
 * Camada de negócio de Requisicão de Transporte de Frota Própria
 *
 */
@AntaraService
public class RequisicaoTransporteProprioBO {

	@Resource
	private DaoManager dao;

	/**
	 * Método responsável por persistir a requisição
	 * @param requisicao
	 * @throws AntaraException
	 */
	public void save (final RequisicaoTransporteProprio requisicao) throws AntaraException{
		dao.save(requisicao);
	}

	/**
	 * Método responsável por deletar a requisição
	 * @param requisicao
	 * @throws AntaraException
	 */
	public void delete (final RequisicaoTransporteProprio requisicao) throws AntaraException{
		dao.delete(requisicao);
	}

	/**
	 * Método responsável comunicar com a camada de persistência para consultar a requisição por id
	 * @param id
	 * @return RequisicaoTransporteProprio
	 * @throws AntaraException
	 */
	public RequisicaoTransporteProprio get (final Integer id) throws AntaraException{
		// Returns null when no requisition has this id. Otherwise the driver, vehicle and parent
		// requisition are initialized, so they can be read detached.
		final RequisicaoTransporteProprio requisicao =  dao.get(RequisicaoTransporteProprio.class, id);
		if (requisicao != null) {
			// These associations are initialized only for a requisition that was found, so a
			// missing id skips them and no null is dereferenced.
			dao.initialize(requisicao.getMotorista());
			dao.initialize(requisicao.getVeiculo());
			dao.initialize(requisicao.getRequisicaoTransporte());
		}
		return requisicao;
	}
}
