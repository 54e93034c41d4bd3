/*
 * Holds one search row for an order item and its roteiro as JavaBean properties, and each setter
 * notifies registered PropertyChangeListeners through one shared PropertyChangeSupport. Callers
 * fill the fields through the setters. Observers attached with addPropertyChangeListener then
 * receive one event per changed property. Three derived getters compute balances from the stored
 * quantities with DecimalUtil.subtrair. Two of them check the roteiro situation and whether the
 * plain difference is positive, and return 0.0 otherwise. The derived values have no setters and
 * fire no events of their own.
 */
package com.belrifen.antara.venda.pedido.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * The changeSupport field is serialized along with this object, and PropertyChangeSupport writes
 * out only those registered listeners that are themselves Serializable.
 */
public class PesquisaItemPedidoView implements Serializable {

    /**
     * Roteiro fields: the plain quantities feed getSaldoQuantidade and the positivity check, while
     * qtRoteiroGer and qtAtendidaPedidoGer are read only by getSaldoQuantidadeGerencial.
     */
    private Integer idRoteiroItemPedido;
    /**
     * Only the exact string "0" makes isAberto true; null, any other code or a padded value makes
     * both gated saldo getters return 0.0.
     */
    private String dmSituacaoRoteiro;
    /**
     * Boxed Double, so it can be null; the saldo getters pass it to DecimalUtil.subtrair without
     * any check of their own.
     */
    private Double qtRoteiro;
    private Double qtRoteiroGer;
    private Double qtAtendidaPedido;
    private Double qtAtendidaPedidoGer;
    /**
     * Read only by getSaldoQuantidadeItemPedido, which pairs it with qtAtendidaPedido rather than
     * with qtRoteiro.
     */
    private Double qtItemPedido;    

    /**
     * From here down to nmEmpresa the fields are only stored and returned; no logic in this class
     * reads them apart from their own getters and setters.
     */
    private Integer nrPedido;
    private Integer nrAnoPedido;
    private String nrPedidoCliente;
    private String nmTipoPedido;
    private String nmCliente;
    private String nmClienteEntrega;
    private Integer sqItemPedido;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String nmCor;
    private String nmArtigo;
    private String nmTipoAcabado;
    private Integer sqRoteiroItemPedido;

    private String nmEmpresaFabricacao;
    private LocalDate dtEmissaoPedido;
    private String nrPedidoClienteItemPedido;
    private String txCorCliente;

    private String nmFaseProducaoInicial;
    private String nmFaseProducaoFinal;
    private String nmProduto;
    private String nmTamanho;
    private String nmClasse;
    private Integer idItemPedido;
    private String nmEmpresa;

    /**
     * Created with this view as event source, so each event's getSource() is this object. Every
     * setter fires through it. It suppresses an event when the old and new values are equal and
     * non-null, but setting null over null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers the listener for all properties at once; PropertyChangeSupport ignores a null
     * listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removing a listener that was never added leaves the registered listeners unchanged.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdRoteiroItemPedido() {
        return idRoteiroItemPedido;
    }

    public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
        // The previous value must be captured before the assignment. Reading it afterwards would
        // make old equal new, and the event would be suppressed. Every setter below follows this
        // same order.
        Object oldValue = this.idRoteiroItemPedido;
        this.idRoteiroItemPedido = idRoteiroItemPedido;
        changeSupport.firePropertyChange("idRoteiroItemPedido", oldValue, idRoteiroItemPedido);
    }

    public String getDmSituacaoRoteiro() {
        return dmSituacaoRoteiro;
    }

    /**
     * Changing the situation can change both gated saldo getters, yet only a dmSituacaoRoteiro
     * event is fired, so observers of the balances have to react to this property name.
     */
    public void setDmSituacaoRoteiro(String dmSituacaoRoteiro) {
        Object oldValue = this.dmSituacaoRoteiro;
        this.dmSituacaoRoteiro = dmSituacaoRoteiro;
        changeSupport.firePropertyChange("dmSituacaoRoteiro", oldValue, dmSituacaoRoteiro);
    }

    public Double getQtRoteiro() {
        return qtRoteiro;
    }

    /**
     * The event names only qtRoteiro, although getSaldoQuantidade and getSaldoQuantidadeGerencial
     * both depend on this value through the positivity check.
     */
    public void setQtRoteiro(Double qtRoteiro) {
        Object oldValue = this.qtRoteiro;
        this.qtRoteiro = qtRoteiro;
        changeSupport.firePropertyChange("qtRoteiro", oldValue, qtRoteiro);
    }

