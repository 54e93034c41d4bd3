/*
 * Service layer behind the stock-taking controller. It wraps the DAO's audit list and log rows
 * into DTOs. To record a reading, buildFilter must run first: it resolves the bin, volume and
 * audit into a filter. transformForLog then uses that filter to fetch, validate and stamp the
 * matching inventory detail, and saveLog persists it.
 */
package com.belrifen.antara.android.leathermaterialstocktaking.service;

import com.belrifen.antara.android.domain.DefaultRequestFilter;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.LeatherMaterialStockTakingDTO;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.LeatherStockTakingLogListDTO;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.StockAuditDTO;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.StockAuditListDTO;
import com.belrifen.antara.android.service.VolumeRequestService;
import com.belrifen.antara.materiais.estoque.bo.dao.PosicaoDepositoDAO;
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoquecouro.bo.BinLocationInventoryDetailValidatorService;
import com.belrifen.antara.materiais.estoquecouro.bo.BinLocationInventoryService;
import com.belrifen.antara.materiais.estoquecouro.dao.BinLocationInventoryDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailFilter;
import com.belrifen.antara.system.request.JsonWebService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
@JsonWebService
public class StockAuditService {

	@Resource
	private StockAuditDAO stockAuditDAO;

	@Resource
	private VolumeRequestService volumeService;

	@Resource
	private PosicaoDepositoService service;

	@Resource
	private BinLocationInventoryDetailValidatorService binLocationInventoryDetailValidatorService;

	/**
	 * Public because the controller loads and saves inventories through it directly.
	 */
	@Resource
	public BinLocationInventoryDAO binLocationInventoryDAO;

	@Resource
	private BinLocationInventoryService binLocationInventoryService;

	@Resource
	private PosicaoDepositoDAO posicaoDepositoDAO;

	@Resource
	private DaoManager dao;

	public StockAuditListDTO getStockAuditList(DefaultRequestFilter filter) {
		return transformResults(stockAuditDAO.getStockAudits(filter));
	}

	/**
	 * The DAO list is stored as is; if it were null, getListStockAudit would still return an empty
	 * list.
	 */
	private StockAuditListDTO transformResults(List<StockAuditDTO> list) {
		StockAuditListDTO dto = new StockAuditListDTO();
		dto.setListStockAudit(list);
		return dto;
	}

	/**
	 * Resolves the volume and the audit from the DTO's ids. The bin comes in already resolved from
	 * its barcode.
	 */
	public BinLocationInventoryDetailFilter buildFilter(LeatherMaterialStockTakingDTO dto, PosicaoDeposito bin) {
		BinLocationInventoryDetailFilter filter = new BinLocationInventoryDetailFilter();
		filter.setPosicaoDeposito(bin);
		filter.setVolume(volumeService.getVolume(dto.getIdVolume()));
		filter.setBinLocationInventory(binLocationInventoryService.get(dto.getIdStockAudit()));
		return filter;
	}

	/**
	 * Looks up the existing detail that matches the filter and then works on whatever the
	 * validator returns for it. The current bin, the audit, the user stamp and the count flag are
	 * always overwritten from the request.
	 */
	public BinLocationInventoryDetail transformForLog(BinLocationInventoryDetailFilter filter, LeatherMaterialStockTakingDTO dto) {
		BinLocationInventoryDetail detail = binLocationInventoryDAO.getBinLocationInventoryDetail(filter);
		detail = binLocationInventoryDetailValidatorService.getBinLocationInventoryDetailValid(detail, filter);
		detail.setCurrentBinLocation(filter.getPosicaoDeposito());
		// The audit is fetched again by id, although the filter already holds it from buildFilter.
		detail.setBinLocationInventory(binLocationInventoryService.get(dto.getIdStockAudit()));
		detail.setUsuarioStamp(dto.getUsuarioStamp());
		detail.setVerifyQuantity(dto.isAssignForPhysicalCount());
		return detail;
	}

	public void saveLog(BinLocationInventoryDetail detail) {
		binLocationInventoryDAO.saveDetail(detail);
	}

	/**
	 * Reads the log for the DTO's user stamp and audit id; the other DTO fields are ignored.
	 */
	public LeatherStockTakingLogListDTO getLogForAudit(LeatherMaterialStockTakingDTO dto) {
		LeatherStockTakingLogListDTO result = new LeatherStockTakingLogListDTO();
		result.setItens(stockAuditDAO.buscaLog(dto.getUsuarioStamp(), dto.getIdStockAudit()));
		return result;
	}

}
