/*
 * Persists measuring-machine pallets and their items, generating a volume for a pallet that has
 * none and keeping the items' sqPele sequence in order. Maintenance saves the pallet with its item
 * list cleared and deletes the removed items. It then groups the remaining items by pallet number,
 * loading or creating the target pallet for each group. Items moved onto another pallet are
 * renumbered after that pallet's existing items, and each saved item's sequence is copied to its
 * linked volume pele. Deleting a pallet is refused when the pallet or any of its items has been
 * effectivated.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.ParametroIntegracaoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.dao.VolumePeleDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.materiais.estoque.dao.PalletMedidoraDAO;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.tool.hbm2x.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class PalletMedidoraService {
	
	@Resource
	protected PalletMedidoraDAO palletMedidoraDAO;
	
	@Resource
	protected ParametroIntegracaoBO parametroIntegracaoBO;
	
	@Resource
	protected VolumePeleDAO volumePeleDAO;
	
	/**
	 * Turns a pallet's VolumeDTO into a saved Volume whose number and prefix become the pallet's
	 * number and complement.
	 */
	@Resource
	protected VolumeTransformer volumeTransformer;
	
	@AntaraTransactional
	public void savePalletsMedidoras(List<PalletMedidora> palletsMedidoras){
		for(PalletMedidora palletMedidora : palletsMedidoras){
			// A pallet that already has a volume keeps it; otherwise one is generated from its
			// VolumeDTO, stamped with the pallet's own user stamp.
			if(palletMedidora.getVolumeGerado() == null){
				setVolumeNoPalletMedidora(palletMedidora, palletMedidora.getUsuarioStamp());
			}
			palletMedidoraDAO.save(palletMedidora);
		}
	}
	
	@AntaraTransactional
	public void saveManutencaoPallet(PalletMedidora palletMedidora, List<PalletMedidoraItem> itensToUpdateOrAdd,
			List<PalletMedidoraItem> itensToDelete, Empresa empresa, String usuarioStamp) {
		// Os itens são gravados à parte, depois de excluídos os itens removidos
		palletMedidora.setItensPalletsMedidora(null);
		if(palletMedidora.getVolumeGerado() == null){
			setVolumeNoPalletMedidora(palletMedidora, usuarioStamp);
		}
		palletMedidoraDAO.save(palletMedidora);
		// Runs after the pallet is saved and before the remaining items are regrouped; items that
		// may not be altered are skipped without error.
		deleteItens(itensToDelete);
		// Passes this pallet as the current one, so items whose pallet number now points elsewhere
		// are renumbered on their target pallet.
		saveManutencaoPallet(palletMedidora, itensToUpdateOrAdd, empresa, usuarioStamp);
		
	}
	
	private void setVolumeNoPalletMedidora(PalletMedidora palletMedidora, String usuarioStamp) {
		VolumeDTO volumeDTO = palletMedidora.getVolumeDTO();
		// Without a VolumeDTO nothing changes, and the pallet keeps the number and complement it
		// already had.
		if(volumeDTO != null){
			volumeDTO.setUsuarioStamp(usuarioStamp);
			Volume volume = volumeTransformer.transformToSavedVolume(volumeDTO);
			// The volume's number and prefix overwrite the pallet's nrPallet and complement.
			palletMedidora.setNrPallet(volume.getNrVolume());
			palletMedidora.setTxPalletComplemento(volume.getCdPrefixo());
			palletMedidora.setVolumeGerado(volume);
		}
	}
	
	@AntaraTransactional
	private void deleteItens(List<PalletMedidoraItem> itensToDelete) {
		for(PalletMedidoraItem palletMedidoraItem : itensToDelete){
			deleteItem(palletMedidoraItem);
		}
	}

	@AntaraTransactional
	public void deleteItem(PalletMedidoraItem palletMedidoraItem) {
		// Items that do not permit change are skipped silently instead of raising an error.
		if(palletMedidoraItem.permiteAlteracao()){
			palletMedidoraDAO.delete(palletMedidoraItem);
		}
	}

	@AntaraTransactional
	public void saveManutencaoPallet(PalletMedidora palletMedidoraAtual, List<PalletMedidoraItem> itensToUpdate,
			Empresa empresa, String usuarioStamp) {
		// Grouping also loads, or creates and saves, each target pallet, so those pallets exist
		// before any item is saved.
		Map<Long, List<PalletMedidoraItem>> itensPorTxPallet = separaItensPorNrPallet(itensToUpdate, 
																				empresa,
																				usuarioStamp);
		// HashMap iteration gives no set order to the groups; a locked pallet throws and stops the
		// loop wherever it has reached.
		for(Long nrPallet : itensPorTxPallet.keySet()){
			List<PalletMedidoraItem> itensDoPallet = itensPorTxPallet.get(nrPallet);
			// Grouping gave every item of a group the same pallet, so the first item's pallet
			// stands for all of them.
			PalletMedidora palletMedidora = itensDoPallet.get(0).getPalletMedidora();
			if(!palletMedidora.permiteAlteracao()){
				throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("O_VOLUME_X_NAO_PODE_SER_ALTERADO"),
																		(Object[])new String[]{palletMedidora
																				.getVolumeGerado()
																				.toFormatedString()}));
			}
			// Only items landing on a pallet other than the one under maintenance are renumbered,
			// continuing after the target's current item count: a target holding 5 items that
			// receives 2 gives them sqPele 6 and 7. With a null current pallet no renumbering
			// happens.
			if(palletMedidoraAtual != null && !palletMedidoraAtual.equals(palletMedidora)){
				numerarSqPele(itensDoPallet, palletMedidora.getItensPalletsMedidora().size());
			}
			for(PalletMedidoraItem palletMedidoraItem : itensDoPallet){
				// Items whose sequence may not change are neither saved nor synced to their volume
				// pele.
				if(palletMedidoraItem.permiteAlteracaoSequencia()){
					palletMedidoraDAO.saveItem(palletMedidoraItem);
					if(palletMedidoraItem.getVolumePele() != null){
						// Keeps the volume pele's sequence equal to the item's new sqPele.
						palletMedidoraItem.getVolumePele().setSequencia(palletMedidoraItem.getSqPele());
						volumePeleDAO.save(palletMedidoraItem.getVolumePele());
					}
				}
			}
		}
	}
	
	protected Map<Long, List<PalletMedidoraItem>> separaItensPorNrPallet(List<PalletMedidoraItem> itens, Empresa empresa,
			String usuarioStamp) {
		Map<Long, List<PalletMedidoraItem>> palletsMedidorasPorPallet = new HashMap<Long, List<PalletMedidoraItem>>();
		PalletMedidora palletMedidora;
		List<PalletMedidoraItem> itensDoPallet;
		for(PalletMedidoraItem item : itens){
			// Only the first item with a given pallet number triggers a load or create; later
			// items reuse the pallet already assigned to that group.
			itensDoPallet = palletsMedidorasPorPallet.get(item.getNrPallet());
			if(itensDoPallet != null){
				palletMedidora = itensDoPallet.get(0).getPalletMedidora();
			}else{
				palletMedidora = getPalletMedidora(empresa, usuarioStamp, item);
				itensDoPallet = new ArrayList<PalletMedidoraItem>();
			}
			// Must follow getPalletMedidora, which reads the measuring machine from the item's
			// previous pallet before this reference is overwritten.
			item.setPalletMedidora(palletMedidora);
			itensDoPallet.add(item);
			palletsMedidorasPorPallet.put(item.getNrPallet(), itensDoPallet);
		}
		return palletsMedidorasPorPallet;
	}

	private PalletMedidora getPalletMedidora(Empresa empresa, String usuarioStamp, PalletMedidoraItem item) {
		PalletMedidora palletMedidora = loadPalletMedidora(item);
		// A newly created pallet is saved at once so the items saved afterwards reference a
		// persisted pallet.
		if(palletMedidora == null){
			palletMedidora = createPalletMedidora(item, empresa,
												usuarioStamp);
			palletMedidoraDAO.save(palletMedidora);
		}
		return palletMedidora;
	}
	
	protected PalletMedidora loadPalletMedidora(PalletMedidoraItem item){
		// The item's current pallet supplies only the measuring machine, so it and its medidora
		// must be non-null; the lookup uses nrPallet and that machine's id.
		Medidora medidora = item.getPalletMedidora().getMedidora();
		PalletMedidora palletMedidora = palletMedidoraDAO.getPalletMedidoraByNrPallet(
														item.getNrPallet(),
														medidora.getIdMaquina());
		return palletMedidora;
	}
	
	protected PalletMedidora createPalletMedidora(PalletMedidoraItem item, Empresa empresa, String usuarioStamp){
		PalletMedidora palletMedidora = new PalletMedidora();
		// New pallets are dated today, start not effectivated and use the same measuring machine
		// as the item's current pallet.
		palletMedidora.setDtPallet(new LocalDate());
		palletMedidora.setDmEfetivado(SimNao.NAO);
		palletMedidora.setMedidora(item.getPalletMedidora().getMedidora());
		// txNmArquivo receives the user stamp.
		palletMedidora.setTxNmArquivo(usuarioStamp);
		palletMedidora.setNrPallet(item.getNrPallet());
		// Null complement and size values become empty strings.
		palletMedidora.setTxPalletComplemento(
				StringUtils.defaultString(item.getTxComplementarPallet()));
		palletMedidora.setTxTamanho(
				StringUtils.defaultString(item.getCdCaracTamanho()));
		palletMedidora.setUsuarioStamp(usuarioStamp);
		palletMedidora.setItensPalletsMedidora(new ArrayList<PalletMedidoraItem>());
		palletMedidora.setVolumeDTO(item.getVolumeDTO());
		// When the item carries a VolumeDTO, the generated volume replaces the nrPallet and
		// complement set just above.
		setVolumeNoPalletMedidora(palletMedidora, usuarioStamp);
		return palletMedidora;
	}
	
	public void addPelesPalletAjustandoSequencia(List<PalletMedidoraItem> list, PalletMedidora palletMedidoraExistente) {
		for(PalletMedidoraItem palletMedidoraItem : list){
			palletMedidoraItem.setPalletMedidora(palletMedidoraExistente);
			palletMedidoraExistente.addItem(palletMedidoraItem);
		}
		// The whole list, old items plus the added ones, is re-sorted and renumbered from 1, so
		// existing items may change sequence as well.
		numerarSqPele(palletMedidoraExistente.getItensPalletsMedidora());
	}

	/**
	 * Ordena os itens dos pallets medidoras e numera o sqPele a partir de 1
	 * @param itens
	 */
	public void numerarSqPele(List<PalletMedidoraItem> itens){
		numerarSqPele(itens, 0);
	}
		
	public void numerarSqPele(List<PalletMedidoraItem> itens, int sqInicial){
		if(itens != null){
			// Sorts the caller's list in place before numbering.
			orderPalletsMedidorasItensByData(itens);
			Integer sqPele = sqInicial;
			for(PalletMedidoraItem item : itens){
				// Numbers start at sqInicial + 1; for example, sqInicial 5 with three items gives
				// 6, 7 and 8.
				item.setSqPele(sqPele += 1);
			}
		}
	}
	
	protected void orderPalletsMedidorasItensByData(List<PalletMedidoraItem> itens){
		Comparator<PalletMedidoraItem> comparator = new Comparator<PalletMedidoraItem>() {

			@Override
			public int compare(PalletMedidoraItem o1, PalletMedidoraItem o2) {
				// Ids are compared numerically; an item without an id sorts as 999999999, after
				// every stored id of up to nine digits.
				Integer dt1 = o1.getIdPalletMedidoraItem() != null ? o1.getIdPalletMedidoraItem() : 999999999;
				Integer dt2 = o2.getIdPalletMedidoraItem() != null ? o2.getIdPalletMedidoraItem() : 999999999;
				int result = dt1.compareTo(dt2);
				if(result == 0){
					// A tie, such as two items without an id, falls back to sqPele, and a missing
					// sqPele is set to the list size during comparison, changing the item. In a
					// list of four, an unsequenced item gets 4 and sorts after one already
					// numbered 2.
					if(o1.getSqPele() == null) o1.setSqPele(itens.size());
					if(o2.getSqPele() == null) o2.setSqPele(itens.size());
					result = o1.getSqPele().compareTo(o2.getSqPele());
				}
				return result;
			}
		};
		Collections.sort(itens, comparator);
	}

	public PalletMedidora findByNrPalletAndMedidoraAndTxPalletComplemento(Integer nrPallet,
			Medidora medidora, String txPalletComplemento) {
		return palletMedidoraDAO.findByNrPalletAndMedidoraAndTxPalletComplemento(nrPallet, medidora, txPalletComplemento);
	}

	/**
	 * Returns the same instance it received, after saving it.
	 */
	public PalletMedidora save(PalletMedidora palletMedidora) {
		palletMedidoraDAO.save(palletMedidora);
		return palletMedidora;
	}
	
	public void delete(PalletMedidora bean){
		// Validation runs first, so an effectivated pallet or item raises BusinessRuleException
		// before anything is deleted.
		validaExclusaoPalletMedidora(bean);
		palletMedidoraDAO.delete(bean);
	}

	private void validaExclusaoPalletMedidora(PalletMedidora bean) {
		if(bean.isEfetivado()){
			I18nMessage message = I18nMessage.create()
								.concatI18n("ERRO_EXCLUSAO_PALLET_MEDIDORA_X")
								.with(bean.toFormattedString())
								.end();
			throw new BusinessRuleException(message);
		}
		// The item list must be non-null; the first effectivated item found aborts the deletion.
		for(PalletMedidoraItem item : bean.getItensPalletsMedidora()){
			validaExclusaoPalletMedidoraItem(item);
		}
	}

	/**
	 * Valida exclusao de um item
	 * @param item
	 */
	public void validaExclusaoPalletMedidoraItem(PalletMedidoraItem item) {
		// Uses the same message key as the pallet check, filled with the item's formatted string.
		if(item.foiEfetivado()){
			I18nMessage message = I18nMessage.create()
					.concatI18n("ERRO_EXCLUSAO_PALLET_MEDIDORA_X")
					.with(item.toFormattedString())
					.end();
			throw new BusinessRuleException(message);
		}
	}

}
