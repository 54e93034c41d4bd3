/*
 * Reads and writes bin-location inventory counts: inventory headers, one detail per counted
 * volume, and the detail's items with per-product balances. findVolumes sums stock movements into
 * balance rows, and criaBinsLocationsDetailsApartirDosItens groups those rows into one detail per
 * volume. getBinLocationInventoryDetail loads a stored detail and replaces its items with the
 * volume's current balances. saveDetail marks a pallet as read, and can move the volume to the bin
 * that was scanned. Most reads call dao.initialize on the associations they return, and report and
 * log queries read the saved details back.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.BinLocationState;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoBloqueioInventario;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoVolume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventory;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailItem;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryView;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquecouro.report.BinLocationInventoryRepFilter;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class BinLocationInventoryDAO {

	/**
	 * Shared DaoManager that runs every query, load, save and initialize call in this class.
	 */
	@Resource
	protected DaoManager dao;
	
	/**
	 * Used only by saveDetail, to find a volume's stock location when the volume has no bin
	 * position.
	 */
	@Resource(name="VolumeBO")
	private VolumeBO volumeBO;
	
	/**
	 * Used only by saveDetail, to turn the stock-location id from volumeBO into an entity whose
	 * deposito can be compared with the inventory warehouse.
	 */
	@Resource(name="LocalizacaoEstoqueBO")
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * Persists the PosicaoVolume that alteraPosicaoDeposito builds when a scanned volume changes
	 * bin.
	 */
	@Resource
	private PosicaoDepositoService posicaoDepositoService;
	
	/**
	 * Matches inventories on the fields set in bean and initializes each result's company, user,
	 * warehouse and product list; an empty result skips the loop and is returned unchanged.
	 */
	public List<BinLocationInventory> queryInventory(BinLocationInventory bean) {
		List<BinLocationInventory> queryByExample = dao.queryByExample(BinLocationInventory.class, bean);
		if(CollectionsUtil.isNotEmpty(queryByExample)){
			for (BinLocationInventory inventory : queryByExample) {
				initializeInventory(inventory);
			}
		}
		return queryByExample;
	}

	public void saveInventory(BinLocationInventory bean) {
		dao.save(bean);		
	}
	
	/**
	 * Cancels rather than deletes: the inventory is reloaded by id, its state is set to CANCELADO
	 * and it is saved again.
	 */
	public void deleteInventory(BinLocationInventory bean) {
		BinLocationInventory loadInventory = loadInventory(bean);
		loadInventory.setBinLocationState(BinLocationState.CANCELADO);
		this.saveInventory(loadInventory);
	}

	/**
	 * Plain dao.get with no association initialization, unlike loadInventory.
	 */
	public BinLocationInventory get(Integer id) {
		return dao.get(BinLocationInventory.class, id);
	}
	
	public UsuarioAntara getUsuarioAntara(Integer id) {
		return dao.get(UsuarioAntara.class, id);
	}
	
	/**
	 * Reads only the id from selection; its other fields are ignored.
	 */
	public BinLocationInventory loadInventory(BinLocationInventory selection){
		return loadInventory(selection.getIdBinLocationInventory());
	}
	
	public BinLocationInventory loadInventory(Integer id){
		BinLocationInventory load = dao.load(BinLocationInventory.class, id);
		initializeInventory(load);
		return load;
	}

	/**
	 * Initializes the inventory itself first, then the company, user, warehouse and products that
	 * callers of queryInventory and loadInventory read.
	 */
	private void initializeInventory(BinLocationInventory inventory) {
		dao.initialize(inventory);
		dao.initialize(inventory.getCompany());
		dao.initialize(inventory.getUsuarioAntara());
		dao.initialize(inventory.getWarehouse());
		dao.initialize(inventory.getProdutos());
	}
	
	/**
	 * Builds one detail per volume holding a balance in the inventory's warehouse as of the
	 * inventory date. Each item is one volume, product and stock-location group. Movements flagged
	 * dmAtualizaQtde 'S' add qtMovimento for 'E' and subtract it for 'S'; other movements add 0.
	 * Example: entries of 10 and 4 and an exit of 3 give a mainQuantity of 11. managerialQuantity
	 * applies the same rule to qtMovimentoGer.
	 */
	public List<BinLocationInventoryDetail> findVolumes(BinLocationInventory bean) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// The aliases name the values that become BinLocationInventoryDetailItem fields; idVolume
		// is read back through getIdVolume when the rows are grouped.
		hql.append(" select volume.idVolume as idVolume, ");
		hql.append("        sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimento) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimento) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) as mainQuantity, ");
		hql.append("        sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimentoGer) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimentoGer) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) as managerialQuantity,  ");
		hql.append("        prod as produto, ");
		hql.append("        loes as localizacaoEstoque ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.deposito as depo ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.produto as prod ");
		hql.append(" inner join batc.volume as volume ");
		hql.append(" inner join moes.empresa as empr ");
		// Only movements with dmSituacao 'N' dated on or before the inventory date count, so the
		// balance is the one at that date.
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dtMovimento <= :data ");
		params.put("data", bean.getDtInventory());
		hql.append(" and depo = :deposito ");
		params.put("deposito", bean.getWarehouse());
		// The company filter applies only to DEPOSITO_EMPRESA inventories; other block types take
		// every company's movements in the warehouse.
		if(TipoBloqueioInventario.DEPOSITO_EMPRESA.equals(bean.getTipoBloqueio())){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", bean.getCompany().getCdEmpresa());
		}
		// An empty product list leaves out the filter, so every product in the warehouse is
		// counted.
		if(CollectionUtils.isNotEmpty(bean.getProdutos())){
			hql.append(" and prod IN :produtos ");
			params.put("produtos", bean.getProdutos());
		}
		// Grouping by volume, product and stock location gives one row per volume, product and
		// location.
		hql.append(" group by volume.idVolume , ");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(" , ");
		hql.append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		// A group is dropped when either sum is zero. Main 5 with managerial 0 is excluded, and so
		// is main 0 with managerial 5.
		hql.append(" having (       sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimento) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimento) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) != 0 and  ");
		hql.append("        sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimentoGer) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimentoGer) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) != 0) ");		
		List<BinLocationInventoryDetailItem> namedQuery = dao.namedQuery(BinLocationInventoryDetailItem.class, hql.toString(), params);
		List<BinLocationInventoryDetail> detais = criaBinsLocationsDetailsApartirDosItens(namedQuery);
		return detais;
	}

	/**
	 * Merges the flat balance rows into one detail per idVolume. The first row of a volume creates
	 * the detail: it loads the volume, takes the volume's current bin as binLocation, and sets
	 * count "1" and palletJaConferido false. Later rows for that volume are only attached to it.
	 * Example: rows (v7,A), (v7,B), (v9,A) give two details, and v7 holds two items. The list
	 * comes from HashMap values, so it does not keep query order.
	 */
	private List<BinLocationInventoryDetail> criaBinsLocationsDetailsApartirDosItens(List<BinLocationInventoryDetailItem> namedQuery) {
		HashMap<Integer, BinLocationInventoryDetail> hashVolume = new HashMap<Integer, BinLocationInventoryDetail>();
		BinLocationInventoryDetail aux = null;
		for (BinLocationInventoryDetailItem item : namedQuery) {
			if((aux = hashVolume.get(item.getIdVolume()))==null){
				aux = new BinLocationInventoryDetail();
				Volume volume = buscaVolume(item);
				aux.setVolume(volume);
				aux.setBinLocation(volume.getPosicaoDeposito());
				aux.setNrContagem("1");
				aux.setPalletJaConferido(false);
				item.setBinLocationInventoryDetail(aux);
				aux.addItem(item);
			}else{
				item.setBinLocationInventoryDetail(aux);
				aux.addItem(item);
			}
			// Puts the same detail back on each pass; the map ends with one entry per volume.
			hashVolume.put(item.getIdVolume(), aux);
		}
		return new ArrayList<BinLocationInventoryDetail>((hashVolume.values()));
	}
	
	private Volume buscaVolume(BinLocationInventoryDetailItem item) {
		Volume volume = dao.get(Volume.class, item.getIdVolume());
		dao.initialize(volume);
		dao.initialize(volume.getPosicaoDeposito());
		return volume;
	}

	/**
	 * Finds the stored detail for the filter's inventory, volume and count number, and returns
	 * null when there is none. When several rows match, the one with the latest dataStamp wins.
	 * Its items are then refreshed from the volume's current balances.
	 */
	public BinLocationInventoryDetail getBinLocationInventoryDetail(BinLocationInventoryDetailFilter filter){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select blid ");
		hql.append(" from BinLocationInventoryDetail as blid ");
		hql.append(" inner join blid.volume as volu ");
		hql.append(" inner join blid.binLocationInventory as blin ");	
		hql.append(" left join fetch blid.currentBinLocation ");
		// HQLBuilder.append with a value binds it to the named parameter in that fragment;
		// toNamedParameters hands them all to the query.
		hql.append(" where blin.idBinLocationInventory = :idBinLocationInventory ", filter.getBinLocationInventory().getIdBinLocationInventory());
		hql.append("   and volu.idVolume = :idVolume ", filter.getVolume().getIdVolume());
		hql.append("   and blid.nrContagem = :nrContagem ", filter.getNrContagem());
		List<BinLocationInventoryDetail> list = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		BinLocationInventoryDetail uniqueResult = null;
		if(CollectionsUtil.isNotEmpty(list)){
			for (BinLocationInventoryDetail detail : list) {
				if(uniqueResult==null){
					uniqueResult = detail;
					continue;
				}
				// The comparison is strict, so rows with equal stamps keep the first one found.
				if(uniqueResult.getDataStamp().before(detail.getDataStamp())) {
					uniqueResult = detail;
				}
			}
		}
		
		if(uniqueResult!=null){
			dao.initialize(uniqueResult);
			dao.initialize(uniqueResult.getBinLocation());
			dao.initialize(uniqueResult.getCurrentBinLocation());
			dao.initialize(uniqueResult.getVolume());
			dao.initialize(uniqueResult.getVolume().getEmbalagem());
			// The volume's bin is optional, so its position and deposito are initialized only when
			// present.
			if(uniqueResult.getVolume().getPosicaoDeposito()!=null){
				dao.initialize(uniqueResult.getVolume().getPosicaoDeposito());
				dao.initialize(uniqueResult.getVolume().getPosicaoDeposito().getDeposito());				
			}
			dao.initialize(uniqueResult.getBinLocationInventory());
			dao.initialize(uniqueResult.getBinLocationInventory().getWarehouse());
			// Recomputes the balances for the inventory's products, not the date-bounded balances
			// findVolumes used. The fresh items take the detail's usuarioStamp and point back to
			// it. When no balance remains, the stored items stay as they were.
			BinLocationInventoryDetail findVolumeWithBalance = findVolumeWithBalance(uniqueResult.getVolume(), uniqueResult.getBinLocationInventory().getProdutos());
			if(findVolumeWithBalance!=null){
				if(CollectionsUtil.isNotEmpty(findVolumeWithBalance.getItens())){
					for (BinLocationInventoryDetailItem item : findVolumeWithBalance.getItens()) {
						item.setUsuarioStamp(uniqueResult.getUsuarioStamp());
						item.setBinLocationInventoryDetail(uniqueResult);
					}
				}
				// Clears and refills the existing item collection instead of assigning a new list.
				uniqueResult.getItens().clear();
				uniqueResult.getItens().addAll(findVolumeWithBalance.getItens());
			}
			dao.initialize(uniqueResult.getItens());
			if(CollectionsUtil.isNotEmpty(uniqueResult.getItens())){
				dao.initialize(uniqueResult.getItens());
				for (BinLocationInventoryDetailItem item : uniqueResult.getItens()) {
					dao.initialize(item);
				}
			}
		}
		return uniqueResult;
	}

	/**
	 * Gives the volume's current nonzero balances as a single detail, or null when none remain. It
	 * uses the same sums as findVolumes but has no date, warehouse or company filter. Products are
	 * matched by cdProduto, and an empty or null list matches all products.
	 */
	public BinLocationInventoryDetail findVolumeWithBalance(Volume volume, List<Produto> produtos) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select volume.idVolume as idVolume, ");
		hql.append("        sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimento) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimento) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) as mainQuantity, ");
		hql.append("        sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimentoGer) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimentoGer) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) as managerialQuantity,  ");
		hql.append("        prod as produto, ");
		hql.append("        loes as localizacaoEstoque ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		// A left join here, unlike the inner join in findVolumes, so movements whose stock
		// location has no deposito still count.
		hql.append(" left join loes.deposito as depo ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.produto as prod ");
		hql.append(" inner join batc.volume as volume ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and volume.idVolume = :idVolume ");
		params.put("idVolume", volume.getIdVolume());
		if(CollectionsUtil.isNotEmpty(produtos)){
			List<String> cdsProdutos = new ArrayList<String>();
			for (Produto produto : produtos) {
				cdsProdutos.add(produto.getCdProduto());
			}
			hql.append(" and prod.cdProduto in :cdsProdutos ");
			params.put("cdsProdutos", cdsProdutos);
		}
		hql.append(" group by volume.idVolume , ");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(" , ");
		hql.append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(" having (       sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimento) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimento) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) != 0 and  ");
		hql.append("        sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimentoGer) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimentoGer) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) != 0) ");
		// Rows are ordered by main quantity, largest first, before they are grouped.
		hql.append(" order by sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimento) ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimento) END) ");
		hql.append(" 		ELSE 0 ");
		hql.append("        END) desc ");
		List<BinLocationInventoryDetailItem> namedQuery = dao.namedQuery(BinLocationInventoryDetailItem.class, hql.toString(), params);
		if(CollectionsUtil.isNotEmpty(namedQuery)){
			// Every row has the same idVolume, so grouping gives exactly one detail and get(0) is
			// that detail.
			BinLocationInventoryDetail binLocationInventoryDetail = criaBinsLocationsDetailsApartirDosItens(namedQuery).get(0);
			dao.initialize(binLocationInventoryDetail);
			dao.initialize(binLocationInventoryDetail.getVolume());
			dao.initialize(binLocationInventoryDetail.getVolume().getEmbalagem());
			return binLocationInventoryDetail; 
		}
		return null;
	}

	/**
	 * Builds a detail for a volume from its VolumeBatch rows rather than from movements. Each
	 * product gets quantities of 0.0 and no stock location. Grouping by volume and product merges
	 * several batches of one product into a single item. Returns null when the volume has no batch
	 * for the requested products.
	 */
	public BinLocationInventoryDetail findVolumeWithoutBalance(Volume volume, List<Produto> produtos) {
		
		
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select volume.idVolume as idVolume, ");
		hql.append("        0.0 as mainQuantity, ");
		hql.append("        0.0 as managerialQuantity,  ");
		hql.append("        prod as produto ");
		hql.append(" from VolumeBatch as batc ");
		hql.append(" inner join batc.produto as prod ");
		hql.append(" inner join batc.volume as volume ");
		hql.append(" where volume.idVolume = :idVolume ");
		params.put("idVolume", volume.getIdVolume());
		if(CollectionsUtil.isNotEmpty(produtos)){
			List<String> cdsProdutos = new ArrayList<String>();
			for (Produto produto : produtos) {
				cdsProdutos.add(produto.getCdProduto());
			}
			hql.append(" and prod.cdProduto in :cdsProdutos ");
			params.put("cdsProdutos", cdsProdutos);
		}
		hql.append(" group by volume.idVolume , ");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		List<BinLocationInventoryDetailItem> namedQuery = dao.namedQuery(BinLocationInventoryDetailItem.class, hql.toString(), params);
		if(CollectionsUtil.isNotEmpty(namedQuery)){
			BinLocationInventoryDetail binLocationInventoryDetail = criaBinsLocationsDetailsApartirDosItens(namedQuery).get(0);
			dao.initialize(binLocationInventoryDetail);
			dao.initialize(binLocationInventoryDetail.getVolume());
			dao.initialize(binLocationInventoryDetail.getVolume().getEmbalagem());
			return binLocationInventoryDetail; 
		}
		return null;
	}
	
	/**
	 * Records a scan of the detail's volume. The volume's deposito comes from its bin when it has
	 * one, or else from the stock location volumeBO reports. The volume is moved to
	 * currentBinLocation only when that deposito equals the inventory warehouse, mainQuantity is
	 * nonzero and a bin was read. Example: a volume found in another warehouse is not moved.
	 * palletJaLido is still set and the detail is saved.
	 */
	public void saveDetail(BinLocationInventoryDetail detailInUse) {
		Volume volume = detailInUse.getVolume();
		Deposito deposito = null;
		if(volume.getPosicaoDeposito()==null){
			SaldoProdutoDetalheDTO localizacaoEstoqueVolume = volumeBO.getLocalizacaoEstoqueVolume(volume);
			// No stock location leaves deposito null, so the move step is skipped.
			if(localizacaoEstoqueVolume!=null) {
				LocalizacaoEstoque localizacaoEstoque = localizacaoEstoqueBO.get(localizacaoEstoqueVolume.getIdLocalizacaoEstoque());
				deposito = localizacaoEstoque.getDeposito();
			}
		}else{
			deposito = volume.getPosicaoDeposito().getDeposito();
		}
		if(deposito!=null && detailInUse.getBinLocationInventory().getWarehouse().equals(deposito)){
			if(detailInUse.getMainQuantity().doubleValue() != 0.0){
				if(detailInUse.getCurrentBinLocation()!=null){
					alteraPosicaoDeposito(volume, detailInUse.getCurrentBinLocation(), detailInUse.getUsuarioStamp());
				}
			}
		}
		detailInUse.setPalletJaLido(true);
		dao.save(detailInUse);
	}

	/**
	 * Records the volume's new bin as a PosicaoVolume saved through posicaoDepositoService under
	 * the given user stamp.
	 */
	private void alteraPosicaoDeposito(Volume v, PosicaoDeposito pode, String usuarioStamp) {
		PosicaoVolume posVol = new PosicaoVolume();
		posVol.setVolume(v);
		posVol.setPosicaoDeposito(pode);		
		posicaoDepositoService.save(posVol,usuarioStamp);
	}

	/**
	 * Lists the items of one inventory count with product codes and names, units, expected and
	 * read bins, stock location and class. Rows are then collapsed to one view per Volume key, as
	 * Volume.equals decides. Because rows are ordered by idDetailItem, the view kept for a volume
	 * is its last item. Returns null, not an empty list, when nothing matches.
	 */
	public List<BinLocationInventoryView> queryReport(BinLocationInventoryRepFilter filter) {		
		HQLBuilder hql = new HQLBuilder();
		// The produtosDetalhes join is limited to the CLASSE characteristic and is a left join, so
		// products without a class still appear with a null nmClasse.
		hql.append(" select volu as volume ")
		.append("   ,prod.cdProduto as cdProduto ")
		.append("   ,prod.nmProduto as nmProduto ")
		.append("   ,blidi.mainQuantity as mainQtty ")
		.append("   ,blidi.managerialQuantity as manQtty ")
		.append("   ,unme.cdUnidadeMedida as cdUnidadeMedida ")
		.append("   ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ")
		.append("   ,bilo as posicaoDeposito ")
		.append("   ,cubl as posicaoDepositoLida ")
		.append("   ,blid.palletJaLido as palletLido ")
		.append("   ,blid.verifyQuantity as verifyQuantity ")
		.append("   ,loes as localizacaoEstoque ")
		.append("   ,clas.nmDetalheCaracteristica as nmClasse ")
		.append("   ,bili.emConferencia as emConferencia ")
		.append(" from BinLocationInventoryDetailItem as blidi ")		
		.append(" inner join blidi.binLocationInventoryDetail as blid ")
		.append(" inner join blid.binLocationInventory as bili ")
		.append(" inner join blid.volume as volu ")
		.append(" inner join blidi.produto as prod ")
		.append(" left join prod.produtosDetalhes prde WITH prde.caracteristica.id = :idClasse ", CaracteristicaEnum.CLASSE.getIdCaracteristica())
		.append(" left join prde.detalheCaracteristica clas ")
		.append(" left join blidi.localizacaoEstoque as loes ")
		.append(" left join prod.unidadeMedida as unme ")
		.append(" left join prod.unidadeMedidaGerencial as unmg ")
		.append(" left join blid.binLocation as bilo ")
		.append(" left join blid.currentBinLocation as cubl ")
		.append(" where bili.idBinLocationInventory = :idBinLocationInventory ", filter.getInventoryDTO().getIdBinLocationInventory())
		.append("   and blid.nrContagem = :nrContagem ", filter.getInventoryDTO().getNrContagem());
		// For count "C", only details whose pallet has not yet been conferido are listed.
		if("C".equals(filter.getInventoryDTO().getNrContagem())) {
		hql.append("   and blid.palletJaConferido = '0' ");
		}
		// This order decides which item survives in the map below, since later puts replace
		// earlier ones.
		hql.append(" order by blidi.idDetailItem ");
		List<BinLocationInventoryView> namedQuery = dao.namedQuery(BinLocationInventoryView.class, hql.toString(), hql.toNamedParameters());
		if(CollectionsUtil.isNotEmpty(namedQuery)){
			Map<Volume,BinLocationInventoryView> map = new HashMap<Volume, BinLocationInventoryView>();
			for (BinLocationInventoryView view : namedQuery) {
				dao.initialize(view.getVolume());
				dao.initialize(view.getVolume().getEmbalagem());
				dao.initialize(view.getVolume().getEmpresa());
				if(view.getPosicaoDepositoLida()!=null){
					dao.initialize(view.getPosicaoDepositoLida());
					dao.initialize(view.getPosicaoDepositoLida().getDeposito());
				}
				if(view.getPosicaoDeposito()!=null){
					dao.initialize(view.getPosicaoDeposito());
					dao.initialize(view.getPosicaoDeposito().getDeposito());
				}
				// The stock location may be null because it comes from a left join; its deposito
				// is initialized only when the location exists.
				dao.initialize(view.getLocalizacaoEstoque());
				if(view.getLocalizacaoEstoque()!=null){
					dao.initialize(view.getLocalizacaoEstoque().getDeposito());
				}
				dao.initialize(view.getVolume());
				map.put(view.getVolume(), view);
			}
			return new ArrayList<BinLocationInventoryView>(map.values());
		}
		return null;
	}
	
	/**
	 * Gives the details one user has already read in an inventory, oldest first by dataStamp. The
	 * user is matched on usuarioStamp equal to nmUsuario. The fetch joins load the volume, its
	 * packaging and both bins with the detail.
	 */
	public List<BinLocationInventoryDetail> buscaLog(String nmUsuario, BinLocationInventoryDetailFilter filter){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select blid ");
		hql.append(" from BinLocationInventoryDetail as blid ");
		hql.append(" left join fetch blid.volume as volu ");
		hql.append(" left join fetch volu.embalagem ");
		hql.append(" left join fetch blid.binLocation ");
		hql.append(" left join fetch blid.currentBinLocation ");
		hql.append(" left join blid.binLocationInventory as blin ");
		hql.append(" left join fetch blid.currentBinLocation ");
		hql.append(" where blid.palletJaLido = true ");
		hql.append(" and blin.idBinLocationInventory = :idBinLocationInventory ", filter.getBinLocationInventory().getIdBinLocationInventory());
		hql.append(" and blid.usuarioStamp = :nmUsuario ",nmUsuario);
		// A blank count number leaves out the filter, so reads from every count are returned.
		if(StringUtils.isNotBlank(filter.getNrContagem())){
			hql.append("   and blid.nrContagem = :nrContagem ", filter.getNrContagem());
		}
		hql.append(" order by blid.dataStamp ");
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

}
