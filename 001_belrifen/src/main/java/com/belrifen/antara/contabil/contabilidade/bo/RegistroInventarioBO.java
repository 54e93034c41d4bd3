/*
 * Builds the rows of a stock inventory report as of a given date. One HQL aggregate query totals
 * each product's signed stock quantity and value up to that date, and keeps only products with a
 * positive quantity. Each row is then adjusted in memory. Raw-material rows take their value from
 * the lot cost repository, and rows from deeper product groups are relabelled with their
 * ancestor's name at the grouping level. The list is then re-sorted by group name and product
 * name, and the instance map of group names is rebuilt on every call and shared by the helper
 * methods.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.RegistroInventarioReportView;
import com.belrifen.antara.custo.repository.MovimentoLoteCustoRepository;
import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLSimpleRangeByReflection;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class RegistroInventarioBO {

	@Resource
	private DaoManager dao;

	@Resource(name = "movimentoLoteCustoRepositoryImpl")
	private MovimentoLoteCustoRepository movimentoLoteCustoRepository;

	@Resource(name = "ProdutoBO")
	private ProdutoBO produtoBO;

	/**
	 * Cache from a row's cdNivelGrupoProduto to the ancestor group name found at the requested
	 * grouping level. It is replaced at the start of each report call, so names resolved for
	 * another level are not reused.
	 */
	private Map<Integer, String> gruposProdutos;

	/**
	 * Synchronized because every call replaces and fills the shared gruposProdutos field, and
	 * concurrent calls on one instance would otherwise overwrite each other's cache.
	 * indiceEconomico must be non-null, since its id is read.
	 */
	public synchronized List<RegistroInventarioReportView> getRegistrosInventario(
			List<Empresa> empresas, LocalDate dtInventario,
			IndiceEconomico indiceEconomico, int nrNivelAgrupamento,
			List<GrupoProduto> grupos) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder hql = new StringBuilder();
		// Entries count positive and exits negative, and only movements flagged to update quantity
		// (or value) contribute. For example, entries of 10 and 5 with an exit of 4 give qtEstoque
		// 11, while an unflagged movement adds 0.
		hql.append(" select prod.cdProduto as cdProduto,  ").append("       	prod.nmProduto as nmProduto,  ")
				.append("	prod.dmCategoriaProduto as dmCategoriaProduto,  ")
				.append("	grpr.cdGrupoProduto as cdNivelGrupoProduto, ")
				.append("	grpr.nmGrupoProduto as nmNivelGrupoProduto, ")
				.append("	grpr.nrNivel as nrNivelGrupoProduto, ")
				.append("	clfi.nrNcm as nrNcm, ")
				.append("	unme.cdUnidadeMedida as cdUnidadeMedida ")
				.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ")
				.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ")
				.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ")
				.append("			END) ").append("		ELSE 0 ")
				.append("		END) as qtEstoque ")
				.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ").append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ")
				.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ")
				.append("				ELSE 0 ").append("			END) as vlEstoque ")
				.append("          ").append("from MovimentoEstoque as moes ")
				.append("	inner join moes.operacaoEstoque as opes ")
				.append("	left join moes.movimentosEstoquesMoedas as moem ")
				.append("	inner join moem.parametroIndexador as pain ")
				.append("	inner join pain.indiceEconomico as inec ")
				.append("	inner join moes.produto as prod ")
				.append("	inner join prod.grupoProduto as grpr ")
				.append("	inner join prod.classificacaoFiscal as clfi ")
				.append("	inner join prod.unidadeMedida as unme ")
				.append(" where moes.dtMovimento <= :dtInventario ");
		parameters.put("dtInventario", dtInventario);
		// A null or empty list adds no filter, so movements of every company are included; the
		// same holds for grupos below.
		if (empresas != null && empresas.size() > 0) {
			hql.append(" and moes.empresa.cdEmpresa in ( ").append(HQLSimpleRangeByReflection.parse(empresas, "getCdEmpresa")).append(" ) ");
		}
		if (grupos != null && grupos.size() > 0) {
			hql.append(" and prod.grupoProduto.cdGrupoProduto in ( ").append(HQLSimpleRangeByReflection.parse(grupos, "getCdGrupoProduto")).append(" ) ");
		}
		hql.append("	and moes.dmSituacao = 'N' ")
				.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		hql.append("	and prod.dmControlaEstoque = 'S' ")
				.append("	and grpr.nrNivel >= :nrNivelAgrupamento	 ");
		parameters.put("nrNivelAgrupamento", nrNivelAgrupamento);
		// The having clause repeats the quantity sum, so products whose stock nets to zero or less
		// are left out of the report.
		hql.append(" group by prod.cdProduto, prod.nmProduto, prod.dmCategoriaProduto, grpr.cdGrupoProduto, grpr.nmGrupoProduto,	grpr.nrNivel, clfi.nrNcm, unme.cdUnidadeMedida ")
				.append(" having sum(CASE WHEN moes.dmAtualizaQtde = 'S' ")
				.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ")
				.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ")
				.append("			END) ").append("		ELSE 0 ").append("		END) > 0 ")
				.append(" order by grpr.cdGrupoProduto ");

		List<RegistroInventarioReportView> registros = dao.namedQuery(RegistroInventarioReportView.class, hql.toString(), parameters);
		this.gruposProdutos = new HashMap<>();
		for (RegistroInventarioReportView registroInventario : registros) {
			// Raw-material rows have the summed movement value replaced by the fiscal value
			// balance from the lot cost repository.
			if (registroInventario.getDmCategoriaProduto().equals(CategoriaProdutoEnum.MATERIA_PRIMA.getValue())) {
				this.setSaldoLikeCustoIntegrado(empresas, registroInventario, dtInventario);
			}
			if (!registroInventario.getNrNivelGrupoProduto().equals(nrNivelAgrupamento)) {
				this.setNmNivelGrupoProdutoLikeNivelAgrupamento(registroInventario, nrNivelAgrupamento);
			}
			// Every row holds a reference to the full result list.
			registroInventario.setReportList(registros);
		}
		// Replaces the query's order by group code with an order by the relabelled group name.
		this.reorderByGrupoProduto(registros);
		return registros;
	}

	private void setSaldoLikeCustoIntegrado(List<Empresa> empresas,
			RegistroInventarioReportView registroInventarioReportView, LocalDate dtSaldo) {
		Produto produto = produtoBO.get(registroInventarioReportView.getCdProduto());
		BigDecimal vlEstoque = movimentoLoteCustoRepository.getSaldoValorFiscalFromProduto(empresas, produto, dtSaldo);
		// A null balance is reported as zero.
		registroInventarioReportView.setVlEstoque(vlEstoque != null ? vlEstoque.doubleValue() : 0.0);
	}

	private void setNmNivelGrupoProdutoLikeNivelAgrupamento(RegistroInventarioReportView registroInventarioReportView, int nrNivelAgrupamento) {
		// A cache hit sets only the name, and nrNivelGrupoProduto stays at the row's original
		// level.
		if (this.gruposProdutos.containsKey(registroInventarioReportView.getCdNivelGrupoProduto())){
			registroInventarioReportView.setNmNivelGrupoProduto(this.gruposProdutos.get(registroInventarioReportView.getCdNivelGrupoProduto()));
		} else {
			GrupoProduto grupoProduto = dao.get(GrupoProduto.class, registroInventarioReportView.getCdNivelGrupoProduto());
			// Climbs one parent per step until the level reaches the target. For example, a
			// level-3 group with target 1 moves to its level-2 parent and then to the level-1 one,
			// whose name the row keeps. cdNivelGrupoProduto is not changed, so the cache key stays
			// the original group code.
			while (registroInventarioReportView.getNrNivelGrupoProduto() > nrNivelAgrupamento) {
				grupoProduto = grupoProduto.getGrupoProdutoOrigem();
				registroInventarioReportView.setNmNivelGrupoProduto(grupoProduto.getNmGrupoProduto());
				registroInventarioReportView.setNrNivelGrupoProduto(grupoProduto.getNrNivel());
			}
			this.gruposProdutos.put(registroInventarioReportView.getCdNivelGrupoProduto(), registroInventarioReportView.getNmNivelGrupoProduto());
		}
	}

	private void reorderByGrupoProduto(List<RegistroInventarioReportView> registrosInventario) {
		Comparator<RegistroInventarioReportView> comparator = new Comparator<RegistroInventarioReportView>() {
			@Override
			public int compare(RegistroInventarioReportView registroInventario1,
					RegistroInventarioReportView registroInventario2) {
				// Ties on group name fall back to product name, so products inside a rolled-up
				// group appear alphabetically.
				int result = registroInventario1.getNmNivelGrupoProduto().compareTo(registroInventario2.getNmNivelGrupoProduto());
				if (result != 0) return result;
				return registroInventario1.getNmProduto().compareTo(registroInventario2.getNmProduto());
			}
		};
		Collections.sort(registrosInventario, comparator);
	}

}
