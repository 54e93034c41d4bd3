/*
 * Builds one A120 line from an entry note that carries import operations. The constructor copies
 * the document value and entry date from the note and sums the PIS and COFINS of each linked
 * import operation. toString then writes nine columns in fixed order through the shared SPED line
 * writer. Every value is captured at construction, so later changes to the note do not reach the
 * line.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class OperacoesImportacao implements Registro {

    private Double vlTotalServico;
    private Double vlBcPis;
    private Double vlPisImportacao;
    private LocalDate dtPagamentoPis;
    private Double vlBcCofins;
    private Double vlCofinsImportacao;
    private LocalDate dtPagamentoCofins;
    /**
     * 0 – Localidade de execução ou prestação de serviço no
     * Brasil;<br/>
     * 1 – Localidade de execução ou prestação de serviço no
     * exterior;
     */
    private String localExecServ;

    public OperacoesImportacao(NotaEntradaEscrita notaEntradaEscrita) {
        this.vlTotalServico = notaEntradaEscrita.getVlDocumento();
        this.dtPagamentoPis = notaEntradaEscrita.getDtEntrada();
        for (OperacaoImportacao opImp: notaEntradaEscrita.getOperacoesImportacoes()){
            // Each total starts as null, so the ternary treats the first operation as adding to
            // zero. For example, operations with COFINS 10.0 and 5.5 give 15.5. With no
            // operations, both totals stay null.
            this.vlCofinsImportacao = (vlCofinsImportacao == null ? 0.0 : vlCofinsImportacao) + opImp.getCofinsImportacao();
            this.vlPisImportacao = (vlPisImportacao == null ? 0.0 : vlPisImportacao) + opImp.getPisImportacao();
        }
        // Both bases reuse the full document value, the same figure as the service total, rather
        // than anything taken per operation.
        this.vlBcPis = notaEntradaEscrita.getVlDocumento();
        this.vlBcCofins = notaEntradaEscrita.getVlDocumento();
        this.dtPagamentoCofins = notaEntradaEscrita.getDtEntrada();
        // Picks the code by comparing, with equals, the country id of the counterpart's city
        // against the country id of the company's city, so matching ids give "0". Every getter in
        // both chains must return non-null.
        this.localExecServ = notaEntradaEscrita.getPessoa().getCidade().getUnidadeFederativa().getPais().getIdPais().equals(notaEntradaEscrita.getEmpresa().getCidade().getUnidadeFederativa().getPais().getIdPais()) ? "0" : "1";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.formatDecimal(vlTotalServico))
                .appendColumn(SpedHelper.formatDecimal(vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(vlPisImportacao))
                .appendColumn(SpedHelper.format(dtPagamentoPis))
                .appendColumn(SpedHelper.formatDecimal(vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(vlCofinsImportacao))
                .appendColumn(SpedHelper.format(dtPagamentoCofins))
                .appendColumn(localExecServ);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "A120";
    }

}
