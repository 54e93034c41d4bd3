/*
 * Holds one period's figures for an Empresa and a UnidadeFederativa as a JavaBean: period dates,
 * two blocks of Double amounts (ICMS and FCP) and a list of ApuracaoDiferencialAliquotaAjuste. The
 * suggestion constructor copies totals from the view, sets every other amount to 0 and runs the
 * atualiza methods to fill the derived amounts. Each atualiza method reads the current fields
 * through the getters, defaults most null inputs to 0, and stores its result through a setter, so
 * calculated values reach PropertyChangeListeners through the shared changeSupport just like
 * values set by callers. Setters never recompute anything, so after changing an input a caller
 * must rerun the dependent atualiza methods in dependency order.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.fiscal.domain.SugestaoValoresApuracaoDiferencialAliquotaUnidadeFederativaView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.NumberPredicate;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable; changeSupport is not transient, so it is written with the bean, and
 * PropertyChangeSupport saves only those registered listeners that are themselves serializable.
 */
public class ApuracaoDiferencialAliquota implements Serializable {

    /**
     * These seven fields, from the id through empresa, are only stored and announced; no
     * calculation in this class reads them.
     */
    private Integer idApuracaoDiferencialAliquota;
    private Date dataStamp;
    private String usuarioStamp;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private UnidadeFederativa unidadeFederativa;
    private Empresa empresa;

    /**
     * ICMS block. vlSaldoDevedorICMS, vlRecolhimentoFCP and vlSaldoCredorICMS are outputs of the
     * atualiza methods, the rest are inputs, and vlRecolhimentoExtraApuracao is read by none of
     * the calculations.
     */
    private Double vlSaldoCredorICMSPeriodoAnterior;
    private Double vlSaidaDebitoICMS;
    private Double vlOutrosDebitosICMS;
    private Double vlCreditoICMS;
    private Double vlOutrosCreditosICMS;
    private Double vlSaldoDevedorICMS;
    private Double vlAjusteDeducaoICMS;
    private Double vlRecolhimentoFCP;
    private Double vlSaldoCredorICMS;
    private Double vlRecolhimentoExtraApuracao;

    /**
     * FCP block. vlSaldoDevedorFCPAntesDasDeducoes, vlRecolhidoOuRecolherReferenteFCP and
     * vlSaldoCredorTransportarPeriodoSeguinteFCP are outputs;
     * vlRecolhidoOuRecolherExtraApuracaoFCP is read by no calculation. vlDebitoFCP and
     * vlCreditoFCPEntrada also feed the ICMS block, raising vlSaldoDevedorICMS and
     * vlSaldoCredorICMS respectively.
     */
    private Double vlSaldoCredorAnteriorFCP;
    private Double vlDebitoFCP;
    private Double vlAjusteOutrosDebitosEstornoCreditoFCP;
    private Double vlCreditoFCPEntrada;
    private Double vlAjusteOutrosCreditosEstornoDebitoFCP;
    private Double vlSaldoDevedorFCPAntesDasDeducoes;
    private Double vlDeducoesFCP;
    private Double vlRecolhidoOuRecolherReferenteFCP;
    private Double vlSaldoCredorTransportarPeriodoSeguinteFCP;
    private Double vlRecolhidoOuRecolherExtraApuracaoFCP;

    /**
     * None of the atualiza methods read the adjustments; the list is held and exposed as given,
     * and the suggestion constructor leaves it null.
     */
    private List<ApuracaoDiferencialAliquotaAjuste> ajustes;

    /**
     * Leaves every field null; the atualiza methods that default their inputs treat those nulls as
     * 0.
     */
    public ApuracaoDiferencialAliquota() {
    }

