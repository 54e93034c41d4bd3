/*
 * Builds and runs one HQL query that returns AnaliseResultado rows, one for each link between a
 * production-order item and a customer invoice item. Each row carries the invoice, quantity,
 * price, tax, payment-term and commission data plus the linked Batch. Placeholders and the params
 * list are appended side by side, so their order must stay in step. Company, emission date range
 * and economic index are always required, while client, artigo or cor can narrow the rows.
 * Commissions are summed, so the grouping clause repeats every other selected value.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AnaliseResultadoReportDAOImpl implements
		AnaliseResultadoReportDAO<AnaliseResultadoFilter> {

	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;
	@Resource
	private DaoManager dao;
	
	@Override
	public List<AnaliseResultado> reportList(AnaliseResultadoFilter filter) {
		StringBuffer hql = new StringBuffer();
		// Values are bound by position to the ? markers, and each marker append is followed by its
		// matching add; reordering either side shifts every later binding.
		final List<Object> params = new ArrayList<Object>();

		hql.append("select nocl.dtEmissao               as dtEmissao          ");
		hql.append("      ,nocl.nrNotaFiscalCliente     as nrNotaFiscal       ");
		hql.append("      ,itnc.sqItemNotaCliente       as sqItemNotaCliente  ");
		hql.append("      ,inop.qtPrincipal             as qtPrincipalOpRep   ");
		hql.append("      ,inop.qtGerencial             as qtGerencialOp      ");
		hql.append("      ,itnc.qtItem                  as qtPrincipalNf      ");
		hql.append("      ,itnc.qtItemGer               as qtGerencialNf      ");
		hql.append("      ,ncli.nmFantasia              as nmFantasiaCliente  ");
		hql.append("      ,incx.vlUnitario              as vlUnitarioNf       ");
		hql.append("      ,inix.peImposto               as peIcmsNf           ");
		hql.append("      ,copa.nrPrazoMedio            as vlPrazoMedioNf     ");
		hql.append("      ,naop.cdNaturezaOperacao      as cdNaturezaOperacao ");
		hql.append("      ,itna.dmPis                   as dmPis              ");
		hql.append("      ,itna.dmCofins                as dmCofins           ");
		hql.append("      ,agin.nmDetalheCaracteristica as nmArtigoNf         ");
		hql.append("      ,crin.nmDetalheCaracteristica as nmCorNf            ");
		// An item can have several commission index rows, so they are summed into one value per
		// group.
		hql.append("      ,sum(iccx.vlComissao)         as vlComissaoNf       ");
		// The filter's financial-cost percentage and cost-value type are written into the select
		// as constants, so every row carries them back. getPeCustoFinanceiro and
		// getDmTipoValorCusto must return non-null or building the query fails before it runs.
		hql.append("      ,").append(
				filter.getPeCustoFinanceiro().doubleValue()).append(
				" as peCustoFinanceiro ");
		hql.append("      ,'")
				.append(filter.getDmTipoValorCusto().getValue())
				.append("'   as dmTipoValorCusto  ");
		// PIS and COFINS percentages come from the item's nature when set and otherwise fall back
		// to the company's ParametroVenda. For example, a null itna.pePis with a pave.pePis of
		// 1.65 gives 1.65.
		hql.append(",( CASE WHEN itna.pePis is not null THEN itna.pePis ELSE pave.pePis END) as pePis ");
		hql.append(",( CASE WHEN itna.peCofins is not null THEN itna.peCofins ELSE pave.peCofins END) as peCofins ");
		hql.append("      ,unme.idUnidadeMedida         as idUnidadeMedidaGerencialNf ");
		hql.append("      ,nocl.idNotaCliente           as controleNota               ");
		hql.append("      ,noci.vlNota                  as vlTotalNf                  ");
		// The whole Batch entity is selected, which is why its grouping text is added later
		// through createGroupByForBean.
		hql.append("      ,batc                         as batch                      ");
		
		hql.append("from       ItemNotaOrdemProducao              as inop       ");
		hql.append("inner join inop.itemNotaCliente               as itnc       ");
		hql.append("inner join itnc.notaCliente                   as nocl       ");
		hql.append("inner join nocl.notasClientesIdx              as noci       ");
		hql.append("inner join noci.parametroIndexador            as painNota   ");
		hql.append("inner join painNota.indiceEconomico           as indiceNota ");
		hql.append("inner join itnc.unidadeMedidaGer              as unmgNf     ");
		hql.append("inner join itnc.unidadeMedida                 as unme       ");
		hql.append("inner join nocl.pessoa                        as ncli       ");
		hql.append("inner join inop.batch                         as batc       ");
		hql.append("inner join batc.produto                       as prod       ");
		hql.append("inner join itnc.itensNotasClientesIdx         as incx       ");
		hql.append("inner join itnc.itemNatureza                  as itna       ");
		hql.append("inner join itna.naturezaOperacao              as naop       ");
		hql.append("inner join incx.parametroIndexador            as pain       ");
		hql.append("inner join pain.indiceEconomico               as inec       ");
		hql.append(" left join nocl.condicaoPagamento             as copa       ");
		hql.append(" left join itnc.artigo                        as agin       ");
		hql.append(" left join itnc.cor                           as crin       ");
		// The with-condition limits the joined tax index rows to those whose imposto has cdImposto
		// 1, and peIcmsNf is read from them. Because this is a left join, items without such a row
		// still appear, with a null percentage.
		hql.append(" left join itnc.itensNotasClientesImpostosIdx as inix with inix.imposto.cdImposto = 1 ");
		hql.append(" left join inix.parametroIndexador            as pain1      ");
		hql.append(" left join pain1.indiceEconomico              as inec1      ");
		hql.append(" left join inix.imposto                       as imic       ");
		hql.append(" left join itnc.itensNfClientesComissoes      as incc       ");
		hql.append(" left join incc.itensNfClientesComisIdx       as iccx       ");
		hql.append(" left join iccx.parametroIndexador            as pain2      ");
		hql.append(" left join pain2.indiceEconomico              as inec2      ");
		// ParametroVenda is joined without a join path, so the where condition tying it to the
		// invoice's company is what keeps each row from multiplying by every ParametroVenda row.
		hql.append(", ParametroVenda pave ");
		
		hql.append("where nocl.empresa.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append("and pave.empresa.cdEmpresa = nocl.empresa.cdEmpresa ");

		hql.append("  and nocl.dtEmissao between ? and ? ");
		params.add(filter.getDtInicio());
		params.add(filter.getDtFim());

		// The same index id is bound four times, so the item's indexed unit value, tax, commission
		// and invoice-total rows must all be in the chosen economic index. The is-null branches
		// keep rows whose left-joined tax or commission is absent.
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("  and (inix is null or inec1.idIndiceEconomico = ?) ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("  and (iccx is null or inec2.idIndiceEconomico = ?) ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("  and (indiceNota is null or indiceNota.idIndiceEconomico = ?) ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		// Only one optional filter applies, chosen in this order: with both cliente and cor set,
		// only the client restriction is added and the cor is ignored.
		if (filter.getCliente() != null) {
			hql.append(" and ncli.cdPessoa = ? ");
			params.add(filter.getCliente().getCdPessoa());

		} else if (filter.getArtigo() != null) {
			// Artigo and cor both restrict by product through ProdutoDetalhe, keeping products
			// linked to the given detalheCaracteristica id. The two branches differ only in which
			// filter field supplies the id.
			hql.append(" and prod.cdProduto in ");
			hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
			hql.append(" inner join prde2.produto as prod2 ");
			hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
			hql.append(" where deca2.idDetalheCaracteristica = ? ) ");
			params.add(filter.getArtigo().getIdDetalheCaracteristica());

		} else if (filter.getCor() != null) {
			hql.append(" and prod.cdProduto in ");
			hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
			hql.append(" inner join prde2.produto as prod2 ");
			hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
			hql.append(" where deca2.idDetalheCaracteristica = ? ) ");
			params.add(filter.getCor().getIdDetalheCaracteristica());
		}
		// Every selected value that is not summed is listed here, including both PIS/COFINS
		// sources used inside the CASE expressions.
		hql.append(" group by nocl.dtEmissao ");
		hql.append("      ,nocl.nrNotaFiscalCliente ");
		hql.append("      ,itnc.sqItemNotaCliente ");
		hql.append("      ,inop.qtPrincipal ");
		hql.append("      ,inop.qtGerencial ");
		hql.append("      ,itnc.qtItem ");
		hql.append("      ,itnc.qtItemGer ");
		hql.append("      ,ncli.nmFantasia ");
		hql.append("      ,incx.vlUnitario ");
		hql.append("      ,inix.peImposto ");
		hql.append("      ,copa.nrPrazoMedio ");
		hql.append("      ,naop.cdNaturezaOperacao ");
		hql.append("      ,itna.dmPis ");
		hql.append("      ,itna.dmCofins ");
		hql.append("      ,agin.nmDetalheCaracteristica ");
		hql.append("      ,crin.nmDetalheCaracteristica ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("      ,nocl.idNotaCliente  ");
		hql.append("      ,noci.vlNota ");
		hql.append("\t  ,pave.pePis ");
		hql.append("\t  ,pave.peCofins ");
		hql.append("\t  ,itna.pePis ");
		hql.append("\t  ,itna.peCofins ");
		// Grouping text for the Batch selected whole under the alias batc.
		hql.append("\t  ,").append(
				dao.createGroupByForBean(Batch.class, "batc"));
		
		// Rows come out by emission date, invoice number and item sequence, then by the remaining
		// item columns.
		hql.append(" order by nocl.dtEmissao ");
		hql.append("      ,nocl.nrNotaFiscalCliente ");
		hql.append("      ,itnc.sqItemNotaCliente ");
		hql.append("      ,inop.qtPrincipal ");
		hql.append("      ,inop.qtGerencial ");
		hql.append("      ,itnc.qtItem ");
		hql.append("      ,itnc.qtItemGer ");
		hql.append("      ,ncli.nmFantasia ");
		hql.append("      ,incx.vlUnitario ");
		hql.append("      ,inix.peImposto ");
		hql.append("      ,copa.nrPrazoMedio ");
		hql.append("      ,naop.cdNaturezaOperacao ");
		hql.append("      ,itna.dmPis ");
		hql.append("      ,itna.dmCofins ");
		hql.append("      ,agin.nmDetalheCaracteristica ");
		hql.append("      ,crin.nmDetalheCaracteristica ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("      ,nocl.idNotaCliente  ");

		return dao.query(AnaliseResultado.class, hql.toString(), params
				.toArray());
	}
}
