/*
 * Resolves production orders by sub-contract text and shipment lots by contract number for the
 * pallet measuring flow. Both lookups follow one pattern: the buffer's map keyed by the given text
 * is read first, then the DAO is queried, a found result is added to the map, and an unknown key
 * throws an AntaraException. The caller owns the buffer, so cached entries last only as long as
 * the caller keeps passing the same buffer.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PalletMedidoraContratoService {

	@Resource(name="ordemProducaoDAOImpl")
	protected OrdemProducaoDAO ordemProducaoDAO;
	
	@Resource(name="expedienteDAOImpl")
	protected ExpedienteDAO expedienteDAO;
	
	public OrdemProducao getOrdemProducaoBySubContratoOP(PalletMedidoraTransformerBuffer buffer, String txSubContratoOP) {
		
		// Production orders are keyed by sub-contract text in the buffer map named for contract
		// numbers.
		if (buffer.getOrdensProducaoPorNrContrato().containsKey(txSubContratoOP)) {
			return buffer.getOrdensProducaoPorNrContrato().get(txSubContratoOP);
		}
		
		OrdemProducao ordemProducao = ordemProducaoDAO.getOrdemProducaoBySubContratoOP(txSubContratoOP);
		if (ordemProducao != null) {
			buffer.getOrdensProducaoPorNrContrato().put(txSubContratoOP, ordemProducao);
			return ordemProducao;
		} 
		
		throw new AntaraException(DefaultMessages.formatMessage(
				DefaultMessages.get("NENHUM_X_ENCONTRADO_COM_O_CONTRATO_Y"), 
				new String[] {DefaultMessages.get("ORDEM_PRODUCAO"), 
				txSubContratoOP}));
	}
	
	public LoteExpediente getLoteExpedienteByNrContrato(PalletMedidoraTransformerBuffer buffer, String txNrContrato) {
		
		// A null or empty contract number fails with a required-field message before the cache or
		// the DAO is touched.
		if (StringUtils.isEmpty(txNrContrato)) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("CONTRATO")));
		}
		
		if (buffer.getLotesExpedientePorNrContrato().containsKey(txNrContrato)) {
			return buffer.getLotesExpedientePorNrContrato().get(txNrContrato);
		}
		
		LoteExpediente loteExpediente = expedienteDAO.getLoteExpedienteByNrContrato(txNrContrato);
		if (loteExpediente != null) {
			buffer.getLotesExpedientePorNrContrato().put(txNrContrato, loteExpediente);
			return loteExpediente;
		} 
		
		// Lots that are not found are never cached, so repeating an unknown contract queries the
		// DAO each time.
		throw new AntaraException(DefaultMessages.formatMessage(
				DefaultMessages.get("NENHUM_X_ENCONTRADO_COM_O_CONTRATO_Y"), 
				new String[] {DefaultMessages.get("LOTE_EXPEDIENTE"),
				txNrContrato}));
	}	
	
}
