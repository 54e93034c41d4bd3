/*
 * Fills in the planned and real cost of each mixture item listed by the DAO, then computes them.
 * The order of steps in pesquisaPrevistoRealizadoPreparacaoMistura matters. First the unit planned
 * cost and unit real cost are set on each row. Then the list goes through
 * AgrupaRateiaPreparacaoMistura. Only after that does calcula multiply units by quantities and set
 * the product type, so the totals reflect the list as that step leaves it.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.enums.TipoCustoValor;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoConsumoMisturaValorRealView;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoPreparacaoMisturaFilter;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoPreparacaoMisturaView;
import com.belrifen.antara.industrial.consumo.report.CustoMisturaReportService;
import com.belrifen.antara.industrial.custo.domain.TipoProdutoPesagem;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaPrevistoRealizadoPreparacaoMisturaService {

    @Resource
    private ProdutoValorMoedaBO produtoValorMoedaBO;

    @Resource
    private CustoMisturaReportService custoMisturaReportService;

    @Resource
    private ConsultaPrevistoRealizadoPreparacaoMisturaDAO consultaPrevistoRealizadoPreparacaoMisturaDAO;


    public List<ConsultaPrevistoRealizadoPreparacaoMisturaView> pesquisaPrevistoRealizadoPreparacaoMistura(ConsultaPrevistoRealizadoPreparacaoMisturaFilter filter){
        List<ConsultaPrevistoRealizadoPreparacaoMisturaView> found = consultaPrevistoRealizadoPreparacaoMisturaDAO.findPreparacoesViews(filter);

        // vlPrevisto
        fillProdutoValorMoeda(found, filter);

        // vlReal
        fillValorReal(found, filter);

        agrupaOuRateiaItens(found);

        calcula(found);

        return found;

    }

    /**
     * Runs one findValorReal query per row and keeps only the first result's movement value; a row
     * with no matching movement keeps vlUnitarioReal unset, which later makes calcula skip vlReal.
     */
    private void fillValorReal(List<ConsultaPrevistoRealizadoPreparacaoMisturaView> found, ConsultaPrevistoRealizadoPreparacaoMisturaFilter filter) {
        for(ConsultaPrevistoRealizadoPreparacaoMisturaView row : found){
            List<ConsultaPrevistoRealizadoConsumoMisturaValorRealView> queryFound = consultaPrevistoRealizadoPreparacaoMisturaDAO.findValorReal(row, filter);
            if(!queryFound.isEmpty()) {
                row.setVlUnitarioReal(queryFound.get(0).getVlMovimento());
            }
        }
    }

    /**
     * Original items ('S') take their unit cost from the ProdutoValorMoeda of the filter's company
     * and index, in the product's own unit, and the filter's replacement value chooses among
     * average cost, replacement value and last purchase value. If no record is found, or the
     * replacement value is none of those three, vlUnitarioPrevisto stays unset.
     */
    private void fillProdutoValorMoeda(List<ConsultaPrevistoRealizadoPreparacaoMisturaView> found, ConsultaPrevistoRealizadoPreparacaoMisturaFilter filter) {
        for(ConsultaPrevistoRealizadoPreparacaoMisturaView row : found){
            if("S".equals(row.getMifoitDmOriginal())){
                ProdutoValorMoeda pvm = produtoValorMoedaBO.findByEmpresaAndProdutoAndIndiceAndUnidadeMedida(filter.getEmpresa(), row.getProdutoOriginal(), filter.getIndiceEconomico(), row.getProdutoOriginal().getUnidadeMedida());
                if(null != pvm){
                    if(TipoCustoValor.CUSTO_MEDIO.equals(filter.getReplacementValue())){
                        row.setVlUnitarioPrevisto(pvm.getVlCustoMedio());
                    }

                    if(TipoCustoValor.VALOR_REPOSICAO.equals(filter.getReplacementValue())){
                        row.setVlUnitarioPrevisto(pvm.getVlReposicao());
                    }

                    if(TipoCustoValor.VALOR_ULTIMA_COMPRA.equals(filter.getReplacementValue())){
                        row.setVlUnitarioPrevisto(pvm.getVlUltimaCompra());
                    }
                }
            } else {
                row.setVlUnitarioPrevisto(0.0D);
            }
        }
    }

    /**
     * The real total uses qtItem while the planned total uses qtPrevista, and each total is
     * computed only when both of its factors are non-null.
     */
    private void calcula(List<ConsultaPrevistoRealizadoPreparacaoMisturaView> found){
        for(ConsultaPrevistoRealizadoPreparacaoMisturaView row : found) {
            if (null != row.getQtItem() && null != row.getVlUnitarioReal()) {
                row.setVlReal(DecimalUtil.multiplicar(3, new Number[]{row.getQtItem(), row.getVlUnitarioReal()}));
            }
            if (null != row.getVlUnitarioPrevisto() && null != row.getQtPrevista()) {
                row.setVlPrevisto(DecimalUtil.multiplicar(3, new Number[]{row.getVlUnitarioPrevisto(), row.getQtPrevista()}));
            }
            // Any dmOriginal other than "S", null included, marks the row as an additional
            // product.
            if ("S".equals(row.getMifoitDmOriginal())) {
                row.setTipoProduto(TipoProdutoPesagem.PRODUTO_NORMAL);
            } else {
                row.setTipoProduto(TipoProdutoPesagem.PRODUTO_ADICIONAL);
            }
        }
    }

    private void agrupaOuRateiaItens(List<ConsultaPrevistoRealizadoPreparacaoMisturaView> found) {
        AgrupaRateiaPreparacaoMistura agrupaRateia = new AgrupaRateiaPreparacaoMistura();
        agrupaRateia.agrupaERateiaLista(found);
    }

}
