/*
 * Works out the raw-material cost of an origin simulator. It walks the technical sheet from the
 * thickness item down to every raw material of every operational item of the tonality. For each
 * material it reads the chosen price type from the company, index and unit price record. That
 * price is weighted by the material's percentage and rounded, and the weighted prices are summed
 * into the informed raw-material cost.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.function.Function;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoFTMateriaPrimaCustoService {
    @Resource
    private ProdutoValorMoedaBO produtoValorMoedaBO;

    public void updateCustoMateriaPrima(SimuladorCustoFTCoProduto simuladorCusto) {
        TipoValorSimuladorCustoFTCoProduto tipoValor = simuladorCusto.getTipoValorCustoMateriaPrima();
        // With VALOR_PROXIMA_COMPRA the informed cost is left as it was.
        if (tipoValor == TipoValorSimuladorCustoFTCoProduto.VALOR_PROXIMA_COMPRA) {
            return;
        }
        // Co-products keep whatever cost they already have.
        if (simuladorCusto.getTipoSimulador() == TipoSimuladorCustoFTCoProduto.CO_PRODUTO) {
            return;
        }
        Function<ProdutoValorMoeda, Double> extratorDeCusto = getExtratorDeCusto(tipoValor);
        // The sum starts at 0 and adds each material's cost with DecimalFunctions.somar(2). An
        // operational item with no raw materials adds nothing.
        Double somaCusto = simuladorCusto.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade()
                .getFtOperacionaisItens().stream()
                .flatMap(operacional -> operacional.getFtMateriasPrimas().stream())
                .map(materiaPrima -> getCustoMateriaPrima(materiaPrima, simuladorCusto, extratorDeCusto))
                .reduce(0d, DecimalFunctions.somar(2));
        if (somaCusto != null) {
            simuladorCusto.setVlCustoMateriaPrimaInformado(somaCusto);
        }
    }

    private Double getCustoMateriaPrima(FtMateriaPrima materiaPrima, SimuladorCustoFTCoProduto simuladorCusto,
            Function<ProdutoValorMoeda, Double> extratorDeCusto) {
        ProdutoValorMoeda produtoValorMoeda = produtoValorMoedaBO.findByEmpresaAndProdutoAndIndiceAndUnidadeMedida(
                simuladorCusto.getEmpresa(), materiaPrima.getProduto(),
                simuladorCusto.getIndiceEconomico(), simuladorCusto.getUnidadeMedida());
        // A missing price record counts as 0, so the material still passes through the sum.
        if (produtoValorMoeda == null) {
            return 0.0;
        }
        // The percentage becomes a fraction kept to 8 decimals, then is multiplied by the price
        // and rounded to 2. For example, 25 and a price of 40 give 0.25 × 40 = 10.00.
        double fatorMateriaPrima = DecimalUtil.dividir(materiaPrima
                .getPeMateriaPrima(), 100d, 8);
        return DecimalUtil.multiplicar(2,
                extratorDeCusto.apply(produtoValorMoeda), fatorMateriaPrima);
    }

    private Function<ProdutoValorMoeda, Double> getExtratorDeCusto(TipoValorSimuladorCustoFTCoProduto tipoValor) {
        if (tipoValor == TipoValorSimuladorCustoFTCoProduto.CUSTO_MEDIO) {
            return ProdutoValorMoeda::getVlCustoMedio;
        } else if (tipoValor == TipoValorSimuladorCustoFTCoProduto.VALOR_REPOSICAO) {
            return ProdutoValorMoeda::getVlReposicao;
        } else if (tipoValor == TipoValorSimuladorCustoFTCoProduto.VALOR_ULTIMA_COMPRA) {
            return ProdutoValorMoeda::getVlUltimaCompra;
        }
        // Any other type maps to zero. A null value type gets past the early returns and reaches
        // this branch, so every material costs 0 and the informed cost becomes 0.
        return bean -> 0d;
    }


}
