/*
 * Loads a company's sales parameters with one HQL query that fetch-joins their related records.
 * The first row found then has each association passed to dao.initialize. getThrowingException
 * wraps that lookup for callers that need the parameters to exist, turning a missing row into a
 * business error.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class ParametroVendaBO extends BOTemplate<Object> {

    /**
     * Returns null when no row matches the company's code. When several rows match, only the first
     * is used.
     */
    public ParametroVenda get(Empresa empresa) throws AntaraException {

        StringBuffer hql = new StringBuffer("");
        hql.append("select pave ");
        hql.append("from ParametroVenda as pave ");
        // empresa and especieNotaFiscal are inner joins, so a parameter row lacking either one is
        // not returned. The left joins keep rows whose optional associations are null.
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
        // The single positional parameter is bound to the company's cdEmpresa.
        hql.append("where empr.cdEmpresa = ? ");

        List<ParametroVenda> list = this.dao.query(hql.toString(), new Object[] { empresa.getCdEmpresa() }, (short) 0, 0, true);

        if ((list != null) && !list.isEmpty()) {
            
            ParametroVenda result = list.get(0);
            
            // These associations are passed to initialize without a null check. The nested
            // classificacaoFiscal and contaFluxoDestino are read below only after their parent is
            // known to be non-null, which avoids a NullPointerException.
            this.dao.initialize(result.getProduto());
            this.dao.initialize(result.getEmpresa());
            this.dao.initialize(result.getEspecieNotaFiscal());
            this.dao.initialize(result.getUnidadeMedida());
            this.dao.initialize(result.getUnidadeMedidaGer());
            this.dao.initialize(result.getTextoGeral());
            this.dao.initialize(result.getIndiceEconomico());
            this.dao.initialize(result.getOrigemSistema());
            this.dao.initialize(result.getTipoFrete());

            if (result.getProduto() != null) {
                this.dao.initialize(result.getProduto().getClassificacaoFiscal());
            }

            // funcionarioPadrao is not among the fetch joins, so this is the only place in the
            // method that initializes it.
            if (result.getFuncionarioPadrao() != null) {
                this.dao.initialize(result.getFuncionarioPadrao());
            }

            if (result.getOrigemSistema() != null) {
                this.dao.initialize(result.getOrigemSistema());
            }

            this.dao.initialize(result.getEventoFinanceiro());

            if (result.getEventoFinanceiro() != null) {
                this.dao.initialize(result.getEventoFinanceiro().getContaFluxoDestino());
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Turns a null result into a BusinessRuntimeException with the key
     * EMPRESA_NAO_POSSUI_PARAMETRO_VENDA. This method compiles without a throws clause while
     * calling get, which declares AntaraException, so AntaraException must be unchecked.
     */
    public ParametroVenda getThrowingException(Empresa empresa) {
        ParametroVenda parametroVenda = get(empresa);

        if (parametroVenda == null) {
            throw new BusinessRuntimeException("EMPRESA_NAO_POSSUI_PARAMETRO_VENDA", true);
        }

        return parametroVenda;
    }

}
