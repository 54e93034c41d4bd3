package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/*
LAYOUT
Texto Fixo Contendo "C113"

N° Nome Tipo Tamanho Decimal Obrigatório Descrição
    REG Caracter - - Sim REG
    IND_OPER Caracter - - SIM Indicador do tipo de operação:
                            0- Aquisição;
                            1- Venda;
    IND_EMIT Caracter - - SIM Indicador do emitente do título:
                            0- Emissão própria;
                            1- Terceiros;
    COD_PART Caracter - - SIM Código do participante emitente do documento (campos 02, 03, 04 ou 05 do Registro 0150)
    COD_MOD Caracter - - SIM Código do modelo do documento fiscal, conforme a Tabela 4.1.1
    SER Caracter - - NÃO Série do documento fiscal
    SUB Caracter - - NÃO Subsérie do documento fiscal
    NUM_DOC Numérico - - SIM Número do documento fiscal
    DT_DOC Caracter - - SIM Data da emissão do documento fiscal Formato
    CHV_DOCe Caracter - - NÃO (Nota 1) Chave do documento eletrônico


Nota: 1 – Informar o valor quando a operação se referir a outra NF-e ou NFC-e.

 */
public class InformacaoComplementarDocumentoReferenciado implements Registro {

    private String dmTipoOperacao;
    private Integer nrDocumento;
    private String nrSerie;
    private LocalDate dtEmissaoNota;
    private String dmIndicadorEmitente;
    private String cdEmitente;
    private ModeloDocumento cdModeloDocumento;
    private String chaveNFeDocRef;

    /**
     * Builds the C113 line for a referenced fiscal document, following the layout above.
     */
    public InformacaoComplementarDocumentoReferenciado(DocumentoFiscalReferenciado documentoFiscalReferenciado) {
        // A missing operation indicator defaults to "0" (acquisition) so the required IND_OPER
        // column is never empty.
        this.dmTipoOperacao = documentoFiscalReferenciado.getIndicadorOperacao() != null ?
                documentoFiscalReferenciado.getIndicadorOperacao().getValue() :
                "0";
        // A missing issuer indicator defaults to "1" (third parties) for the same reason.
        this.dmIndicadorEmitente = documentoFiscalReferenciado.getIndicadorEmitenteTitulo() != null ?
                documentoFiscalReferenciado.getIndicadorEmitenteTitulo().getValue() :
                "1";
        this.nrDocumento = documentoFiscalReferenciado.getNumeroDocFiscal();
        this.nrSerie = documentoFiscalReferenciado.getSerieDocFiscal();
        this.dtEmissaoNota = documentoFiscalReferenciado.getDataDocumento();
        this.cdEmitente = documentoFiscalReferenciado.getCodParticipanteEmitente();
        this.cdModeloDocumento = documentoFiscalReferenciado.getModeloDocumento();
        this.chaveNFeDocRef = documentoFiscalReferenciado.getRefNFe();
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer
                .appendColumn(getIdentificador())
                .appendColumn(this.dmTipoOperacao)
                .appendColumn(this.dmIndicadorEmitente)
                .appendColumn(String.valueOf(this.cdEmitente))
                .appendColumn(this.cdModeloDocumento.getValue())
                .appendColumn(this.nrSerie)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.format(this.nrDocumento, 9))
                .appendColumn(SpedHelper.format(this.dtEmissaoNota))
                .appendColumn(this.chaveNFeDocRef);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C113";
    }
}
