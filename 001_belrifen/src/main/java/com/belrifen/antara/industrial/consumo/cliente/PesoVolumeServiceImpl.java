/*
 * Records the weighing of a shipping volume, keeping one PesoVolume per volume, which save creates
 * on the first weighing and updates afterwards, plus the volume's original weights, which are set
 * once. Before anything is written, save asks LotePesoVolumeService for a batch id and rejects
 * weighings that belong to a batch. prepareView builds the form data: the stored weighing when
 * there is one, otherwise defaults from the volume's packaging and the scale of the last weighing.
 * Lookups, queries and deletes pass straight to PesoVolumeDaoImpl, and the romaneio lookup goes to
 * RomaneioBO.
 */
package com.belrifen.antara.industrial.consumo.cliente;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.consumo.service.LotePesoVolumeService;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.custo.domain.VinculoVolumeNotaSaidaOuRomaneio;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PesoVolumeServiceImpl implements PesoVolumeService {

	@Resource
	protected PesoVolumeDaoImpl pesoVolumeDao;

	@Resource
	protected RomaneioBO romaneioBO;
	
	@Resource
	protected LotePesoVolumeService lotePesoVolumeService;

	@Override
	public void save(PesoVolumeView pesoVolumeView) {
		// A volume weighed in a batch can only be changed through that batch, so any non-null
		// batch id aborts the save with error IN-1006.
		Integer idLote = lotePesoVolumeService.getIdPesagemEmLoteFromVolume(pesoVolumeView.getVolume());
		if (idLote != null) {
			I18nMessage error = I18nMessage.create()
											.concatI18n("PESAGEM_DO_VOLUME_X_SOMENTE_PODE_SER_ALTERADO_PELA_PESAGEM_EM_LOTE_Y")
											.with(pesoVolumeView.getVolume().toFormatedString())
											.with(idLote.toString())
											.end();
			
			throw new BusinessRuleException(ErrorCode.create("IN-1006"), error);
		}
		
		PesoVolume pesoVolume = getPesoVolume(pesoVolumeView.getVolume());
		
		// Scale, date, company, product and volume are copied only when the record is new, so
		// saving an existing volume again keeps the values from its first weighing and changes
		// only the weights, user and height.
		if (pesoVolume == null) {
			pesoVolume = new PesoVolume();
			pesoVolume.setBalanca(pesoVolumeView.getBalanca());
			pesoVolume.setDtPesagem(pesoVolumeView.getDtPesagem());
			pesoVolume.setEmpresa(pesoVolumeView.getEmpresa());
			pesoVolume.setProduto(pesoVolumeView.getProduto());
			pesoVolume.setVolume(pesoVolumeView.getVolume());
		}
		pesoVolume.setPesoBruto(pesoVolumeView.getPesoBruto());
		pesoVolume.setPesoLiquido(pesoVolumeView.getPesoLiquido());
		pesoVolume.setPesoTara(pesoVolumeView.getPesoTara());
		pesoVolume.setUsuarioStamp(pesoVolumeView.getUsuarioStamp());
		pesoVolume.setAltura(pesoVolumeView.getAltura());
		
		// Runs before the PesoVolume is saved, and reads the stored Volume by id rather than using
		// the instance held in the view.
		atualizaPesoOriginal(pesoVolumeView);
		pesoVolumeDao.save(pesoVolume);
	}

	/**
	 * Quando o volume for pesado pela primeira vez, então é inserido o peso original nele. 
	 */
	private void atualizaPesoOriginal(PesoVolumeView pesoVolumeView) {
		Volume volume = pesoVolumeDao.get(Volume.class, pesoVolumeView.getVolume().getIdVolume());
		
		// Both originals must be null, so only the first weighing sets them: saving 120/100 and
		// then 118/99 leaves the originals at 120/100, and deleting the weighing does not clear
		// them.
		if (volume.getPesoBrutoOriginal()==null && volume.getPesoLiquidoOriginal()==null) {
			volume.setPesoBrutoOriginal(pesoVolumeView.getPesoBruto());
			volume.setPesoLiquidoOriginal(pesoVolumeView.getPesoLiquido());
			pesoVolumeDao.save(volume);
		}
	}

	private PesoVolumeView getPesoVolumeView(Volume volume) {
		PesoVolume pesoVolume = pesoVolumeDao.getPesoVolume(volume);
		if (pesoVolume != null) {
			return new PesoVolumeView(pesoVolume);
		}
		return prepareView(volume);
	}

	private PesoVolumeView prepareView(Volume volume) {
		PesoVolumeView pesoVolumeView = new PesoVolumeView();
		
		pesoVolumeView.setEmpresa(volume.getEmpresa());
		pesoVolumeView.setEmbalagem(volume.getEmbalagem());
		pesoVolumeView.setPesoBruto(Double.valueOf(0));
		pesoVolumeView.setPesoLiquido(Double.valueOf(0));
		// Defaults are zero gross and net weight, tare taken from the packaging's weight, and
		// today's date.
		pesoVolumeView.setPesoTara(volume.getEmbalagem().getVlPeso());
		pesoVolumeView.setProduto(getProdutoVolume(volume));
		pesoVolumeView.setVolume(volume);
		pesoVolumeView.setIdVolume(volume.getIdVolume());
		pesoVolumeView.setDtPesagem(new LocalDate());
		return pesoVolumeView;
	}

	private Produto getProdutoVolume(Volume vol) {
		return pesoVolumeDao.getProdutoFromVolume(vol);
	}

	@Override
	public Volume loadVolume(Integer idVolume) {
		return pesoVolumeDao.loadVolume(idVolume);
	}
	
	@Override
	public PesoVolumeView prepareView(Integer idVolume) {
		Volume volume = pesoVolumeDao.getVolume(idVolume);
		if (volume != null) {
			PesoVolumeView pesoVolumeView = getPesoVolumeView(volume);
			setBalancaUltimaPesagem(pesoVolumeView);
			return pesoVolumeView;
		}
		return null;
	}
	
	private void setBalancaUltimaPesagem(PesoVolumeView pesoVolumeView){
		// The scale of the last weighing is filled in only when the view has no idPesoVolume;
		// prepareView(Volume) sets no id, so a default view gets it.
		if (pesoVolumeView.getIdPesoVolume() == null) {
			pesoVolumeView.setBalanca(pesoVolumeDao.getBalancaUltimaPesagem());
		}
		
	}

	@Override
	public List<PesoVolumeView> queryByExemple(PesoVolumeView bean) {
		return pesoVolumeDao.queryByExemple(bean);
	}

	@Override
	public List<PesoVolumeView> queryByExemple(PesoVolumeView bean, LocalDate dtPesagemInicial, LocalDate dtPesagemFinal) {
		return pesoVolumeDao.queryByExemple(bean, dtPesagemInicial, dtPesagemFinal);
	}

	@Override
	public void delete(PesoVolumeView pesoVolumeView) {
		// Finds the stored weighing through the view's volume, not through the view's id.
		PesoVolume pesoVolume = getPesoVolume(pesoVolumeView.getVolume());
		pesoVolumeDao.delete(pesoVolume);
	}
	
	@Override
	public void delete(PesoVolume pesoVolume) {
		pesoVolumeDao.delete(pesoVolume);
	}

	@Override
	public VinculoVolumeNotaSaidaOuRomaneio volumeUtilizadoEmRomaneioOuNotaSaida(Volume volume) {
		return pesoVolumeDao.vinculoComVolume(volume);
	}
	
	@Override
	public PesoVolume getPesoVolume(Volume volume) {
		return pesoVolumeDao.getPesoVolume(volume);
	}

	@Override
	public RomaneioVolume getRomaneioVolume(Volume volume) {
		return romaneioBO.getRomaneioVolume(volume);
	}

	@Override
	public boolean existePesoVolume(Volume volume) {
		// A null volume counts as not weighed and is never passed to the lookup.
		if (volume == null) {
			return false;
		}
		return getPesoVolume(volume) != null;
	}

}
