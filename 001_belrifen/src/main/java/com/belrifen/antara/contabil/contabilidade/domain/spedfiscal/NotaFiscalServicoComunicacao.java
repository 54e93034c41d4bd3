/*
 * Turns one incoming fiscal note entry (NotaEntradaEscrita) into a single record line identified
 * as "D500". The constructor resolves every field up front from the note, its supplier note and
 * the SpedFiscalFilter. The filter supplies the company's economic index, which selects the
 * supplier note's indexed values, and the SPED parameter used to find the accounting account.
 * toString then only formats and writes those fields in a fixed column order, so it has no side
 * effects and can be called repeatedly.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class NotaFiscalServicoComunicacao implements Registro {

    private String indOper;
    private String indEmit;
    private String codPart;
    private String codMod;
    private String codSit;
    private String ser;
    private String sub;
    private String numDoc;
    private LocalDate dtDoc;
    private LocalDate dtAP;
    private Double vlDoc;
    private Double vlDesc;
    private Double vlServ;
    private Double vlBcIcms;
    private Double vlIcms;
    /**
     * Never reassigned, so this column is always written as the optional-field constant.
     */
    private String codInf = REGISTRO_FACULTATIVO;
    private String vlServNt;
    private String vlTerc;
    private Double vlDa;
    private Double vlPis;
    private Double vlCofins;
    /**
     * The constructor always overwrites this default with SpedHelper's account lookup.
     */
    private String codContaContabil = REGISTRO_FACULTATIVO;
    private String tpAssinante;


    /**
     * getNotaFornecedor(), its getTipoNota(), getPessoa() and the result of getIndexador are all
     * dereferenced without checks, so each must be non-null or construction throws
     * NullPointerException.
     */
    public NotaFiscalServicoComunicacao(final NotaEntradaEscrita notaEntradaEscrita, final SpedFiscalFilter spedFiscalFilter) {
        this.indOper = "0";

        // Only a DmImprime of exactly "N" yields "1". Any other value, including null, yields "0"
        // because the literal's equals handles null.
        if ("N".equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmImprime())) {
            this.indEmit = "1";
        } else {
            this.indEmit = "0";
        }

        codPart = String.valueOf(notaEntradaEscrita.getPessoa().getCdPessoa());
        // codMod stays null when either the species or its document model is missing, and is then
        // written as a null column.
        if (notaEntradaEscrita.getEspecieNotaFiscal() != null && notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null) {
            codMod = notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento().getValue();
        }

        // Status "9" maps to "02". Status "1" maps to "06" when the supplier note type is "3", and
        // otherwise to "00". Any other status keeps the optional-field constant.
        codSit = REGISTRO_FACULTATIVO;
        if ("9".equals(notaEntradaEscrita.getDmSituacao())) {
            codSit = "02";
        } else if ("1".equals(notaEntradaEscrita.getDmSituacao())) {
            if ("3".equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmTipoNota())) {
                codSit = "06";
            } else {
                codSit = "00";
            }
        }

        // Fetched once and passed to each getIndexador call, so all indexed amounts come from the
        // same index.
        final IndiceEconomico indiceEmpresa = spedFiscalFilter.getIndiceEmpresa();
        ser = notaEntradaEscrita.getNrSerieFornecedor();
        sub = REGISTRO_FACULTATIVO;
        numDoc = notaEntradaEscrita.getNrNotaFiscalFornecedor();
        dtDoc = notaEntradaEscrita.getDtEmissao();
        dtAP = notaEntradaEscrita.getDtEntrada();
        vlDoc = notaEntradaEscrita.getVlDocumento();
        vlDesc = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlDescontoAcrescimo();
        // A negative discount/surcharge is written unsigned, e.g. -12.5 becomes 12.5. A null value
        // would throw here on unboxing.
        if (vlDesc < 0) {
            vlDesc *= -1;
        }
        vlServ = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlMercadorias();
        vlServNt = REGISTRO_FACULTATIVO;
        vlTerc = REGISTRO_FACULTATIVO;
        vlDa = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlOutrasDespesas();
        vlBcIcms = notaEntradaEscrita.getVlBaseIcmsTributado();
        vlIcms = notaEntradaEscrita.getVlIcmsTributado();
        vlPis = notaEntradaEscrita.getNotaFornecedor().getVlPis(indiceEmpresa);
        vlCofins = notaEntradaEscrita.getNotaFornecedor().getVlCofins(indiceEmpresa);
        // Always "1", regardless of the note.
        this.tpAssinante = "1";
        this.codContaContabil = SpedHelper.getCdContaContabil(notaEntradaEscrita, spedFiscalFilter.getParametroSped());
    }

    @Override
    public String toString() {
        final LineWriter writer = SpedHelper.createWriter();

        // Column order is positional. Inserting, removing or swapping an append shifts every later
        // column of the line.
        writer.appendColumn(getIdentificador())
                .appendColumn(indOper)
                .appendColumn(indEmit)
                .appendColumn(codPart)
                .appendColumn(codMod)
                .appendColumn(codSit)
                .appendColumn(ser)
                .appendColumn(sub)
                .appendColumn(numDoc)
                .appendColumn(SpedHelper.format(dtDoc))
                .appendColumn(SpedHelper.format(dtAP))
                .appendColumn(SpedHelper.formatDecimal(vlDoc))
                .appendColumn(SpedHelper.formatDecimal(vlDesc))
                .appendColumn(SpedHelper.formatDecimal(vlServ))
                .appendColumn(vlServNt)
                .appendColumn(vlTerc)
                .appendColumn(SpedHelper.formatDecimal(vlDa))
                .appendColumn(SpedHelper.formatDecimal(vlBcIcms))
                .appendColumn(SpedHelper.formatDecimal(vlIcms))
                .appendColumn(codInf)
                .appendColumn(SpedHelper.formatDecimal(vlPis))
                .appendColumn(SpedHelper.formatDecimal(vlCofins))
                .appendColumn(codContaContabil)
                .appendColumn(tpAssinante);

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "D500";
    }
}
