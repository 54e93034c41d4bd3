/*
 * Checks that the volumes on a romaneio have stock balance at their location. Each item is turned
 * into a filter, and when that filter's stock operation updates quantity, the volume balances are
 * queried. One error is added for each volume without balance. Romaneios that are not of type
 * couro, or whose dmEfetivado is "S", are not checked.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorSaldoVolumeFilter;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorSaldoVolumeRomaneioItemFilter;
import com.belrifen.antara.industrial.expedicao.dao.SaldoVolumeLocalizacaoDAO;
import com.belrifen.antara.industrial.expedicao.dto.SaldoVolumeLocalizacaoDTO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class SaldoVolumeRomaneioValidator implements AntaraValidator {

	@Resource
	SaldoVolumeLocalizacaoDAO saldoVolumeLocalizacaoDAO;
	
	private Romaneio romaneio;

	public SaldoVolumeRomaneioValidator(Romaneio romaneio) {
		this.romaneio = romaneio;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// Validation stops here unless the romaneio is of type couro and not yet marked "S" as
		// effected.
		if(!romaneio.isTipoCouro() || "S".equals(romaneio.getDmEfetivado())) {
			return;
		}
		
		// Every item is checked and errors accumulate in the shared result, so one failing item
		// does not hide the others.
		for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {						
			ValidadorSaldoVolumeRomaneioItemFilter filter = new ValidadorSaldoVolumeRomaneioItemFilter(romaneioItem);
			validarVolumeComSaldo(filter, result);
		}
	}
	
	private void validarVolumeComSaldo(ValidadorSaldoVolumeFilter validadorSaldoVolumeFilter, AntaraValidationResult result) {
		// When the item's operation does not update quantity, the balance query is skipped and no
		// error can come from that item.
		if (validadorSaldoVolumeFilter.getOperacaoEstoque().atualizaQuantidade()) {
			List<SaldoVolumeLocalizacaoDTO> saldosVolumes = saldoVolumeLocalizacaoDAO.pesquisaSaldoVolume(validadorSaldoVolumeFilter);
			for (SaldoVolumeLocalizacaoDTO saldo : saldosVolumes) {
				if (saldo.volumeSemSaldo()) {
					I18nMessage message = I18nMessage.create();
					// Each error names the volume and location, then gives the balance in the main
					// and the gerencial unit, each on its own line.
					message.concatI18n("VOLUME_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y").with(saldo.getVolumeFormatted()).with(saldo.getNmLocalizacaoEstoque());
					message.concatI18n("QTDE_SALDO").concat(": ").concat(saldo.getQtSaldo().toString()).concat(" ").concat(saldo.getCdUnidadeMedida()).concat("\n");
					message.concatI18n("QTDE_SALDO_GER").concat(": ").concat(saldo.getQtSaldoGer().toString()).concat(" ").concat(saldo.getCdUnidadeMedidaGer()).concat("\n");
					result.addError(message);
				}
			}
		}
	}

	
}
