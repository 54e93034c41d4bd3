/*
 * Reports an error when the order volume already sits in a box. It asks the MontagemCaixaDAO for
 * the box that holds the volume, and when the answer is not blank it adds a translated message
 * naming the volume and that box. The DAO field is filled by @Resource injection, not by the
 * constructor.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.bo.MontagemCaixaDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

public class VinculoVolumeCaixaValidation implements AntaraValidator {

	private PedidoVolume pedidoVolume;
	@Resource(name = "montagemCaixaDAOImpl")
	MontagemCaixaDAO montagemCaixaDAO;
	
	public VinculoVolumeCaixaValidation(PedidoVolume pedidoVolume){
		this.pedidoVolume = pedidoVolume;
	}

	public void validate(AntaraValidationResult result) {
		// The second argument is passed as null. A null, empty or whitespace-only reply means no
		// box link and adds nothing.
		String volumeEmCaixa = montagemCaixaDAO.verificaExistenciaVolumeEmCaixa(pedidoVolume.getVolume(), null);

		if (StringUtils.isNotBlank(volumeEmCaixa)) {
			result.addError(I18nMessage.create()
					.concatI18n("VOLUME_X_POSSUI_VINCULO_COM_CAIXA_Y")
					.with(pedidoVolume.getVolume().toFormatedString())
					.with(volumeEmCaixa).end());
		}

	}

}
