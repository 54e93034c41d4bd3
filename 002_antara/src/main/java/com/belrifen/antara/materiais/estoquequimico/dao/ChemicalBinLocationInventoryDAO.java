/*
 * Computes chemical stock balances for a bin-location inventory and loads or saves the inventory,
 * its details and its items through the injected DaoManager. getById loads one inventory and
 * initializes its whole graph: company, warehouse, program, products, and each detail with its
 * batch, bin locations and items. querySaldos and querySaldosSemCurrentBinLocation split balances
 * into batch/location pairs that have a PosicaoChemicalBatch with a deposit position and pairs
 * that have none. Both read the warehouse, company and product codes from the inventory passed in.
 * getDetail and queryDetailsScanned read details of one inventory, and the two save overloads
 * persist an inventory or a single detail.
 */
package com.belrifen.antara.materiais.estoquequimico.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventory;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryDTO;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryDetailItem;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryProduto;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalStockInventoryDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ChemicalBinLocationInventoryDAO {

	@Resource
	private DaoManager dao;
	
	public void save(ChemicalBinLocationInventory inventory) {
		dao.save(inventory);
	}
	
	public ChemicalBinLocationInventory getById(Integer id) {
		ChemicalBinLocationInventory inventory = dao.get(ChemicalBinLocationInventory.class, id);
		initialize(inventory);
		return inventory;
	}
	
	/**
	 * A null inventory, which getById passes on when dao.get finds nothing, is returned untouched
	 * so that getById can return null.
	 */
	private void initialize(ChemicalBinLocationInventory inventory) {
		if (inventory == null) {
			return;
		}
		
		dao.initialize(inventory.getEmpresa());
		dao.initialize(inventory.getWharehouse());
		dao.initialize(inventory.getPrograma());
		for (ChemicalBinLocationInventoryProduto produto : inventory.getProdutos()) {
			dao.initialize(produto);
			dao.initialize(produto.getProduto());
		}
		
		// This runs only after every inventory product and its Produto are initialized, so the
		// refresh reads loaded products; querySaldos later reads getCdsProdutos from the
		// inventory.
		inventory.refreshCdsProdutos();
		
		for (ChemicalBinLocationInventoryDetail detail : inventory.getDetails()) {
			dao.initialize(detail);
			dao.initialize(detail.getChemicalBatch());
			dao.initialize(detail.getNewBinLocation());
			dao.initialize(detail.getCurrentBinLocation());
			for (ChemicalBinLocationInventoryDetailItem item : detail.getItens()) {
				dao.initialize(item);
				dao.initialize(item.getProduto());
				dao.initialize(item.getLocalizacaoEstoque());
			}
		}
	}

	/**
	 * Only the warehouse of each match is initialized here, not the full graph that getById loads.
	 */
	public List<ChemicalBinLocationInventory> queryByExample(ChemicalBinLocationInventory example) {
		List<ChemicalBinLocationInventory> result = dao.queryByExample(ChemicalBinLocationInventory.class, example); 
		for (ChemicalBinLocationInventory inventory : result) {
			dao.initialize(inventory.getWharehouse());
		}
		return result;
	}

	/**
	 * Returns one row per batch, product, stock location, deposit and bin position, and only rows
	 * with a positive main balance. Movements of type 'E' add and every other type subtracts:
	 * entries of 10 and 4 and an exit of 3 give 11. The inventory's warehouse and company must be
	 * non-null because their ids are read while the query is built.
	 */
	public List<ChemicalBinLocationInventoryDTO> querySaldos(ChemicalBinLocationInventory inventory) {
		HQLBuilder hql = new HQLBuilder()
		.append(  "SELECT ")
		.append( "  chba as chemicalBatch ")
		.append(", prod as produto ")
		.append(", loes as localizacaoEstoque ")
		.append(", depo as deposito ")
		.append(", pode as currentBinLocation ")
		.append(", SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as mainQuantity " )
		.append(", SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as managerialQuantity " )
		.append( " FROM MovimentoEstoque moes  " )
		.append( "  INNER JOIN moes.produto            prod " )
		.append( "  INNER JOIN moes.localizacaoEstoque loes " )
		.append( "  INNER JOIN moes.chemicalBatch      chba " )
		.append( "  INNER JOIN loes.deposito           depo " )
		.append( " ,PosicaoChemicalBatch pcba " )
		.append( "  INNER JOIN pcba.posicaoDeposito pode " )
		.append( "    WHERE pcba.chemicalBatch.id = chba.id " )
		.append( "     AND pcba.localizacaoEstoque.id = loes.id " )
		.append( "     AND moes.dmSituacao = 'N'   " )
		.append( "     AND moes.dmAtualizaQtde = 'S'   " )
		.append( "     AND depo.id = :idDeposito ", inventory.getWharehouse().getIdDeposito() )
		.append( "     AND chba.empresa.id = :cdEmpresa " , inventory.getEmpresa().getCdEmpresa() )
		.appendParser( "prod.id" , inventory.getCdsProdutos(), false )
		.append(" GROUP BY ")
		.append(dao.createGroupByForBean(ChemicalBatch.class, "chba"))
		.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"))
		.append(", ").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"))
		.append(", ").append(dao.createGroupByForBean(PosicaoDeposito.class, "pode"))
		.append(", ").append(dao.createGroupByForBean(Deposito.class, "depo"))
		.append(" HAVING SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0 ");

		// The selected aliases match ChemicalBinLocationInventoryDTO property names, so namedQuery
		// can fill one DTO per grouped row.
		return dao.namedQuery(ChemicalBinLocationInventoryDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * This is the counterpart of querySaldos: NOT EXISTS keeps only batch/location pairs with no
	 * PosicaoChemicalBatch joined to a deposit position, so no currentBinLocation is selected or
	 * grouped. HAVING drops groups whose main balance is zero or negative; the managerial sum is
	 * not filtered.
	 */
	public List<ChemicalBinLocationInventoryDTO> querySaldosSemCurrentBinLocation(ChemicalBinLocationInventory inventory) {
		HQLBuilder hql = new HQLBuilder()
		.append(  "SELECT ")
		.append( "  chba as chemicalBatch ")
		.append(", prod as produto ")
		.append(", loes as localizacaoEstoque ")
		.append(", depo as deposito ")
		.append(", SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as mainQuantity " )
		.append(", SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as managerialQuantity " )
		.append( " FROM MovimentoEstoque moes  " )
		.append( "  INNER JOIN moes.produto            prod " )
		.append( "  INNER JOIN moes.localizacaoEstoque loes " )
		.append( "  INNER JOIN moes.chemicalBatch      chba " )
		.append( "  INNER JOIN loes.deposito           depo " )
		.append( "    WHERE  1 = 1 " )
		.append( "     AND moes.dmSituacao = 'N'   " )
		.append( "     AND moes.dmAtualizaQtde = 'S'   " )
		.append( "     AND depo.id = :idDeposito ", inventory.getWharehouse().getIdDeposito() )
		.append( "     AND chba.empresa.id = :cdEmpresa " , inventory.getEmpresa().getCdEmpresa() )
		.append( "\t   AND NOT EXISTS(FROM PosicaoChemicalBatch pcba")
		.append( "    \t\t\t\t\tINNER JOIN pcba.posicaoDeposito pode " )
		.append( "\t\t\t\t\t\t\tWHERE pcba.chemicalBatch.id = chba.id  " )
		.append( "    \t\t\t\t\t\tAND pcba.localizacaoEstoque.id = loes.id ) " )
		.appendParser( "prod.id" , inventory.getCdsProdutos(), false )
		.append(" GROUP BY ")
		.append(dao.createGroupByForBean(ChemicalBatch.class, "chba"))
		.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"))
		.append(", ").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"))
		.append(", ").append(dao.createGroupByForBean(Deposito.class, "depo"))
		.append(" HAVING SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0 ");

		return dao.namedQuery(ChemicalBinLocationInventoryDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * When several details match the inventory and batch, ORDER BY id makes the lowest id the one
	 * returned; with no match the result is null.
	 */
	public ChemicalBinLocationInventoryDetail getDetail(Integer idInventory, Long idBatch) {
		HQLBuilder hql = new HQLBuilder()
		.append(" SELECT cbld FROM ChemicalBinLocationInventoryDetail cbld ")
		.append(" WHERE cbld.chemicalInventory.id = :idInventory " , idInventory)
		.append("   AND cbld.chemicalBatch.id = :idChBatch ", idBatch)
		.append(" ORDER BY cbld.id ");
		
		List<ChemicalBinLocationInventoryDetail> queryResult = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		return CollectionsUtil.isNotEmpty(queryResult) ? toInitializedReadyDetail(queryResult.get(0)) : null;
	}

	/**
	 * currentBinLocation is optional and is initialized only when present; the total quantity is
	 * then refreshed before the detail is returned.
	 */
	private ChemicalBinLocationInventoryDetail toInitializedReadyDetail(ChemicalBinLocationInventoryDetail detail) {
		if (detail.getCurrentBinLocation() != null) {
			dao.initialize(detail.getCurrentBinLocation());
		}
		
		detail.refreshQuantidadeTotal();
		return detail;
	}

	public List<ChemicalBinLocationInventoryDetail> queryDetailsScanned(ChemicalStockInventoryDTO dto) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select distinct ");
		hql.append(" cbld from ChemicalBinLocationInventoryDetail cbld ");
		hql.append(" inner join fetch cbld.chemicalBatch chba ");
		hql.append(" left join fetch cbld.currentBinLocation cblo ");
		hql.append(" left join fetch cbld.newBinLocation nblo ");
		// Fetch-joining the item collection repeats a detail once per item, so distinct keeps
		// each detail once.
		hql.append(" left join fetch cbld.itens itens ");
		// Positional parameters are bound in the order they are added to params, so each '?' must
		// keep the same order as its params.add call.
		hql.append(" where cbld.chemicalInventory.id = ? ");
		params.add(dto.getInventario().getIdChemicalInventory());

		hql.append(" and cbld.dmScanned = ? ");
		params.add(SimNao.SIM);

		// Scanned details come back in dataStamp order, with batch, bin locations and items
		// already fetched in the same query.
		hql.append( " order by cbld.dataStamp " );

		List<ChemicalBinLocationInventoryDetail> queryResult = dao.query(hql.toString(), params.toArray());

		return queryResult;
    }

    public void save(ChemicalBinLocationInventoryDetail detail) {
        dao.save(detail);
    }
}
