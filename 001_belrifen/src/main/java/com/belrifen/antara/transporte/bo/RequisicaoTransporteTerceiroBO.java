package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.transporte.domain.RequisicaoTransporteTerceiro;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

/**
 * Camada de negócio de Requisicão de Transporte de Transportadora
 *
 */
@AntaraService
public class RequisicaoTransporteTerceiroBO{

	@Resource
	private DaoManager dao;

	/**
	 * Método responsável por persistir a requisição
	 * @param requisicao
	 * @throws AntaraException 
	 */
	public void save (final RequisicaoTransporteTerceiro requisicao) throws AntaraException{
		dao.save(requisicao);
	}

	/**
	 * Método responsável por deletar a requisição
	 * @param requisicao
	 * @throws AntaraException
	 */
	public void delete (final RequisicaoTransporteTerceiro requisicao) throws AntaraException{
		dao.delete(requisicao);
	}

	/**
	 * Método responsável comunicar com a camada de persistência para consultar a requisição por id
	 * @param id
	 * @return RequisicaoTransporteTerceiro
	 * @throws AntaraException
	 */
	public RequisicaoTransporteTerceiro get (final Integer id) throws AntaraException  {
		// Returns null when the id does not exist. Otherwise the carrier and parent requisition
		// are initialized, so they can be read detached.
		final RequisicaoTransporteTerceiro requisicao =  dao.get(RequisicaoTransporteTerceiro.class, id);
		if (requisicao != null) {
			// These associations are initialized only when the requisition was found, which keeps
			// a missing id from failing here.
			dao.initialize(requisicao.getTransportador());
			dao.initialize(requisicao.getRequisicaoTransporte());
		}
		return requisicao;
	}

}
