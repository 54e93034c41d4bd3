/*
 * Reports an error when the order volume already belongs to a loading, but skips the check for
 * volumes flagged as returned. The lookup goes through the CarregamentoRomaneioDAO, filled by
 * @Resource injection. A non-blank answer becomes a translated message naming the volume and the
 * loading.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.report.CarregamentoRomaneioDAO;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

public class VinculoVolumeCarregamentoValidation implements AntaraValidator {

	private PedidoVolume pedidoVolume;
	@Resource(name = "carregamentoRomaneioDAOImpl")
	CarregamentoRomaneioDAO carregamentoRomaneioDAO;
	
	public VinculoVolumeCarregamentoValidation(PedidoVolume pedidoVolume){
		this.pedidoVolume = pedidoVolume;
	}

	public void validate(AntaraValidationResult result) {
		Volume volume = pedidoVolume.getVolume();

		// Returned volumes pass without any query, so they can never produce this error.
		if(!volume.volumeIsDevolvido()){
		
			String volumeEmCarregamento = carregamentoRomaneioDAO.verificaExistenciaVolumeEmCarregamento(pedidoVolume.getVolume());
	
			// A null, empty or whitespace-only reply from the DAO counts as no loading link.
			if (StringUtils.isNotBlank(volumeEmCarregamento)) {
				result.addError(I18nMessage.create()
						.concatI18n("VOLUME_X_POSSUI_VINCULO_COM_CARREGAMENTO_Y")
						.with(pedidoVolume.getVolume().toFormatedString())
						.with(volumeEmCarregamento).end());
			}

		}	

	}

}
