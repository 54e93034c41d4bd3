/*
 * Static helpers for romaneio volume balances. They build volume-balance query filters from a
 * romaneio volume or its DTO, sum balance rows into a single result, and copy a romaneio volume's
 * date, company, origin location and volume into a VolumeCarregamentoRomaneioDTO.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.VolumeCarregamentoRomaneioDTO;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.joda.time.LocalDate;

public class CarregamentoRomaneioHelper {
	
	/**
	 * Takes the balance date from the romaneio's movement date, whereas the DTO overload uses the
	 * emission date. A filter built through createVolumeCarregamentoDTO and then the DTO overload
	 * therefore uses dtEmissao instead.
	 */
	protected static ConsultaSaldoVolumeFilter createFilterSaldoVolume(RomaneioVolume romaneioVolume){
		return createFilterSaldoVolume(romaneioVolume.getVolume(), romaneioVolume.getRomaneioItem().getRomaneio().getDtMovimento(), romaneioVolume.getRomaneioItem().getRomaneio().getEmpresa(), romaneioVolume.getRomaneioItem().getLocalizacaoEstoqueOrigem());
	}
	
	protected static ConsultaSaldoVolumeFilter createFilterSaldoVolume(Volume volume, LocalDate dtMovimento, Empresa empresa, LocalizacaoEstoque localizacaoOrigem){
		
		final ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
		filter.setVolume(volume);
		filter.setDtSaldo(dtMovimento);
		filter.setEmpresa(empresa);
		filter.setLocalizacaoEstoqueOrigem(localizacaoOrigem);
		// Every filter starts with a new empty HashSet of batch ids.
		filter.setIdsBatch(new HashSet<>());
		
		return filter;
	}
	
	protected static ConsultaSaldoVolumeFilter createFilterSaldoVolume(VolumeCarregamentoRomaneioDTO inDto){
		return createFilterSaldoVolume(inDto.getVolume(), inDto.getDtEmissaoRomaneio(), inDto.getEmpresa(), inDto.getLocalizacaoEstoqueOrigem());
	}
	
	/**
	 * Sums qtPrincipal and qtGerencial over all rows. A null or empty list yields a result with
	 * both at zero, and every row's quantities must be non-null because they are unboxed for the
	 * sums.
	 */
	protected static SaldoVolumeBatchDTO agrupaSaldoVolume(List<SaldoVolumeBatchDTO> listSaldo){
		
		final SaldoVolumeBatchDTO result = new SaldoVolumeBatchDTO();
		Double qtPrincipal = 0d;
		Double qtGerencial = 0d;
		
		if(validateCollection(listSaldo)){
			for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : listSaldo) {
				qtPrincipal += saldoVolumeBatchDTO.getQtPrincipal();
				qtGerencial += saldoVolumeBatchDTO.getQtGerencial();
			}
		}
		
		result.setQtGerencial(qtGerencial);
		result.setQtPrincipal(qtPrincipal);
		
		return result;
	}
	
	/**
	 * Reads the date and company through the romaneio item's romaneio, so both links must be set.
	 */
	public static VolumeCarregamentoRomaneioDTO createVolumeCarregamentoDTO(RomaneioVolume romaneioVolume){
		VolumeCarregamentoRomaneioDTO result = new VolumeCarregamentoRomaneioDTO();
		result.setDtEmissaoRomaneio(romaneioVolume.getRomaneioItem().getRomaneio().getDtEmissao());
		result.setEmpresa(romaneioVolume.getRomaneioItem().getRomaneio().getEmpresa());
		result.setLocalizacaoEstoqueOrigem(romaneioVolume.getRomaneioItem().getLocalizacaoEstoqueOrigem());
		result.setVolume(romaneioVolume.getVolume());
		return result;
	}
	
	private static boolean validateCollection(Collection<?> collection){
		return collection != null && collection.size() > 0;
	}

}
