package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.custo.domain.FotoLoteCusto;
import com.belrifen.antara.custo.domain.FotoMovimentoLoteCusto;
import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FotoLoteCustoService {

    @Resource(name = "ParametroCustoBO")
    protected ParametroCustoBO parametroCustoBO;

    @Resource
    protected CustoIntegradoDAO custoIntegradoDAO;

    /**
     * Retorna um foto do Lote de Custo a partir do lote de custo informado.
     *
     * @param loteCusto
     *            - o lote de custo.
     * @return a foto do lote de custo; os movimentos só são carregados se houver tolerância de reprocessamento.
     */
    public FotoLoteCusto getFotoLoteCusto(LoteCusto loteCusto) {
        // Passing true makes a company without a cost parameter raise BusinessRuleException
        // instead of continuing with null.
        ParametroCusto parametroCusto = parametroCustoBO.get(loteCusto.getEmpresaConsultaBatch(), true);
        List<FotoMovimentoLoteCusto> movimentos = null;
        // Movements are queried only when a reprocessing tolerance is set. Otherwise the photo
        // receives null movements, not an empty list.
        if (parametroCusto.getToleranciaReprocessamento() != null) {
            movimentos = custoIntegradoDAO.queryFotosMovimentosLotesCustos(loteCusto);
        }
        return new FotoLoteCusto(movimentos, parametroCusto.getToleranciaReprocessamento());
    }
}
