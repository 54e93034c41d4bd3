/*
 * Writes the 0500 chart-of-accounts line for one ledger account. The constructor snapshots every
 * column, mapping the group type and referential account through SpedHelper and capping the change
 * date at the period end. toString only formats and trims the captured values.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class TabelaCadastroPlanosContasPisCofins implements Registro {

    private LocalDate dtAlteracao;
    private String cdNaturezaContaGrupo;
    private String cdTipoConta;
    private Integer nivel;
    private String cdContaAnalitica;
    private String nmContaAnalitica;
    private String cdContaReferencial;
    private String cnpj;

    public TabelaCadastroPlanosContasPisCofins(ContaContabil contaContabil, LocalDate dataFinal) {
        LocalDate dataAlteracao = DateUtils.convertDateToLocalDate(contaContabil.getDataStamp());
        // A change stamp later than the period end is replaced by dataFinal, so an account edited
        // three days after the period closes is reported as changed on its last day. Earlier
        // stamps are kept as they are.
        if (dataAlteracao.isAfter(dataFinal)) {
            dataAlteracao = dataFinal;
        }
        this.dtAlteracao = dataAlteracao;
        this.cdNaturezaContaGrupo = SpedHelper.getTpGrupoContaSped(contaContabil.getTpGrupoConta());
        this.cdTipoConta = contaContabil.getTpAnaliticaSintetica();
        this.nivel = contaContabil.getNrNivel();
        this.cdContaAnalitica = contaContabil.getCdConta().toString();
        this.nmContaAnalitica = contaContabil.getDsConta();
        this.cdContaReferencial = SpedHelper.getCdContaReferencial(contaContabil);
        // The CNPJ column is always the optional-field constant here.
        this.cnpj = REGISTRO_FACULTATIVO;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.format(dtAlteracao))
                .appendColumn(cdNaturezaContaGrupo)
                .appendColumn(cdTipoConta)
                .appendColumn(String.valueOf(nivel))
                .appendColumn(cdContaAnalitica)
                .appendColumn(SpedHelper.stringMaxLength(nmContaAnalitica, 60))
                .appendColumn(cdContaReferencial)
                .appendColumn(SpedHelper.stringMaxLength(cnpj, 14));
        return writer.toString();

    }

    @Override
    public String getIdentificador() {
        return "0500";
    }
}
