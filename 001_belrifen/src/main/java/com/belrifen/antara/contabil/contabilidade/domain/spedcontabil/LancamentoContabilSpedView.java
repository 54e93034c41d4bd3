/*
 * Holds one accounting entry flattened for SPED output: account, value, debit or credit letter,
 * history texts, company, numbers and dates of the entry and of its origin, plus links to an
 * origin entry and to counterpart entries. isEncerramento marks closing entries by their
 * OrigemContabilEnum, which LancamentoContabilSpedKey and LancamentoContabilSpedViewListExtractor
 * rely on. getSomaTotalMesmoSinal adds this entry's value to the values of counterparts on the
 * same side. Apart from those two methods, the members are plain accessors with no checks or
 * defaults.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class LancamentoContabilSpedView implements Serializable {

    private Integer idLancamentoContabil;
    /**
     * Read as "C" or "D"; getSomaTotalMesmoSinal adds counterparts only when this letter matches
     * one of those two exactly.
     */
    private String tpDebitoCredito;
    private Integer idContaContabil;
    private String cdEstruturaConta;
    private String txHistorico;
    private String dsHistoricoPadrao;
    private ParametroIndexador parametroIndexador;
    private Double vlIndEconomico;
    private Double vlLancamento;
    private Integer cdEmpresa;
    private Integer nrLancamento;
    /**
     * Copied by LancamentoContabilSpedKey, together with isEncerramento, to key entries by date.
     */
    private LocalDate dtLancamento;
    private Integer nrLancamentoOrigem;
    private LocalDate dtLancamentoOrigem;
    private String tpPartida;
    /**
     * Drives isEncerramento: only ENCERRAMENTO_99 marks a closing entry.
     */
    private OrigemContabilEnum origemContabil;

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        this.parametroIndexador = parametroIndexador;
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        this.vlIndEconomico = vlIndEconomico;
    }

    public Double getVlLancamento() {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento) {
        this.vlLancamento = vlLancamento;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getNrLancamento() {
        return nrLancamento;
    }

    public void setNrLancamento(Integer nrLancamento) {
        this.nrLancamento = nrLancamento;
    }

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        this.dtLancamento = dtLancamento;
    }

    public Integer getNrLancamentoOrigem() {
        return nrLancamentoOrigem;
    }

    public void setNrLancamentoOrigem(Integer nrLancamentoOrigem) {
        this.nrLancamentoOrigem = nrLancamentoOrigem;
    }

    public LocalDate getDtLancamentoOrigem() {
        return dtLancamentoOrigem;
    }

    public void setDtLancamentoOrigem(LocalDate dtLancamentoOrigem) {
        this.dtLancamentoOrigem = dtLancamentoOrigem;
    }

    public String getTpPartida() {
        return tpPartida;
    }

    public void setTpPartida(String tpPartida) {
        this.tpPartida = tpPartida;
    }

    private LancamentoContabilSpedView lancamentoContabilOrigem;
    /**
     * Starts as null and, unlike the lists of LancamentoContabilDiarioSpedView, gets no lazy
     * default; getSomaTotalMesmoSinal iterates it without a check, so it must be set first, even
     * if only to an empty list.
     */
    private List<LancamentoContabilSpedView> lancamentosContabeisContrasPartidas;

    public void setAlterado() {
    }

    public List<LancamentoContabilSpedView> getLancamentosContabeisContrasPartidas() {
        return lancamentosContabeisContrasPartidas;
    }

    public void setLancamentosContabeisContrasPartidas(List<LancamentoContabilSpedView> lancamentoContabilSpedViewList) {
        this.lancamentosContabeisContrasPartidas = lancamentoContabilSpedViewList;
    }

    public LancamentoContabilSpedView getLancamentoContabilOrigem() {
        return lancamentoContabilOrigem;
    }

    public void setLancamentoContabilOrigem(LancamentoContabilSpedView lancamentoContabilSpedView) {
        this.lancamentoContabilOrigem = lancamentoContabilSpedView;
    }

    public Integer getIdLancamentoContabil() {
        return idLancamentoContabil;
    }

    public void setIdLancamentoContabil(Integer idLancamentoContabil) {
        this.idLancamentoContabil = idLancamentoContabil;
    }

    public String getTpDebitoCredito() {
        return tpDebitoCredito;
    }

    public void setTpDebitoCredito(String tpDebitoCredito) {
        this.tpDebitoCredito = tpDebitoCredito;
    }

    public String getCdEstruturaConta() {
        return cdEstruturaConta;
    }

    public void setCdEstruturaConta(String cdEstruturaConta) {
        this.cdEstruturaConta = cdEstruturaConta;
    }

    public String getTxHistorico() {
        return txHistorico;
    }

    public void setTxHistorico(String txHistorico) {
        this.txHistorico = txHistorico;
    }

    public String getDsHistoricoPadrao() {
        return dsHistoricoPadrao;
    }

    public void setDsHistoricoPadrao(String dsHistoricoPadrao) {
        this.dsHistoricoPadrao = dsHistoricoPadrao;
    }

    public Integer getIdContaContabil() {
        return idContaContabil;
    }

    public void setIdContaContabil(Integer idContaContabil) {
        this.idContaContabil = idContaContabil;
    }

    public OrigemContabilEnum getOrigemContabil() {
        return origemContabil;
    }

    public void setOrigemContabil(OrigemContabilEnum origemContabil) {
        this.origemContabil = origemContabil;
    }

    /**
     * Returns false, never null, when the origin is unset, so LancamentoContabilSpedKey always
     * copies a non-null flag from it.
     */
    public Boolean isEncerramento() {
        return getOrigemContabil() != null &&  OrigemContabilEnum.ENCERRAMENTO_99.equals(getOrigemContabil());
    }

    /**
     * Totals this entry and each counterpart carrying the same debit or credit letter, each sum
     * made by DecimalUtil.somar with 2 as its last argument. Example: this entry D 100.00 with
     * counterparts D 50.00 and C 150.00 gives 150.00. An entry whose letter is neither C nor D
     * returns only its own value.
     */
    public Double getSomaTotalMesmoSinal(IndiceEconomico indice) {
        Double vlTotal = new Double(0);

        // The total starts from this entry's own value; the zero assigned above is replaced before
        // it is used.
        vlTotal = this.getVlLancamento();

        for (LancamentoContabilSpedView lancamentoContraPartida : lancamentosContabeisContrasPartidas) {
            // Only same-letter counterparts count; those on the opposite side are skipped, not
            // subtracted.
            if ("C".equals(this.getTpDebitoCredito())) {
                if ("C".equals(lancamentoContraPartida.getTpDebitoCredito())) {
                    vlTotal = DecimalUtil.somar(vlTotal, lancamentoContraPartida.getVlLancamento(), 2);
                }
            } else if ("D".equals(this.getTpDebitoCredito())) {
                if ("D".equals(lancamentoContraPartida.getTpDebitoCredito())) {
                    vlTotal = DecimalUtil.somar(vlTotal, lancamentoContraPartida.getVlLancamento(), 2);
                }
            }
        }

        return vlTotal;
    }

}
