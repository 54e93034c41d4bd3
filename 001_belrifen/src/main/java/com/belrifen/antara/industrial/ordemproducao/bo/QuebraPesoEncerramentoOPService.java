/*
 * Recomputes quebra de peso data when an EncerramentoOP is closed or reversed, as the estorno flag
 * indicates. The company's ParametroEncerramentoOP must exist. The closing, the flag, that
 * parameter and the closing's items are packed into an EncerramentoOpQuebraPesoDTO. That DTO goes
 * through AtualizadorQuebraPesoEncerramentoService to three updaters in a fixed order: quantities,
 * then PDA, then gordura. The last two also receive a CalculadoraQuebraPesoEncerramento built from
 * the sub-product BO and the quebra peso DAO.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOpQuebraPesoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.AtualizadorGorduraEncerramentoQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.AtualizadorPDAEncerramentoQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.AtualizadorQtdesEncerramentoQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.CalculadoraQuebraPesoEncerramento;
import com.belrifen.antara.industrial.ordemproducao.service.AtualizadorQuebraPesoEncerramentoService;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class QuebraPesoEncerramentoOPService {
	
	@Resource(name ="SubProdutoBO")
	private SubProdutoBO subProdutoBO;
	
	@Resource(name ="parametroEncerramentoOPImpl")
	private ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;
	
	@Resource(name ="quebraPesoDAOImpl")
	private QuebraPesoDAO quebraPesoDAO;
	
	@Resource(name ="encerramentoOPDAOImpl")
	private EncerramentoOPDAO encerramentoOPDAO;
	
	@Resource(name ="atualizadorQuebraPesoEncerramentoServiceImpl")
	private AtualizadorQuebraPesoEncerramentoService atualizadorQuebraPesoEncerramentoService;

	public void setSubProdutoBO(SubProdutoBO subProdutoBO) {
		this.subProdutoBO = subProdutoBO;
	}

	public void setParametroEncerramentoOPDAO(ParametroEncerramentoOPDAO parametroEncerramentoOPDAO) {
		this.parametroEncerramentoOPDAO = parametroEncerramentoOPDAO;
	}

	public void setQuebraPesoDAO(QuebraPesoDAO quebraPesoDAO) {
		this.quebraPesoDAO = quebraPesoDAO;
	}

	public void setEncerramentoOPDAO(EncerramentoOPDAO encerramentoOPDAO) {
		this.encerramentoOPDAO = encerramentoOPDAO;
	}


	/**
	 * Throws BusinessRuleException before any updater runs if the company has no closing
	 * parameter. createDTO reads the same parameter again for the DTO.
	 */
	public void atualizaQuebraPeso(EncerramentoOP encerramentoOP, boolean estorno)  {
		ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(encerramentoOP.getEmpresa());
		if (parametroEncerramentoOP == null) {
			throw new BusinessRuleException(DefaultMessages.get("PARAMETRO_ENCERRAMENTO_OP_INEXISTENTE"));
		}
		EncerramentoOpQuebraPesoDTO dto = createDTO(encerramentoOP, estorno);
		CalculadoraQuebraPesoEncerramento calculadora = montaCalculadora(encerramentoOP, parametroEncerramentoOP, estorno);
		// The same dto instance goes to all three updaters, one after another in this order.
		atualizadorQuebraPesoEncerramentoService.apply(new AtualizadorQtdesEncerramentoQuebraPeso(dto));
		atualizadorQuebraPesoEncerramentoService.apply(new AtualizadorPDAEncerramentoQuebraPeso(dto, calculadora));
		atualizadorQuebraPesoEncerramentoService.apply(new AtualizadorGorduraEncerramentoQuebraPeso(dto, calculadora));
	}
	
	/**
	 * The calculator is built from the injected subProdutoBO and quebraPesoDAO.
	 */
	private CalculadoraQuebraPesoEncerramento montaCalculadora(EncerramentoOP encerramentoOP, ParametroEncerramentoOP parametroEncerramentoOP, boolean estorno) {
		return new CalculadoraQuebraPesoEncerramento(subProdutoBO, quebraPesoDAO);
	}

	/**
	 * Fills the DTO the updaters read: the closing, the estorno flag, the company's closing
	 * parameter and the items fetched for this closing.
	 */
	private EncerramentoOpQuebraPesoDTO createDTO(EncerramentoOP encerramentoOP, boolean estorno) {
		EncerramentoOpQuebraPesoDTO dto = new EncerramentoOpQuebraPesoDTO();
		dto.setEncerramentoOP(encerramentoOP);
		dto.setEstorno(estorno);
		dto.setParametroEncerramentoOP(parametroEncerramentoOPDAO.getParametroEncerramentoOP(encerramentoOP.getEmpresa()));
		dto.setItensEncerramentosFromOp(encerramentoOPDAO.getItensEncerramentos(encerramentoOP));
		return dto;
	}


}
