/*
 * Lists the supplier-invoice items of PEPS-controlled products whose item quantity is zero, for
 * purchase operations of one company. It only takes invoices that are posted ('S' in
 * dmLancamentoEfetivado) and released ('S' in dmNotaLiberada), and whose receipt date falls in the
 * filter's range. The HQL and its named parameters are built together and run once through
 * DaoManager.namedQuery.
 */
package com.belrifen.antara.materiais.peps.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.peps.relatorio.DivergenciaLoteEntradaPeps;
import com.belrifen.antara.materiais.peps.relatorio.EstoquePepsReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DivergenciaLoteEntradaPepsReportDAO {

    @Resource private DaoManager dao;

    public List<DivergenciaLoteEntradaPeps> reportDivergenciasLotesEntradaPeps(EstoquePepsReportFilter filter ) throws AntaraException{

        StringBuffer hql   = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        //SELECT DE CAMPOS GERAIS, UTILIZADOS POR TODOS OS TIPOS DE MOVIMENTOS/INV
        hql.append("select nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("	   ,itnf.sqItemNotaFornecedor as sqItemNotaFornecedor ");
        hql.append("       ,prod.cdProduto as cdProduto ");
        hql.append("       ,prod.nmProduto as nmProduto");
        hql.append("       ,itnf.qtItem as qtItemNotaFornecedor  ");

        hql.append("from ItemNotaFornecedor as itnf ");
        hql.append("inner join itnf.notaFornecedor as nofo ");
        hql.append("inner join itnf.produto as prod ");
        hql.append("inner join itnf.itemNaturezaOperacao as itna ");
        hql.append("inner join nofo.empresa as empr ");

        hql.append("where prod.dmControlaPeps = 'S' ");
        hql.append("  and nofo.dmLancamentoEfetivado = 'S' ");
        hql.append("  and nofo.dmNotaLiberada = 'S' ");
        // Only items with quantity exactly zero are returned; these are the rows the report lists.
        hql.append("  and itnf.qtItem = 0 ");
        hql.append("  and itna.dmOperacao = :dmOperacao ");
        params.put("dmOperacao" , TipoOperacaoFiscal.COMPRA);

        hql.append("  and empr.cdEmpresa = :cdEmpresa ");
        // filter.getEmpresa() is dereferenced directly, so the filter must carry a company.
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // HQL between includes both ends, so receipts on dtInicial and on dtFinal are both
        // returned.
        hql.append("  and nofo.dtRecebimento between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        //ordenacao por data de recebimento, do mais antigo para o mais novo
        hql.append("order by empr.cdEmpresa, nofo.dtRecebimento ASC, nofo.idNotaFornecedor ASC ");

        // Every :name placeholder appended above has a matching entry in params; a condition added
        // without its params.put would leave the query with an unbound parameter.
        List<DivergenciaLoteEntradaPeps> result = this.dao.namedQuery(DivergenciaLoteEntradaPeps.class, hql.toString(), params);
        return result;
    }

}
