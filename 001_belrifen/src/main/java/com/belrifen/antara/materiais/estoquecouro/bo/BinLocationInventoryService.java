/*
 * Creates, deletes, loads and reopens or closes inventories of stock bin locations, and builds
 * their report with statistics. save fills a new inventory with per-volume count details from
 * dao.findVolumes, persists it, and asks BloqueioLocalizacaoEstoqueService to lock the stock;
 * delete and closing release that lock using the program code and inventory id. Each detail
 * carries a count number, "1", "2" and so on, or "C" for the check round, which createItens,
 * createMoreDetails, createMapListas and createCheckDetails all rely on. reportManager sorts
 * report rows into lists held on one BinLocationInventoryView, and createStatistics turns those
 * lists into counters.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.enums.BinLocationState;
import com.belrifen.antara.enums.MotivoBloqueioEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.dto.BloqueadorEstoqueData;
import com.belrifen.antara.materiais.estoque.service.BloqueioLocalizacaoEstoqueService;
import com.belrifen.antara.materiais.estoquecouro.dao.BinLocationInventoryDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventory;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailItem;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryStatisticsView;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryView;
import com.belrifen.antara.materiais.estoquecouro.report.BinLocationInventoryRepFilter;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class BinLocationInventoryService {

	@Resource(name = "binLocationInventoryDAO")
	private BinLocationInventoryDAO dao;
	@Resource(name = "bloqueioLocalizacaoEstoqueService")
	private BloqueioLocalizacaoEstoqueService bloqueioLocalizacaoEstoqueService;
	
	@AntaraTransactional(timeout=900)
	public void save(BinLocationInventory bean) {
		// A null id marks a new inventory; only new inventories get generated details and a stock
		// lock here.
		boolean isNew = bean.getIdBinLocationInventory() == null;
		if(isNew) {
			List<BinLocationInventoryDetail> itens = createItens( bean );
			bean.setDetails( itens );				
		}
		
		dao.saveInventory(bean);
		// Runs after saveInventory, so the lock reads the inventory id as it stands once the bean
		// is saved.
		lockStockLocation(bean, isNew);
		
	}
	
	/**
	 * Builds the count "1" details from dao.findVolumes, stamps them with the user and resets
	 * their flags, then appends clones for each extra count. Example: with qtdContagensGeracao 3
	 * and needCheck true, the list ends as originals "1", then clones "2", "3" and "C", which is
	 * four entries per volume. needCheck is only consulted when the count is above 1.
	 */
	private List<BinLocationInventoryDetail> createItens(BinLocationInventory bean) {
		
		List<BinLocationInventoryDetail> itens = dao.findVolumes( bean );
		if ( CollectionsUtil.isNotEmpty(itens) ) {
			for (BinLocationInventoryDetail detail : itens) {
				detail.setBinLocationInventory(bean);
				detail.setUsuarioStamp(bean.getUsuarioStamp());
				detail.setVerifyQuantity(false);
				detail.setNrContagem("1");
				detail.setPalletJaConferido(false);
				detail.setCurrentBinLocation(null);
				detail.setPalletJaLido(false);
				for (BinLocationInventoryDetailItem item : detail.getItens()) {
					item.setUsuarioStamp(bean.getUsuarioStamp());
				}
			}
		}
		int count = bean.getQtdContagensGeracao();
		if ( count > 1 ) {
			Integer seq = 2;
			List<BinLocationInventoryDetail> itensMoreDetailsFull = new ArrayList<>();
			// Runs count-1 times, so seq goes from "2" up to the configured count.
			for (int i = 0; i < count-1; i++ ) {
				List<BinLocationInventoryDetail> itensMoreDetails = createMoreDetails(itens, count, seq.toString());
				itensMoreDetailsFull.addAll( itensMoreDetails );
				seq++;
			}
			if ( bean.isNeedCheck() ) {
				List<BinLocationInventoryDetail> itensMoreDetails = createMoreDetails(itens, count, "C");
				itensMoreDetailsFull.addAll( itensMoreDetails );
			}
			// Clones are appended after the originals, so the count "1" details stay first in the
			// list.
			itens.addAll(itensMoreDetailsFull);
		}
		return itens;
	}
	
	
	public List<BinLocationInventory> query(BinLocationInventory bean){
		return dao.queryInventory( bean );
	}
	
	/**
	 * The delete and the unlock run in one transaction, and both depend on the bean's id and
	 * program code.
	 */
	@AntaraTransactional
	public void delete(BinLocationInventory bean){
		dao.deleteInventory( bean );
		unLockStockLocation(bean);
	}
	
	public BinLocationInventory load(BinLocationInventory selection){
		return dao.loadInventory( selection );
	}
	
	/**
	 * Sorts rows by a text key: the bin location code padded by StrUtil.rpad to 10 characters with
	 * "0" (just "0" when there is no location), then the product code, then the volume number. The
	 * key is compared as a String, so numbers order as text: volume "10" sorts before "9" under
	 * the same location and product.
	 */
	public List<BinLocationInventoryView> reportManagerCheck(BinLocationInventoryRepFilter filter) {
		List<BinLocationInventoryView> queryReport = dao.queryReport( filter );
		Collections.sort(queryReport, new Comparator<BinLocationInventoryView>() {
			@Override
			public int compare(BinLocationInventoryView o1, BinLocationInventoryView o2) {
				String ordenacao1 = StrUtil.rpad(o1.getLocalizacaoEstoque() == null ? "0" : o1.getLocalizacaoEstoque().getCdLocalizacaoEstoque(), 10, "0");
				ordenacao1 += o1.getCdProduto();
				ordenacao1 += o1.getNrVolume();
				String ordenacao2 = StrUtil.rpad(o2.getLocalizacaoEstoque() == null ? "0" : o2.getLocalizacaoEstoque().getCdLocalizacaoEstoque(), 10, "0");
				ordenacao2 += o2.getCdProduto();
				ordenacao2 += o2.getNrVolume();
				
				return ordenacao1.compareTo(ordenacao2);
			}
		});
		return queryReport;
	}
	

	/**
	 * Aggregates every row into the lists of one BinLocationInventoryView and returns it as a
	 * single-element list. Duplicates are detected through equals on the views, before the current
	 * row is classified.
	 */
	public List<BinLocationInventoryView> reportManager(BinLocationInventoryRepFilter filter) {
		BinLocationInventoryView reportResult = new BinLocationInventoryView();
		List<BinLocationInventoryView> queryReport = dao.queryReport( filter );
				
		Integer palletsScanned = 0;
		
		for (BinLocationInventoryView view : queryReport) {
			// If an equal row is already in readMoreThanOnce, only the current row is added.
			// Otherwise, when an earlier equal row sits in a category list, both rows are added.
			// Example: three equal rows, the first matching, give readMoreThanOnce sizes of 0, 2
			// and 3, which is why the statistics use a distinct count. The notFound list is not
			// checked, so repeats of an unscanned row are not flagged.
			if(reportResult.getReadMoreThanOnce().contains(view)) {
				reportResult.getReadMoreThanOnce().add( view );
			}else if ( reportResult.getAnotherWarehouse().contains(view) ) {
				int index = reportResult.getAnotherWarehouse().indexOf( view );
				BinLocationInventoryView inventoryView = reportResult.getAnotherWarehouse().get( index ) ;
				reportResult.getReadMoreThanOnce().add( view );
				reportResult.getReadMoreThanOnce().add(inventoryView);
			}else if ( reportResult.getCheckQuantity().contains(view) ) {
				int index = reportResult.getCheckQuantity().indexOf( view );
				BinLocationInventoryView inventoryView = reportResult.getCheckQuantity().get( index ) ;
				reportResult.getReadMoreThanOnce().add( view );
				reportResult.getReadMoreThanOnce().add(inventoryView);
			}else if(reportResult.getMatching().contains(view) ) {
				int index = reportResult.getMatching().indexOf( view );
				BinLocationInventoryView inventoryView = reportResult.getMatching().get( index ) ;
				reportResult.getReadMoreThanOnce().add( view );
				reportResult.getReadMoreThanOnce().add(inventoryView);
			}else if ( reportResult.getWithoutBalance().contains(view) ) {
				int index = reportResult.getWithoutBalance().indexOf( view );
				BinLocationInventoryView inventoryView = reportResult.getWithoutBalance().get( index ) ;
				reportResult.getReadMoreThanOnce().add( view );
				reportResult.getReadMoreThanOnce().add(inventoryView);
			}
			
			
			// Rows with no read position go only to notFound. A scanned row can land in
			// withoutBalance and checkQuantity independently, and also in one of anotherWarehouse
			// or matching.
			if ( view.getPosicaoDepositoLida() == null) {
				reportResult.getNotFound().add( view );
			}else {
				palletsScanned++;
				// Both a null and a zero main quantity count as having no balance.
				if ( view.getMainQtty() == null || view.getMainQtty() == 0 ) {
					reportResult.getWithoutBalance().add( view );
				}
				
				if ( view.getVerifyQuantity() ) {
					reportResult.getCheckQuantity().add( view );
				}
				
				Deposito warehouse = filter.getInventoryDTO().getBinLocationInventory().getWarehouse();
				// The warehouse comparison uses the system position's deposit, falling back to the
				// stock location's deposit. A row with neither joins neither list.
				if ( view.getPosicaoDeposito() != null  ) {
					if ( ! view.getPosicaoDeposito().getDeposito().equals( warehouse ) ) {
						reportResult.getAnotherWarehouse().add( view );
					}else {
						reportResult.getMatching().add( view );
					}  
				}else {
					if ( view.getLocalizacaoEstoque() != null && view.getLocalizacaoEstoque().getDeposito() != null ) {
						if ( ! view.getLocalizacaoEstoque().getDeposito().equals( warehouse ) ) {
							reportResult.getAnotherWarehouse().add( view );
						}else {
							reportResult.getMatching().add( view );
						}  
					}
				}
			}
			
		}
		reportResult.setStatistics( createStatistics(reportResult, palletsScanned, queryReport)  );
		return Arrays.asList(reportResult);
	}
	
	/**
	 * Turns the lists built by reportManager into nine named counters.
	 */
	private List<BinLocationInventoryStatisticsView> createStatistics(BinLocationInventoryView reportResult, Integer palletsScanned, List<BinLocationInventoryView> queryReport){
		Integer matchingPallets = 0;
		Integer notFoundPallets = 0;
		Integer withoutBalance = 0;
		Integer checkQuantity = 0;
		Integer readMoreThanOnce = 0;
		Integer anotherWarehouse = 0;
				
		matchingPallets = reportResult.getMatching().size();
		notFoundPallets = reportResult.getNotFound().size();
		withoutBalance = reportResult.getWithoutBalance().size();
		checkQuantity = reportResult.getCheckQuantity().size();
		readMoreThanOnce = reportResult.getCountDistinctReadMoreThanOnce();
		anotherWarehouse = reportResult.getAnotherWarehouse().size();
		
		List<BinLocationInventoryStatisticsView> statistics = new ArrayList<>();
		BinLocationInventoryStatisticsView systemVolumes = new BinLocationInventoryStatisticsView( "VOLUMES_NO_DEPOSITO_DO_SISTEMA" );
		// Distinct pallet numbers minus the other-warehouse and no-balance counts. Example: 50
		// distinct pallets, 3 in another warehouse and 2 without balance give 45.
		systemVolumes.setValue( getCorrectQuantityOfPalletsInTheSystem(queryReport).intValue()-anotherWarehouse-withoutBalance );
		BinLocationInventoryStatisticsView scannedVolumes = new BinLocationInventoryStatisticsView( "VOLUMES_ESCANEADOS" );
		scannedVolumes.setValue( palletsScanned );
		BinLocationInventoryStatisticsView correctPositionVolumes = new BinLocationInventoryStatisticsView( "VOLUMES_EM_POSICAO_DEPOSITO_CORRETOS" );
		// Only the first row of each volume id that has a system position is judged. Its position
		// code must equal the scanned bin location, and later rows of the same volume are ignored
		// even when they match.
		Integer correctBinLocation = 0;
		List<Integer> volumes = new ArrayList<>();
		for (BinLocationInventoryView view : queryReport) {
			if ( view.getPosicaoDeposito() != null ) {
				if ( ! volumes.contains( view.getVolume().getIdVolume() ) ) {
					if ( view.getPosicaoDeposito().getCdPosicaoDeposito().equals( view.getScannedBinLocation() ) ) {
						correctBinLocation++;
					}
					volumes.add( view.getVolume().getIdVolume() );
				}
			}
		}

		correctPositionVolumes.setValue( correctBinLocation );
		
		BinLocationInventoryStatisticsView notFoundVolumes = new BinLocationInventoryStatisticsView( "VOLUMES_NAO_ENCONTRADOS_NO_DEPOSITO" );
		notFoundVolumes.setValue( notFoundPallets );
		
		BinLocationInventoryStatisticsView withoutBalanceVolumes = new BinLocationInventoryStatisticsView( "VOLUMES_ENCONTRADOS_NO_DEPOSITO_POREM_SEM_SALDO_NO_SISTEMA" );
		withoutBalanceVolumes.setValue( withoutBalance );

		BinLocationInventoryStatisticsView anotherWarehouseVolumes = new BinLocationInventoryStatisticsView( "VOLUMES_ENCONTRADOS_NO_DEPOSITO_POREM_REGISTRADOS_EM_OUTROS_DEPOSITO_NO_SISTEMA" );
		anotherWarehouseVolumes.setValue( anotherWarehouse );
		
		BinLocationInventoryStatisticsView readMoreThanOnceView = new BinLocationInventoryStatisticsView( "PALLETS_READ_MORE_THAN_ONCE" );
		readMoreThanOnceView.setValue( readMoreThanOnce );		
		BinLocationInventoryStatisticsView checkQuantityVolumes = new BinLocationInventoryStatisticsView( "VOLUMES_MARCADOS_PARA_CHECAR_QUANTIDADE" );
		checkQuantityVolumes.setValue( checkQuantity );
		BinLocationInventoryStatisticsView matchingVolumes =  new BinLocationInventoryStatisticsView( "VOLUMES_ENCONTRADOS_NO_DEPOSITO_CORRESPONDENTE_AO_SISTEMA" ) ;
		matchingVolumes.setValue( matchingPallets );
		
		// The list follows the order of these add calls, not the order in which the counters were
		// created above.
		statistics.add( systemVolumes );
		statistics.add( scannedVolumes );
		statistics.add( matchingVolumes );
		statistics.add( correctPositionVolumes );
		statistics.add( notFoundVolumes );
		statistics.add( withoutBalanceVolumes );
		statistics.add( anotherWarehouseVolumes );
		statistics.add( readMoreThanOnceView );
		statistics.add( checkQuantityVolumes );
		
		return statistics;
	}

	/**
	 * A HashSet of pallet numbers counts each number once; rows with a null pallet number add a
	 * single null entry between them.
	 */
	private Integer getCorrectQuantityOfPalletsInTheSystem(List<BinLocationInventoryView> queryReport) {
		Set<String> qtty = new HashSet<>();
		for (BinLocationInventoryView view : queryReport) {
			qtty.add( view.getPalletNumber() );
		}
		return qtty.size();
	}
	
	
	
	/**
	 * Locks the inventory's warehouse and products for the user, program, record id, lock type and
	 * company, with reason INVENTARIO_ESTOQUE. Nothing happens when isNew is false.
	 */
	private void lockStockLocation(BinLocationInventory bean, boolean isNew) {
		if ( isNew ) {		
			BloqueadorEstoqueData bloqueador = BloqueadorEstoqueData.create()
				.paraDeposito( bean.getWarehouse() )
				.paraProdutos( bean.getProdutos() )
				.paraCouro()
				.aoUsuario( bean.getUsuarioAntara() )
				.apartirDoPrograma( bean.getCdPrograma() )
				.paraIdDeRegistro( bean.getIdBinLocationInventory() )
				.tipoBloqueio( bean.getTipoBloqueio() )
				.paraEmpresa( bean.getCompany() )
				.eMotivoBloquio( MotivoBloqueioEstoque.INVENTARIO_ESTOQUE );
		
			bloqueioLocalizacaoEstoqueService.bloquearEstoque( bloqueador );
		}
	}

	/**
	 * The unlock request carries only the program code and the inventory id, so these must be set
	 * on the bean before the call.
	 */
	private void unLockStockLocation(BinLocationInventory bean) {
		BloqueadorEstoqueData bloqueador = BloqueadorEstoqueData.create()
				.apartirDoPrograma( bean.getCdPrograma() )
				.paraIdDeRegistro( bean.getIdBinLocationInventory() );
		
		bloqueioLocalizacaoEstoqueService.desbloquear(bloqueador );
	}
	

	/**
	 * Moves the inventory one step. A closed inventory reopens and is locked again. An opened one
	 * with isInNotCheck true gets check details and emConferencia SIM. Any other opened one is
	 * closed and unlocked. The bean is saved at the end in every case.
	 */
	@AntaraTransactional
	public void encerrarReabrir(Integer id, Integer idUsuarioAntara, String cdPrograma) {
		BinLocationInventory bean = dao.loadInventory( id );
		
		UsuarioAntara usuarioAntara = dao.getUsuarioAntara(idUsuarioAntara);
		
		// Set before the state change because lock and unlock read cdPrograma, and the cloned
		// check details use the user name.
		bean.setCdPrograma(cdPrograma);
		bean.setUsuarioStamp( usuarioAntara.getNmUsuario() );
		
		if ( bean.isInventoryClosed() ) {
			bean.setUsuarioAntara(usuarioAntara);
			openInventory(bean);
		}else if ( bean.isInventoryOpened() ) {
			if ( bean.isInNotCheck() ) {
				createCheckDetails(bean, usuarioAntara.getNmUsuario());
				bean.setEmConferencia( SimNao.SIM );
			}else {
				closeInventory(bean);
			}	
		}
		dao.saveInventory( bean );
	}
	
	private void openInventory(BinLocationInventory bean) {
		bean.setBinLocationState( BinLocationState.ABERTO );
		lockStockLocation(bean, true );
	}
	
	private void closeInventory(BinLocationInventory bean) {
		bean.setBinLocationState( BinLocationState.ENCERRADO );
		unLockStockLocation(bean);
	}
	
	public BinLocationInventory get( Integer idStockAudit) {
		return dao.get(idStockAudit );
	}
	
	/**
	 * Copies each detail and its items under a new count number, pointing each copied item at its
	 * copied detail so the copies share no item objects with the originals. For "C" the copy is
	 * marked not read and already checked.
	 */
	private List<BinLocationInventoryDetail> createMoreDetails(List<BinLocationInventoryDetail> itens, int count, String seq){
		List<BinLocationInventoryDetail> detailsNew = new ArrayList<>();
		for (BinLocationInventoryDetail detail : itens) {
			BinLocationInventoryDetail detailNew =BeanUtils.cloneBean( detail );
			
			detailNew.setNrContagem(seq.toString());
			if ( "C".equals(seq) ) {
				detailNew.setPalletJaLido(false);
				detailNew.setPalletJaConferido(true);
			}
			List<BinLocationInventoryDetailItem> itensNew = new ArrayList<>();
			
			for (BinLocationInventoryDetailItem item : detail.getItens()) {
				BinLocationInventoryDetailItem itemNew = BeanUtils.cloneBean( item );
				itemNew.setBinLocationInventoryDetail(detailNew);
				itensNew.add( itemNew );
			}
			
			detailNew.setItens( itensNew );
			detailsNew.add( detailNew );
		}
		
		return detailsNew;
	}
	
	/**
	 * Only acts when isCanGenerateCheck is true. Existing "C" details are reset and indexed by
	 * volume id. Each counted detail then finds its volume's check detail or clones one, so a
	 * volume gets exactly one.
	 */
	private void createCheckDetails(BinLocationInventory bean, String nmUsuarioStamp) {
		if ( bean.isCanGenerateCheck() ) {
			Map<String, List<BinLocationInventoryDetail>> map = createMapListas(bean);
			List<BinLocationInventoryDetail> listChecagem = map.get("C");
			Map<Integer, BinLocationInventoryDetail> mapVolumes = new HashMap<Integer, BinLocationInventoryDetail>();
			for (BinLocationInventoryDetail detail : listChecagem) {
				Integer idVolume = detail.getVolume().getIdVolume();
				detail.setPalletJaLido(false);
				detail.setPalletJaConferido(true);
				mapVolumes.put(idVolume, detail);
			}
			
			List<BinLocationInventoryDetail> detailsNew = new ArrayList<BinLocationInventoryDetail>();
			List<BinLocationInventoryDetail> listContagens =  map.get("O");
			for (BinLocationInventoryDetail detail : listContagens) {
				Integer idVolume = detail.getVolume().getIdVolume();
				BinLocationInventoryDetail detailVolume = mapVolumes.get(idVolume);
				
				if ( detailVolume == null ) {
					detailVolume = cloneInventoryDetail(bean, detail, nmUsuarioStamp);
					mapVolumes.put(idVolume, detailVolume);
					detailsNew.add(detailVolume);
				} 
				
				// volumes not read or without balance in a count must be checked again
				if ( !detail.isJaLido() || detail.getMainQuantity() <= 0 ) {
					// This only ever clears the checked flag. Example: volume 7 read in count 1
					// but not in count 2 ends with its check detail unchecked, whatever the order
					// of the counts.
					detailVolume.setPalletJaConferido(false);
					detailVolume.setCurrentBinLocation(null);
				}
			}
			
			// Appending to the bean's own list lets the saveInventory at the end of
			// encerrarReabrir persist the new check details.
			if (CollectionsUtil.isNotEmpty(detailsNew)) {
				bean.getDetails().addAll(detailsNew);
			}
		}		
	}
	
	/**
	 * Splits details under the key "C" for check rows and "O" for all others, including a null
	 * count number. Both keys are always present, so the map.get calls in createCheckDetails never
	 * return null.
	 */
	private Map<String, List<BinLocationInventoryDetail>> createMapListas(BinLocationInventory bean){
		Map<String, List<BinLocationInventoryDetail>> map = new HashMap<>();
		List<BinLocationInventoryDetail> listChecagem = new ArrayList<>();
		List<BinLocationInventoryDetail> listContagens = new ArrayList<>();

		for ( BinLocationInventoryDetail detail : bean.getDetails() ) {
			if ( "C".equals( detail.getNrContagem() ) ) {
				listChecagem.add( detail );
			}else {
				listContagens.add( detail );
			}
		}
		map.put("C", listChecagem);
		map.put("O", listContagens);
		return map;
	}
	
	/**
	 * Clears the ids and data stamps on the copied detail and its items, so the copies carry no
	 * identity of the source rows, and stamps them with the given user.
	 */
	private BinLocationInventoryDetail cloneInventoryDetail(BinLocationInventory bean, BinLocationInventoryDetail detail, String nmUsuarioStamp) {
		BinLocationInventoryDetail detailNew = BeanUtils.cloneBean( detail );
		detailNew.setIdBinLocationInventoryDetail(null);
		detailNew.setDataStamp(null);
		detailNew.setNrContagem( "C" );
		detailNew.setPalletJaLido(false);
		detailNew.setPalletJaConferido(true);
		detailNew.setUsuarioStamp( nmUsuarioStamp );
		List<BinLocationInventoryDetailItem> itensNew = new ArrayList<>();
		
		for ( int i = 0; i < detail.getItens().size(); i++ ) { 
			BinLocationInventoryDetailItem item = detail.getItens().get(i);
			BinLocationInventoryDetailItem itemNew = BeanUtils.cloneBean( item );
			itemNew.setBinLocationInventoryDetail(detailNew);
			itemNew.setIdDetailItem(null);
			itemNew.setDataStamp(null);
			itemNew.setUsuarioStamp( nmUsuarioStamp );
			itensNew.add( itemNew );
		}
		
		detailNew.setItens( itensNew );
		return detailNew;
	}
}
