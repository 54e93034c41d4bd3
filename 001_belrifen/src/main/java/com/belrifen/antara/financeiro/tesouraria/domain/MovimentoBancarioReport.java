/*
 * Report row for bank movements and checks: it gathers account, bearer, company, movement, check
 * and balance data, mostly through plain getters and setters that fire no events. Debit and credit
 * amounts are not stored here. This applies both to the plain amounts and to the index-converted
 * ones. They are delegated to a MovimentoBancarioValueStrategy, which receives a
 * ParametroFinanceiro through updateStrategyParameter. Derived values are computed on demand: sort
 * keys from criaIndice, criaIndiceConta and setOrdenacao; day, month, year and month name from
 * dtMovimento; a formatted check amount; and a total balance. Five setters fire
 * PropertyChangeEvents: selection flag, contaCorrente, month name, amount in words and financial
 * event.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class MovimentoBancarioReport implements Serializable, CheckTableInterface {

    private ContaCorrente contaCorrente;

    private Integer idIndiceEconomicoConta;

    private Integer cdEmpresa;

    private String nmRazaoSocialEmpresa;

    private Integer cdPortador;

    private String nmPortador;
    
    private String nmFantasia;

    private String cdAgencia;

    private Integer idContaCorrente;

    private String nrContaCorrente;

    private String nmMoedaContaCorrente;

    private String txDocumento;
    
    private LocalDate dtMovimento;

    private LocalDate dtCompensado;
    
    private Integer idMovimentoBancario;

    private Integer idTipoOperacaoBanco;

    private String nmTipoOperacaoBanco;

    private String txHistorico;

    /**
     * String form of the situation; setDmSituacaoEnum updates both this and the enum, while
     * setDmSituacao alone leaves the enum as it was.
     */
    private String dmSituacao;

    private SituacaoMovimentoBancarioEnum dmSituacaoEnum;
    
    /**
     * Sort key built by setOrdenacao; it is never assigned from that setter's argument directly.
     */
    private String ordenacao;
    
    private String indiceMovimento;

    private Integer idCheque;

    private Integer nrCheque;

    private String nrTituloFornecedor;

    private String nrParcelaTituloParcelaPagar;

    private Double vlCheque;

    private Double vlLancamento;

    private String nmCidade;

    private String txNominalA;

    private String dmSelecionada;

    private String valorPorExtenso;

    private String cdEventoFinanceiro;

    private String dmDebitoCredito;

    private String mesExtenso;

    /**
     * Limit and balance fields start at zero rather than null, so sums such as getVlSaldoTotal
     * have a number until a setter stores null.
     */
    private Double vlLimiteConta = new Double(0);

    private Double vlSaldoInicial = new Double(0);

    private Double vlSaldoBancario = new Double(0);
    
    private Double vlSaldoInicialIndiceConta = new Double(0);

    private Double vlLimiteContaIndiceConta = new Double(0);

    private Double vlSaldoBancarioIndiceConta = new Double(0);
    
    /**
     * Kept apart from vlSaldoInicial; getVlSaldoTotal reads this one, not vlSaldoInicial.
     */
    private Double saldoInicial = new Double(0);
    
    /**
     * Holds this row's debit and credit amounts, both plain and per account index; every
     * vlMovimento*, vlCredito and vlDebito accessor forwards here, so those values exist only in
     * the strategy.
     */
    private MovimentoBancarioValueStrategy valueStrategy = new MovimentoBancarioValueStrategy();

    public MovimentoBancarioReport() {
        // Rows start unselected with "N". changeSupport is already built when this runs, because
        // field initializers run before the constructor body wherever they appear in the class.
        this.dmSelecionada = "N";
    }

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmRazaoSocialEmpresa() {
        return nmRazaoSocialEmpresa;
    }

    public void setNmRazaoSocialEmpresa(String nmRazaoSocialEmpresa) {
        this.nmRazaoSocialEmpresa = nmRazaoSocialEmpresa;
    }

    public Integer getCdPortador() {
        return cdPortador;
    }

    public void setCdPortador(Integer cdPortador) {
        this.cdPortador = cdPortador;
    }

    public String getNmPortador() {
        return nmPortador;
    }

    public void setNmPortador(String nmPortador) {
        this.nmPortador = nmPortador;
    }

    public String getCdAgencia() {
        return cdAgencia;
    }

    public void setCdAgencia(String cdAgencia) {
        this.cdAgencia = cdAgencia;
    }

    public Integer getIdContaCorrente() {
        return idContaCorrente;
    }

    public void setIdContaCorrente(Integer idContaCorrente) {
        this.idContaCorrente = idContaCorrente;
    }

    public String getNrContaCorrente() {
        return nrContaCorrente;
    }

    public void setNrContaCorrente(String nrContaCorrente) {
        this.nrContaCorrente = nrContaCorrente;
    }

    public String getNmMoedaContaCorrente() {
        return nmMoedaContaCorrente;
    }

    public void setNmMoedaContaCorrente(String moedaContaCorrente) {
        this.nmMoedaContaCorrente = moedaContaCorrente;
    }

    public String getTxDocumento() {
        return txDocumento;
    }

    public void setTxDocumento(String txDocumento) {
        this.txDocumento = txDocumento;
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        this.dtMovimento = dtMovimento;
    }

    public LocalDate getDtCompensado() {
        return dtCompensado;
    }

    public void setDtCompensado(LocalDate dtCompensado) {
        this.dtCompensado = dtCompensado;
    }

    
    public Integer getIdMovimentoBancario() {
        return idMovimentoBancario;
    }

    public void setIdMovimentoBancario(Integer idMovimentoBancario) {
        this.idMovimentoBancario = idMovimentoBancario;
    }

    public Integer getIdTipoOperacaoBanco() {
        return idTipoOperacaoBanco;
    }

    public void setIdTipoOperacaoBanco(Integer idTipoOperacaoBanco) {
        this.idTipoOperacaoBanco = idTipoOperacaoBanco;
    }

    public String getNmTipoOperacaoBanco() {
        return nmTipoOperacaoBanco;
    }

    public void setNmTipoOperacaoBanco(String nmTipoOperacaoBanco) {
        this.nmTipoOperacaoBanco = nmTipoOperacaoBanco;
    }

    public String getTxHistorico() {
        return txHistorico;
    }

    public void setTxHistorico(String txHistorico) {
        this.txHistorico = txHistorico;
    }

    public SituacaoMovimentoBancarioEnum getDmSituacaoEnum() {
        return dmSituacaoEnum;
    }

    public void setDmSituacaoEnum(SituacaoMovimentoBancarioEnum dmSituacaoEnum) {
        this.dmSituacaoEnum = dmSituacaoEnum;
        // A null enum clears the string as well, keeping the two fields in step.
        this.setDmSituacao(dmSituacaoEnum == null ? null : dmSituacaoEnum.getValue());
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public String getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(String dmDebitoCredito) {
        this.dmDebitoCredito = dmDebitoCredito;
    }

    public Double getVlLimiteConta() {
        return vlLimiteConta;
    }

    public void setVlLimiteConta(Double vlLimiteConta) {
        this.vlLimiteConta = vlLimiteConta;
    }

    public Double getVlSaldoInicial() {
        return vlSaldoInicial;
    }

    public void setVlSaldoInicial(Double vlSaldoInicial) {
        this.vlSaldoInicial = vlSaldoInicial;
    }

    public Double getVlMovimentoDebito() {
        return valueStrategy.getVlMovimentoDebito();
    }

    public void setVlMovimentoDebito(Double vlMovimentoDebito) {
        valueStrategy.setVlMovimentoDebito(vlMovimentoDebito);
    }

    public Double getVlMovimentoCredito() {
        return valueStrategy.getVlMovimentoCredito();
    }

    public void setVlMovimentoCredito(Double vlMovimentoCredito) {
        valueStrategy.setVlMovimentoCredito(vlMovimentoCredito);
    }

    public Double getVlSaldoBancario() {
        return vlSaldoBancario;
    }

    public void setVlSaldoBancario(Double vlSaldoBancario) {
        this.vlSaldoBancario = vlSaldoBancario;
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    /**
     * The argument is a client code that only selects the key layout; with null, ordenacao keeps
     * its previous value. Otherwise the key joins bearer, criaIndice, movement date and
     * debit/credit flag with "#" at the widths passed to StrUtil.lpad, then appends the movement
     * id. cdPortador, dtMovimento and idMovimentoBancario must be set, since toString is called on
     * each.
     */
    public void setOrdenacao(String cdClienteSh) {

        if (cdClienteSh != null) {
            ordenacao = StrUtil.lpad(getCdPortador().toString(), 10, " ") + "#" + criaIndice() + "#" +
                        StrUtil.lpad(getDtMovimento().toString(), 20, " ") + "#" +
                        StrUtil.lpad(getDmDebitoCredito(), 1, " ");
            // Para o cliente 110, liquidações em lote são ordenadas após os demais movimentos
            if ("110".equals(cdClienteSh)) {
                // The document text is trimmed before comparing, and a null document counts as an
                // ordinary movement, so it gets " 1 ".
                if (getTxDocumento() != null && "*** LIQUIDAcaO EM LOTE ***".equals(getTxDocumento().trim())) {
                    ordenacao += StrUtil.lpad(" 2 ", 3, " ");
                } else {
                    ordenacao += StrUtil.lpad(" 1 ", 3, " ");
                }
            }
            // The movement id goes last, so rows equal in every earlier part are still ordered by
            // id; space padding to 12 keeps shorter numbers ahead.
            ordenacao += StrUtil.lpad(getIdMovimentoBancario().toString(), 12, " ");
        }
    }

    public String getIndiceMovimento() {
        return indiceMovimento;
    }	

    public void setIndiceMovimento(String indiceMovimento) {
        this.indiceMovimento = indiceMovimento;
    }

    public Integer getNrCheque() {
        return nrCheque;
    }

    public void setNrCheque(Integer nrCheque) {
        this.nrCheque = nrCheque;
    }
    
    public Integer getIdCheque() {
        return idCheque;
    }

    public void setIdCheque(Integer idCheque) {
        this.idCheque = idCheque;
    }

    public String getNrTituloFornecedor() {
        return nrTituloFornecedor;
    }

    public void setNrTituloFornecedor(String nrTituloFornecedor) {
        this.nrTituloFornecedor = nrTituloFornecedor;
    }

    public String getNrParcelaTituloParcelaPagar() {
        return nrParcelaTituloParcelaPagar;
    }

    public void setNrParcelaTituloParcelaPagar(String nrParcelaTituloParcelaPagar) {
        this.nrParcelaTituloParcelaPagar = nrParcelaTituloParcelaPagar;
    }

    public Double getVlCheque() {
        return vlCheque;
    }

    public void setVlCheque(Double vlCheque) {
        this.vlCheque = vlCheque;
    }

    public Double getVlLancamento() {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento) {
        this.vlLancamento = vlLancamento;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public String getTxNominalA() {
        return txNominalA;
    }

    public void setTxNominalA(String txNominalA) {
        this.txNominalA = txNominalA;
    }

    public String criaIndice() {
        // A null id or account number becomes a single space before padding, so the key never
        // contains "null" and keeps its field widths of 10 and 20.
        return StrUtil.lpad(getIdContaCorrente() == null ? " " : getIdContaCorrente().toString(), 10, " ") +
               StrUtil.lpad(getNrContaCorrente() == null ? " " : getNrContaCorrente().toString(), 20, " ");
    }

    public String criaIndiceConta() {
        // Same null-to-space rule, keyed on bearer (width 5), agency (10) and account number (20),
        // so equal account numbers at different bearers or agencies give different keys.
        return StrUtil.lpad(getCdPortador() == null ? " " : getCdPortador().toString(), 5, " ") +
               StrUtil.lpad(getCdAgencia() == null ? " " : getCdAgencia().toString(), 10, " ") +
               StrUtil.lpad(getNrContaCorrente() == null ? " " : getNrContaCorrente().toString(), 20, " ");
    }

    @Override
    public String getDmSelecionada() {
        return this.dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        // One of the few setters that fires an event, so listeners see selection changes made
        // through CheckTableInterface.
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public void setContaCorrente(com.belrifen.antara.financeiro.domain.ContaCorrente contaCorrente) {
        com.belrifen.antara.financeiro.domain.ContaCorrente oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }

    public com.belrifen.antara.financeiro.domain.ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public Integer getDiaMovimento() {
        // These day, month and year getters all need dtMovimento to be set.
        return dtMovimento.getDayOfMonth();
    }

    public Integer getMesMovimento() {
        // Returns the month zero-based: a March movement gives 2. getMesExtenso uses the same
        // offset to index the month list.
        return dtMovimento.getMonthOfYear() - 1;
    }

    public Integer getAnoMovimento() {
        return dtMovimento.getYear();
    }
    
    public String getMesExtenso() {
        // A non-empty name stored through setMesExtenso wins; a null or empty one falls back to
        // the month of dtMovimento.
        if(StringUtils.isNotEmpty(mesExtenso)) {
            return mesExtenso;
        }
        // The month list is indexed from zero, hence getMonthOfYear()-1: December uses index 11.
        // The option text is then uppercased.
        return DomainFactory.mesesAno().getDomainOption(getDtMovimento().getMonthOfYear()-1).toString().toUpperCase();
    }
    
    public void setMesExtenso(String mesExtenso) {
        String oldValue = this.mesExtenso;
        this.mesExtenso = mesExtenso;
        changeSupport.firePropertyChange("mesExtenso", oldValue, mesExtenso);
    }

    public void setValorPorExtenso(String valorPorExtenso) {
        Object oldValue = this.valorPorExtenso;
        this.valorPorExtenso = valorPorExtenso;
        changeSupport.firePropertyChange("valorPorExtenso", oldValue, this.valorPorExtenso);
    }

    public String getValorPorExtenso() {
        return valorPorExtenso;
    }

    public String getVlChequeFormatted() {
        // The pattern groups thousands and always shows two decimals, using the default locale's
        // symbols. The result is then left-filled with "*" to width 14. vlCheque must be set,
        // since DecimalFormat.format rejects null.
        DecimalFormat df = new DecimalFormat("#,###,##0.00");
        return StrUtil.lpad(df.format(this.getVlCheque()), 14, "*");
    }

    public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
        String oldValue = this.cdEventoFinanceiro;
        this.cdEventoFinanceiro = cdEventoFinanceiro;
        changeSupport.firePropertyChange("cdEventoFinanceiro", oldValue, cdEventoFinanceiro);
    }

    public String getCdEventoFinanceiro() {
        return cdEventoFinanceiro;
    }

    public Integer getIdIndiceEconomicoConta() {
        return idIndiceEconomicoConta;
    }

    public void setIdIndiceEconomicoConta(Integer idIndiceEconomicoConta) {
        this.idIndiceEconomicoConta = idIndiceEconomicoConta;
    }

    public Double getVlMovimentoCreditoIndiceConta() {
        return valueStrategy.getVlMovimentoCreditoIndiceConta();
    }

    public void setVlMovimentoCreditoIndiceConta(Double vlMovimentoCreditoIndiceConta) {
        valueStrategy.setVlMovimentoCreditoIndiceConta(vlMovimentoCreditoIndiceConta);
    }

    public Double getVlMovimentoDebitoIndiceConta() {
        return valueStrategy.getVlMovimentoDebitoIndiceConta();
    }

    public void setVlMovimentoDebitoIndiceConta(Double vlMovimentoDebitoIndiceConta) {
        valueStrategy.setVlMovimentoDebitoIndiceConta(vlMovimentoDebitoIndiceConta);
    }

    public Double getVlLimiteContaIndiceConta() {
        // Reads null as zero and stores that zero back, so after setVlLimiteContaIndiceConta(null)
        // the field itself holds 0 from the next read on.
        return this.vlLimiteContaIndiceConta != null ? this.vlLimiteContaIndiceConta : (this.vlLimiteContaIndiceConta = 0D);
    }

    public void setVlLimiteContaIndiceConta(Double vlLimiteContaIndiceConta) {
        this.vlLimiteContaIndiceConta = vlLimiteContaIndiceConta;
    }

    public Double getVlSaldoBancarioIndiceConta() {
        // Same null-to-zero rule as the limit getter: the first read after a null set stores 0.
        return this.vlSaldoBancarioIndiceConta != null ? this.vlSaldoBancarioIndiceConta : (this.vlSaldoBancarioIndiceConta = 0D);
    }

    public void setVlSaldoBancarioIndiceConta(Double vlSaldoBancarioIndiceConta) {
        this.vlSaldoBancarioIndiceConta = vlSaldoBancarioIndiceConta;
    }

    public Double getVlSaldoInicialIndiceConta() {
        // Same null-to-zero rule; the stored zero replaces the null for all later reads.
        return this.vlSaldoInicialIndiceConta != null ? this.vlSaldoInicialIndiceConta : (this.vlSaldoInicialIndiceConta = 0D);
    }

    public void setVlSaldoInicialIndiceConta(Double vlSaldoInicialIndiceConta) {
        this.vlSaldoInicialIndiceConta = vlSaldoInicialIndiceConta;
    }
    
    public Double getSaldoInicial() {
        return saldoInicial;
    }

    public void setSaldoInicial(Double saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    /**
     * @return Returns the vlCredito.
     */
    public Double getVlCredito() {
        return this.valueStrategy.getVlCredito();
    }

    /**
     * @param vlCredito
     *            The vlCredito to set.
     */
    public void setVlCredito(Double vlCredito) {
        this.valueStrategy.setVlCredito(vlCredito);
    }

    /**
     * @return Returns the vlDebito.
     */
    public Double getVlDebito() {
        return this.valueStrategy.getVlDebito();
    }

    /**
     * @param vlDebito
     *            The vlDebito to set.
     */
    public void setVlDebito(Double vlDebito) {
        this.valueStrategy.setVlDebito(vlDebito);
    }


    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
        this.nmFantasia = nmFantasia;
    }
    
    public Double getVlSaldoTotal(){
        
        // Total = initial balance + credit + account limit − debit, with 2 passed to DecimalUtil
        // as the scale for each step. For example, 100 + 50 + 20 − 30 = 140. Credit and debit come
        // from the strategy, and the initial balance is saldoInicial.
        Double vlSaldo = DecimalUtil.somar( 2, getSaldoInicial(),getVlCredito(),getVlLimiteConta() );
        return DecimalUtil.subtrair(vlSaldo, getVlDebito(), 2) ;
    }

    public void updateStrategyParameter(ParametroFinanceiro parametroFinanceiro) {
        // This is the only path by which the strategy receives a ParametroFinanceiro; this class
        // keeps no copy of it.
        this.valueStrategy.updateParameter(parametroFinanceiro);
        
    }
    
}
