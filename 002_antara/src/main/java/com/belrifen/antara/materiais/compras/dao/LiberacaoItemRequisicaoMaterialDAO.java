/*
 * Saves material requisition items and lists them for a report filter. The two query methods build
 * nearly the same HQL, with fetch joins over the requisition, its management structure, company,
 * people, product, units and service order. Both restrict by company, by the user's allowed
 * management structures and by the same optional filter fields. They differ only in the situation
 * conditions. itemRequisicaoPeriodo uses the almoxarifado situation and an origin code, while
 * itemRequisicaoPeriodoCancelar keeps items not tied to a stock reservation or consumption
 * requisition and not in situação 'C'. After running the query, both call dao.initialize on each
 * result's associations. The DaoManager and the per-user structure service are injected fields.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.contabil.contabilidade.service.EstruturaGerencialPorUsuarioService;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class LiberacaoItemRequisicaoMaterialDAO {
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private EstruturaGerencialPorUsuarioService estruturaGerencialPorUsuarioService;
	
    @AntaraTransactional
    public void save(List<ItemRequisicaoMaterial> list) {
        for (ItemRequisicaoMaterial itemRequisicaoMaterial : list) {
            dao.save(itemRequisicaoMaterial);
        }
    }

    @SuppressWarnings("unchecked")
	public List<ItemRequisicaoMaterial> itemRequisicaoPeriodo(PedidoCompraReportFilter pedidoCompraReportFilter) throws AntaraException {
        // The HQL text and the parameter map grow in step. Every :name appended to the text must
        // be put into the map under the same key, and no key may be put without its :name.
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select itrm ");
        hql.append("from ItemRequisicaoMaterial as itrm ");
        hql.append("inner join fetch itrm.requisicaoMaterial as rema ");
        hql.append("left join fetch rema.estruturaGerencial as esge ");
        hql.append("left join fetch esge.tipoEstrutura as ties ");
        hql.append("left join fetch rema.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("left join fetch rema.pessoa as pess ");
        hql.append("left join fetch itrm.pessoa as requ ");
        hql.append("inner join fetch itrm.produto as prod ");
        hql.append("inner join fetch itrm.unidadeMedida ");
        hql.append("inner join fetch itrm.unidadeMedidaGer ");
        hql.append("left join fetch itrm.ordemServicoManut ");
        // The company is mandatory; getEmpresa is dereferenced without a null check.
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", pedidoCompraReportFilter.getEmpresa().getCdEmpresa());
        
        // The structure restriction applies unless the flag is exactly SimNao.NAO, so a null flag
        // also applies it. If the service returns an empty or null list, no IN clause is added and
        // every structure of the company passes.
        if (!SimNao.NAO.equals(pedidoCompraReportFilter.getDmConsideraUsuarioFiltro())) {
        	List<Integer> idsEstruturasValidas = estruturaGerencialPorUsuarioService.getListaEstruturasGerenciaisValidasParaUsuario(pedidoCompraReportFilter.getIdUsuarioAntara(), pedidoCompraReportFilter.getEmpresa());
        	if(CollectionsUtil.isNotEmpty(idsEstruturasValidas)) {
        		hql.append(" AND esge.idEstruturaGerencial in (:listEsgerValidas) ");
        		parameters.put("listEsgerValidas", idsEstruturasValidas);
        	}
        }

        // Only items with no almoxarifado situation or with situation '2' are listed.
        hql.append(" and (itrm.dmSituacaoAlmoxarifado = null or itrm.dmSituacaoAlmoxarifado = '2' )");

        // Origin 'L' keeps situação 'A', origin 'C' excludes 'C' and 'G', and origin 'A' keeps
        // 'L'. Null or any other code adds no situation condition.
        if (pedidoCompraReportFilter.getDmOrigem() != null) {
        	if("L".equals(pedidoCompraReportFilter.getDmOrigem())){
                hql.append("  and itrm.dmSituacao = 'A' ");
        	}else if ("C".equals(pedidoCompraReportFilter.getDmOrigem())) {
                hql.append("  and itrm.dmSituacao <> 'C' ");
                hql.append("  and itrm.dmSituacao <> 'G' ");
			} else if("A".equals(pedidoCompraReportFilter.getDmOrigem())){
                hql.append("  and itrm.dmSituacao = 'L' ");
        	}
        }

        if (pedidoCompraReportFilter.getCdRequisitante() != null) {
            hql.append("  and requ.cdPessoa = :cdRequisitante ");
            parameters.put("cdRequisitante", pedidoCompraReportFilter.getCdRequisitante());
        }


        // With only the start date, the query matches that exact date. With both dates it uses an
        // inclusive BETWEEN. An end date without a start date is ignored.
        if (pedidoCompraReportFilter.getDtEmissaoDe() != null) {
            parameters.put("dtInicial", pedidoCompraReportFilter.getDtEmissaoDe());

            if (pedidoCompraReportFilter.getDtEmissaoAte() != null) {
                hql.append("  and rema.dtRequisicaoMaterial between :dtInicial and :dtFinal ");
                parameters.put("dtFinal", pedidoCompraReportFilter.getDtEmissaoAte());
            } else {
                hql.append("  and rema.dtRequisicaoMaterial = :dtInicial ");
            }
        }

        if (pedidoCompraReportFilter.getCdTipoEstruturaGerencial() != null) {
            hql.append("  and ties.cdTipoEstrutura = :cdTipoEstrutura ");
            parameters.put("cdTipoEstrutura", pedidoCompraReportFilter.getCdTipoEstruturaGerencial());
        }

        if (pedidoCompraReportFilter.getIdEstruturaGerencial() != null) {
            hql.append("  and esge.idEstruturaGerencial = :idEstruturaGerencial ");
            parameters.put("idEstruturaGerencial", pedidoCompraReportFilter.getIdEstruturaGerencial());
        }

        if (pedidoCompraReportFilter.getCdFornecedor() != null) {
            // The supplier code is compared against the requisition's pessoa (alias pess), while
            // the requester code above uses the item's own pessoa (alias requ).
            hql.append("  and pess.cdPessoa = :cdFornecedor ");
            parameters.put("cdFornecedor", pedidoCompraReportFilter.getCdFornecedor());
        }
        
        if (pedidoCompraReportFilter.getIdRequisicaoMaterial() != null) {
            hql.append("  and rema.idRequisicaoMaterial = :idRequisicaoMaterial ");
            parameters.put("idRequisicaoMaterial", pedidoCompraReportFilter.getIdRequisicaoMaterial());
        }

        // Results come ordered by requisition number and then by item sequence within each
        // requisition.
        hql.append("order by rema.nrRequisicaoMaterial, itrm.sqItemRequisicao");

        List<ItemRequisicaoMaterial> result = dao.namedQuery(hql.toString(), parameters);

        // The structure and service order are left joins and may be null, so they are initialized
        // only when present. The remaining associations come from inner joins or are initialized
        // without a check.
        for (ItemRequisicaoMaterial itemRequisicaoMaterial : result) {
            dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial());
            // The query has a left join to the management structure, so a request without one
            // leaves this null and it is then not loaded.
            if (itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial() != null) {
                dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial());
                dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial().getTipoEstrutura());
            }
            dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEmpresa());
            dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getPessoa());
            dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getPessoa());
            dao.initialize(itemRequisicaoMaterial.getPessoa());
            dao.initialize(itemRequisicaoMaterial.getProduto());
            if(itemRequisicaoMaterial.getOrdemServicoManut() != null) {
            	dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut());
            }
            dao.initialize(itemRequisicaoMaterial.getUnidadeMedida());
            dao.initialize(itemRequisicaoMaterial.getUnidadeMedidaGer());
        }

        return result;
    }
    
    /**
     * Uses the same joins, company, user-structure, date and optional filters as
     * itemRequisicaoPeriodo. It adds no origin or almoxarifado condition and instead selects items
     * that can still be cancelled by the rules below.
     */
    @SuppressWarnings("unchecked")
	public List<ItemRequisicaoMaterial> itemRequisicaoPeriodoCancelar(PedidoCompraReportFilter pedidoCompraReportFilter) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select itrm ");
        hql.append("from ItemRequisicaoMaterial as itrm ");
        hql.append("inner join fetch itrm.requisicaoMaterial as rema ");
        hql.append("left join fetch rema.estruturaGerencial as esge ");
        hql.append("left join fetch esge.tipoEstrutura as ties ");
        hql.append("left join fetch rema.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("left join fetch rema.pessoa as pess ");
        hql.append("left join fetch itrm.pessoa as requ ");
        hql.append("inner join fetch itrm.produto as prod ");
        hql.append("inner join fetch itrm.unidadeMedida ");
        hql.append("inner join fetch itrm.unidadeMedidaGer ");
        hql.append("left join fetch itrm.ordemServicoManut ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", pedidoCompraReportFilter.getEmpresa().getCdEmpresa());
        
        if (!SimNao.NAO.equals(pedidoCompraReportFilter.getDmConsideraUsuarioFiltro())) {
        	List<Integer> idsEstruturasValidas = estruturaGerencialPorUsuarioService.getListaEstruturasGerenciaisValidasParaUsuario(pedidoCompraReportFilter.getIdUsuarioAntara(), pedidoCompraReportFilter.getEmpresa());
        	if(CollectionsUtil.isNotEmpty(idsEstruturasValidas)) {
        		hql.append(" AND esge.idEstruturaGerencial in (:listEsgerValidas) ");
        		parameters.put("listEsgerValidas", idsEstruturasValidas);
        	}
        }

        // An item qualifies only while it has neither a stock reservation nor a consumption
        // requisition and its situação is not 'C'.
        hql.append(" and itrm.requisicaoEstoqueReserva is null ");
        hql.append(" and itrm.requisicaoEstoqueConsumo is null ");
        hql.append(" and itrm.dmSituacao != 'C' ");

        if (pedidoCompraReportFilter.getCdRequisitante() != null) {
            hql.append("  and requ.cdPessoa = :cdRequisitante ");
            parameters.put("cdRequisitante", pedidoCompraReportFilter.getCdRequisitante());
        }


        // The date rules are the same as above: start only means an exact date, both dates mean an
        // inclusive range, and an end date alone is ignored.
        if (pedidoCompraReportFilter.getDtEmissaoDe() != null) {
            parameters.put("dtInicial", pedidoCompraReportFilter.getDtEmissaoDe());

            if (pedidoCompraReportFilter.getDtEmissaoAte() != null) {
                hql.append("  and rema.dtRequisicaoMaterial between :dtInicial and :dtFinal ");
                parameters.put("dtFinal", pedidoCompraReportFilter.getDtEmissaoAte());
            } else {
                hql.append("  and rema.dtRequisicaoMaterial = :dtInicial ");
            }
        }
        if (pedidoCompraReportFilter.getCdTipoEstruturaGerencial() != null) {
            hql.append("  and ties.cdTipoEstrutura = :cdTipoEstrutura ");
            parameters.put("cdTipoEstrutura", pedidoCompraReportFilter.getCdTipoEstruturaGerencial());
        }

        if (pedidoCompraReportFilter.getIdEstruturaGerencial() != null) {
            hql.append("  and esge.idEstruturaGerencial = :idEstruturaGerencial ");
            parameters.put("idEstruturaGerencial", pedidoCompraReportFilter.getIdEstruturaGerencial());
        }
        if (pedidoCompraReportFilter.getCdFornecedor() != null) {
            hql.append("  and pess.cdPessoa = :cdFornecedor ");
            parameters.put("cdFornecedor", pedidoCompraReportFilter.getCdFornecedor());
        }
        
        // Filtering by one requisition id narrows the result to that requisition's items, still
        // subject to the conditions above.
        if (pedidoCompraReportFilter.getIdRequisicaoMaterial() != null) {
            hql.append("  and rema.idRequisicaoMaterial = :idRequisicaoMaterial ");
            parameters.put("idRequisicaoMaterial", pedidoCompraReportFilter.getIdRequisicaoMaterial());
        }

        hql.append("order by rema.nrRequisicaoMaterial, itrm.sqItemRequisicao");

        List<ItemRequisicaoMaterial> result = dao.namedQuery(hql.toString(), parameters);

        // The initialization walk matches the other query method, including the null guards for
        // structure and service order.
        for (ItemRequisicaoMaterial itemRequisicaoMaterial : result) {
            dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial());
            // The query has a left join to the management structure, so a request without one
            // leaves this null and it is then not loaded.
            if (itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial() != null) {
                dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial());
                dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial().getTipoEstrutura());
            }
            dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEmpresa());
            dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getPessoa());
            dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getPessoa());
            dao.initialize(itemRequisicaoMaterial.getPessoa());
            dao.initialize(itemRequisicaoMaterial.getProduto());
            if(itemRequisicaoMaterial.getOrdemServicoManut() != null) {
            	dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut());
            }
            dao.initialize(itemRequisicaoMaterial.getUnidadeMedida());
            dao.initialize(itemRequisicaoMaterial.getUnidadeMedidaGer());
        }

        return result;
    }    
    
}
