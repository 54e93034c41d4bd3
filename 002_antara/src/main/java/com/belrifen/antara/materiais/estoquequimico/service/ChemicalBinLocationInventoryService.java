/*
 * Manages a chemical bin location inventory through creation, opening, closing, reopening and
 * cancelling, and records physical scans of batches. Saving a new inventory rebuilds its product
 * list from a comma-separated code string and generates detail records from current stock
 * balances. After the save it opens the inventory, which locks stock for the warehouse and
 * products. Closing and cancelling release that lock by program code and inventory id.
 * executarConferenciaFisica updates or creates the detail for a scanned batch and recomputes its
 * placement flags.
 */
package com.belrifen.antara.materiais.estoquequimico.service;

import com.belrifen.antara.enums.BinLocationState;
import com.belrifen.antara.enums.MotivoBloqueioEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.BloqueadorEstoqueData;
import com.belrifen.antara.materiais.estoque.service.BloqueioLocalizacaoEstoqueService;
import com.belrifen.antara.materiais.estoquequimico.dao.ChemicalBinLocationInventoryDAO;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventory;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryDTO;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryDetailItem;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryProduto;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalStockInventoryDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ChemicalBinLocationInventoryService {

	@Resource
	protected ChemicalBinLocationInventoryDAO chemicalBinLocationInventoryDAO;

	@Resource
	protected ProdutoBO produtoBO;

	@Resource
	protected BloqueioLocalizacaoEstoqueService bloqueioLocalizacaoEstoqueService;

	/**
	 * The new-inventory steps run before the first save so products and details are persisted with
	 * it. abrir runs afterwards because the lock records getIdChemicalInventory(), which was null
	 * when isNew was computed.
	 */
	@AntaraTransactional
	public void save(final ChemicalBinLocationInventory inventory) {

		boolean isNew = inventory.getIdChemicalInventory() == null;

		if (isNew) {
			updateProdutos(inventory);
			addDetalhesConformeSaldos(inventory);
		}
		chemicalBinLocationInventoryDAO.save(inventory);

		if (isNew) {
			abrir(inventory);
		}
	}

	private void updateProdutos(final ChemicalBinLocationInventory inventory) {

		// Existing products are discarded first, so the inventory ends up holding only the codes
		// currently listed, or none when the string is blank.
		if (inventory.getProdutos() != null) {
			inventory.getProdutos().clear();
		}

		if (StringUtils.isBlank(inventory.getCdsProdutos())) return;

		// Spaces are removed before splitting, so "A1, B2" becomes the codes A1 and B2. Codes for
		// which produtoBO.get returns null are skipped silently.
		String[] cdsProdutos = inventory.getCdsProdutos().replace(" ", "").split(",");

		for (String cdProduto : cdsProdutos) {
			Produto produto = produtoBO.get(cdProduto);
			if (produto != null) {
				ChemicalBinLocationInventoryProduto produtoInventory = new ChemicalBinLocationInventoryProduto(produto);
				produtoInventory.setUsuarioStamp(inventory.getUsuarioStamp());
				inventory.add(produtoInventory);
			}
		}
	}

	private void addDetalhesConformeSaldos(ChemicalBinLocationInventory inventory) {

		Map<String, ChemicalBinLocationInventoryDetail> detailMap = new HashMap<>();

		List<ChemicalBinLocationInventoryDTO> saldos = chemicalBinLocationInventoryDAO.querySaldos(inventory);
		// querySaldos must return a modifiable list, since the rows without a current bin location
		// are appended to it.
		saldos.addAll(chemicalBinLocationInventoryDAO.querySaldosSemCurrentBinLocation(inventory));

		// Rows are grouped by dto.getKey(). The first DTO for a key creates the detail, and every
		// DTO adds one item to it. Keys K1, K1, K2 therefore give two details, holding two items
		// and one item.
		for (ChemicalBinLocationInventoryDTO dto : saldos) {

			ChemicalBinLocationInventoryDetail detail = detailMap.get(dto.getKey());

			if (detail == null) {
				detail = new ChemicalBinLocationInventoryDetail(dto, inventory.getUsuarioStamp());
				detailMap.put(dto.getKey(), detail);
				inventory.add(detail);
			}

			ChemicalBinLocationInventoryDetailItem item = new ChemicalBinLocationInventoryDetailItem(dto, inventory.getUsuarioStamp());
			detail.add(item);
		}
	}

	public ChemicalBinLocationInventory load(final Integer id) {
		return chemicalBinLocationInventoryDAO.getById(id);
	}

	public List<ChemicalBinLocationInventory> getByExample(final ChemicalBinLocationInventory bean) {
		return chemicalBinLocationInventoryDAO.queryByExample(bean);
	}

	/**
	 * An open inventory is closed and unlocked, and a closed one is reopened and locked. Any other
	 * state is left unchanged, but the inventory is still saved.
	 */
	@AntaraTransactional
	public void encerrarReabrir(final ChemicalBinLocationInventory inventory) {

		if (inventory.isAberto()) {
			encerrar(inventory);
		} else if (inventory.isEncerrado()) {
			abrir(inventory);
		}

		chemicalBinLocationInventoryDAO.save(inventory);
	}

	private void encerrar(final ChemicalBinLocationInventory inventory) {
		inventory.setBinLocationState(BinLocationState.ENCERRADO);
		unLockStockLocation(inventory);
	}

	private void abrir(final ChemicalBinLocationInventory inventory) {
		inventory.setBinLocationState(BinLocationState.ABERTO);
		lockStockLocation(inventory);
	}

	/**
	 * Cancels from whatever state the inventory is in and releases its lock before saving.
	 */
	@AntaraTransactional
	public void cancelar(final ChemicalBinLocationInventory inventory) {
		inventory.setBinLocationState(BinLocationState.CANCELADO);
		unLockStockLocation(inventory);
		chemicalBinLocationInventoryDAO.save(inventory);
	}

	private void lockStockLocation(ChemicalBinLocationInventory bean) {

		// Requires getPrograma() to be non-null. The lock covers the warehouse and product list
		// for chemical stock, tagged with the user, program code, inventory id and the inventory
		// reason.
		BloqueadorEstoqueData bloqueador = BloqueadorEstoqueData.create().paraDeposito(bean.getWharehouse()).paraProdutos(bean.getProdutosList()).paraQuimicos().aoUsuario(bean.getUsuarioAntara())
				.apartirDoPrograma(bean.getPrograma().getCdPrograma()).paraIdDeRegistro(bean.getIdChemicalInventory()).eMotivoBloquio(MotivoBloqueioEstoque.INVENTARIO_ESTOQUE);

		bloqueioLocalizacaoEstoqueService.bloquearEstoque(bloqueador);
	}

	private void unLockStockLocation(ChemicalBinLocationInventory bean) {

		// Only the program code and inventory id are given; these match the identifiers the lock
		// was created with.
		BloqueadorEstoqueData bloqueador = BloqueadorEstoqueData.create().apartirDoPrograma(bean.getPrograma().getCdPrograma()).paraIdDeRegistro(bean.getIdChemicalInventory());

		bloqueioLocalizacaoEstoqueService.desbloquear(bloqueador);
	}

	@AntaraTransactional
	public ChemicalBinLocationInventoryDetail executarConferenciaFisica(final ChemicalStockInventoryDTO dto) {

		// Without a batch or a scanned bin position, no detail is touched and null is returned.
		if (dto.getChemicalBatch() == null) return null;
		if (dto.getPosicaoDeposito() == null) return null;

		ChemicalBinLocationInventoryDetail detail = getDetail(dto.getInventario().getIdChemicalInventory(), dto.getChemicalBatch().getIdChemicalBatch());

		// An existing detail that was already scanned is marked found more than once, while one
		// not yet scanned keeps its flag. A batch with no detail in this inventory gets a new
		// detail marked found physically only.
		if (detail != null) {
			if (detail.isScanned()) {
				detail.setFoundMoreThanOnce(SimNao.SIM);
			}
		} else {
			detail = new ChemicalBinLocationInventoryDetail();
			detail.setChemicalInventory(dto.getInventario());
			detail.setChemicalBatch(dto.getChemicalBatch());
			detail.setFoundPhysicallyOnly(SimNao.SIM);
			detail.setFoundMoreThanOnce(SimNao.NAO);
		}

		detail.setQtAtual(dto.getQtAtual());
		detail.setDmScanned(SimNao.SIM);
		detail.setNotFoundPhysically(SimNao.NAO);
		detail.setFlaggedToCheck(dto.getFlaggedToCheck());
		detail.setUsuarioStamp(dto.getUsuarioStamp());
		detail.setNewBinLocation(dto.getPosicaoDeposito());
		// The refresh calls follow setNewBinLocation so the placement flags are computed from the
		// bin just scanned.
		detail.refreshFoundInTheRightBin();
		detail.refreshFoundInTheRightWarehouse();

		chemicalBinLocationInventoryDAO.save(detail);
		return detail;
	}

	public ChemicalBinLocationInventoryDetail getDetail(Integer idInventory, Long idBatch) {
		return chemicalBinLocationInventoryDAO.getDetail(idInventory, idBatch);
	}

	public List<ChemicalBinLocationInventoryDetail> getConferenciasRealizadas(final ChemicalStockInventoryDTO dto) {
		return chemicalBinLocationInventoryDAO.queryDetailsScanned(dto);
	}

}
