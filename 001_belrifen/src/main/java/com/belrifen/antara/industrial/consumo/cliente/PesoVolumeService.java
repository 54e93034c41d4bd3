/*
 * Declares the operations for recording, looking up and deleting the weighing of a shipping
 * volume, and for finding the volume's links to a romaneio or outgoing invoice;
 * PesoVolumeServiceImpl implements them on top of PesoVolumeDaoImpl.
 */
package com.belrifen.antara.industrial.consumo.cliente;

import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.custo.domain.VinculoVolumeNotaSaidaOuRomaneio;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;

import java.util.List;

import org.joda.time.LocalDate;

public interface PesoVolumeService {


	public void save(PesoVolumeView pesoVolumeView);
	
	public Volume loadVolume(Integer idVolume);
	
	/**
	 * Returns null when no volume has the given id; otherwise it returns a view of the saved
	 * weighing, or a new default view if none exists.
	 */
	public PesoVolumeView prepareView(Integer idVolume);

	public List<PesoVolumeView> queryByExemple(PesoVolumeView bean);

	public List<PesoVolumeView> queryByExemple(PesoVolumeView bean, LocalDate dtPesagemInicial, LocalDate dtPesagemFinal);

	public void delete(PesoVolumeView pesoVolumeView);
	
	public void delete(PesoVolume pesoVolume);

	public VinculoVolumeNotaSaidaOuRomaneio volumeUtilizadoEmRomaneioOuNotaSaida(Volume vol);

	public PesoVolume getPesoVolume(Volume volume);
	
	public RomaneioVolume getRomaneioVolume(Volume volume);

	public boolean existePesoVolume(Volume volume);
	
}
