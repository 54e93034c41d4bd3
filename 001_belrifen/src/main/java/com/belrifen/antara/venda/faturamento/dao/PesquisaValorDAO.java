/*
 * Computes the cost and quantity balances of one product in one company with HQL sums over cost
 * movements and stock movements. buscaSaldoValorCusto chooses between a batch-level query and a
 * product-level query based on the product's batch flag. The caller picks which cost column is
 * summed through TipoValorCusto. buscaSaldoQuantidadeEstoque returns the principal and gerencial
 * quantities together. In the sums, entries ('E') add and exits subtract, so the results are net
 * balances.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.venda.romaneio.domain.PesquisaPrecoFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

/**
 * DAO para pesquisa de valor de estoque.
 */
@AntaraService
public class PesquisaValorDAO {

    /**
     * Injected manager that executes the HQL with named parameters.
     */
    @Resource
    private DaoManager dao;

    public Double buscaSaldoValorCusto(PesquisaPrecoFilter filter, TipoValorCusto tipoValorCusto) {

        // Batch-managed products need a filter on batches still holding stock; other products read
        // cost straight from lots linked to the product and company.
        if (filter.getProduto().isBatchManaged()) {
            return buscaSaldoCustoProdutoControladoPorBatch(filter, tipoValorCusto);
        }

        return buscaSaldoCustoProdutoNaoControladoPorBatch(filter, tipoValorCusto);
    }

    /**
     * Sums the chosen cost field over cost movements of the product's batches in the company,
     * keeping only batches whose net stock is positive.
     */
    private Double buscaSaldoCustoProdutoControladoPorBatch(PesquisaPrecoFilter filter, TipoValorCusto tipoValorCusto) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        // The column name comes from the enum and is concatenated into the HQL, so it must name a
        // MovimentoLoteCusto property.
        hql.append("select sum(CASE WHEN mlcu.sentido = 'E' THEN mlcu." + tipoValorCusto.getFieldName() + " ELSE -mlcu." + tipoValorCusto.getFieldName() + " END) as valorTotal ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        hql.append("inner join batc.empresa empr ");
        hql.append("inner join batc.produto prod ");

        hql.append(" where prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto", filter.getProduto().getCdProduto());

        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // A batch counts only when its quantity-updating movements net above zero; for example, an
        // entry of 50 and an exit of 50 leave 0, and that batch's cost is excluded. The same
        // parameter values are compared here against the product and company ids.
        hql.append(" and batc.id in ( ");
        hql.append(" select moes.batch.id from MovimentoEstoque moes ");
        hql.append(" where moes.produto.id = :cdProduto ");
        hql.append(" and moes.empresa.id = :cdEmpresa ");

        hql.append(" group by moes.batch.id ");
        hql.append(" having sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 ");
        hql.append("\t\tEND) > 0 ");
        hql.append(" ) ");

        Number result = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);

        // A sum over no rows comes back as null and is reported as zero, which the service treats
        // as no cost.
        if (result == null) {
            return 0d;
        }

        return result.doubleValue();
    }


    /**
     * Without batches, this sums every cost movement of lots tied directly to the product and
     * company, with no stock check.
     */
    private Double buscaSaldoCustoProdutoNaoControladoPorBatch(PesquisaPrecoFilter filter, TipoValorCusto tipoValorCusto) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select sum(CASE WHEN mlcu.sentido = 'E' THEN mlcu." + tipoValorCusto.getFieldName() + " ELSE -mlcu." + tipoValorCusto.getFieldName() + " END) as valorTotal ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.empresa empr ");
        hql.append("inner join locu.produto prod ");

        hql.append(" where prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto", filter.getProduto().getCdProduto());

        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        Number result = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);

        if (result == null) {
            return 0d;
        }

        return result.doubleValue();
    }

    /**
     * Both sums count only movements in situation 'N' that update quantity; any other movement
     * contributes 0. The company is taken from the stock location, not from the movement.
     */
    public QuantidadePrincipalGerencial buscaSaldoQuantidadeEstoque(PesquisaPrecoFilter filter){
        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select  ");
        hql.append(" \t   sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN   moes.qtMovimento ");
        hql.append("\t\t\t       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 ");
        hql.append("\t\tEND) as quantidadePrincipal ");
        hql.append(" \t  ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN   moes.qtMovimentoGer ");
        hql.append("\t\t\t       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 ");
        hql.append("\t\tEND) as quantidadeGerencial ");

        hql.append(" from MovimentoEstoque moes ");
        hql.append(" inner join moes.localizacaoEstoque as loes ");
        hql.append(" inner join loes.empresa as empr ");
        hql.append(" inner join moes.produto as prod ");

        hql.append(" where moes.dmSituacao = 'N' ");

        hql.append(" and prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto", filter.getProduto().getCdProduto());

        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // The single aggregated row is mapped by its aliases onto QuantidadePrincipalGerencial.
        return (QuantidadePrincipalGerencial) dao.uniqueNamedQuery(QuantidadePrincipalGerencial.class, hql.toString(), parameters);
    }
}
