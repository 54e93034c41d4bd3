/*
 * Repository for the per-company EstruturaContaFluxo settings. save fills in default flags and
 * persists. getEstruturaContaFluxo loads a company's structure together with its related entities.
 * ContaFluxoValidation reads this structure to check account codes and levels.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class EstruturaContaFluxoBO {

    @Resource private DaoManager dao;

    public void save(EstruturaContaFluxo estruturaContaFluxo) throws AntaraException {

        // Each of the three projection flags that is null is set to SimNao.NAO before saving, so
        // none is stored as null. Flags already set are kept.
        if (estruturaContaFluxo.getDmProjecaoPedCompraCouro() == null) {
            estruturaContaFluxo.setDmProjecaoPedCompraCouro(SimNao.NAO.getValue());
        }

        if (estruturaContaFluxo.getDmProjecaoPedidoCompra() == null) {
            estruturaContaFluxo.setDmProjecaoPedidoCompra(SimNao.NAO.getValue());
        }

        if (estruturaContaFluxo.getDmProjecaoPedidoVenda() == null) {
            estruturaContaFluxo.setDmProjecaoPedidoVenda(SimNao.NAO.getValue());
        }
        dao.save(estruturaContaFluxo);
    }

    public EstruturaContaFluxo getEstruturaContaFluxo(Empresa empresa) throws EstruturaContaFluxoException 
    {
        DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaContaFluxo.class);
        // Joins fetch the company, the generation person and the four opening and liquidation
        // events in the same query, so they are loaded with the structure.
        criteria.setFetchMode("empresa", FetchMode.JOIN);
        criteria.setFetchMode("pessoaGeracaoFluxo", FetchMode.JOIN);
        criteria.setFetchMode("eventoAberturaFluxoReceita", FetchMode.JOIN);
        criteria.setFetchMode("eventoLiquidacaoFluxoReceita", FetchMode.JOIN);
        criteria.setFetchMode("eventoAberturaFluxoDespesa", FetchMode.JOIN);
        criteria.setFetchMode("eventoLiquidacaoFluxoDespesa", FetchMode.JOIN);
        // A unique result is requested, so at most one structure per company is expected.
        criteria.add(Restrictions.eq("empresa", empresa));

        return (EstruturaContaFluxo)dao.uniqueResultByDetachedCriteria(criteria);
    }



}
