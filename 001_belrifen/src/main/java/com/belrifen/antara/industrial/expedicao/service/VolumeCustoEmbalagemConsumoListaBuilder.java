/*
 * Builds packaging cost records for a component consumption list from the volume balances on its
 * consumption date. The private filter helper turns the consumption's company, date and volume ids
 * into a balance query. The builder then pairs each returned balance row with the consumption
 * volumes of the same volume. For each pair it copies the balance quantities and the consumption's
 * date and user stamp into a new record.
 */
package com.belrifen.antara.industrial.expedicao.service;

import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeCustoEmbalagem;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class VolumeCustoEmbalagemConsumoListaBuilder {

	@Resource(name="saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;
	
	public List<VolumeCustoEmbalagem> geraVolumeCustoEmbalagem( ConsumoListaComponente consumoListaComponente ) {
		List<VolumeCustoEmbalagem> volumesCustosEmbalagens = new ArrayList<VolumeCustoEmbalagem>();
		// Each balance row belongs to one volume batch, so a volume with balance in two batches
		// yields two records, one per batch.
		List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAO.getSaldosVolumes(criaSaldoFilter(consumoListaComponente));
		for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolumes) {
			for (ConsumoListaComponenteVolume consumoVolume : consumoListaComponente.getVolumes()) {
				// A volume listed twice in the consumption list matches each of its balance rows
				// twice and so produces two records per row.
				if(saldoVolumeBatchDTO.getVolumeBatch().getVolume().equals(consumoVolume.getVolume())) {
					VolumeCustoEmbalagem custoEmbalagem = new VolumeCustoEmbalagem();
					custoEmbalagem.setConsumoListaComponenteVolume(consumoVolume);
					custoEmbalagem.setDtCusto(consumoListaComponente.getDtConsumo());
					custoEmbalagem.setVolumeBatch(saldoVolumeBatchDTO.getVolumeBatch());
					custoEmbalagem.setQtPrincipal(saldoVolumeBatchDTO.getQtPrincipal());
					custoEmbalagem.setQtGerencial(saldoVolumeBatchDTO.getQtGerencial());
					custoEmbalagem.setUsuarioStamp(consumoListaComponente.getUsuarioStamp());
					volumesCustosEmbalagens.add(custoEmbalagem);
				}
			}
		}
		return volumesCustosEmbalagens;
	}
	
	private ConsultaSaldoVolumeFilter criaSaldoFilter(ConsumoListaComponente consumoListaComponente) {
		ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
		filter.setEmpresa(consumoListaComponente.getEmpresa());
		filter.setDtSaldo(consumoListaComponente.getDtConsumo());
		// Collecting into a set drops repeated volume ids before they reach the filter.
		filter.setIdsVolumes(consumoListaComponente.getVolumes().stream().map(ConsumoListaComponenteVolume::getVolume).map(Volume::getIdVolume).collect(Collectors.toSet()));
		return filter;
	}
	
}
