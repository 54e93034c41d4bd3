/*
 * Builds and runs an HQL search over bin location inventory details, returning one summary row per
 * inventory and count number, and separately loads a single inventory with its association graph
 * ready for use. The search starts from the detail rows and joins each one to its inventory,
 * warehouse and company. It adds conditions only for the filter fields that are set, then
 * collapses the details through grouping. Both methods go through the injected DaoManager, the
 * only state the class holds.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventory;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailItem;
import com.belrifen.antara.materiais.estoquecouro.domain.PesquisaBinLocationInventory;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
@AntaraService
public class PesquisaBinLocationInventoryDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Rotina que consulta os inventarios de bins
	 *
	 * @param bean
	 * @return List<BinLocationInventoryDTO>
	 * @throws AntaraException
	 */
	public List<BinLocationInventoryDTO> pesquisaBinLocationInventory(final PesquisaBinLocationInventory bean) throws
			AntaraException {

		// The builder gathers the query text and, for each two-argument append, the value for that
		// fragment's named parameter; toNamedParameters at the end hands them to the query.
		final HQLBuilder hql = new HQLBuilder();

		hql.append("select bili.idBinLocationInventory as idBinLocationInventory ");
		hql.append("      ,blid.nrContagem as nrContagem ");
		hql.append("      ,bili.txDescription  as txDescription ");
		hql.append("      ,bili.dtInventory as dtInventory ");
		hql.append("      ,depo.cdDeposito as cdDeposito ");
		hql.append("      ,depo.dsDeposito as dsDeposito ");
		hql.append("      ,bili.qtdContagens as qtdContagens ");
		hql.append("      ,bili.precisaConferencia as precisaConferencia ");
		hql.append("      ,bili.emConferencia as emConferencia ");
		hql.append("      ,bili.binLocationState as binLocationState ");

		hql.append("from BinLocationInventoryDetail as blid ");
		hql.append("inner join blid.binLocationInventory as bili ");
		hql.append("inner join bili.warehouse as depo ");
		hql.append("inner join bili.company as empr ");
		// A constant-true condition so that every optional filter below can start with "and".
		hql.append("where 1 = 1 ");

		// With toShowAll, an inventory in conference shows every count. Otherwise an inventory in
		// conference shows only its 'C' count, one not in conference shows its non-'C' counts, and
		// any inventory with precisaConferencia 'N' passes whatever its count.
		if (bean.isToShowAll()) {
			hql.append("  and ((bili.emConferencia = 'N' and blid.nrContagem <> 'C') or ");
			hql.append("        bili.emConferencia = 'S') ");
		} else {
			hql.append("  and ((bili.emConferencia = 'N' and blid.nrContagem <> 'C') or ");
			hql.append("       (bili.emConferencia = 'S' and blid.nrContagem = 'C') or ");
			hql.append("       (bili.precisaConferencia = 'N')) ");
		}

		// An inventory id takes precedence: when it is set, the emission dates are ignored even if
		// they are filled.
		if (bean.getIdBinLocationInventory() != null)  {
			hql.append(" and bili.idBinLocationInventory = :idBinLocationInventory ",
					bean.getIdBinLocationInventory());

		}

		else if (bean.getDtEmissaoInicial() != null) {
			// With both dates the range is inclusive at each end. With only the initial date the
			// inventory date must equal it exactly, and a final date without an initial one is
			// ignored.
			if (bean.getDtEmissaoFinal() != null) {
				hql.append(" and bili.dtInventory between :dtInicial ", bean.getDtEmissaoInicial());
				hql.append(" and :dtFinal ", bean.getDtEmissaoFinal());
			} else {
				hql.append(" and bili.dtInventory = :dtInicial ", bean.getDtEmissaoInicial());
			}
		}

		if (bean.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ", bean.getEmpresa().getCdEmpresa());
		}

		if (bean.getBinLocationState() != null) {
			hql.append(" and bili.binLocationState = :binLocationState ", bean.getBinLocationState());
		}

		if (bean.getDeposito() != null) {
			hql.append(" and depo.idDeposito = :idDeposito ", bean.getDeposito().getIdDeposito());
		}

		if (StringUtils.isNotBlank(bean.getNrContagem())) {
			hql.append(" and blid.nrContagem = :nrContagem ", bean.getNrContagem());
		}

		if (StringUtils.isNotBlank(bean.getTxDescription())) {
			// The value is used as given, so any match wider than exact equality depends on
			// wildcards in the text the caller supplies.
			hql.append(" and bili.txDescription like :txDescription ", bean.getTxDescription());
		}

		// Grouping by every selected column turns the many detail rows of one inventory and count
		// into a single row, so each pair appears once.
		hql.append("group by bili.idBinLocationInventory ");
		hql.append("        ,blid.nrContagem ");
		hql.append("        ,bili.txDescription  ");
		hql.append("        ,bili.dtInventory ");
		hql.append("        ,depo.cdDeposito ");
		hql.append("        ,depo.dsDeposito ");
		hql.append("        ,bili.qtdContagens ");
		hql.append("        ,bili.precisaConferencia ");
		hql.append("        ,bili.emConferencia ");
		hql.append("        ,bili.binLocationState ");
		hql.append("order by bili.idBinLocationInventory, blid.nrContagem ");

		return dao.namedQuery(BinLocationInventoryDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Carrega o inventario de bins e inicializa seus relacionamentos
	 *
	 * @param idBinLocationInventory
	 * @return BinLocationInventory
	 * @throws AntaraException
	 */
	public BinLocationInventory getPesquisaBinLocationInventory(Serializable idBinLocationInventory) throws
			AntaraException {

		// Each association is initialized before returning so the caller can navigate the graph
		// without further loading. Details must be initialized before the loop walks them, and
		// each detail's items before the inner loop.
		BinLocationInventory binLocationInventory = dao.load(BinLocationInventory.class, idBinLocationInventory);

		dao.initialize(binLocationInventory.getCompany());
		dao.initialize(binLocationInventory.getUsuarioAntara());
		dao.initialize(binLocationInventory.getWarehouse());
		dao.initialize(binLocationInventory.getProdutos());
		dao.initialize(binLocationInventory.getDetails());

		for (BinLocationInventoryDetail detail : binLocationInventory.getDetails()) {
			dao.initialize(detail.getVolume());
			dao.initialize(detail.getItens());
			for (BinLocationInventoryDetailItem item : detail.getItens()) {
				dao.initialize(item.getLocalizacaoEstoque());
				dao.initialize(item.getProduto());
			}
		}

		return binLocationInventory;
	}

}
