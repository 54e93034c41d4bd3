package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

//1  REG  C 4  -  -  Texto fixo contendo "1400"
//2  COD_ITEM  C 60  -  S Código da mercadoria, conforme Tabela do IPM disponibilizada pelo fisco estadual
//3  COD_MUN  N 7  -  S Código do município de ocorrência, conforme a tabela do IBGE
//4  VALOR  N - 2 S Valor total do item no mês, obtido mediante o somatório das entradas de mercadorias
//                      no estabelecimento declarante.

public class InformacaoValoresAgregados implements Registro {

    private String cdItem;
    private String cdMunicipio;
    private Double vlMensal;

    /**
     * Values are taken as given; the item code is only cut to size when written.
     */
    public InformacaoValoresAgregados(String cdItem, String cdMunicipio, Double vlMensal) {
        this.cdItem = cdItem;
        this.cdMunicipio = cdMunicipio;
        this.vlMensal = vlMensal;
    }

    /**
     * Writes the fields in the order of the 1400 layout above.
     */
    @Override
    public String toString() {
        final LineWriter writer = SpedHelper.createWriter();

        writer
                .appendColumn(getIdentificador())
                .appendColumn(SpedHelper.stringMaxLength(cdItem, 60))
                .appendColumn(cdMunicipio)
                .appendColumn(SpedHelper.formatDecimal(vlMensal));

        return writer.toString();

    }

    @Override
    public String getIdentificador() {
        return "1400";
    }
}
