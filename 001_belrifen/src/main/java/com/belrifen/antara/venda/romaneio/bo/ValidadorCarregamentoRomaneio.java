/*
 * Validates a volume before it is loaded onto a Romaneio, raising a BusinessRuleException with a
 * formatted message at the first rule it breaks. validaSaldoVolume builds a
 * VolumeCarregamentoRomaneioDTO from a ConsultaSaldoVolumeFilter and a balance list merged by
 * CarregamentoRomaneioHelper, then hands it to validaVolume. validaVolume checks three rules in
 * order: the volume is not held by another Romaneio (looked up through RomaneioBO), its merged
 * main quantity is positive, and PedidoVolumeDAO reports a link to an order.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.dto.VolumeCarregamentoRomaneioDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorCarregamentoRomaneio {

	@Resource
	private RomaneioBO romaneioBO;

	@Resource(name="pedidoVolumeDAOImpl")
	private PedidoVolumeDAO pedidoVolumeDAO;

	public void setRomaneioBO(RomaneioBO pRomaneioBO) {
		romaneioBO = pRomaneioBO;
	}

	protected void validaVolume(VolumeCarregamentoRomaneioDTO outDto , Integer idRomaneioAtual) {

		// A Romaneio found here blocks the volume unless it is the one being edited, and it is
		// evicted from the DAO session before the decision so the loaded instance is not kept by
		// the session.
		Romaneio romaneio = volumeUsadoEmOutroRomaneio(outDto.getVolume());
		if(romaneio != null) {
			DaoManager dao = (DaoManager) XMLBusinessFactory.create("dao");
			dao.evict(romaneio);
			// Throws when no current Romaneio id is given, or when the found Romaneio has another
			// id; e.g. current 10 and found 10 passes, current 10 and found 12 throws.
			if(idRomaneioAtual != null && !romaneio.getIdRomaneio().equals(idRomaneioAtual) || idRomaneioAtual == null) {
				throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VOLUME_X_ESTA_SENDO_USADO_NO_ROMANEIO_Y"), new String[]{outDto.getVolume().getNrVolume().toString(),romaneio.getNrRomaneio().toString()}));
			}
		}
		// A main quantity of zero or below in the merged balance rejects the volume, and the
		// message names the volume and the source stock location.
		if(outDto.getSaldoBatchesVolume().getQtPrincipal() <= 0 ||
				outDto.getSaldoBatchesVolume().getQtPrincipal() <= 0) {
			if(outDto.getVolume() == null) {
				throw new BusinessRuleException(DefaultMessages.get("NUMERO_DO_VOLUME_DEVE_ESTAR_PREENCHIDO"));
			}
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VOLUME_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y"),new String[]{outDto.getVolume().toFormatedString(), outDto.getLocalizacaoEstoqueOrigem().toFormatedString()}));
		} else if(!verificaVinculoVolumeComPedido(outDto.getVolume())) {
			if(outDto.getVolume() == null) {
				throw new BusinessRuleException(DefaultMessages.get("NUMERO_DO_VOLUME_DEVE_ESTAR_PREENCHIDO"));
			}else {
				throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("VOLUME_X_NAO_POSSUI_VINCULO_COM_PEDIDO"), new String[]{outDto.getVolume().toFormatedString()}));
			}
		}

	}

	private boolean verificaVinculoVolumeComPedido(Volume volume) {
		return pedidoVolumeDAO.volumePossuiVinculoPedido(volume);
	}

	private Romaneio volumeUsadoEmOutroRomaneio(Volume volume) {
		return romaneioBO.getRomaneioByVolume(volume);
	}

	/**
	 * Every SaldoVolumeBatchDTO in listSaldo is merged into one balance before validation, and the
	 * filter's getIdRomaneioAtual lets the volume pass the first rule when it already belongs to
	 * that Romaneio.
	 */
	public void validaSaldoVolume(List<SaldoVolumeBatchDTO> listSaldo, ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter) {
		VolumeCarregamentoRomaneioDTO dto = new VolumeCarregamentoRomaneioDTO();
		dto.setLocalizacaoEstoqueOrigem(consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem());
		dto.setVolume(consultaSaldoVolumeFilter.getVolume());
		dto.setSaldoBatchesVolume(CarregamentoRomaneioHelper.agrupaSaldoVolume(listSaldo));
		validaVolume(dto, consultaSaldoVolumeFilter.getIdRomaneioAtual());
	}

}
