/*
 * Holds one flat row that combines an order item's routing line with one order movement. Every
 * setter stores its value and then fires a PropertyChangeEvent through the shared changeSupport,
 * so registered listeners receive the old and new values. The derived balance methods compute what
 * is still pending only when the row's situation is "0". Identity for equals and hashCode comes
 * from idRoteiroItemPedido alone, so two rows with different movement data but the same routing id
 * compare equal.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Satisfies CheckTableInterface through the dmSelecionada getter and setter. None of the setters
 * validate their input, so any value, null included, is stored and broadcast as given.
 */
public class MovimentoPedidoVendaView implements Serializable, CheckTableInterface {

    /**
     * Selection flag required by CheckTableInterface; it is changed like any other bound property
     * and has no effect on the balance calculations.
     */
    private String dmSelecionada;
    /**
     * The only field read by equals and hashCode, so changing it on an instance already held in a
     * HashSet or used as a HashMap key makes that entry unreachable.
     */
    private Integer idRoteiroItemPedido;
    private Integer pediNrPedido;
    private String pediNrPedidoCliente;
    private String tipeNmTipoPedido;
    private String clieNmFantasia;
    private String clenNmFantasia;
    private Integer sqItemPedido;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String corNmDetalheCaracteristica;
    private String artiNmDetalheCaracteristica;
    private String tiacNmDetalheCaracteristica;
    private Integer sqRoteiroItemPedido;
    private String emfaNmFantasia;
    private LocalDate dtEmissao;
    /**
     * The quantities start at 0 rather than null because isPossuiSaldoQuantidade and the saldo
     * getters unbox them in arithmetic; if a setter later stores null, those methods throw
     * NullPointerException.
     */
    private Double qtRoteiro                = new Double(0);
    private Double qtAtendidaPedido         = new Double(0);
    private Double qtRoteiroGer             = new Double(0);
    private Double qtAtendidaPedidoGer      = new Double(0);
    private String dmSituacao;
    private String dmTipoMovimentoPedido;
    private Integer mopeIdMovimentoPedido;
    private Integer pediNrAno;
    private Integer mopeSqMovimentoPedido;
    private LocalDate mopeDtMovimento;
    /**
     * These movement quantities also default to 0, but no method in this class computes with them;
     * they are only stored and broadcast.
     */
    private Double mopeQtMovimento          = new Double(0);
    private Double mopeQtMovimentoGer       = new Double(0);
    private Integer noclNrNotaFiscalCliente;
    private String mopeTxObservacao;


    public MovimentoPedidoVendaView() {
    }

