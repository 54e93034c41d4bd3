/*
 * Builds the G130 line describing the invoice behind a fixed asset. The constructor copies the
 * document fields from an InformacaoDocumentoFiscalSPED, so the line is the same whether the
 * source is a supplier invoice in the system or one entered outside it. Construction fails with a
 * BusinessRuleException naming the asset when the invoice has no species or no issuer indicator.
 * toString writes eight columns in a fixed order.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.enums.IndicadorEmitenteTitulo;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class InformacaoDocumentoFiscal implements Registro {

    private IndicadorEmitenteTitulo indicadorEmitente;
    private Integer cdParticipante;
    private ModeloDocumento modeloDocumento;
    private String serie;
    private String nrNota;
    private String chaveNfe;
    private LocalDate dtDocumento;

    public InformacaoDocumentoFiscal(InformacaoDocumentoFiscalSPED nota){

        this.indicadorEmitente = nota.getIndicadorEmitente();
        // getPessoa must be non-null, because its code is read here before any validation runs.
        this.cdParticipante = nota.getPessoa().getCdPessoa();
        this.serie = nota.getSerie();
        this.nrNota = nota.getNrNota();
        this.chaveNfe = nota.getNrChaveNfe();
        this.dtDocumento = nota.getDtDocumento();

        // The species is checked before the indicator, so an invoice missing both reports only the
        // species error. Both messages need getItemImobilizado and its asset to be non-null.
        if(nota.getEspecieNotaFiscal() == null){
            Imobilizado imobilizado = nota.getItemImobilizado().getImobilizado();
            throw new BusinessRuleException(String.format("Nota do Imobilizado deve possuir especie nota fiscal: %s - %s", imobilizado.getIdImobilizado(), imobilizado.getNmImobilizado()));
        }
        if(nota.getIndicadorEmitente() == null){
            Imobilizado imobilizado = nota.getItemImobilizado().getImobilizado();
            throw new BusinessRuleException(String.format("Nota do Imobilizado deve possuir Indicador Emitente: %s - %s", imobilizado.getIdImobilizado(), imobilizado.getNmImobilizado()));
        }

        // This assignment comes after the checks, because the model is read through the species,
        // which is now known to be non-null.
        this.modeloDocumento = nota.getEspecieNotaFiscal().getModeloDocumento();
    }

    @Override
    public String getIdentificador() {
        return "G130";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // An indicator or model that is absent is written as the empty string. The date is
        // rendered by SpedHelper.format.
        writer
            .appendColumn(getIdentificador())
            .appendColumn(this.indicadorEmitente != null ? this.indicadorEmitente.getValue() : "")
            .appendColumn(String.valueOf(this.cdParticipante))
            .appendColumn(this.modeloDocumento != null ?this.modeloDocumento.getValue() : "")
            .appendColumn(this.serie)
            .appendColumn(this.nrNota)
            .appendColumn(this.chaveNfe)
            .appendColumn(SpedHelper.format(this.dtDocumento));
        return writer.toString();
    }
}
