/*
 * Builds and runs an HQL report of blocked batch stock products. Each row joins the block with the
 * employees who blocked and unblocked it, the client, the production order, the volume, the batch,
 * the product and its colour. Rows are filtered by company, block date range, code lists and
 * situation, then sorted. HQLBuilder gathers the SQL text and its named parameters together, and
 * DaoManager.namedQuery returns the rows as ConsultaBloqueioEstoqueBatchView.
 */
package com.belrifen.antara.materiais.estoque.relatorio.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.relatorio.domain.ConsultaBloqueioEstoqueBatchFilter;
import com.belrifen.antara.materiais.estoque.relatorio.domain.ConsultaBloqueioEstoqueBatchView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConsultaBloqueioEstoqueBatchDAO {

	@Resource
	private DaoManager dao;
	
	
	/**
	 * The filter's company must not be null, since its code is read without a check. The select
	 * aliases are the names under which each column is returned.
	 */
	public List<ConsultaBloqueioEstoqueBatchView> pesquisaBloqueioEstoqueBatch(
			ConsultaBloqueioEstoqueBatchFilter filter) {
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select bloq.dtBloqueio as dtBloqueio ");
		hql.append(", bloq.horaBloqueio as hrBloqueio ");
		hql.append(", func.cdPessoa as cdFuncionarioBloqueio ");
		hql.append(", func.nmFantasia as nmFuncionarioBloqueio ");
		hql.append(", func2.cdPessoa as cdFuncionarioDesbloqueio ");
		hql.append(", func2.nmFantasia as nmFuncionarioDesbloqueio ");
		hql.append(", bloq.txObservacao as txObservacao ");
		hql.append(", bloq.dtDesbloqueio as dtDesbloqueio ");
		hql.append(", bloq.horaDesbloqueio as hrDesbloqueio ");
		hql.append(", clie.cdPessoa as cdCliente ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append(", emop.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append(", lean.txLetraAno as txLetraAno ");
		hql.append(", tiop.cdTipoOrdemProducao as cdTipoOP ");
		hql.append(", volu.nrVolume as nrVolume ");
		hql.append(", emba.nmEmbalagem as nmEmbalagem ");
		hql.append(", batc.nrBatch as nrBatch ");
		hql.append(", batc.nrAno as nrAnoBatch ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", cor.cdDetalheCaracteristica as cdCor ");
		hql.append(", cor.nmDetalheCaracteristica as nmCor ");
		hql.append(", blpr.qtPrincipal as qtPrincipal ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", blpr.qtGerencial as qtGerencial ");
		hql.append(", unmg.cdUnidadeMedida as  cdUnidadeMedidaGer ");
		
		// These inner joins drop any row that lacks a product, either unit, an item, a block or a
		// client. The left joins that follow keep rows that have no employee, production order,
		// volume, batch or colour.
		hql.append("from BloqueioEstoqueBatchProduto blpr ");
		hql.append("inner join blpr.produto prod ");
		hql.append("inner join blpr.unidadeMedida unme ");
		hql.append("inner join blpr.unidadeMedidaGer unmg ");
		hql.append("inner join blpr.item item ");
		hql.append("inner join item.bloqueioEstoqueBatch bloq ");
		hql.append("inner join bloq.cliente clie ");
		hql.append("left join bloq.funcionarioBloqueio func ");
		hql.append("left join bloq.funcionarioDesbloqueio func2 ");
		hql.append("left join item.ordemProducao orpr ");
		hql.append("left join orpr.tipoOrdemProducao tiop ");
		hql.append("left join orpr.empresa emop ");
		hql.append("left join orpr.letraAno lean ");
		hql.append("left join item.volume volu ");
		hql.append("left join volu.embalagem emba ");
		hql.append("left join item.batch batc ");
		// The colour characteristic is tested in the join's with clause rather than in where, so
		// products without a colour detail still appear, with a null colour.
		hql.append("left join prod.produtosDetalhes prde with prde.caracteristica.idCaracteristica = :idCor ", CaracteristicaEnum.COR.getIdCaracteristica());
		hql.append("left join prde.detalheCaracteristica cor ");
		// The always-true condition lets each following filter begin with "and".
		hql.append("where 1=1 ");
		
		hql.append("and bloq.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// The between expression is split over two appends so that each one binds its own date
		// parameter.
		hql.append("and bloq.dtBloqueio between :dataInicial ", filter.getDtInicial());
		hql.append("and :dataFinal ", filter.getDtFinal());
		hql.appendParser("func.cdPessoa", filter.getCdsFuncionariosBloqueio(), true);
		hql.appendParser("func2.cdPessoa", filter.getCdsFuncionariosDesbloqueio(), true);
		hql.appendParser("clie.cdPessoa", filter.getCdsClientes(), true);
		hql.appendParser("prod.cdProduto", filter.getCdsProdutos(), false);
		hql.appendParser("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		hql.appendNullable("and bloq.situacao = :situacao ", filter.getSituacao());
		
		// Sorted chronologically by block date and time, then by client name, production order
		// type and number, volume, and batch.
		hql.append("order by bloq.dtBloqueio ");
		hql.append(", bloq.horaBloqueio ");
		hql.append(", clie.nmFantasia ");
		hql.append(", tiop.cdTipoOrdemProducao ");
		hql.append(", orpr.nrOrdemProducao ");
		hql.append(", volu.nrVolume ");
		hql.append(", batc.nrBatch ");
		
		return dao.namedQuery(ConsultaBloqueioEstoqueBatchView.class, hql.toString(), hql.toNamedParameters());
	}
	
}