    /**
     * Created with this instance as the event source. Every setter fires through whichever support
     * is current, so after setChangeSupport replaces it, listeners added earlier stay on the old
     * support and stop receiving events.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * firePropertyChange sends nothing when the old and new values are equal and non-null, so
     * setting the same value twice notifies listeners once.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Swaps the listener registry wholesale; see the field note above for what happens to
     * listeners that were already registered.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        // The old value is captured before the assignment so the event carries the previous state;
        // every setter in this class follows this read-assign-fire order.
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Integer getIdRoteiroItemPedido() {
        return idRoteiroItemPedido;
    }

    public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
        Integer oldValue = this.idRoteiroItemPedido;
        this.idRoteiroItemPedido = idRoteiroItemPedido;
        changeSupport.firePropertyChange("idRoteiroItemPedido", oldValue, idRoteiroItemPedido);
    }

    public Integer getPediNrPedido() {
        return pediNrPedido;
    }

    public void setPediNrPedido(Integer pediNrPedido) {
        Integer oldValue = this.pediNrPedido;
        this.pediNrPedido = pediNrPedido;
        changeSupport.firePropertyChange("pediNrPedido", oldValue, pediNrPedido);
    }

    public String getPediNrPedidoCliente() {
        return pediNrPedidoCliente;
    }

    public void setPediNrPedidoCliente(String pediNrPedidoCliente) {
        String oldValue = this.pediNrPedidoCliente;
        this.pediNrPedidoCliente = pediNrPedidoCliente;
        changeSupport.firePropertyChange("pediNrPedidoCliente", oldValue, pediNrPedidoCliente);
    }

    public String getTipeNmTipoPedido() {
        return tipeNmTipoPedido;
    }

    public void setTipeNmTipoPedido(String tipeNmTipoPedido) {
        String oldValue = this.tipeNmTipoPedido;
        this.tipeNmTipoPedido = tipeNmTipoPedido;
        changeSupport.firePropertyChange("tipeNmTipoPedido", oldValue, tipeNmTipoPedido);
    }

    public String getClieNmFantasia() {
        return clieNmFantasia;
    }

    public void setClieNmFantasia(String clieNmFantasia) {
        String oldValue = this.clieNmFantasia;
        this.clieNmFantasia = clieNmFantasia;
        changeSupport.firePropertyChange("clieNmFantasia", oldValue, clieNmFantasia);
    }

    public String getClenNmFantasia() {
        return clenNmFantasia;
    }

    public void setClenNmFantasia(String clenNmFantasia) {
        String oldValue = this.clenNmFantasia;
        this.clenNmFantasia = clenNmFantasia;
        changeSupport.firePropertyChange("clenNmFantasia", oldValue, clenNmFantasia);
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        Integer oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        String oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        String oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public String getCorNmDetalheCaracteristica() {
        return corNmDetalheCaracteristica;
    }

    public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
        String oldValue = this.corNmDetalheCaracteristica;
        this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
        changeSupport.firePropertyChange("corNmDetalheCaracteristica", oldValue, corNmDetalheCaracteristica);
    }

    public String getArtiNmDetalheCaracteristica() {
        return artiNmDetalheCaracteristica;
    }

    public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
        String oldValue = this.artiNmDetalheCaracteristica;
        this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
        changeSupport.firePropertyChange("artiNmDetalheCaracteristica", oldValue, artiNmDetalheCaracteristica);
    }

    public String getTiacNmDetalheCaracteristica() {
        return tiacNmDetalheCaracteristica;
    }

    public void setTiacNmDetalheCaracteristica(String tiacNmDetalheCaracteristica) {
        String oldValue = this.tiacNmDetalheCaracteristica;
        this.tiacNmDetalheCaracteristica = tiacNmDetalheCaracteristica;
        changeSupport.firePropertyChange("tiacNmDetalheCaracteristica", oldValue, tiacNmDetalheCaracteristica);
    }

    public Integer getSqRoteiroItemPedido() {
        return sqRoteiroItemPedido;
    }

    public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
        Integer oldValue = this.sqRoteiroItemPedido;
        this.sqRoteiroItemPedido = sqRoteiroItemPedido;
        changeSupport.firePropertyChange("sqRoteiroItemPedido", oldValue, sqRoteiroItemPedido);
    }

    public String getEmfaNmFantasia() {
        return emfaNmFantasia;
    }

    public void setEmfaNmFantasia(String emfaNmFantasia) {
        String oldValue = this.emfaNmFantasia;
        this.emfaNmFantasia = emfaNmFantasia;
        changeSupport.firePropertyChange("emfaNmFantasia", oldValue, emfaNmFantasia);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        LocalDate oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public Double getQtRoteiro() {
        return qtRoteiro;
    }

    /**
     * Doubles are compared with equals when deciding whether to fire, so storing 5.0 over 5.0
     * sends no event, while storing null over 0.0 does.
     */
    public void setQtRoteiro(Double qtRoteiro) {
        Double oldValue = this.qtRoteiro;
        this.qtRoteiro = qtRoteiro;
        changeSupport.firePropertyChange("qtRoteiro", oldValue, qtRoteiro);
    }

    public Double getQtAtendidaPedido() {
        return qtAtendidaPedido;
    }

    public void setQtAtendidaPedido(Double qtAtendidaPedido) {
        Double oldValue = this.qtAtendidaPedido;
        this.qtAtendidaPedido = qtAtendidaPedido;
        changeSupport.firePropertyChange("qtAtendidaPedido", oldValue, qtAtendidaPedido);
    }

    public Double getQtRoteiroGer() {
        return qtRoteiroGer;
    }

