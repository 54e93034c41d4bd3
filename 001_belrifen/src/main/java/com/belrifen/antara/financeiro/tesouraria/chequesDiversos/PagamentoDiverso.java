/*
 * Holds one miscellaneous payment as a bean whose setters notify registered
 * PropertyChangeListeners through a single shared PropertyChangeSupport, so any bound observer
 * sees each change as it happens. Four SimNao flags switch the parts of the payment on or off: a
 * cheque, settlement of supplier titles, settlement of cash-flow values, and an extra bank
 * movement built from this payment. Each flag can be read raw through its getter or as a Boolean
 * through the matching possui method. The bank movement is the hub that the cheque, the
 * settlements and the accounting origin hang on when the payment is built.
 */
package com.belrifen.antara.financeiro.tesouraria.chequesDiversos;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PagamentoDiverso implements Serializable {

    private Integer idPagamentoDiverso;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Bank movement the payment is recorded against; the builder reads the cheque, the flow
     * settlement and the accounting suggestion from it, and sets the processed movement back here
     * before saving.
     */
    private MovimentoBancario movimentoBancario;

    /**
     * Each flag stays null until set, and a null flag reads as false through its possui method
     * because the comparison starts from SimNao.SIM.
     */
    private SimNao possuiCheque;
    private SimNao possuiLiquidacaoTitulos;
    private SimNao possuiLiquidacaoFluxos;
    private SimNao possuiPagamentosDiversos;

    private Double vlPagDiverso;

    private TipoOperacaoBanco tipoOperacaoBancoDestino;
    private ContaCorrente contaCorrenteDestino;

    /**
     * Event stamped onto every entry of movimentosFornecedoresLiquidacao just before titles are
     * settled, replacing whatever event each entry carried.
     */
    private EventoFinanceiro eventoFinanceiroLiquidacaoTitulos;
    /**
     * Must be non-null whenever possuiLiquidacaoTitulos is SIM, because the builder iterates it
     * without a null check.
     */
    private List<MovimentoFornecedorLiquidacao> movimentosFornecedoresLiquidacao;

    /**
     * Shared by all setters; as a serializable field of a Serializable class it travels with the
     * object, taking along only the listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here hear every setter below, with the event's property name equal to
     * the field name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public List<MovimentoFornecedorLiquidacao> getMovimentosFornecedoresLiquidacao() {
        return movimentosFornecedoresLiquidacao;
    }

    public void setMovimentosFornecedoresLiquidacao(List<MovimentoFornecedorLiquidacao> movimentosFornecedoresLiquidacao) {
        // The old value is captured before assignment so the event carries both;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
        // the same list instance again notifies no one.
        List<MovimentoFornecedorLiquidacao> oldValue = this.movimentosFornecedoresLiquidacao;
        this.movimentosFornecedoresLiquidacao = movimentosFornecedoresLiquidacao;
        changeSupport.firePropertyChange("movimentosFornecedoresLiquidacao", oldValue, movimentosFornecedoresLiquidacao);
    }

    public Double getVlPagDiverso() {
        return vlPagDiverso;
    }

    public void setVlPagDiverso(Double vlPagDiverso) {
        Double oldValue = this.vlPagDiverso;
        this.vlPagDiverso = vlPagDiverso;
        changeSupport.firePropertyChange("vlPagDiverso", oldValue, vlPagDiverso);
    }

    /**
     * SIM gives true, while NAO and null both give false, so callers never receive a null Boolean.
     */
    public Boolean possuiCheque() {
        return SimNao.SIM.equals(possuiCheque);
    }

    public Boolean possuiLiquidacaoTitulos() {
        return SimNao.SIM.equals(possuiLiquidacaoTitulos);
    }

    public Boolean possuiLiquidacaoFluxos() {
        return SimNao.SIM.equals(possuiLiquidacaoFluxos);
    }

    public Boolean possuiPagamentosDiversos() {
        return SimNao.SIM.equals(possuiPagamentosDiversos);
    }

    public void setPossuiLiquidacaoTitulos(SimNao possuiLiquidacaoTitulos) {
        SimNao oldValue = this.possuiLiquidacaoTitulos;
        this.possuiLiquidacaoTitulos = possuiLiquidacaoTitulos;
        changeSupport.firePropertyChange("possuiLiquidacaoTitulos", oldValue, possuiLiquidacaoTitulos);
    }

    public void setPossuiLiquidacaoFluxos(SimNao possuiLiquidacaoFluxos) {
        SimNao oldValue = this.possuiLiquidacaoFluxos;
        this.possuiLiquidacaoFluxos = possuiLiquidacaoFluxos;
        changeSupport.firePropertyChange("possuiLiquidacaoFluxos", oldValue, possuiLiquidacaoFluxos);
    }

    public void setPossuiPagamentosDiversos(SimNao possuiPagamentosDiversos) {
        SimNao oldValue = this.possuiPagamentosDiversos;
        this.possuiPagamentosDiversos = possuiPagamentosDiversos;
        changeSupport.firePropertyChange("possuiPagamentosDiversos", oldValue, possuiPagamentosDiversos);
    }

    public void setMovimentoBancario(MovimentoBancario movimentoBancario) {
        MovimentoBancario oldValue = this.movimentoBancario;
        this.movimentoBancario = movimentoBancario;
        changeSupport.firePropertyChange("movimentoBancario", oldValue, movimentoBancario);
    }

    public MovimentoBancario getMovimentoBancario() {
        return movimentoBancario;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Unlike the possui methods, these raw getters return null for an unset flag instead of false.
     */
    public SimNao getPossuiLiquidacaoTitulos() {
        return possuiLiquidacaoTitulos;
    }

    public SimNao getPossuiLiquidacaoFluxos() {
        return possuiLiquidacaoFluxos;
    }

    public SimNao getPossuiPagamentosDiversos() {
        return possuiPagamentosDiversos;
    }

    /**
     * When this flag is SIM the builder saves the movement's cheque before any settlement runs.
     */
    public void setPossuiCheque(SimNao possuiCheque) {
        SimNao oldValue = this.possuiCheque;
        this.possuiCheque = possuiCheque;
        changeSupport.firePropertyChange("possuiCheque", oldValue, possuiCheque);
    }

    public SimNao getPossuiCheque() {
        return possuiCheque;
    }

    /**
     * Destination type and account fire separate events, so a listener sees two notifications when
     * both change.
     */
    public void setTipoOperacaoBancoDestino(TipoOperacaoBanco tipoOperacaoBancoDestino) {
        TipoOperacaoBanco oldValue = this.tipoOperacaoBancoDestino;
        this.tipoOperacaoBancoDestino = tipoOperacaoBancoDestino;
        changeSupport.firePropertyChange("tipoOperacaoBancoDestino", oldValue, tipoOperacaoBancoDestino);
    }

    public TipoOperacaoBanco getTipoOperacaoBancoDestino() {
        return tipoOperacaoBancoDestino;
    }

    public void setContaCorrenteDestino(ContaCorrente contaCorrenteDestino) {
        ContaCorrente oldValue = this.contaCorrenteDestino;
        this.contaCorrenteDestino = contaCorrenteDestino;
        changeSupport.firePropertyChange("contaCorrenteDestino", oldValue, contaCorrenteDestino);
    }

    public ContaCorrente getContaCorrenteDestino() {
        return contaCorrenteDestino;
    }

    public void setEventoFinanceiroLiquidacaoTitulos(EventoFinanceiro eventoFinanceiroLiquidacaoTitulos) {
        EventoFinanceiro oldValue = this.eventoFinanceiroLiquidacaoTitulos;
        this.eventoFinanceiroLiquidacaoTitulos = eventoFinanceiroLiquidacaoTitulos;
        changeSupport.firePropertyChange("eventoFinanceiroLiquidacaoTitulos", oldValue, eventoFinanceiroLiquidacaoTitulos);
    }

    public EventoFinanceiro getEventoFinanceiroLiquidacaoTitulos() {
        return eventoFinanceiroLiquidacaoTitulos;
    }

    /**
     * The identifier fires events like any other property; the facade treats a non-null id as an
     * existing payment that must be replaced.
     */
    public void setIdPagamentoDiverso(Integer idPagamentoDiverso) {
        Integer oldValue = this.idPagamentoDiverso;
        this.idPagamentoDiverso = idPagamentoDiverso;
        changeSupport.firePropertyChange("idPagamentoDiverso", oldValue, idPagamentoDiverso);
    }

    public Integer getIdPagamentoDiverso() {
        return idPagamentoDiverso;
    }

}
