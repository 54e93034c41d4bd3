/*
 * Loads the ParametroVenda of one Empresa with an HQL query that fetch-joins its associations,
 * then initializes nested lazy references so the returned object is usable after the query. get
 * returns the first match, or null when nothing matches; save hands the entity to DaoManager
 * unchanged.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.system.template.text.DefaultParametroVendaExtension;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ParametroVendaDAO {

    @Resource
    private DaoManager dao;

    /**
     * Throws NullPointerException if empresa is null, since getCdEmpresa is called on it to bind
     * the query.
     */
    public ParametroVenda get(Empresa empresa) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        hql.append("select pave ");
        hql.append("from ParametroVenda as pave ");
        // Inner joins mean a ParametroVenda lacking empresa or especieNotaFiscal is never
        // returned; the left joins keep rows whose optional associations are absent.
        hql.append("inner join fetch pave.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("inner join fetch pave.especieNotaFiscal ");
        hql.append("left join fetch pave.produto ");
        hql.append("left join fetch pave.unidadeMedida ");
        hql.append("left join fetch pave.unidadeMedidaGer ");
        hql.append("left join fetch pave.textoGeral ");
        hql.append("left join fetch pave.indiceEconomico as inec ");
        hql.append("left join fetch inec.moeda ");
        hql.append("left join fetch pave.origemSistema ");
        hql.append("left join fetch pave.eventoFinanceiro ");
        hql.append("left join fetch pave.tipoFrete ");
        hql.append("where empr.cdEmpresa = ? ");
        // The single positional argument binds cdEmpresa to the placeholder in the where clause;
        // when several rows match, only the first is used.
        List<ParametroVenda> list = dao.query(hql.toString(), new Object[]{empresa.getCdEmpresa()}, 0, 0, true);
        if ((list != null) && !list.isEmpty()) {
            ParametroVenda result = list.get(0);
            // Besides the joined associations, initialization reaches references the query does
            // not fetch: the product's classificacaoFiscal, the event's contaFluxoDestino and the
            // extension with its template object.
            dao.initialize(result.getProduto());
            dao.initialize(result.getEmpresa());
            dao.initialize(result.getEspecieNotaFiscal());
            dao.initialize(result.getUnidadeMedida());
            dao.initialize(result.getUnidadeMedidaGer());
            dao.initialize(result.getTextoGeral());
            dao.initialize(result.getIndiceEconomico());
            dao.initialize(result.getOrigemSistema());
            dao.initialize(result.getTipoFrete());
            // Nested getters are guarded because the left-joined parent can be null, and calling
            // through it would throw.
            if(result.getProduto() != null){
                dao.initialize(result.getProduto().getClassificacaoFiscal());
            }
            if(result.getOrigemSistema() != null){
                dao.initialize(result.getOrigemSistema());
            }

            dao.initialize(result.getEventoFinanceiro());
            if(result.getEventoFinanceiro() != null){
                dao.initialize(result.getEventoFinanceiro().getContaFluxoDestino());
            }
            dao.initialize(result.getParametroVendaExtension());
            // Only the DefaultParametroVendaExtension implementation exposes a template object, so
            // other extension types skip this step.
            if(result.getParametroVendaExtension() != null && result.getParametroVendaExtension() instanceof DefaultParametroVendaExtension){
                dao.initialize(((DefaultParametroVendaExtension) result.getParametroVendaExtension()).getTemplateObject());
            }

            return result;

        } else {
            return null;
        }

    }

    public void save(ParametroVenda parametroVenda) {
        dao.save(parametroVenda);
    }
}
