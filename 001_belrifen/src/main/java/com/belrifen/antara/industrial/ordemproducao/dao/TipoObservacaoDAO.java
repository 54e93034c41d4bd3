package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.TipoObservacao;

import java.util.List;

/**
 * DAO da Entidade TipoObservacao.
 */
public interface TipoObservacaoDAO {
	/**
	 * Dado o ID de um TipoObservacao, obtem uma instancia desse objeto
	 * persistida na base de dados.
	 *
	 * @param id
	 *
	 * @return uma instancia de TipoObservacao
	 */
	TipoObservacao get(Integer id);

	/**
	 * Realiza uma consulta generica em TipoObservacao
	 * baseada nos campos presentes na instancia do objeto
	 *
	 * @param tipoObservacao - Exemplo de TipoObservacao
	 *
	 * @return Lista de TipoObservacao que satisfazem os campos e seus valores
	 * no objeto exemplo
	 */
	List<TipoObservacao> findByExample(TipoObservacao tipoObservacao);
}
