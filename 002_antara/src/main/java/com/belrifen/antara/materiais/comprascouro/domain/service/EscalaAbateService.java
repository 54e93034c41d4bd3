/*
 * Handles EscalaAbate records: validated save, load, delete, listing, existence checks by
 * year-month, and fetching the records to copy between months. Persistence goes through
 * EscalaAbateDAO, and the write methods are AntaraTransactional. saveEscalaAbate also runs
 * EscalaAbateSaveValidationStack through the shared validation handler.
 */
package com.belrifen.antara.materiais.comprascouro.domain.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.dao.EscalaAbateDAO;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateSaveValidationStack;
import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateCopiaDTO;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EscalaAbateService {

	@Resource
	private EscalaAbateDAO escalaAbateDAO;
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;

	public EscalaAbateService() {
		//Default constructor
	}

	/**
	 * Validation precedes the DAO save, so the record is written only after handleValidation
	 * returns.
	 */
	@AntaraTransactional
	@IntegrationPoint(value = "EscalaAbate", methodAlias = "saveEscalaAbate")
	public void saveEscalaAbate(EscalaAbate escalaAbate) {
		antaraValidationServerHandler.handleValidation(new EscalaAbateSaveValidationStack(escalaAbate));
		escalaAbateDAO.save(escalaAbate);
	}

	public EscalaAbate load(Integer idEscalaAbate){
		EscalaAbate load = escalaAbateDAO.load(idEscalaAbate);
		return load;
	}

	/**
	 * Builds a query-by-example probe with only ItemPedidoCompraCouro, Empresa and NrAnoMes set,
	 * and returns true when at least one stored record matches.
	 */
	public boolean existsItemPedidoNrAnoMes(EscalaAbate escalaAbate){

		EscalaAbate example = new EscalaAbate();
		example.setItemPedidoCompraCouro(escalaAbate.getItemPedidoCompraCouro());
		example.setEmpresa(escalaAbate.getEmpresa());
		example.setNrAnoMes(escalaAbate.getNrAnoMes());
		List<EscalaAbate> escalas = escalaAbateDAO.queryByExample(example);

		return escalas.size()>0;
	}

	/**
	 * Uses the same probe as existsItemPedidoNrAnoMes, but keyed on Produto instead of
	 * ItemPedidoCompraCouro.
	 */
	public boolean existsProdutoNrAnoMes(EscalaAbate escalaAbate){

		EscalaAbate example = new EscalaAbate();
		example.setProduto(escalaAbate.getProduto());
		example.setEmpresa(escalaAbate.getEmpresa());
		example.setNrAnoMes(escalaAbate.getNrAnoMes());
		List<EscalaAbate> escalas = escalaAbateDAO.queryByExample(example);

		return escalas.size()>0;
	}

	public List<EscalaAbate> queryToList(EscalaAbate escalaAbate) {
		return escalaAbateDAO.queryToList(escalaAbate);
	}

	@AntaraTransactional
	public void delete(EscalaAbate escalaAbate) {
		escalaAbateDAO.delete(escalaAbate);
	}

	@AntaraTransactional
	public void copyAllFromMonth(EscalaAbateCopiaDTO escalaAbateCopiaDTO) {
	}

	/**
	 * Throws with the NENHUM_REGISTRO_ENCONTRADO message instead of returning an empty list, so a
	 * caller that gets a result always has records to copy.
	 */
	public List<EscalaAbate> getListToCopy(EscalaAbateCopiaDTO escalaAbateCopiaDTO) {
		List<EscalaAbate> listToCopy = escalaAbateDAO.getAllEscalasToCopy(escalaAbateCopiaDTO);
		if (CollectionsUtil.isEmpty(listToCopy)) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end());
		}
		return listToCopy;
	}
}