    public Double getQtRoteiroGer() {
        return qtRoteiroGer;
    }

    public void setQtRoteiroGer(Double qtRoteiroGer) {
        Object oldValue = this.qtRoteiroGer;
        this.qtRoteiroGer = qtRoteiroGer;
        changeSupport.firePropertyChange("qtRoteiroGer", oldValue, qtRoteiroGer);
    }

    public Double getQtAtendidaPedido() {
        return qtAtendidaPedido;
    }

    /**
     * Read by all three saldo getters: it is the second argument to DecimalUtil.subtrair in
     * getSaldoQuantidade, in isPossuiSaldoQuantidade and in getSaldoQuantidadeItemPedido.
     */
    public void setQtAtendidaPedido(Double qtAtendidaPedido) {
        Object oldValue = this.qtAtendidaPedido;
        this.qtAtendidaPedido = qtAtendidaPedido;
        changeSupport.firePropertyChange("qtAtendidaPedido", oldValue, qtAtendidaPedido);
    }

    public Double getQtAtendidaPedidoGer() {
        return qtAtendidaPedidoGer;
    }

    public void setQtAtendidaPedidoGer(Double qtAtendidaPedidoGer) {
        Object oldValue = this.qtAtendidaPedidoGer;
        this.qtAtendidaPedidoGer = qtAtendidaPedidoGer;
        changeSupport.firePropertyChange("qtAtendidaPedidoGer", oldValue, qtAtendidaPedidoGer);
    }

    public Double getQtItemPedido() {
        return qtItemPedido;
    }

    public void setQtItemPedido(Double qtItemPedido) {
        Object oldValue = this.qtItemPedido;
        this.qtItemPedido = qtItemPedido;
        changeSupport.firePropertyChange("qtItemPedido", oldValue, qtItemPedido);
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    public Integer getNrAnoPedido() {
        return nrAnoPedido;
    }

    public void setNrAnoPedido(Integer nrAnoPedido) {
        Object oldValue = this.nrAnoPedido;
        this.nrAnoPedido = nrAnoPedido;
        changeSupport.firePropertyChange("nrAnoPedido", oldValue, nrAnoPedido);
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        Object oldValue = this.nmTipoPedido;
        this.nmTipoPedido = nmTipoPedido;
        changeSupport.firePropertyChange("nmTipoPedido", oldValue, nmTipoPedido);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        Object oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        Object oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(String nmTipoAcabado) {
        Object oldValue = this.nmTipoAcabado;
        this.nmTipoAcabado = nmTipoAcabado;
        changeSupport.firePropertyChange("nmTipoAcabado", oldValue, nmTipoAcabado);
    }

    public Integer getSqRoteiroItemPedido() {
        return sqRoteiroItemPedido;
    }

    public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
        Object oldValue = this.sqRoteiroItemPedido;
        this.sqRoteiroItemPedido = sqRoteiroItemPedido;
        changeSupport.firePropertyChange("sqRoteiroItemPedido", oldValue, sqRoteiroItemPedido);
    }

    public String getNmEmpresaFabricacao() {
        return nmEmpresaFabricacao;
    }

    public void setNmEmpresaFabricacao(String nmEmpresaFabricacao) {
        Object oldValue = this.nmEmpresaFabricacao;
        this.nmEmpresaFabricacao = nmEmpresaFabricacao;
        changeSupport.firePropertyChange("nmEmpresaFabricacao", oldValue, nmEmpresaFabricacao);
    }

    public LocalDate getDtEmissaoPedido() {
        return dtEmissaoPedido;
    }

    /**
     * The event carries the same LocalDate instance that is stored; Joda LocalDate is immutable,
     * so a listener cannot change the stored date through it.
     */
    public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
        Object oldValue = this.dtEmissaoPedido;
        this.dtEmissaoPedido = dtEmissaoPedido;
        changeSupport.firePropertyChange("dtEmissaoPedido", oldValue, dtEmissaoPedido);
    }

    public String getNrPedidoClienteItemPedido() {
        return nrPedidoClienteItemPedido;
    }

