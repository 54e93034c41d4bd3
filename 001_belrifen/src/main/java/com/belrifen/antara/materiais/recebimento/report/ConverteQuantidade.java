/*
 * Converts report rows whose principal and managerial units both carry one of two specific unit
 * ids into the kilogram unit set in the company's industrial parameters. Quantities are converted
 * by FatorConversaoBO, and the unit price is divided by 1000. Rows are changed in place and the
 * same list is returned.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class ConverteQuantidade {

	private final FatorConversaoBO fatorConversaoBO;
	ParametroIndustrialBO parametroIndustrialBO;

	public ConverteQuantidade(FatorConversaoBO fatorConversaoBO, ParametroIndustrialBO parametroIndustrialBO) {

		this.fatorConversaoBO = fatorConversaoBO;
		this.parametroIndustrialBO = parametroIndustrialBO;
	}

	/**
	 * Fails with a BusinessRuleException before touching any row if the company has no kilogram
	 * unit set. Example of the price step: a unit price of 2500 divided by 1000 gives 2.5.
	 */
	public List<ConsultaNotaEntradaView> converteTonToKg(List<ConsultaNotaEntradaView> result, Empresa empresa) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
		if (parametroIndustrial.getUnidadeMedidaKg() == null) {
			throw new BusinessRuleException("PARAMETRO_INDUSTRIAL_NAO_POSSUI_KG_CADASTRADO", true);
		}
		for (ConsultaNotaEntradaView consultaNotaEntradaView : result) {
			if (isTonelada(consultaNotaEntradaView)) {
				// The quantities are converted from each view's own unit ids to the configured kg unit. This
				// happens before the units are reassigned, because the conversion reads the old
				// ids.
				Double qtPrincipal = fatorConversaoBO.converteValores(consultaNotaEntradaView.getUnidadeMedidaPrincipal().getIdUnidadeMedida(), parametroIndustrial.getUnidadeMedidaKg().getIdUnidadeMedida(), consultaNotaEntradaView.getQtItemPrincipal());
				Double qtGerencial = fatorConversaoBO.converteValores(consultaNotaEntradaView.getUnidadeMedidaGerencial().getIdUnidadeMedida(), parametroIndustrial.getUnidadeMedidaKg().getIdUnidadeMedida(), consultaNotaEntradaView.getQtItemGerencial());
				consultaNotaEntradaView.setUnidadeMedidaGerencial(parametroIndustrial.getUnidadeMedidaKg());
				consultaNotaEntradaView.setUnidadeMedidaPrincipal(parametroIndustrial.getUnidadeMedidaKg());
				consultaNotaEntradaView.setQtItemPrincipal(qtPrincipal);
				consultaNotaEntradaView.setQtItemGerencial(qtGerencial);
				// The price is divided by a fixed 1000 rather than by a factor read from
				// FatorConversaoBO.
				consultaNotaEntradaView.setVlUnitario(DecimalUtil.dividir(consultaNotaEntradaView.getVlUnitario(), 1000, 2));
			}
		}
		return result;
	}

	/**
	 * Both the principal and the managerial unit ids must be 22 or 7, in any combination. A row
	 * where only one unit matches is left unchanged.
	 */
	private boolean isTonelada(ConsultaNotaEntradaView consultaNotaEntradaView) {
		return (consultaNotaEntradaView.getUnidadeMedidaPrincipal().getIdUnidadeMedida().equals(22) || consultaNotaEntradaView.getUnidadeMedidaPrincipal().getIdUnidadeMedida().equals(7)) && (consultaNotaEntradaView.getUnidadeMedidaGerencial().getIdUnidadeMedida().equals(22) || consultaNotaEntradaView.getUnidadeMedidaGerencial().getIdUnidadeMedida().equals(7));
	}
}
