package com.belrifen.antara.fiscal.nota.nfe.util;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.COFINSAliq;
import com.belrifen.antara.fiscal.nota.nfe.COFINSNT;
import com.belrifen.antara.fiscal.nota.nfe.COFINSOutrPercentual;
import com.belrifen.antara.fiscal.nota.nfe.COFINSOutrValor;
import com.belrifen.antara.fiscal.nota.nfe.COFINSQtde;
import com.belrifen.antara.fiscal.nota.nfe.NfeException;
import com.belrifen.business.annotation.AntaraService;

/**
 * Fabrica de XML de NF-e para COFINS.
 * <p>
 * Esta classe cria o grupo do XML usado na NF-e e especifica para o COFINS.
 *
 */
@AntaraService(COFINSNfeFactory.FACTORY_NAME)
public class COFINSNfeFactory implements NFeFactory<Cofins> {
    public static final String FACTORY_NAME = "COFINSNfeFactory";
    //grupo utilizado quando nao for informado o COFINS
    private static final COFINSNT COFINS_ISENTO;

    static {
        Cofins cofins = new Cofins();
        cofins.setSituacaoTributariaCofins(SituacaoTributariaCofins.OPERACAO_ISENTA_CONTRIBUICAO);
        // Built once and shared by every call with a null Cofins, so the same COFINSNT instance is
        // returned each time.
        COFINS_ISENTO = new COFINSNT(cofins);
    }

    /**
     * Verifica a situacao tributaria do COFINS e devolve a instancia do grupo COFINS do XML de NF-e.
     */
    @Override
    public NfeXML create(Cofins cofins) {
        //-- verifica se existe cofins, sem cofins, retorna o cofins com situacao isento
        if (cofins == null) {
            // A missing COFINS is written as an exempt group instead of failing the note.
            return COFINS_ISENTO;
        }

        if (cofins.getSituacaoTributariaCofins() == null) {
            // A Cofins without a situation cannot be mapped to any group, so it is rejected rather
            // than defaulted.
            throw new NfeException("COFINS Invalido");
        }

        switch (cofins.getSituacaoTributariaCofins()) {
            case ALIQUOTA_NORMAL:
            case ALIQUOTA_DIFERENCIADA:
                return new COFINSAliq(cofins);
            case QT_VENDIDA_X_ALIQUOTA_POR_UN_PRODUTO:
                return new COFINSQtde(cofins);
            case ALIQUOTA_ZERO:
            case OPERACAO_ISENTA_CONTRIBUICAO:
            case OPERACAO_SEM_INCIDENCIA_CONTRIBUICAO:
            case OPERACAO_COM_SUSPENSAO_CONTRIBUICAO:
            case MONOFASICA:
                return new COFINSNT(cofins);
            default:
                // Any other situation is emitted as an "Outr" group, whose form depends on the
                // calculation type; a null type throws NullPointerException here.
                switch (cofins.getTipoCalculo()) {
                    case PERCENTUAL:
                        return new COFINSOutrPercentual(cofins);
                    case VALOR:
                        return new COFINSOutrValor(cofins);
                }
        }
        // Reached only when the "Outr" branch finds a calculation type other than PERCENTUAL or
        // VALOR; callers then get null.
        return null;
    }

}
