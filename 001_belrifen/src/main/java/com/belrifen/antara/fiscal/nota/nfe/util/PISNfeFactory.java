package com.belrifen.antara.fiscal.nota.nfe.util;

import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.NfeException;
import com.belrifen.antara.fiscal.nota.nfe.PIS;
import com.belrifen.antara.fiscal.nota.nfe.PISAliq;
import com.belrifen.antara.fiscal.nota.nfe.PISNT;
import com.belrifen.antara.fiscal.nota.nfe.PISOutrPercentual;
import com.belrifen.antara.fiscal.nota.nfe.PISOutrValor;
import com.belrifen.antara.fiscal.nota.nfe.PISQtde;
import com.belrifen.business.annotation.AntaraService;

/**
 * Fabrica de XML para PIS da NF-e.
 *
 * <p>
 * Esta classe cria o grupo do XML usado na NF-e e especifica para o PIS
 * </p>
 *
 */
@AntaraService(PISNfeFactory.FACTORY_NAME)
public class PISNfeFactory implements NFeFactory<Pis> {
    public static final String FACTORY_NAME = "PISNfeFactory";
    //grupo utilizado quando nao for informado o PIS
    private static final PIS PIS_ISENTO;

    static {
        Pis pis = new Pis();
        pis.setSituacaoTributariaPis(SituacaoTributariaPis.OPERACAO_ISENTA_CONTRIBUICAO);
        // Built once and shared by every call with a null Pis.
        PIS_ISENTO = new PISNT(pis);
    }

    @Override
    public NfeXML create(Pis pis) {
        //-- verifica se PIS existe, sem PIS, retorna o PIS com situacao isento
        if (pis == null) {
            // A missing PIS is written as an exempt group instead of failing the note.
            return PIS_ISENTO;
        }

        if (pis.getSituacaoTributariaPis() == null ) {
            // A Pis without a situation cannot be mapped to any group, so it is rejected.
            throw new NfeException("PIS Invalido");
        }

        switch (pis.getSituacaoTributariaPis()) {
            case ALIQUOTA_NORMAL:
            case ALIQUOTA_DIFERENCIADA:
                return new PISAliq(pis);
            case QT_VENDIDA_X_ALIQUOTA_POR_UN_PRODUTO:
                return new PISQtde(pis);
            case ALIQUOTA_ZERO:
            case OPERACAO_ISENTA_CONTRIBUICAO:
            case OPERACAO_SEM_INCIDENCIA_CONTRIBUICAO:
            case OPERACAO_COM_SUSPENSAO_CONTRIBUICAO:
            case MONOFASICA:
                return new PISNT(pis);
            default:
                // Remaining situations become "Outr" groups chosen by calculation type; a null
                // type throws NullPointerException.
                switch (pis.getTipoCalculo()) {
                    case PERCENTUAL:
                        return new PISOutrPercentual(pis);
                    case VALOR:
                        return new PISOutrValor(pis);
                }
        }
        // Reached only for a calculation type other than PERCENTUAL or VALOR; callers get null.
        return null;
    }

}
