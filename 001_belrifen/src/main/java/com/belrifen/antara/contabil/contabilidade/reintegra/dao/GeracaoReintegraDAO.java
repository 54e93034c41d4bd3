/*
 * Loads the exported sale-note items for one company, economic index, emission-date range and set
 * of operation-nature codes with a single HQL query, then fills in the derived monetary values of
 * each row before returning the list. The query reads its criteria from a GeracaoReintegraFilter,
 * and the rows come back as ItemNotaGeracaoReintegra objects ordered by note number.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.dao;

import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraFilter;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ItemNotaGeracaoReintegra;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GeracaoReintegraDAO {

    /**
     * Injected by the container; queryItensNotas runs its query through it.
     */
    @Resource
    private DaoManager dao;

    /**
     * Every join is INNER, so a note item with no export complement, NF-e, series, fiscal
     * classification, indexed item row or any other joined record is left out of the result. The
     * filter's empresa and indiceEconomico must be set, because their ids are read directly here
     * and a null would throw before the query runs.
     */
    public List<ItemNotaGeracaoReintegra> queryItensNotas(GeracaoReintegraFilter filter) {
        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT incl.id as id ")
                .append("\t\t,nocl.dtEmissao as dtEmissao ")
                .append("\t\t,nocl.nrNotaFiscalCliente as nrNotaFiscal ")
                .append("\t\t,senf.nrSerie as nrSerieNotaFiscal ")
                .append("\t\t,clie.id || ' - ' || clie.nmRazaoSocial as clienteAsString ")
                .append("\t\t,prod.id || ' - ' || prod.nmProduto as produtoAsString ")
                .append("\t\t,naop.cdNaturezaOperacao || '-' || itna.sqItemNatureza as cfopAsString ")
                .append("\t\t,clfi.nrNcm as nrNcm ")
                .append("\t\t,incl.qtItem as quantidade ")
                .append("\t\t,incl.qtItemGer as quantidadeGer ")
                .append("\t\t,(inci.vlItem + inci.vlFrete + inci.vlSeguro + inci.vlDespesasAcessorias) as vlTotal ")
                .append("\t\t,unme.cdUnidadeMedida as cdUnidade ")
                .append("\t\t,unmg.cdUnidadeMedida as cdUnidadeGer ")
                .append("\t\t,coex.nrRegistroExportacao as nrRegistroExportacao ")
                .append("\t\t,coex.nrDespacho as nrDeclaracaoExportacao ")
                .append("\t\t,matr.nrCnpjCpf as nrCNPJDeclarante ")
                .append("\t\t,empr.nrCnpjCpf as nrCNPJEmitente ")
                .append("\t\t,nfsa.chaveNFe as chaveNFe ")
                .append("\t\tFROM NotaSaidaEscrita nses ")
                .append("\t\tINNER JOIN nses.complementoExportacao coex ")
                .append("\t\tINNER JOIN nses.notaCliente nocl ")
                .append("\t\tINNER JOIN nocl.notaFiscalSaida nfsa ")
                .append("\t\tINNER JOIN nocl.serieNotaFiscal senf ")
                .append("\t\tINNER JOIN nocl.pessoa clie ")
                .append("\t\tINNER JOIN nocl.empresa empr ")
                .append("\t\tINNER JOIN empr.empresaMatriz matr ")
                .append("\t\tINNER JOIN nocl.itensNotasClientes incl ")
                .append("\t\tINNER JOIN incl.produto prod ")
                .append("\t\tINNER JOIN prod.unidadeMedida as unme ")
                .append("\t\tINNER JOIN prod.unidadeMedidaGerencial as unmg ")
                .append("\t\tINNER JOIN prod.classificacaoFiscal clfi ")
                .append("\t\tINNER JOIN incl.itensNotasClientesIdx inci ")
                .append("\t\tINNER JOIN inci.parametroIndexador pain ")
                .append("\t\tINNER JOIN incl.itemNatureza itna ")
                .append("\t\tINNER JOIN itna.naturezaOperacao naop ")
                .append("\t\tWHERE empr.id = :cdEmpresa ", filter.getEmpresa().getCdEmpresa())
                .append("\t\tAND pain.indiceEconomico.id = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico())
                .append("\t\tAND nocl.dtEmissao >= :dtInicial ", filter.getDtInicial())
                .append("\t\tAND nocl.dtEmissao <= :dtFinal ", filter.getDtFinal())
                .appendParser("naop.cdNaturezaOperacao", filter.getCdsNaturezasOperacao(), true)
                .append("\t\tORDER BY nocl.nrNotaFiscalCliente");

        List<ItemNotaGeracaoReintegra> result = this.dao.namedQuery(ItemNotaGeracaoReintegra.class, hql.toString(), hql.toNamedParameters());
        for (ItemNotaGeracaoReintegra item : result) {
            // The rounded total becomes the calculation base, the unit values divide it by the
            // plain and the managerial quantity, and the Reintegra value is the total times 0.01.
            // For example, a total of 1000.004 with quantity 8 gives base 1000.00, unit value
            // 125.00 and Reintegra value 10.00.
            Double vlTotal = DecimalUtil.arredondar(item.getVlTotal(), 2);
            item.setVlBaseCalculoReintegra(vlTotal);
            item.setVlUnitario(DecimalUtil.dividir(vlTotal, item.getQuantidade(), 2));
            item.setVlUnitarioGer(DecimalUtil.dividir(vlTotal, item.getQuantidadeGer(), 2));
            item.setVlReintegra(DecimalUtil.multiplicar(2, vlTotal, 0.01D));
        }
        return result;
    }
}