    public void setQtRoteiroGer(Double qtRoteiroGer) {
        Double oldValue = this.qtRoteiroGer;
        this.qtRoteiroGer = qtRoteiroGer;
        changeSupport.firePropertyChange("qtRoteiroGer", oldValue, qtRoteiroGer);
    }

    public Double getQtAtendidaPedidoGer() {
        return qtAtendidaPedidoGer;
    }

    public void setQtAtendidaPedidoGer(Double qtAtendidaPedidoGer) {
        Double oldValue = this.qtAtendidaPedidoGer;
        this.qtAtendidaPedidoGer = qtAtendidaPedidoGer;
        changeSupport.firePropertyChange("qtAtendidaPedidoGer", oldValue, qtAtendidaPedidoGer);
    }

    /**
     * Only the exact string "0" counts as open; a null situation or any other code makes both
     * saldo getters return 0.
     */
    public boolean isAberto() {
        return "0".equals(getDmSituacao());
    }

    /**
     * Positive only when the routed quantity exceeds the attended one. For example, 10 routed and
     * 4 attended gives 6 > 0, which is true, while 10 and 10 gives 0, which is false. The primary
     * pair is always used here, never the Ger pair.
     */
    public boolean isPossuiSaldoQuantidade() {
        return  ( qtRoteiro - qtAtendidaPedido ) > 0;
    }

    /**
     * Returns the pending quantity only when the row is open and has a positive balance; otherwise
     * it returns 0.0, so the result is never negative. For example, situation "0", qtRoteiro 10
     * and qtAtendidaPedido 4 give 6.0, while the same numbers with another situation give 0.0.
     */
    public Double getSaldoQuantidade() {
        double quantidade = 0;

        if ( isAberto() && isPossuiSaldoQuantidade() ) {
            quantidade +=( qtRoteiro - qtAtendidaPedido );
            return new Double( quantidade );
        }

        return new Double( 0 );
    }

    /**
     * The condition is evaluated on qtRoteiro and qtAtendidaPedido, while the value returned is
     * the difference of the Ger pair. For example, an open row with 10/4 primary and 20/8 Ger
     * quantities returns 12.0, and a closed row returns 0.0.
     */
    public Double getSaldoQuantidadeGerencial() {
        double quantidade = 0;

        if ( isAberto() && isPossuiSaldoQuantidade() ) {

            quantidade +=( qtRoteiroGer - qtAtendidaPedidoGer );
            return new Double( quantidade );
        }

        return new Double( 0 );
    }

    @Override
    public int hashCode() {
        // Hashes the class name together with the routing id, which matches equals keying on that
        // same id.
        return BeanUtils.calculateHashcode(getClass().getName(), idRoteiroItemPedido);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same id compares
        // equal to this one.
        if (!(o instanceof MovimentoPedidoVendaView)) {
            return false;
        }
        MovimentoPedidoVendaView castedObj = (MovimentoPedidoVendaView) o;
        // Two distinct instances are equal only when both ids are non-null and equal; rows that
        // have not yet received an id never equal one another, only themselves.
        if (idRoteiroItemPedido != null && castedObj.getIdRoteiroItemPedido() != null) {
            return idRoteiroItemPedido.equals(castedObj.getIdRoteiroItemPedido());
        }
        return false;
    }

