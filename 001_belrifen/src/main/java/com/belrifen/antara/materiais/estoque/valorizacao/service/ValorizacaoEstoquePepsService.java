/*
 * Produces PEPS valuation movements for a company and month by overriding hooks of the abstract
 * valuation base. createMovimentos builds a PEPS inventory report filter from the request and
 * fetches the report rows. A PEPS transformer then turns those rows into MovimentoEstoqueImportado
 * records typed PEPS. removeMovimentosMes deletes the month's previously generated PEPS movements
 * for the same company, optionally narrowed to a set of product groups.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.TipoQuebraRelatorioPeps;
import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.peps.relatorio.InventarioPepsFilter;
import com.belrifen.antara.materiais.peps.relatorio.InventarioPepsReportService;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoquePepsService extends AbstractValorizacaoEstoqueService {

    @Resource
    protected InventarioPepsReportService inventarioPepsReportService;

    @Resource
    protected GrupoProdutoBO grupoProdutoBO;

    @Override
    public List<MovimentoEstoqueImportado> createMovimentos(GeracaoValorizacaoEstoqueDTO dto) {
        // The report comes from InventarioPepsReportService, and the transformer is given both the
        // request and TipoValorizacao.PEPS so the movements it builds carry that type.
        InventarioPepsFilter filter = createFilter(dto);
        List<InventarioEstoque> reportList = this.inventarioPepsReportService.reportList(filter);
        AbstractMovimentoEstoqueImportadoTransformer transformer =  new MovimentoEstoqueImportadoPepsTransformer(dto, TipoValorizacao.PEPS);
        List<MovimentoEstoqueImportado> movimentos = transformer.transformFromInventarioEstoque(reportList);
        return 	movimentos;
    }

    /**
     * The filter limits the report to product groups with the fixed valuation type code "P". It
     * uses the request's date as the month and the request's company. Rows come sorted by code
     * with no grouping breaks.
     */
    protected InventarioPepsFilter createFilter(GeracaoValorizacaoEstoqueDTO dto) {
        InventarioPepsFilter filter = new InventarioPepsFilter();
        filter.setDmTipoValorizacaoGrupoProduto("P");
        filter.setAnoMes(dto.getData());
        filter.setEmpresa(dto.getEmpresa());
        filter.setOrdenacao(CodigoDescricao.CODIGO);
        filter.setTipoQuebra(TipoQuebraRelatorioPeps.SEM_QUEBRA);
        return filter;
    }

    @Override
    protected String getNmValorizacao() {
        return "PEPS";
    }


    /**
     * Builds the delete as HQL with positional parameters, and each param.add call must follow the
     * "?" it fills. The order is: month start, month end, valuation type, record type, company
     * code.
     */
    @Override
    protected void removeMovimentosMes(GeracaoValorizacaoEstoqueDTO dto) {

        List<Object> param = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();

        // The joins sit inside a subselect of IDs because an HQL bulk delete cannot join. The
        // outer delete therefore matches rows only by idMovimentoEstoqueImportado.
        hql.append(" delete from MovimentoEstoqueImportado where idMovimentoEstoqueImportado in ( ");
        hql.append(" select meimk.idMovimentoEstoqueImportado from MovimentoEstoqueImportado as meimk ");
        hql.append(" left join meimk.produto as prod ");
        hql.append(" left join prod.grupoProduto as grprd ");
        hql.append(" left join meimk.empresa as emp ");
        hql.append(" where meimk.dtInventario between ? and ? ");
        // Both bounds come from the same request date, so any date in a month selects that month's
        // first and last day inclusive.
        param.add(DateUtils.primeiroDiaMesLocalDate(dto.getData()));
        param.add(DateUtils.ultimoDiaMesLocalDate(dto.getData()));
        hql.append(" and meimk.dmTipoValorizacao = ? ");
        param.add(TipoValorizacao.PEPS);
        // Only rows of record type GERADO are removed; movements of other record types in the same
        // month and company stay.
        hql.append(" and meimk.dmTipoRegistro = ? ");
        param.add(TipoRegistroMovimentoEstoque.GERADO);
        hql.append(" and emp.cdEmpresa = ? ");
        param.add(dto.getEmpresa().getCdEmpresa());

        // The group restriction is added only when the group codes are neither null nor empty.
        // Otherwise every product group of the company is cleared. No values are added to param
        // here, so the appended fragment must carry no positional placeholders.
        if(dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grprd.cdGrupoProduto",grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()),true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        hql.append(" ) ");

        this.dao.delete(hql.toString(),param.toArray());
    }

}
