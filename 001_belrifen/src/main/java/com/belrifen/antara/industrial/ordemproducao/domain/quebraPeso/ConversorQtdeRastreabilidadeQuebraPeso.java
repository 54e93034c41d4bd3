/*
 * Applies prorated traceability values to the QuebraPeso rows of their lots. update runs the
 * principal targets first and the gerencial ones second, both through one
 * QuebraPesoQuantidadeUpdate chosen by the reversal flag. For each target it loads the lot's
 * QuebraPeso, converts the value from the target's unit to the row's principal or gerencial unit,
 * applies it and saves the row. The DAO and the unit conversion service come from
 * XMLBusinessFactory on first use unless they were set beforehand.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaServiceImpl;
import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ObjectUnmeRateioTarget;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

public class ConversorQtdeRastreabilidadeQuebraPeso {
	private List<ObjectUnmeRateioTarget<BatchRastreabilidade>> principal;
	private List<ObjectUnmeRateioTarget<BatchRastreabilidade>> gerencial;
	
	protected ConversorUnidadeMedidaServiceImpl conversorUnidadeMedidaServiceImpl;
	protected QuebraPesoDAO quebraPesoDAO;

	public ConversorQtdeRastreabilidadeQuebraPeso(List<ObjectUnmeRateioTarget<BatchRastreabilidade>> principal,List<ObjectUnmeRateioTarget<BatchRastreabilidade>> gerencial){
		this.principal=principal;
		this.gerencial=gerencial;
	}

	public void update(boolean isEstorno) {
		// One update strategy serves both passes, so a closing, and likewise its reversal, treats
		// principal and gerencial quantities alike.
		QuebraPesoQuantidadeUpdate quebraPesoQuantidadeUpdate =QuebraPesoQuantidadeUpdate.create(isEstorno);
		updateQtTotalEncerramentoQuebraPeso(quebraPesoQuantidadeUpdate);
		updateQtGerTotalEncerramentoQuebraPeso(quebraPesoQuantidadeUpdate);
	}

	private void  updateQtTotalEncerramentoQuebraPeso(QuebraPesoQuantidadeUpdate quebraPesoQuantidadeUpdate ) {
		for (ObjectUnmeRateioTarget<BatchRastreabilidade> rateio : principal) {
			// A lot appears once per closing item in these lists, so the same row can be loaded,
			// updated and saved several times in one pass.
			QuebraPeso quebraPeso = findQuebraPeso(rateio.getObject().getLoteExpediente());
			// A row without a unit takes the target's unit, so the conversion below then goes from
			// that unit to itself.
			if(quebraPeso.getUnidadeMedida()==null){
				quebraPeso.setUnidadeMedida(rateio.getUnidadeMedida());
			}
			Number valorConvertido =getConversorUnidadeMedidaService().valorConvertido(rateio.getUnidadeMedida(),quebraPeso.getUnidadeMedida(),rateio.getValorRateado());
			quebraPesoQuantidadeUpdate.updateQtdePrincipal(quebraPeso, valorConvertido);
			getQuebraPesoDAO().save(quebraPeso);
		}
	}

	private void updateQtGerTotalEncerramentoQuebraPeso(QuebraPesoQuantidadeUpdate quebraPesoQuantidadeUpdate ) {
		for (ObjectUnmeRateioTarget<BatchRastreabilidade>  rateio : gerencial) {
			QuebraPeso quebraPeso = findQuebraPeso(rateio.getObject().getLoteExpediente());
			// Same rule for the gerencial unit, which is kept separate from the principal one.
			if(quebraPeso.getUnidadeMedidaGer()==null){
				quebraPeso.setUnidadeMedidaGer(rateio.getUnidadeMedida());
			}
			Number valorConvertido =getConversorUnidadeMedidaService().valorConvertido(rateio.getUnidadeMedida(),quebraPeso.getUnidadeMedidaGer(),rateio.getValorRateado());
			quebraPesoQuantidadeUpdate.updateQtdeGerencial(quebraPeso, valorConvertido);
			getQuebraPesoDAO().save(quebraPeso);
		}
	}


	private QuebraPeso findQuebraPeso(LoteExpediente loteExpediente) {
		QuebraPeso quebraPeso = getQuebraPesoDAO().findQuebraPeso(loteExpediente);		
		// A lot with no QuebraPeso row aborts the update with business error IN-1, whose message
		// is formatted with the lot.
		if (quebraPeso==null) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NAO_EXISTE_QUEBRA_PESO_PARA_LOTE_EXPEDIENTE_X")
				   .withI18n(loteExpediente.toFormatedString());
			throw new BusinessRuntimeInternationalizedException(ErrorCode.create("IN-1"), message);
		}
		return quebraPeso;
	}
	
	private ConversorUnidadeMedidaServiceImpl getConversorUnidadeMedidaService() {
		// Created once per converter instance, looked up by name and cast to the concrete
		// implementation.
		if (conversorUnidadeMedidaServiceImpl == null) {
			conversorUnidadeMedidaServiceImpl = (ConversorUnidadeMedidaServiceImpl) XMLBusinessFactory.create("ConversorUnidadeMedidaServiceImpl");
		}
		return conversorUnidadeMedidaServiceImpl;
	}

	private QuebraPesoDAO getQuebraPesoDAO() {
		if (quebraPesoDAO == null) {
			quebraPesoDAO = (QuebraPesoDAO) XMLBusinessFactory.create("quebraPesoDAOImpl");
		}
		return quebraPesoDAO;
	}

}
