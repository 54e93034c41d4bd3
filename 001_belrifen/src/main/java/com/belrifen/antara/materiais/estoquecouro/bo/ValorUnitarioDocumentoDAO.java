/*
 * Sums cost-lot movements (MovimentoLoteCusto) into a signed cost total and quantity, mapped into
 * ValorUnitarioDocumento. Movements with direction 'E' add and all others subtract, and
 * tipoValorCusto.getFieldName() picks the cost column that is summed. Each query filters the
 * movements differently: by document and batch, by document and product, by batch up to the
 * movement date, or by product up to that date. The product queries also filter by company, and by
 * stock location when the product group uses cost per location. Dividing cost by quantity gives
 * the unit cost.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ValorUnitarioDocumentoDAO {
    
    @Resource
    public DaoManager dao;
    
    /**
     * Recupera o valor unitario pelo Batch e pelo documento
     * 
     * @param view
     * @param tipoValorCusto
     * @return O total do custo e a quantidade da transacao, onde eh possivel calcular o custo unitario.
     */
    public ValorUnitarioDocumento queryBatchDocumento(MovimentoEstoqueCouroValorizadoCustoIntegradoView view, TipoValorCusto tipoValorCusto) {
        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        // The signed sum gives the net balance: entries of 10 units costing 100 and an exit of 4
        // units costing 40 give vlCusto 60 and quantidade 6.
        hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.").append(tipoValorCusto.getFieldName());
        hql.append(" else -mlcu.").append(tipoValorCusto.getFieldName()).append(" end) as vlCusto ");
        hql.append("\t , sum(case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidade ");
        hql.append(" from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.documento docu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        
        hql.append("where docu.id = :idDocumento ");
        parameters.put("idDocumento", view.getIdDocumento());
        hql.append("and batc.idBatch = :idBatch ");
        parameters.put("idBatch", view.getBatch().getIdBatch());
        
        // With no matching movements, SQL SUM returns null, so both fields of the result come back
        // null rather than zero.
        return (ValorUnitarioDocumento) dao.uniqueNamedQuery(ValorUnitarioDocumento.class, hql.toString(), parameters);
    }
    
    /**
     * Recupera o valor unitario no documento correspondente ao LoteCusto
     */
    public ValorUnitarioDocumento queryDocumentoValorUnitario(MovimentoEstoqueCouroValorizadoCustoIntegradoView view, Empresa empresa, TipoValorCusto tipoValorCusto) {
        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.").append(tipoValorCusto.getFieldName());
        hql.append(" else -mlcu.").append(tipoValorCusto.getFieldName()).append(" end) as vlCusto ");
        hql.append("\t , sum(case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidade ");
        hql.append(" from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.documento docu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.produto prod ");
        hql.append("inner join locu.empresa empr ");
        hql.append("left join locu.localizacaoEstoque loes ");
        
        hql.append("where docu.id = :idDocumento ");
        Documento documento = dao.get(Documento.class, view.getIdDocumento());
        parameters.put("dtHr", documento.getDtHr());
        parameters.put("idDocumento", documento.getIdDocumento());
        Produto produto = dao.get(Produto.class, view.getCdProduto());
        // Without per-location cost, movements from every location of the product are summed; with
        // it, lots whose location is null fail the equality and are left out.
        if (produto.getGrupoProduto().utilizaCustoPorLocalizacao()) {
            hql.append(" and loes.cdLocalizacaoEstoque = :cdLocalizacaoEstoque ");
            parameters.put("cdLocalizacaoEstoque", view.getCdLocalizacaoEstoque());
        }
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", empresa.getCdEmpresa());
        hql.append(" and prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto", produto.getCdProduto());
        
        return (ValorUnitarioDocumento) dao.uniqueNamedQuery(ValorUnitarioDocumento.class, hql.toString(), parameters);
    }
    
    /**
     * Recupera o valor unitario a partir do batch.
     * Em movimento de entrada sao considerados os movimentos ate a data da transacao, inclusive.
     */
    public ValorUnitarioDocumento queryBatchValorUnitario(MovimentoEstoqueCouroValorizadoCustoIntegradoView view, TipoValorCusto tipoValorCusto) {
        
        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.").append(tipoValorCusto.getFieldName());
        hql.append(" else -mlcu.").append(tipoValorCusto.getFieldName()).append(" end) as vlCusto ");
        hql.append("\t , sum(case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidade ");
        hql.append(" from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        
        if (view.isMovimentoEntrada()) {
            hql.append("where mlcu.dtMovimento <= :dtHr ");
        } else {
            hql.append("where mlcu.dtMovimento < :dtHr ");
        }
        parameters.put("dtHr", view.getDtMovimento());
        hql.append("and batc.idBatch = :idBatch ");
        parameters.put("idBatch", view.getBatch().getIdBatch());
        
        return (ValorUnitarioDocumento) dao.uniqueNamedQuery(ValorUnitarioDocumento.class, hql.toString(), parameters);
    }
    
    /**
     * Recupera o valor unitario a partir do lote custos, objetos do banco, do produto e da localizacao de estoque.
     */
    public ValorUnitarioDocumento queryDefaultValorUnitario(MovimentoEstoqueCouroValorizadoCustoIntegradoView view, TipoValorCusto tipoValorCusto,
            Empresa empresa) {
        
        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.").append(tipoValorCusto.getFieldName());
        hql.append(" else -mlcu.").append(tipoValorCusto.getFieldName()).append(" end) as vlCusto ");
        hql.append("\t , sum(case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidade ");
        hql.append(" from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.produto prod ");
        hql.append("inner join locu.empresa empr ");
        hql.append("left join locu.localizacaoEstoque loes ");
        
        if (view.isMovimentoEntrada()) {
            hql.append("where mlcu.dtMovimento <= :dtHr ");
        } else {
            hql.append("where mlcu.dtMovimento < :dtHr ");
        }
        parameters.put("dtHr", view.getDtMovimento());
        // The product is looked up by the view's code; a missing product makes the next line fail
        // with a NullPointerException.
        Produto produto = dao.get(Produto.class, view.getCdProduto());
        if (produto.getGrupoProduto().utilizaCustoPorLocalizacao()) {
            hql.append(" and loes.cdLocalizacaoEstoque = :cdLocalizacaoEstoque ");
            parameters.put("cdLocalizacaoEstoque", view.getCdLocalizacaoEstoque());
        }
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", empresa.getCdEmpresa());
        hql.append(" and prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto", produto.getCdProduto());
        
        return (ValorUnitarioDocumento) dao.uniqueNamedQuery(ValorUnitarioDocumento.class, hql.toString(), parameters);
    }
    
}
