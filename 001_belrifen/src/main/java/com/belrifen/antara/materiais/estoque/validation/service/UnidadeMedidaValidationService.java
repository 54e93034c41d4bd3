/*
 * Classifies how each unit pair in a DTO's list relates to the DTO's own main and managerial
 * units, using the conversion factors stored in the database. Every call to verify reloads all
 * factors into a set of "entrada-saida" id strings. It then marks each element SAME, CONVERTIBLE
 * or NON_CONVERTIBLE and raises the holder's response to the worst element found.
 */
package com.belrifen.antara.materiais.estoque.validation.service;

import com.belrifen.antara.materiais.estoque.validation.dto.UnidadeMedidaValidationDTO;
import com.belrifen.antara.materiais.estoque.validation.dto.UnidadeMedidaValidationResponse;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class UnidadeMedidaValidationService {

	@Resource protected DaoManager dao;
	
	public UnidadeMedidaValidationDTO verify(UnidadeMedidaValidationDTO dto) {
		Set<String> idsUnidadesConversiveisConcatenados = getIdsUnidadesConversiveisConcatenados();
		
		Integer principal = dto.getPrincipal().getIdUnidadeMedida();
		Integer gerencial = dto.getGerencial().getIdUnidadeMedida();

		// Starting at SAME means an empty list leaves the overall response SAME.
		dto.setResponse(UnidadeMedidaValidationResponse.SAME);
		
		for (UnidadeMedidaValidationDTO listElement : dto.getList()) {
			Integer tempPrincipal = listElement.getPrincipal().getIdUnidadeMedida();
			Integer tempGerencial = listElement.getGerencial().getIdUnidadeMedida();
			
			if (principal.equals(tempPrincipal) && gerencial.equals(tempGerencial)) {
				listElement.setResponse(UnidadeMedidaValidationResponse.SAME);
			}
			else {
				// Each side passes if the ids match or a factor links them. For example, holder
				// 3/5 against element 3/7 is CONVERTIBLE only if the set holds "5-7".
				boolean principalIgualOuPossuiConversao = principal.equals(tempPrincipal) || idsUnidadesConversiveisConcatenados.contains(concatena(principal, tempPrincipal)); 
				boolean gerencialIgualOuPossuiConversao = gerencial.equals(tempGerencial) || idsUnidadesConversiveisConcatenados.contains(concatena(gerencial, tempGerencial));
				
				if (principalIgualOuPossuiConversao && gerencialIgualOuPossuiConversao) {				
					listElement.setResponse(UnidadeMedidaValidationResponse.CONVERTIBLE);
				}
				else {
					// A single side without a match or a factor is enough for NON_CONVERTIBLE.
					listElement.setResponse(UnidadeMedidaValidationResponse.NON_CONVERTIBLE);
				}
			}
		}
		
		// the overall response is the worst one found in the list (enum order)
		for (UnidadeMedidaValidationDTO listElement : dto.getList()) {
			if (listElement.getResponse().compareTo(dto.getResponse()) > 0) {
				dto.setResponse(listElement.getResponse());
			}
		}

		return dto;
	}
	
	private Set<String> getIdsUnidadesConversiveisConcatenados() {
		StringBuffer hql = new StringBuffer();
		hql.append("select e.idUnidadeMedida, s.idUnidadeMedida ");
		hql.append("from FatorConversao f ");
		hql.append("inner join f.unidadeMedidaEntrada e ");
		hql.append("inner join f.unidadeMedidaSaida s ");

		// Each row holds the input unit id and the output unit id, in that order.
		List<Object[]> rawIds = dao.find(hql.toString());
		Set<String> idsConcatenados = new HashSet<String>();
		if (CollectionsUtil.isNotEmpty(rawIds)) {
			// each conversion factor is registered in both directions
			for (Object[] rawId : rawIds) {
				idsConcatenados.add(concatena(rawId[0], rawId[1]));
				idsConcatenados.add(concatena(rawId[1], rawId[0]));
			}
		}
		
		return idsConcatenados;
	}
	
	private String concatena(Object e, Object s) {
		// Ids 5 and 7 give "5-7". The separator keeps pairs like 1/23 and 12/3 from producing the
		// same key.
		return e + "-" + s;
	}
}