    public void setNrPedidoClienteItemPedido(String nrPedidoClienteItemPedido) {
        Object oldValue = this.nrPedidoClienteItemPedido;
        this.nrPedidoClienteItemPedido = nrPedidoClienteItemPedido;
        changeSupport.firePropertyChange("nrPedidoClienteItemPedido", oldValue, nrPedidoClienteItemPedido);
    }

    public String getTxCorCliente() {
        return txCorCliente;
    }

    public void setTxCorCliente(String txCorCliente) {
        Object oldValue = this.txCorCliente;
        this.txCorCliente = txCorCliente;
        changeSupport.firePropertyChange("txCorCliente", oldValue, txCorCliente);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public String getNmFaseProducaoInicial() {
        return nmFaseProducaoInicial;
    }

    public void setNmFaseProducaoInicial(String nmFaseProducaoInicial) {
        Object oldValue = this.nmFaseProducaoInicial;
        this.nmFaseProducaoInicial = nmFaseProducaoInicial;
        changeSupport.firePropertyChange("nmFaseProducaoInicial", oldValue, nmFaseProducaoInicial);
    }

    public String getNmFaseProducaoFinal() {
        return nmFaseProducaoFinal;
    }

    public void setNmFaseProducaoFinal(String nmFaseProducaoFinal) {
        Object oldValue = this.nmFaseProducaoFinal;
        this.nmFaseProducaoFinal = nmFaseProducaoFinal;
        changeSupport.firePropertyChange("nmFaseProducaoFinal", oldValue, nmFaseProducaoFinal);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        Object oldValue = this.nmTamanho;
        this.nmTamanho = nmTamanho;
        changeSupport.firePropertyChange("nmTamanho", oldValue, nmTamanho);
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        Object oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        Object oldValue = this.idItemPedido;
        this.idItemPedido = idItemPedido;
        changeSupport.firePropertyChange("idItemPedido", oldValue, idItemPedido);
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        Object oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }

    public String getNmClienteEntrega() {
        return nmClienteEntrega;
    }

    public void setNmClienteEntrega(String nmClienteEntrega) {
        Object oldValue = this.nmClienteEntrega;
        this.nmClienteEntrega = nmClienteEntrega;
        changeSupport.firePropertyChange("nmClienteEntrega", oldValue, nmClienteEntrega);
    }

    /**
     * Returns the DecimalUtil.subtrair result for qtRoteiro and qtAtendidaPedido (last argument 3)
     * only when the roteiro is open and that same result is above zero. With dmSituacaoRoteiro "1"
     * the value is 0.0 whatever the quantities are, and a result that is not above zero is also
     * reported as 0.0.
     */
    public Double getSaldoQuantidade() {
        if (isAberto() && isPossuiSaldoQuantidade()) {
            return DecimalUtil.subtrair(qtRoteiro, qtAtendidaPedido, 3);
        } else {
            return 0.0;
        }
    }

    /**
     * Passes through the same two checks as getSaldoQuantidade, which read the plain qtRoteiro and
     * qtAtendidaPedido, but the value returned comes from qtRoteiroGer and qtAtendidaPedidoGer.
     * The Ger pair therefore sets only the number, not whether it is 0.0. When the plain result is
     * not above zero, the answer is 0.0 even if the Ger quantities differ.
     */
    public Double getSaldoQuantidadeGerencial() {
        if (isAberto() && isPossuiSaldoQuantidade()) {
            return DecimalUtil.subtrair(qtRoteiroGer, qtAtendidaPedidoGer, 3);
        } else {
            return 0.0;
        }
    }

    /**
     * Compares against the constant first, so a null situation yields false instead of a
     * NullPointerException.
     */
    private boolean isAberto() {
        return "0".equals(getDmSituacaoRoteiro());
    }

    /**
     * Computes the same subtrair call that getSaldoQuantidade then repeats. A result of exactly 0
     * counts as no balance, because the test is strictly greater than zero.
     */
    private boolean isPossuiSaldoQuantidade() {
        return DecimalUtil.subtrair(qtRoteiro, qtAtendidaPedido, 3) > 0;
    }

    /**
     * Unlike the other two, this balance has no check on situation or sign: the
     * DecimalUtil.subtrair result for qtItemPedido and qtAtendidaPedido is returned as it is,
     * whatever dmSituacaoRoteiro holds.
     */
    public Double getSaldoQuantidadeItemPedido() {
        return DecimalUtil.subtrair(qtItemPedido, qtAtendidaPedido, 3);
    }
}
