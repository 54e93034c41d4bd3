/*
 * Pairs a domain object's identifier and readable description with a barcode kind, for use as a
 * row in a barcode report. Instances come only from the static createBarcode overloads. Each
 * overload picks the identifier and description from one domain type and fixes the AntaraBarcode
 * constant. getFormattedBarcode and getType then derive the printed code and its label from that
 * constant.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;

import java.io.Serializable;

public class BarcodeReportView implements Serializable {
    private Serializable identifier;
    private String description;
    private AntaraBarcode barcode;

    /**
     * Prefix plus identifier text: a MesaClassificacao with code 7 gives "MC7".
     */
    public String getFormattedBarcode() {
        return barcode.build(identifier);
    }

    public String getType() {
        return barcode.getType();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Private, so every instance goes through a factory that keeps the identifier and barcode kind
     * consistent.
     */
    private BarcodeReportView(Serializable identifier, String description,
                              AntaraBarcode barcode) {
        this.identifier = identifier;
        this.description = description;
        this.barcode = barcode;
    }

    public static BarcodeReportView createBarcode(MesaClassificacao mesaClassificacao) {
        Serializable identifier = mesaClassificacao.getCdMesaClassificacao();
        // Description is "code-name", for example "7-Mesa A".
        String description = mesaClassificacao.getCdMesaClassificacao() + "-" + mesaClassificacao.getNmMesaClassificacao();
        AntaraBarcode barcode = AntaraBarcode.MESA_CLASSIFICACAO;
        return new BarcodeReportView(identifier, description, barcode);
    }

    public static BarcodeReportView createBarcode(Volume volume) {
        Serializable identifier = volume.getIdVolume();
        String description = volume.toFormatedString();
        AntaraBarcode barcode = AntaraBarcode.VOLUME;
        return new BarcodeReportView(identifier, description, barcode);
    }

    public static BarcodeReportView createBarcode(ModeloClassificacao modelo) {
        Serializable identifier = modelo.getIdModeloClassificacao();
        String description = modelo.getIdModeloClassificacao() + "-" + modelo.getNomeModeloClassificacao();
        AntaraBarcode barcode = AntaraBarcode.MODELO_CLASSIFICACAO;
        return new BarcodeReportView(identifier, description, barcode);
    }

    public static BarcodeReportView createBarcode(Pessoa pessoa) {
        Serializable identifier = pessoa.getCdPessoa();
        String description = pessoa.toFormattedString();
        AntaraBarcode barcode = AntaraBarcode.FUNCIONARIO;
        return new BarcodeReportView(identifier, description, barcode);
    }

    public static BarcodeReportView createBarcode(Medidora medidora) {
        // The machine id of the Medidora is the identifier, printed with the MEDIDORA prefix "ME".
        Serializable identifier = medidora.getIdMaquina();
        String description = medidora.toFormattedString();
        AntaraBarcode barcode = AntaraBarcode.MEDIDORA;
        return new BarcodeReportView(identifier, description, barcode);
    }

}
