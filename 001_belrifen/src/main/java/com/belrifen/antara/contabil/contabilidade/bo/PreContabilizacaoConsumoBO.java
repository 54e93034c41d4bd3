/*
 * Records which stock movements a chemical consumption pre-accounting run covered, and removes
 * those records. save writes one PreContabilizacaoConsumo per movement in the view, each pointing
 * at the same origin and user stamp. deleteOrigensPreLancamentos handles each origin of the view
 * in turn: it deletes the origin's consumption records found by getByIdOrigemPreContabilizacao,
 * then deletes the origin through the origin facade.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.GeracaoPreContabilizacaoConsumoQuimicoView;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreContabilizacaoConsumo;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreContabilizacaoConsumoBO
{
    @Resource
    private DaoManager dao;

    @Resource(name = "origemPreLancamentoFacade")
    private OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

    public void save(
            GeracaoPreContabilizacaoConsumoQuimicoView view,
            OrigemPreLancamento origemPreLancamento)
    {
        PreContabilizacaoConsumo preContabilizacaoConsumo = null;

        // A new object is created for each movement so every movement gets its own record; an
        // empty movement list saves nothing.
        for (MovimentoEstoque moes : view.getMovimentosEstoques())
        {
            preContabilizacaoConsumo = new PreContabilizacaoConsumo();
            preContabilizacaoConsumo.setMovimentoEstoque(moes);
            preContabilizacaoConsumo.setOrigemPreLancamento(origemPreLancamento);
            preContabilizacaoConsumo.setUsuarioStamp(view.getUsuarioStamp());

            dao.save(preContabilizacaoConsumo);
        }
    }

    public void deleteOrigensPreLancamentos(GeracaoPreContabilizacaoConsumoQuimicoView view)
    {
        for (OrigemPreLancamento origemPreLancamento : view.getOrigensPreLancamentos())
        {
            //Deleta Pré Contabilização;
            List<PreContabilizacaoConsumo> preContabilizacoesConsumo = this.getByIdOrigemPreContabilizacao(origemPreLancamento.getIdOrigemPreLancamento());
            // Consumption records refer to the origin through origemPreLancamento, so they are
            // removed before the origin itself is deleted.
            this.deletePreContabilizacaoConsumo(preContabilizacoesConsumo);

            //Deleta OrigemPreLancamento
            origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
        }

    }

    public List<PreContabilizacaoConsumo> getByIdOrigemPreContabilizacao(
            Integer idOrigemPreLancamento)
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select pcco ");
        hql.append("from PreContabilizacaoConsumo as pcco ");
        hql.append("inner join pcco.origemPreLancamento opla ");
        // The single positional parameter is bound to idOrigemPreLancamento; the inner join limits
        // results to records linked to that origin.
        hql.append("where opla.idOrigemPreLancamento = ? ");

        List<PreContabilizacaoConsumo> queryResult = this.dao.query(hql.toString(),
                idOrigemPreLancamento);

        return queryResult;
    }

    public void deletePreContabilizacaoConsumo(List<PreContabilizacaoConsumo> list)
    {
        // Records are deleted one at a time through the DAO, in list order.
        for (PreContabilizacaoConsumo preContabilizacaoConsumo : list)
        {
            this.dao.delete(preContabilizacaoConsumo);
        }
    }

    /**
     * Deletes the origin's accounting pre-postings but leaves the origin and its consumption
     * records in place; deleteOrigensPreLancamentos does not call it.
     */
    public void deletePreLancamento(OrigemPreLancamento origemPreLancamento)
    {
        for (PreLancamentoContabil plco : origemPreLancamento.getPreLancamentosContabeis())
        {
            this.dao.delete(plco);
        }
    }

}