    /**
     * Construtor para sugerir os dados baseado nos valores totalizados de um
     * período
     */
    public ApuracaoDiferencialAliquota(Empresa empresa, UnidadeFederativa unidadeFederativa, LocalDate dtInicial, LocalDate dtFinal,
                                       SugestaoValoresApuracaoDiferencialAliquotaUnidadeFederativaView sugestaoUF) {
        // sugestaoUF must not be null, since its getters are called without a guard. Only the two
        // prior credit balances are defaulted to 0 here; vlSaidaDebitoICMS, vlCreditoICMS and
        // vlDebitoFCP are copied as the view returns them and may remain null, which the
        // calculations that read them count as 0.
        this.dtInicial = dtInicial;
        this.dtFinal = dtFinal;
        this.empresa = empresa;
        this.unidadeFederativa = unidadeFederativa;

        this.vlSaldoCredorICMSPeriodoAnterior = (sugestaoUF.getVlSaldoCredorICMSPeriodoAnterior() != null) ? sugestaoUF.getVlSaldoCredorICMSPeriodoAnterior().doubleValue() : 0d;
        this.vlSaidaDebitoICMS = sugestaoUF.getVlSaidaDebitoICMS();
        // Amounts the view does not supply start at 0 rather than null, so the first calculations
        // and any listener or caller see numbers.
        this.vlOutrosDebitosICMS = 0d;
        this.vlCreditoICMS = sugestaoUF.getVlCreditoICMS();
        this.vlOutrosCreditosICMS = 0d;
        this.vlSaldoDevedorICMS = 0d;
        this.vlAjusteDeducaoICMS = 0d;
        this.vlRecolhimentoFCP = 0d;
        this.vlSaldoCredorICMS = 0d;
        this.vlRecolhimentoExtraApuracao = 0d;

        this.vlSaldoCredorAnteriorFCP = NumberPredicate.defaultValue(sugestaoUF.getVlSaldoCredorAnteriorFCP(), 0d);
        this.vlDebitoFCP = sugestaoUF.getVlDebitoFCP();
        this.vlAjusteOutrosDebitosEstornoCreditoFCP = 0d;
        this.vlCreditoFCPEntrada = 0d;
        this.vlAjusteOutrosCreditosEstornoDebitoFCP = 0d;
        this.vlSaldoDevedorFCPAntesDasDeducoes = 0d;
        this.vlDeducoesFCP = 0d;
        this.vlRecolhidoOuRecolherReferenteFCP = 0d;
        this.vlSaldoCredorTransportarPeriodoSeguinteFCP = 0d;
        this.vlRecolhidoOuRecolherExtraApuracaoFCP = 0d;

        // Order matters: vlSaldoDevedorICMS must be stored first because the next two calls read
        // it through its getter. Example with view values 3=80, 16d=5, 9=50, 8=100 and everything
        // else 0: item 7 becomes 80+0+5 = 85, item 06b becomes 85 - 0 = 85, and item 11 becomes
        // 100+50+0+0-85 = 65.
        atualizaVlSaldoDevedorICMS();
        atualizaVlRecolhimentoFCP();
        atualizaVlSaldoCredorICMS();
        atualizaVlSaldoCredorTransportarPeriodoSeguinteFCP();
        // With all FCP adjustments, the entry credit and the deductions at 0, these results depend
        // only on vlSaldoCredorAnteriorFCP and vlDebitoFCP. Example with prior credit 10 and debit
        // 30: the amount paid or payable is 10 - 30 = -20, stored as 0, and the balance due before
        // deductions is 30 - 10 = 20.
        atualizaVlRecolhidoOuRecolherReferenteFCP();
        atualizaVlSaldoDevedorFCPAntesDasDeducoes();
    }

