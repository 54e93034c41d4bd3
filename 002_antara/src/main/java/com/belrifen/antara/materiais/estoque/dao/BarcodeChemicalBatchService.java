/*
 * Reads chemical batch stock for label printing and reporting, and marks batches as printed.
 * getDataForZebraPrinter and getDefaultEtiquetasBarcodeChemicalBatch build near-identical HQL over
 * movements with dmSituacao 'N' and dmAtualizaQtde 'S'. Both sum those movements into a balance
 * and apply the same optional filter conditions. The first returns flat columns for Zebra labels;
 * the second returns whole company, product and location entities and initializes them so
 * DefaultChemicalBatchReport can read them while filling. updatedBathcsToPrinted sets jaImpresso
 * to SIM, which the jaImpressos filter can later match.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.classificacao.report.ChemicalBatchLabelZebraView;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatchReportFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatchReportView;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService()
public class BarcodeChemicalBatchService {
	
	@Resource
	private DaoManager dao;

	/**
	 * Altera o datafield jaImpresso do batch quimico para impresso : "S"
	 */
	public void updatedBathcsToPrinted(List<Long> ids) {
		// Loads and saves each batch one at a time; an empty list does nothing and a null list
		// throws NullPointerException from the loop.
		for(Long id : ids) {
			ChemicalBatch chb = dao.load(ChemicalBatch.class, id);
			chb.setJaImpresso(SimNao.SIM);
			dao.save(chb);
		}
	}
	
	
	/**
	 * Рекупера данные для отчета (Zebra)
	 */
	public List<ChemicalBatchLabelZebraView> getDataForZebraPrinter(ChemicalBatchReportFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select ");
		hql.append("  chba.idChemicalBatch as idChemicalBatch ");
		hql.append(" , chba.nrChemicalBatch as nrChemicalBatch ");
		hql.append(" , loes.idLocalizacaoEstoque as idStockLocation ");
		hql.append(" , loes.cdLocalizacaoEstoque as cdStockLocation ");
		hql.append(" , chba.nrLoteFornecedor as supplierLot ");
		hql.append(" , chba.dtCriacao as dtCreation ");
		hql.append(" , chba.dtVencimento as dtExpire ");
		// Any movement that is not 'E' subtracts, so E 100 and S 30 give a balance of 70. Rows
		// with dmAtualizaQtde other than 'S' never reach the sum because of the WHERE below.
		hql.append(" , SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as qtBalance     ");
		hql.append(" , unme.cdUnidadeMedida as cdUnitOfMeasure    ");
		hql.append(" , prod.cdProduto as cdProduto ");
		hql.append(" , prod.nmProduto as nmProduto");
		
		hql.append(" from MovimentoEstoque moes   ");
		hql.append(" inner join moes.chemicalBatch chba   ");
		hql.append(" inner join moes.empresa as emp   ");
		// Product, location and unit are left joins, so a movement without a location or product
		// still contributes to a row.
		hql.append(" left join moes.produto as prod   ");
		hql.append(" left join moes.localizacaoEstoque loes ");
		hql.append(" left join prod.unidadeMedida as unme ");
		
		// '1=1' lets every optional condition below begin with 'and'.
		hql.append(" where 1=1 ");
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S' ");

		if (null != filter.getDtCriacaoInicio()) {
			hql.append(" and chba.dtCriacao >= :dtCriacaoIni ");
			parameters.put("dtCriacaoIni", filter.getDtCriacaoInicio());
		}
		
		if (null != filter.getJaImpressos()) {
			hql.append(" and chba.jaImpresso = :dmBatchJaImpresso ");
			parameters.put("dmBatchJaImpresso", filter.getJaImpressos());
		}

		// Only a null check here: an empty supplier lot string is still bound and matches only
		// that exact value, unlike the isNotBlank check in
		// getDefaultEtiquetasBarcodeChemicalBatch.
		if (null != filter.getNrLoteFornecedor()) {
			hql.append(" and chba.nrLoteFornecedor = :nrLoteFornecedor ");
			parameters.put("nrLoteFornecedor", filter.getNrLoteFornecedor());
		}

		if (null != filter.getDtCriacaoFim()) {
			hql.append(" and chba.dtCriacao <= :dtCriacaoFim ");
			parameters.put("dtCriacaoFim", filter.getDtCriacaoFim());
		}

		if (null != filter.getDtVencimentoInicio()) {
			hql.append(" and chba.dtVencimento >= :dtVencimentoIni ");
			parameters.put("dtVencimentoIni", filter.getDtVencimentoInicio());
		}

		if (null != filter.getDtVencimentoFim()) {
			hql.append(" and chba.dtVencimento <= :dtVencimentoFim");
			parameters.put("dtVencimentoFim", filter.getDtVencimentoFim());
		}

		if (null != filter.getEmpresa()) {
			hql.append(" and emp.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (null != filter.getLocalizacaoEstoque()) {
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}

		if (null != filter.getProduto()) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		
		// Если заполнены идентификаторы batch - фильтрует по ним
		if(CollectionsUtil.isNotEmpty(filter.getBatchesEspecificos())) {
			HQLUtil.hugeInHQL(filter.getIdsChemicalBatches(), "chba.idChemicalBatch", hql);
		}
		
		// тоже самоe по позиции
		if(CollectionsUtil.isNotEmpty(filter.getBinLocations())) {
			//exists
			hql.append(" and exists (  ");
			// The correlated subquery keeps a batch only if some PosicaoChemicalBatch links it to
			// one of the selected bin positions. The id condition is appended inside the subquery,
			// before its closing parenthesis.
			hql.append(" from PosicaoChemicalBatch poba ");
			hql.append(" where poba.chemicalBatch.idChemicalBatch = chba.idChemicalBatch ");
			HQLUtil.hugeInHQL(filter.getIdsBinLocations(), "poba.posicaoDeposito.id", hql);
			hql.append(" ) ");
		}
		
		// Grouping by the expressions dao.createGroupByForBean builds for batch, company, product
		// and location, plus the selected unit code, makes qtBalance the balance of one batch for
		// one product at one location. A batch stored in two locations gives two rows.
		hql.append(" group by ").append(dao.createGroupByForBean(ChemicalBatch.class, "chba"));
		hql.append(", ").append(dao.createGroupByForBean(Empresa.class, "emp"));
		hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(", ").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(", unme.cdUnidadeMedida ");
		// With comSaldo SIM only positive balances are kept, so E 100, S 30, S 70 sums to 0 and
		// the row is dropped. Any other comSaldo value, including null, keeps zero and negative
		// balances.
		if(SimNao.SIM.equals(filter.getComSaldo()))
			hql.append(" having SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) > 0 ");

		hql.append(" order by chba.nrChemicalBatch, prod.cdProduto ");

		List<ChemicalBatchLabelZebraView> found = dao.namedQuery(ChemicalBatchLabelZebraView.class, hql.toString(),
				parameters);
		
		return found;

	}
	
	/**
	 * 
	 * Отчет по умолчанию
	 * 
	 */
	public List<ChemicalBatchReportView> getDefaultEtiquetasBarcodeChemicalBatch(ChemicalBatchReportFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select ");
		// Same signed sum as in getDataForZebraPrinter, under the alias qtSaldo.
		hql.append("   SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as qtSaldo ");
		hql.append("  , chba.idChemicalBatch as idChemicalBatch ");
		hql.append("  , chba.nrChemicalBatch as nrChemicalBatch ");
		hql.append("  , chba.nrAno as nrAno ");
		hql.append("  , chba.nrLoteFornecedor as nrLoteFornecedor ");
		hql.append("  , chba.dtCriacao as dtCriacao ");
		hql.append("  , chba.dtVencimento as dtVencimento ");
		
		// Whole entities are selected rather than columns, so each row references company, product
		// and location objects that initialize touches afterwards.
		hql.append("  , emp as empresa ");
		hql.append("  , prod as produto ");
		hql.append("  , loes as  localizacaoEstoque ");

		hql.append(" from MovimentoEstoque moes ");
		// All joins here are inner, unlike getDataForZebraPrinter, so movements missing a product
		// or location are excluded and the entity fields are never null.
		hql.append(" inner join moes.chemicalBatch chba ");
		hql.append(" inner join moes.empresa as emp ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join moes.localizacaoEstoque loes ");
		hql.append(" where 1=1 ");
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S' ");

		if (null != filter.getDtCriacaoInicio()) {
			hql.append(" and chba.dtCriacao >= :dtCriacaoIni ");
			parameters.put("dtCriacaoIni", filter.getDtCriacaoInicio());
		}
		
		if (null != filter.getJaImpressos()) {
			hql.append(" and chba.jaImpresso = :dmBatchJaImpresso ");
			parameters.put("dmBatchJaImpresso", filter.getJaImpressos());
		}
		
		// isNotBlank skips the condition for null, empty or whitespace-only lot numbers.
		if (StringUtils.isNotBlank(filter.getNrLoteFornecedor())) {
			hql.append(" and chba.nrLoteFornecedor = :nrLoteFornecedor ");
			parameters.put("nrLoteFornecedor", filter.getNrLoteFornecedor());
		}

		if (null != filter.getDtCriacaoFim()) {
			hql.append(" and chba.dtCriacao <= :dtCriacaoFim ");
			parameters.put("dtCriacaoFim", filter.getDtCriacaoFim());
		}

		if (null != filter.getDtVencimentoInicio()) {
			hql.append(" and chba.dtVencimento >= :dtVencimentoIni ");
			parameters.put("dtVencimentoIni", filter.getDtVencimentoInicio());
		}

		if (null != filter.getDtVencimentoFim()) {
			hql.append(" and chba.dtVencimento <= :dtVencimentoFim");
			parameters.put("dtVencimentoFim", filter.getDtVencimentoFim());
		}

		if (null != filter.getEmpresa()) {
			hql.append(" and emp.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (null != filter.getLocalizacaoEstoque()) {
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}

		if (null != filter.getProduto()) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		
		// Если заполнены идентификаторы batch - фильтрует по ним
		if(CollectionsUtil.isNotEmpty(filter.getBatchesEspecificos())) {
			HQLUtil.hugeInHQL(filter.getIdsChemicalBatches(), "chba.idChemicalBatch", hql);
		}
		
		// тоже самоe по позиции
		if(CollectionsUtil.isNotEmpty(filter.getBinLocations())) {
			//exists
			hql.append(" and exists (  ");
			hql.append(" from PosicaoChemicalBatch poba ");
			hql.append(" where poba.chemicalBatch.idChemicalBatch = chba.idChemicalBatch ");
			HQLUtil.hugeInHQL(filter.getIdsBinLocations(), "poba.posicaoDeposito.id", hql);
			hql.append(" ) ");
		}
		
		hql.append(" group by ").append(dao.createGroupByForBean(ChemicalBatch.class, "chba"));
		hql.append(", ").append(dao.createGroupByForBean(Empresa.class, "emp"));
		hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(", ").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		// No unit code in this grouping, since the unit is reached through the product entity
		// rather than selected as a column.
		if(SimNao.SIM.equals(filter.getComSaldo()))
			hql.append(" having SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) > 0 ");

		hql.append(" order by chba.nrChemicalBatch, prod.cdProduto ");

		List<ChemicalBatchReportView> found = dao.namedQuery(ChemicalBatchReportView.class, hql.toString(),
				parameters);
		// This must run before returning, because DefaultChemicalBatchReport fills the report from
		// these rows after this method ends.
		initialize(found);
		return found;

	}

	/**
	 * Passes each row's product with its unit, its location and its company to dao.initialize.
	 * Calling toFormattedString and toFormatedString runs those methods on the entities, so their
	 * fields are read here too.
	 */
	private void initialize(List<ChemicalBatchReportView> found) {
		for (ChemicalBatchReportView row : found) {
			dao.initialize(row.getProduto());
			dao.initialize(row.getProduto().toFormattedString());
			dao.initialize(row.getProduto().getUnidadeMedida());
			dao.initialize(row.getLocalizacaoEstoque());
			dao.initialize(row.getLocalizacaoEstoque().toFormatedString());
			dao.initialize(row.getEmpresa());
			dao.initialize(row.getEmpresa().toFormattedString());
		}
	}
	
	
}
