/*
 * Creates the reversing counterpart of an origin. It fetches the accounting batch linked to the
 * base origin through the DAO and pairs the batch with the origin in a DTO. The reverse
 * transformer then builds the new origin from that DTO and the definition's user stamp.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoOrigemContabilDTO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.transform.OrigemPreLancamentoReverseTransformer;
import com.belrifen.antara.contabil.dao.LoteLancamentoContabilDAO;

public class OrigemReverseBuilder {

    private final LoteLancamentoContabilDAO loteLancamentoContabilDAO;

    protected OrigemPreLancamentoReverseTransformer origemPreLancamentoReverseTransformer;

    public OrigemReverseBuilder(LoteLancamentoContabilDAO loteLancamentoContabilDAO) {
        this.loteLancamentoContabilDAO = loteLancamentoContabilDAO;
    }

    /**
     * Only the user stamp is read from the definition; its kind and ids play no part here.
     */
    public OrigemPreLancamento build(OrigemPreLancamento origemPreLancamentoBase, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {


        OrigemPreLancamentoReverseTransformer transformer = getTransformer(origemPreLancamentoBase);
        LoteLancamentoContabil loteLancamento = loteLancamentoContabilDAO.getLoteLancamentoContabilVinculado(origemPreLancamentoBase);

        LoteLancamentoOrigemContabilDTO loteLancamentoOrigemContabilDTO = new LoteLancamentoOrigemContabilDTO(loteLancamento, origemPreLancamentoBase);

        OrigemPreLancamento origemPreLancamentoReverse = transformer.transform(
                loteLancamentoOrigemContabilDTO,
                definitionDTO.getUsuarioStamp()
        );

        return origemPreLancamentoReverse;
    }

    /**
     * One transformer is created on first use and reused afterwards. Because the field is
     * protected, a preset instance takes precedence.
     */
    private OrigemPreLancamentoReverseTransformer getTransformer(OrigemPreLancamento origemPreLancamento) {
        if (origemPreLancamentoReverseTransformer == null) {
            origemPreLancamentoReverseTransformer = new OrigemPreLancamentoReverseTransformer();
        }

        return origemPreLancamentoReverseTransformer;
    }
}