    /**
     * Instance field initializers run before the constructor body whatever their textual position,
     * so the setters fired by the constructor's atualiza calls already have this object; no
     * listener can be registered before construction ends, so those events reach nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here gets an event from every setter, including the setters the atualiza
     * methods call, so one atualiza call yields at most one event, named after the field it
     * stores.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdApuracaoDiferencialAliquota() {
        return idApuracaoDiferencialAliquota;
    }

    /**
     * Every setter in this class follows the same pattern: keep the old value, assign, then fire
     * an event under the field's name. PropertyChangeSupport sends nothing when old and new values
     * are equal and non-null, so storing 0.0 over 0.0 fires no event.
     */
    public void setIdApuracaoDiferencialAliquota(Integer idApuracaoDiferencialAliquota) {
        Integer oldValue = this.idApuracaoDiferencialAliquota;
        this.idApuracaoDiferencialAliquota = idApuracaoDiferencialAliquota;
        this.changeSupport.firePropertyChange("idApuracaoDiferencialAliquota", oldValue, idApuracaoDiferencialAliquota);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public UnidadeFederativa getUnidadeFederativa() {
        return unidadeFederativa;
    }

    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
        UnidadeFederativa oldValue = this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        this.changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Double getVlSaldoCredorICMSPeriodoAnterior() {
        return vlSaldoCredorICMSPeriodoAnterior;
    }

    public void setVlSaldoCredorICMSPeriodoAnterior(Double vlSaldoCredorICMSPeriodoAnterior) {
        Double oldValue = this.vlSaldoCredorICMSPeriodoAnterior;
        this.vlSaldoCredorICMSPeriodoAnterior = vlSaldoCredorICMSPeriodoAnterior;
        this.changeSupport.firePropertyChange("vlSaldoCredorICMSPeriodoAnterior", oldValue, vlSaldoCredorICMSPeriodoAnterior);
    }

    public Double getVlSaidaDebitoICMS() {
        return vlSaidaDebitoICMS;
    }

    public void setVlSaidaDebitoICMS(Double vlSaidaDebitoICMS) {
        Double oldValue = this.vlSaidaDebitoICMS;
        this.vlSaidaDebitoICMS = vlSaidaDebitoICMS;
        this.changeSupport.firePropertyChange("vlSaidaDebitoICMS", oldValue, vlSaidaDebitoICMS);
    }

    public Double getVlOutrosDebitosICMS() {
        return vlOutrosDebitosICMS;
    }

    public void setVlOutrosDebitosICMS(Double vlOutrosDebitosICMS) {
        Double oldValue = this.vlOutrosDebitosICMS;
        this.vlOutrosDebitosICMS = vlOutrosDebitosICMS;
        this.changeSupport.firePropertyChange("vlOutrosDebitosICMS", oldValue, vlOutrosDebitosICMS);
    }

    public Double getVlCreditoICMS() {
        return vlCreditoICMS;
    }

    public void setVlCreditoICMS(Double vlCreditoICMS) {
        Double oldValue = this.vlCreditoICMS;
        this.vlCreditoICMS = vlCreditoICMS;
        this.changeSupport.firePropertyChange("vlCreditoICMS", oldValue, vlCreditoICMS);

    }

    public Double getVlOutrosCreditosICMS() {
        return vlOutrosCreditosICMS;
    }

    public void setVlOutrosCreditosICMS(Double vlOutrosCreditosICMS) {
        Double oldValue = this.vlOutrosCreditosICMS;
        this.vlOutrosCreditosICMS = vlOutrosCreditosICMS;
        this.changeSupport.firePropertyChange("vlOutrosCreditosICMS", oldValue, vlOutrosCreditosICMS);
    }

    public Double getVlSaldoDevedorICMS() {
        return vlSaldoDevedorICMS;
    }

    public void setVlSaldoDevedorICMS(Double vlSaldoDevedorICMS) {
        Double oldValue = this.vlSaldoDevedorICMS;
        this.vlSaldoDevedorICMS = vlSaldoDevedorICMS;
        this.changeSupport.firePropertyChange("vlSaldoDevedorICMS", oldValue, vlSaldoDevedorICMS);
    }

    public Double getVlAjusteDeducaoICMS() {
        return vlAjusteDeducaoICMS;
    }

    public void setVlAjusteDeducaoICMS(Double vlAjusteDeducaoICMS) {
        Double oldValue = this.vlAjusteDeducaoICMS;
        this.vlAjusteDeducaoICMS = vlAjusteDeducaoICMS;
        this.changeSupport.firePropertyChange("vlAjusteDeducaoICMS", oldValue, vlAjusteDeducaoICMS);
    }

    public Double getVlRecolhimentoFCP() {
        return vlRecolhimentoFCP;
    }

    public void setVlRecolhimentoFCP(Double vlRecolhimentoFCP) {
        Double oldValue = this.vlRecolhimentoFCP;
        this.vlRecolhimentoFCP = vlRecolhimentoFCP;
        this.changeSupport.firePropertyChange("vlRecolhimentoFCP", oldValue, vlRecolhimentoFCP);
    }

    public Double getVlSaldoCredorICMS() {
        return vlSaldoCredorICMS;
    }

    public void setVlSaldoCredorICMS(Double vlSaldoCredorICMS) {
        Double oldValue = this.vlSaldoCredorICMS;
        this.vlSaldoCredorICMS = vlSaldoCredorICMS;
        this.changeSupport.firePropertyChange("vlSaldoCredorICMS", oldValue, vlSaldoCredorICMS);
    }

    public Double getVlRecolhimentoExtraApuracao() {
        return vlRecolhimentoExtraApuracao;
    }

    public void setVlRecolhimentoExtraApuracao(Double vlRecolhimentoExtraApuracao) {
        Double oldValue = this.vlRecolhimentoExtraApuracao;
        this.vlRecolhimentoExtraApuracao = vlRecolhimentoExtraApuracao;
        this.changeSupport.firePropertyChange("vlRecolhimentoExtraApuracao", oldValue, vlRecolhimentoExtraApuracao);
    }

    public Double getVlSaldoCredorAnteriorFCP() {
        return vlSaldoCredorAnteriorFCP;
    }

    public void setVlSaldoCredorAnteriorFCP(Double vlSaldoCredorAnteriorFCP) {
        Double oldValue = this.vlSaldoCredorAnteriorFCP;
        this.vlSaldoCredorAnteriorFCP = vlSaldoCredorAnteriorFCP;
        this.changeSupport.firePropertyChange("vlSaldoCredorAnteriorFCP", oldValue, vlSaldoCredorAnteriorFCP);
    }

    public Double getVlDebitoFCP() {
        return vlDebitoFCP;
    }

    public void setVlDebitoFCP(Double vlDebitoFCP) {
        Double oldValue = this.vlDebitoFCP;
        this.vlDebitoFCP = vlDebitoFCP;
        this.changeSupport.firePropertyChange("vlDebitoFCP", oldValue, vlDebitoFCP);
    }

    public Double getVlAjusteOutrosDebitosEstornoCreditoFCP() {
        return vlAjusteOutrosDebitosEstornoCreditoFCP;
    }

    public void setVlAjusteOutrosDebitosEstornoCreditoFCP(Double vlAjusteOutrosDebitosEstornoCreditoFCP) {
        Double oldValue = this.vlAjusteOutrosDebitosEstornoCreditoFCP;
        this.vlAjusteOutrosDebitosEstornoCreditoFCP = vlAjusteOutrosDebitosEstornoCreditoFCP;
        this.changeSupport.firePropertyChange("vlAjusteOutrosDebitosEstornoCreditoFCP", oldValue, vlAjusteOutrosDebitosEstornoCreditoFCP);
    }

    public Double getVlCreditoFCPEntrada() {
        return vlCreditoFCPEntrada;
    }

    public void setVlCreditoFCPEntrada(Double vlCreditoFCPEntrada) {
        Double oldValue = this.vlCreditoFCPEntrada;
        this.vlCreditoFCPEntrada = vlCreditoFCPEntrada;
        this.changeSupport.firePropertyChange("vlCreditoFCPEntrada", oldValue, vlCreditoFCPEntrada);
    }

    public Double getVlAjusteOutrosCreditosEstornoDebitoFCP() {
        return vlAjusteOutrosCreditosEstornoDebitoFCP;
    }

    public void setVlAjusteOutrosCreditosEstornoDebitoFCP(Double vlAjusteOutrosCreditosEstornoDebitoFCP) {
        Double oldValue = this.vlAjusteOutrosCreditosEstornoDebitoFCP;
        this.vlAjusteOutrosCreditosEstornoDebitoFCP = vlAjusteOutrosCreditosEstornoDebitoFCP;
        this.changeSupport.firePropertyChange("vlAjusteOutrosCreditosEstornoDebitoFCP", oldValue, vlAjusteOutrosCreditosEstornoDebitoFCP);
    }

    public Double getVlSaldoDevedorFCPAntesDasDeducoes() {
        return vlSaldoDevedorFCPAntesDasDeducoes;
    }

    public void setVlSaldoDevedorFCPAntesDasDeducoes(Double vlSaldoDevedorFCPAntesDasDeducoes) {
        Double oldValue = this.vlSaldoDevedorFCPAntesDasDeducoes;
        this.vlSaldoDevedorFCPAntesDasDeducoes = vlSaldoDevedorFCPAntesDasDeducoes;
        this.changeSupport.firePropertyChange("vlSaldoDevedorFCPAntesDasDeducoes", oldValue, vlSaldoDevedorFCPAntesDasDeducoes);
    }

    public Double getVlDeducoesFCP() {
        return vlDeducoesFCP;
    }

    public void setVlDeducoesFCP(Double vlDeducoesFCP) {
        Double oldValue = this.vlDeducoesFCP;
        this.vlDeducoesFCP = vlDeducoesFCP;
        this.changeSupport.firePropertyChange("vlDeducoesFCP", oldValue, vlDeducoesFCP);
    }

    public Double getVlRecolhidoOuRecolherReferenteFCP() {
        return vlRecolhidoOuRecolherReferenteFCP;
    }

    public void setVlRecolhidoOuRecolherReferenteFCP(Double vlRecolhidoOuRecolherReferenteFCP) {
        Double oldValue = this.vlRecolhidoOuRecolherReferenteFCP;
        this.vlRecolhidoOuRecolherReferenteFCP = vlRecolhidoOuRecolherReferenteFCP;
        this.changeSupport.firePropertyChange("vlRecolhidoOuRecolherReferenteFCP", oldValue, vlRecolhidoOuRecolherReferenteFCP);
    }

    public Double getVlSaldoCredorTransportarPeriodoSeguinteFCP() {
        return vlSaldoCredorTransportarPeriodoSeguinteFCP;
    }

    public void setVlSaldoCredorTransportarPeriodoSeguinteFCP(Double vlSaldoCredorTransportarPeriodoSeguinteFCP) {
        Double oldValue = this.vlSaldoCredorTransportarPeriodoSeguinteFCP;
        this.vlSaldoCredorTransportarPeriodoSeguinteFCP = vlSaldoCredorTransportarPeriodoSeguinteFCP;
        this.changeSupport.firePropertyChange("vlSaldoCredorTransportarPeriodoSeguinteFCP", oldValue, vlSaldoCredorTransportarPeriodoSeguinteFCP);
    }

    public Double getVlRecolhidoOuRecolherExtraApuracaoFCP() {
        return vlRecolhidoOuRecolherExtraApuracaoFCP;
    }

    public void setVlRecolhidoOuRecolherExtraApuracaoFCP(Double vlRecolhidoOuRecolherExtraApuracaoFCP) {
        Double oldValue = this.vlRecolhidoOuRecolherExtraApuracaoFCP;
        this.vlRecolhidoOuRecolherExtraApuracaoFCP = vlRecolhidoOuRecolherExtraApuracaoFCP;
        this.changeSupport.firePropertyChange("vlRecolhidoOuRecolherExtraApuracaoFCP", oldValue, vlRecolhidoOuRecolherExtraApuracaoFCP);
    }

    public List<ApuracaoDiferencialAliquotaAjuste> getAjustes() {
        return ajustes;
    }

    public void setAjustes(List<ApuracaoDiferencialAliquotaAjuste> ajustes) {
        // getAjustes returns the stored list itself, so items added or removed through it fire no
        // event; only a call here does, and not when the new list equals the old one.
        List oldValue = this.ajustes;
        this.ajustes = ajustes;
        this.changeSupport.firePropertyChange("ajustes", oldValue, ajustes);
    }

    /**
     * Reads the stored vlSaldoDevedorICMS, so after debit inputs change atualizaVlSaldoDevedorICMS
     * must run first. Example: 8=100, 9=50, 9a=20, 10=0 and 7=200 give 170 - 200 = -30, stored as
     * 0; with 7=120 it stores 50.
     */
    public void atualizaVlSaldoCredorICMS() {
        // item (08)
        Double vlSaldoCredorICMSPeriodoAnterior = this.getVlSaldoCredorICMSPeriodoAnterior() != null ? this.getVlSaldoCredorICMSPeriodoAnterior().doubleValue() : 0d;
        // item (09)
        Double vlCreditoICMS = this.getVlCreditoICMS() != null ? this.getVlCreditoICMS().doubleValue() : 0d;
        // item (09a)
        Double vlCreditoFCPEntrada = this.getVlCreditoFCPEntrada() != null ? this.getVlCreditoFCPEntrada().doubleValue() : 0d;
        // item (10)
        Double vlOutrosCreditoICMS = this.getVlOutrosCreditosICMS() != null ? this.getVlOutrosCreditosICMS().doubleValue() : 0d;
        // item (07)
        Double vlSaldoDevedorICMS = this.getVlSaldoDevedorICMS() != null ? this.getVlSaldoDevedorICMS().doubleValue() : 0d;
        // item 11=(8+9+9a+10-7): Saldo Credor do ICMS para o próximo Período
        Double saldoAcumulado = DecimalUtil.somar(16,
                vlSaldoCredorICMSPeriodoAnterior,
                vlCreditoICMS,
                vlCreditoFCPEntrada,
                vlOutrosCreditoICMS
        );
        Double saldoTotal = DecimalUtil.subtrair(16, saldoAcumulado, vlSaldoDevedorICMS);
        // The result is forced to 0 either when DecimalUtil.isNumeroInvalido flags the difference
        // or when it is negative, so the stored credit balance is never below 0.
        Double saldoCredorTotal = !DecimalUtil.isNumeroInvalido(saldoTotal) && !(saldoTotal < 0d) ? saldoTotal : 0d;
        setVlSaldoCredorICMS(saldoCredorTotal);
    }

    /**
     * Adds the FCP debit (vlDebitoFCP) to the two ICMS debits; each null counts as 0 and the sum
     * is stored without any floor. Example: 80 + 10 + 5 = 95. Both atualizaVlRecolhimentoFCP and
     * atualizaVlSaldoCredorICMS consume this result.
     */
    public void atualizaVlSaldoDevedorICMS() {
        // item (03)
        Double vlSaidaDebitoICMS = this.getVlSaidaDebitoICMS() != null ? this.getVlSaidaDebitoICMS().doubleValue() : 0d;
        // item (04)
        Double vlOutrosDebitoICMS = this.getVlOutrosDebitosICMS() != null ? this.getVlOutrosDebitosICMS().doubleValue() : 0d;
        // item (16d)
        Double vlDebitoFCP = this.getVlDebitoFCP() != null ? this.getVlDebitoFCP().doubleValue() : 0d;
        // item 07=(3+4+16d): Saldo Devedor
        Double vlSaldoDevedorICMS = DecimalUtil.somar(
                16,
                vlSaidaDebitoICMS,
                vlOutrosDebitoICMS,
                vlDebitoFCP
        );
        setVlSaldoDevedorICMS(vlSaldoDevedorICMS);
    }

    /**
     * Must follow atualizaVlSaldoDevedorICMS, whose stored result it reads. The difference is not
     * floored, so a deduction larger than the debit balance stores a negative amount: 95 - 100 =
     * -5.
     */
    public void atualizaVlRecolhimentoFCP() {
        // item (07)
        Double vlSaldoDevedorICMS = this.getVlSaldoDevedorICMS() != null ? this.getVlSaldoDevedorICMS().doubleValue() : 0d;
        // item (05)
        Double vlAjusteDeducaoICMS = this.getVlAjusteDeducaoICMS() != null ? this.getVlAjusteDeducaoICMS().doubleValue() : 0d;
        // item 06b=(07-05): Recolhimento do FCP
        Double vlRecolhimentoFCP = DecimalUtil.subtrair(16, vlSaldoDevedorICMS, vlAjusteDeducaoICMS);
        this.setVlRecolhimentoFCP(vlRecolhimentoFCP);
    }

    /**
     * FCP debits minus FCP credits, floored at 0. Example: debit 30 plus other debits 5 is 35,
     * prior credit 10 plus entry credit 0 plus other credits 0 is 10, so 25 is stored; with
     * credits totalling 50 the difference is -15 and 0 is stored.
     */
    public void atualizaVlSaldoDevedorFCPAntesDasDeducoes() {
        Double vlDebitoFCP = NumberPredicate.defaultValue(this.getVlDebitoFCP(), 0d);
        Double vlAjusteOutrosDebitosEstornoCreditoFCP = NumberPredicate.defaultValue(this.getVlAjusteOutrosDebitosEstornoCreditoFCP(), 0d);

        Double vlSaldoCredorAnteriorFCP = NumberPredicate.defaultValue(this.getVlSaldoCredorAnteriorFCP(), 0d);
        Double vlCreditoFCPEntrada = NumberPredicate.defaultValue(this.getVlCreditoFCPEntrada(), 0d);
        Double vlAjusteOutrosCreditosEstornoDebitoFCP = NumberPredicate.defaultValue(this.getVlAjusteOutrosCreditosEstornoDebitoFCP(), 0d);

        Double vlSaldoDevedorFCPAntesDasDeducoes = DecimalUtil.subtrair(2,
                DecimalUtil.somar(2, vlDebitoFCP, vlAjusteOutrosDebitosEstornoCreditoFCP),
                DecimalUtil.somar(2, vlSaldoCredorAnteriorFCP, vlCreditoFCPEntrada, vlAjusteOutrosCreditosEstornoDebitoFCP)
        );

        // Math.max unboxes the Double result and turns any negative difference into 0.0 before
        // storing.
        this.setVlSaldoDevedorFCPAntesDasDeducoes(Math.max(vlSaldoDevedorFCPAntesDasDeducoes, 0d));
    }

    /**
     * Uses the same five inputs as atualizaVlSaldoDevedorFCPAntesDasDeducoes with the two sums
     * swapped, so it keeps the credit surplus instead: credits of 50 against debits of 35 store 15
     * here while that method stores 0, and when debits exceed credits this one stores 0.
     */
    public void atualizaVlRecolhidoOuRecolherReferenteFCP() {
        Double vlSaldoCredorAnteriorFCP = NumberPredicate.defaultValue(this.getVlSaldoCredorAnteriorFCP(), 0d);
        Double vlCreditoFCPEntrada = NumberPredicate.defaultValue(this.getVlCreditoFCPEntrada(), 0d);
        Double vlAjusteOutrosCreditosEstornoDebitoFCP = NumberPredicate.defaultValue(this.getVlAjusteOutrosCreditosEstornoDebitoFCP(), 0d);

        Double vlDebitoFCP = NumberPredicate.defaultValue(this.getVlDebitoFCP(), 0d);
        Double vlAjusteOutrosDebitosEstornoCreditoFCP = NumberPredicate.defaultValue(this.getVlAjusteOutrosDebitosEstornoCreditoFCP(), 0d);

        Double vlRecolhidoOuRecolherReferenteFCP = DecimalUtil.subtrair(2,
                DecimalUtil.somar(2, vlSaldoCredorAnteriorFCP, vlCreditoFCPEntrada, vlAjusteOutrosCreditosEstornoDebitoFCP),
                DecimalUtil.somar(2, vlDebitoFCP, vlAjusteOutrosDebitosEstornoCreditoFCP)
        );

        this.setVlRecolhidoOuRecolherReferenteFCP(Math.max(vlRecolhidoOuRecolherReferenteFCP, 0d));
    }

    /**
     * Reads the stored vlSaldoDevedorFCPAntesDasDeducoes and vlDeducoesFCP directly, without the
     * null defaulting the other methods apply, so its result reflects those fields as of the last
     * atualizaVlSaldoDevedorFCPAntesDasDeducoes run or setter call. Example: 25 before deductions
     * and 10 of deductions store 15; deductions of 30 give -5, stored as 0.
     */
    public void atualizaVlSaldoCredorTransportarPeriodoSeguinteFCP() {
        Double vlSaldoCredorTransportarPeriodoSeguinteFCP = DecimalUtil.subtrair(2,
                this.getVlSaldoDevedorFCPAntesDasDeducoes(),
                this.getVlDeducoesFCP()
        );

        this.setVlSaldoCredorTransportarPeriodoSeguinteFCP(Math.max(vlSaldoCredorTransportarPeriodoSeguinteFCP, 0d));
    }

}