    /**
     * Shows only the routing id and the movement id, which are enough to tell rows apart in logs.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[MovimentoPedidoVendaView:");
        buffer.append(" idRoteiroItemPedido: ");
        buffer.append(idRoteiroItemPedido);
        buffer.append(" mopeIdMovimentoPedido: ");
        buffer.append(mopeIdMovimentoPedido);
        buffer.append("]");

        return buffer.toString();
    }

    public void setDmTipoMovimentoPedido(String dmTipoMovimentoPedido) {
        String oldValue = this.dmTipoMovimentoPedido;
        this.dmTipoMovimentoPedido = dmTipoMovimentoPedido;
        changeSupport.firePropertyChange("dmTipoMovimentoPedido", oldValue, dmTipoMovimentoPedido);
    }

    public String getDmTipoMovimentoPedido() {
        return dmTipoMovimentoPedido;
    }

    public Double getMopeQtMovimento() {
        return mopeQtMovimento;
    }

    public void setMopeQtMovimento(Double mopeQtMovimento) {
        Double oldValue = this.mopeQtMovimento;
        this.mopeQtMovimento = mopeQtMovimento;
        changeSupport.firePropertyChange("mopeQtMovimento", oldValue, mopeQtMovimento);
    }

    public Double getMopeQtMovimentoGer() {
        return mopeQtMovimentoGer;
    }

    public void setMopeQtMovimentoGer(Double mopeQtMovimentoGer) {
        Double oldValue = this.mopeQtMovimentoGer;
        this.mopeQtMovimentoGer = mopeQtMovimentoGer;
        changeSupport.firePropertyChange("mopeQtMovimentoGer", oldValue, mopeQtMovimentoGer);
    }

    public LocalDate getMopeDtMovimento() {
        return mopeDtMovimento;
    }

    public void setMopeDtMovimento(LocalDate mopeDtMovimento) {
        LocalDate oldValue = this.mopeDtMovimento;
        this.mopeDtMovimento = mopeDtMovimento;
        changeSupport.firePropertyChange("mopeDtMovimento", oldValue, mopeDtMovimento);
    }

    public Integer getMopeIdMovimentoPedido() {
        return mopeIdMovimentoPedido;
    }

    public void setMopeIdMovimentoPedido(Integer mopeIdMovimentoPedido) {
        Integer oldValue = this.mopeIdMovimentoPedido;
        this.mopeIdMovimentoPedido = mopeIdMovimentoPedido;
        changeSupport.firePropertyChange("mopeIdMovimentoPedido", oldValue, mopeIdMovimentoPedido);
    }

    public Integer getMopeSqMovimentoPedido() {
        return mopeSqMovimentoPedido;
    }

    public void setMopeSqMovimentoPedido(Integer mopeSqMovimentoPedido) {
        Integer oldValue = this.mopeSqMovimentoPedido;
        this.mopeSqMovimentoPedido = mopeSqMovimentoPedido;
        changeSupport.firePropertyChange("mopeSqMovimentoPedido", oldValue, mopeSqMovimentoPedido);
    }

    public Integer getPediNrAno() {
        return pediNrAno;
    }

    public void setPediNrAno(Integer pediNrAno) {
        Integer oldValue = this.pediNrAno;
        this.pediNrAno = pediNrAno;
        changeSupport.firePropertyChange("pediNrAno", oldValue, pediNrAno);
    }

    public Integer getNoclNrNotaFiscalCliente() {
        return noclNrNotaFiscalCliente;
    }

    public void setNoclNrNotaFiscalCliente(Integer noclNrNotaFiscalCliente) {
        Integer oldValue = this.noclNrNotaFiscalCliente;
        this.noclNrNotaFiscalCliente = noclNrNotaFiscalCliente;
        changeSupport.firePropertyChange("noclNrNotaFiscalCliente", oldValue, noclNrNotaFiscalCliente);
    }

    public String getMopeDtMovimentoFormattedString() {
        // A missing date yields an empty string instead of null, so display code can bind it
        // directly; otherwise Joda's short date style for the default locale is used.
        return getMopeDtMovimento() == null ? "" : DateTimeFormat.shortDate().print(getMopeDtMovimento());
    }


    /**
     * Retorna o Meaning do Dm campo - DmTipoMovimentoPedido
     * @return String
     */
    public String getDmTipoMovimentoPedidoMeaning() {
        // A null type gives an empty string. Otherwise the code is looked up among the
        // tipoMovimentoPedido domain options and the option's meaning is cast to String.
        return getDmTipoMovimentoPedido() == null ? "" : (String) DomainFactory.tipoMovimentoPedido().getDomainOption(getDmTipoMovimentoPedido()).getMeaning();
    }


    public String getMopeTxObservacao() {
        return mopeTxObservacao;
    }

    public void setMopeTxObservacao(String mopeTxObservacao) {
        String oldValue = this.mopeTxObservacao;
        this.mopeTxObservacao = mopeTxObservacao;
        changeSupport.firePropertyChange("mopeTxObservacao", oldValue, mopeTxObservacao);
    }
}
