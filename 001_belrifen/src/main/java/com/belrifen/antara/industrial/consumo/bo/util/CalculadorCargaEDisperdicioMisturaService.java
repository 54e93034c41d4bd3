/*
 * Works out a waste percentage for each mix cost row of a production order and writes it back onto
 * the row. The public method loads the company's industrial parameters once and then calls
 * calculaPercentagemDisperdicio for each row. That method changes consumption per managerial
 * quantity into the parameter's P2 unit, then compares it with the applied load times the number
 * of consumptions.
 */
package com.belrifen.antara.industrial.consumo.bo.util;

import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadorCargaEDisperdicioMisturaService {

    @Resource(name = "ParametroIndustrialBO")
    private ParametroIndustrialBO parametroIndustrialBO;

    @Resource(name="FatorConversaoBO")
    private FatorConversaoBO fatorConversaoBO;



    /**
     * The rows are updated in place, and the same list is returned. The filter must carry the
     * company, because that company's ParametroIndustrial supplies the target unit for every row.
     */
    public List<CustoMisturaOrdemProducao> calculaCargaEDisperdicioMistura(List<CustoMisturaOrdemProducao> custoMisturaPorOp, CustoProducaoFilter custoProducaoFilter) {

        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(custoProducaoFilter.getEmpresa());

        for (CustoMisturaOrdemProducao custoMisturaOrdemProducao : custoMisturaPorOp) {
            Double percentagemDisperdicio = calculaPercentagemDisperdicio(custoMisturaOrdemProducao, parametroIndustrial);

            custoMisturaOrdemProducao.setPercentagemDisperdicio(percentagemDisperdicio);
        }
        return custoMisturaPorOp;
    }

    /**
     * Result is (consumed − applied × times) / consumed × 100. For example, consumed 100 and
     * applied 40 twice gives (100 − 80) / 100 × 100 = 20. If more was applied than consumed, the
     * result is negative.
     */
    private Double calculaPercentagemDisperdicio(CustoMisturaOrdemProducao bean, ParametroIndustrial parametroIndustrial) {

        UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2();

// conversao de quantidade consumido em gramas
        Double kgGer = DecimalUtil.dividir(Double.valueOf(bean.getQtConsumo()), Double.valueOf(bean.getQtGerencial()), 10);

        // Converts from the order's own unit into the unit configured as P2. The zero check below
        // keeps the later division from dividing by zero.
        Double gramasPorM2r = fatorConversaoBO.converteValores(unidadeMedidaP2.getIdUnidadeMedida(), bean.getIdUnidadeMedidaOP(), kgGer);

        if (gramasPorM2r.equals(0.0)) {
            return 0.0;
        }

//conversao de carga aplicada em gramas
        Double cargaAplicadaGramasPorP2 = bean.getQtCargaAplicada()/1000;

//# de vezes consumo
        Integer vzReal = bean.getNrVezesConsumo();

//calculo %perdida/sobre
        if (cargaAplicadaGramasPorP2.equals(0.0)) {
            // A zero applied load would make the formula return 100% regardless of consumption, so
            // zero is returned instead.
            return 0.0;
        }

        Double fotorXcargaGramas = DecimalUtil.multiplicar(cargaAplicadaGramasPorP2, vzReal);

        Double dividendo = DecimalUtil.subtrair(gramasPorM2r, fotorXcargaGramas, 10);

        // Ten is passed as the precision for both the subtraction and this division. The
        // multiplication above gets no precision argument.
        Double resultado = DecimalUtil.dividir(dividendo, gramasPorM2r, 10);

        return resultado * 100;

    }

}
