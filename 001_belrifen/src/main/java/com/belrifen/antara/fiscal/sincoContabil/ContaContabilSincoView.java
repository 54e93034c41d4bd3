/*
 * Carries one chart-of-accounts row for the Sinco export. PlanoDeContasSinco writes its stamp, id,
 * analytic/synthetic flag, parent id and description as one record. The service loads these rows
 * by the set of account ids that already appear in the entry and balance files.
 */
package com.belrifen.antara.fiscal.sincoContabil;

import java.io.Serializable;
import java.util.Date;

public class ContaContabilSincoView implements Serializable{

    private Integer idContaContabil;
    private Date dataStamp;
    private String tpAnaliticaSintetica; // A = Analítica; S= Sintética
    /**
     * Written in a 28-wide numeric column, the same width as the account's own id.
     */
    private Integer idContaOrigem; //Conta Contabil Pai
    /**
     * Written into a 45-wide text column of the plan record.
     */
    private String dsConta;
    private Integer cdPessoa;

    public Integer getIdContaContabil() {
        return idContaContabil;
    }

    public void setIdContaContabil(Integer idContaContabil) {
        this.idContaContabil = idContaContabil;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getTpAnaliticaSintetica() {
        return tpAnaliticaSintetica;
    }

    public void setTpAnaliticaSintetica(String tpAnaliticaSintetica) {
        this.tpAnaliticaSintetica = tpAnaliticaSintetica;
    }

    public Integer getIdContaOrigem() {
        return idContaOrigem;
    }

    public void setIdContaOrigem(Integer idContaOrigem) {
        this.idContaOrigem = idContaOrigem;
    }

    public String getDsConta() {
        return dsConta;
    }

    public void setDsConta(String dsConta) {
        this.dsConta = dsConta;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }
}
