package com.belrifen.antara.system.metadata.service;

import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;

import java.util.List;
import java.util.Set;

/**
 * Service que lida com uma entidade Business Object Metadata no banco de dados.
 *
 */
public interface BusinessObjectMetadataService {
	
	/**
	 * Retorna os métodos que foram definidos para uma origem e método de origem
	 * no cliente.
	 */
	public List<BusinessObjectMetadata> findMethodsFor(String boOrigem, String metodoOrigem);

	/**
	 * Realiza a sincronização entre os BusinessObjectMetadata.
	 * @param toUpdate efetua as atualizacoes no banco
	 * @param toDelete efetua as remocoes no banco
	 */
	public void synchronize(List<BusinessObjectMetadata> toUpdate, 
		List<BusinessObjectMetadata> toDelete);

	/**
	 * Lista os beans disponíveis na aplicação.
	 * @return com os beans disponíveis
	 */
	public Set<String> listAvailableBeans();
	
	/**
	 * Lista os métodos públicos disponíveis para um 
	 * bean específico.
	 * @param bean Nome do bean para o qual os métodos serão listados.
	 * @return os métodos disponíveis
	 */
	public Set<String> listAvailableMethods(String bean);
}
