/*
 * Exposes the planned-versus-actual weighing search as a service bean, handing the filter straight
 * to the injected DAO and returning that DAO's list unchanged.
 */
package com.belrifen.antara.industrial.custo.service;

import com.belrifen.antara.industrial.custo.dao.ConsultaPrevistoRealizadoPesagemDAO;
import com.belrifen.antara.industrial.custo.domain.ConsultaPrevistoRealizadoPesagemFilter;
import com.belrifen.antara.industrial.custo.domain.ConsultaPrevistoRealizadoPesagemView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaPrevistoRealizadoPesagemService {

	@Resource
	private ConsultaPrevistoRealizadoPesagemDAO consultaPrevistoRealizadoPesagemDAO;

	public List<ConsultaPrevistoRealizadoPesagemView> pesquisaPrevistoRealizadoPesagem(ConsultaPrevistoRealizadoPesagemFilter filter){
		// No filtering, sorting or null checks happen here; what the filter means and what the
		// list holds are decided entirely by the DAO.
		return consultaPrevistoRealizadoPesagemDAO.pesquisaPrevistoRealizadoPesagem(filter);

	}

}
