/*
 * Assembles and runs an HQL report of material requisition items whose situation is not 'C'. Each
 * row joins the item to its product and both units, its requisition, requester, managerial
 * structure, and optional reservation and consumption stock requisitions. Optional date ranges and
 * a situation are added through HQLBuilder, whose value arguments are later returned by
 * toNamedParameters. Code lists go through an HQLRangeParser whose single combined condition is
 * appended last, followed by a fixed ordering.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.materiais.compras.domain.ReportControleAlmoxarifadoFilter;
import com.belrifen.antara.materiais.compras.domain.ReportControleAlmoxarifadoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ReportControleAlmoxarifadoDAO {
	
	@Resource
	private DaoManager dao;
	
	public List<ReportControleAlmoxarifadoView> queryReportList(ReportControleAlmoxarifadoFilter filter) {
		
		HQLBuilder hql = new HQLBuilder();
		

		hql.append("select esge.cdEstruturaGerencial as cdEstruturaGerencial ");
		hql.append(", esge.cdEstruturaEditado as cdEstruturaGerencialEstruturado ");
		hql.append(", esge.dsEstruturaGerencial as nmEstruturaGerencial ");
		
		hql.append(", rema.dtRequisicaoMaterial as dtRequisitado ");
		hql.append(", rema.nrRequisicaoMaterial as nrRequisicaoMaterial ");
		
		hql.append(", func.cdPessoa as cdRequisitante ");
		hql.append(", func.nmFantasia as  nmRequisitante ");
		
		hql.append(", itrm.dmSituacaoAlmoxarifado as situacao ");
		
		hql.append(", reserva.dtRequisicao as dtReservado ");
		
		hql.append(", consumo.nrRequisicaoEstoque as nrRequisicaoEstoque ");
		hql.append(", consumo.dtRequisicao as dtConsumo ");
		
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", itrm.qtRequisitada as quantidade ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		
		hql.append(", itrm.qtRequisitadaGer as quantidageGer ");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		

		hql.append("from ItemRequisicaoMaterial itrm ");
		
		hql.append("inner join itrm.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");
		hql.append("inner join itrm.requisicaoMaterial rema ");

		// Left joins keep items that have no reservation or consumption yet; those columns are
		// null in such rows.
		hql.append("left join itrm.requisicaoEstoqueReserva reserva ");
		hql.append("left join itrm.requisicaoEstoqueConsumo consumo ");
		
		hql.append("inner join rema.pessoa func ");
		hql.append("inner join rema.estruturaGerencial esge ");
		hql.append("inner join rema.empresa empr ");
		
		hql.append("where itrm.dmSituacao <> 'C' ");
		
		
		//Parâmetros de Requisição
		if(filter.getDtInicialRequisicaoMaterial() != null && filter.getDtFinalRequisicaoMaterial() != null) {
			hql.append("and rema.dtRequisicaoMaterial between :dtInicialRequisicaoMaterial " , filter.getDtInicialRequisicaoMaterial()); 
			hql.append("and :dtFinalRequisicaoMaterial " , filter.getDtFinalRequisicaoMaterial()); 

		}
		
		//Parâmetros de Reserva
		if(filter.getDtInicialRequisicaoEstoqueReserva() != null && filter.getDtFinalRequisicaoEstoqueReserva() != null) {
			hql.append("and reserva.dtRequisicao between :dtInicialReserva " , filter.getDtInicialRequisicaoEstoqueReserva());
			hql.append("and :dtFinalReserva " , filter.getDtFinalRequisicaoEstoqueReserva());
		}
		
		//Parâmetros de Consumo
		if(filter.getDtInicialRequisicaoEstoqueConsumo() != null &&  filter.getDtFinalRequisicaoEstoqueConsumo() != null) {
			hql.append("and consumo.dtRequisicao between :dtInicialConsumo " , filter.getDtInicialRequisicaoEstoqueConsumo());
			hql.append("and :dtFinalConsumo " , filter.getDtFinalRequisicaoEstoqueConsumo());
		}	
		
		if(filter.getSituacaoAlmoxarifado() != null) {
			hql.append("and itrm.dmSituacaoAlmoxarifado = :dmSituacao " , filter.getSituacaoAlmoxarifado());
		}
		
		// Each code list is parsed only when it holds non-whitespace text, so blank filter fields
		// add nothing to the parser.
		HQLRangeParser parser = new HQLRangeParser();
		
		if(StringUtils.isNotBlank(filter.getCdsRequisitantes()))
			parser.parse("func.cdPessoa",  filter.getCdsRequisitantes(), true);
		
		if(StringUtils.isNotBlank(filter.getCdsProdutos()))
			parser.parse("prod.cdProduto",  filter.getCdsProdutos(), false);
		
		if(StringUtils.isNotBlank(filter.getCdsEstruturasGerenciais()))
			parser.parse("esge.cdEstruturaGerencial",  filter.getCdsEstruturasGerenciais(), true);
		
		// The combined range condition goes after all builder fragments and before the ORDER BY.
		hql.append(" and ").append(parser.hql()).append(" ");
				
		// Rows come out grouped by edited structure code, then by requisition date.
		hql.append("order by esge.cdEstruturaEditado, rema.dtRequisicaoMaterial ");
		
		return dao.namedQuery(ReportControleAlmoxarifadoView.class,
				hql.toString(), hql.toNamedParameters());
		
	}

}
