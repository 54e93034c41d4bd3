/*
 * Carries one row of a production-reservation query as a JavaBean. Each setter stores its value
 * and then reports the old and new values to registered PropertyChangeListeners under the field's
 * own name, so bound views can follow edits. The three quantity fields start at zero instead of
 * null. equals and hashCode depend on idReservaProducao alone, and rows without that id fall back
 * to object identity.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaReservaProducaoView implements Serializable
{
    /**
     * The only field that equals and hashCode read. Every other column, including
     * nrReservaProducao and sqReservaItemProducao, is ignored when rows are compared. So two item
     * rows of the same reservation count as equal, and a HashSet of them keeps just one.
     */
    private Integer idReservaProducao;

    private String nrReservaProducao;

    private Integer sqReservaItemProducao;

    private String cdProduto;

    private String nmProduto;

    private String cdUnidadeMedida;

    private String nmArtigo;

    private String nmTipoAcabado;

    private String nmAnimalBase;

    private String nmCor;

    private Integer cdCartela;

    private String nmCliente;

    private Integer nrPedido;

    private Integer cdAgente;

    private String nmAgente;

    private Integer sqItemPedido;

    private String nrPedidoCliente;

    /**
     * Starts at 0 rather than null, as do qtReservaFat and qtSaldo, so a freshly constructed row
     * reads as zero until its setter runs.
     */
    private Double qtReservaInicial = 0D;

    private Double qtReservaFat = 0D;

    private Double qtSaldo = 0D;

    private String dmSituacao;

    private LocalDate dtAprovaCancela;

    private LocalDate dtEntrega;

    private LocalDate dtDeadLine;

    private LocalDate dtDeadLineEntregaCartela;

    private LocalDate dtDeadLineEntregaAmostra;

    private String nmCompanhia;
    /**
     * Created per instance with this bean as the event source and shared by every setter below. It
     * is not transient, so it is serialized along with the row.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ConsultaReservaProducaoView()
    {
        super();

    }

    /**
     * Registers a listener that every setter notifies. Adding the same listener twice makes it
     * receive each event twice, and a null listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }


    /**
     * Removes one registration of the listener. A null or unregistered listener is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdReservaProducao()
    {
        return idReservaProducao;
    }

    /**
     * All setters follow this order: read the old value, assign, then fire, so a listener that
     * queries the bean sees the new state. No event goes out when old and new are equal and
     * non-null, but null-to-null still fires. Changing the id changes hashCode, so a row already
     * stored in a hash collection can no longer be found there.
     */
    public void setIdReservaProducao(Integer idReservaProducao)
    {
        Object oldValue = this.idReservaProducao;
        this.idReservaProducao = idReservaProducao;
        // Listeners can filter on this name string, so it has to stay equal to the property name
        // the getter exposes.
        changeSupport.firePropertyChange("idReservaProducao", oldValue,
            idReservaProducao);
    }

    public String getNmAgente()
    {
        return nmAgente;
    }

    public void setNmAgente(String nmAgente)
    {
        Object oldValue = this.nmAgente;
        this.nmAgente = nmAgente;
        changeSupport.firePropertyChange("nmAgente", oldValue, nmAgente);
    }

    public Integer getCdAgente()
    {
        return cdAgente;
    }

    public void setCdAgente(Integer cdAgente)
    {
        Object oldValue = this.cdAgente;
        this.cdAgente = cdAgente;
        changeSupport.firePropertyChange("cdAgente", oldValue, cdAgente);
    }

    public String getCdProduto()
    {
        return cdProduto;
    }

    public String getNmProduto()
    {
        return nmProduto;
    }

    public String getCdUnidadeMedida()
    {
        return cdUnidadeMedida;
    }

    public String getNmArtigo()
    {
        return nmArtigo;
    }

    public String getNmTipoAcabado()
    {
        return nmTipoAcabado;
    }

    public String getNmAnimalBase()
    {
        return nmAnimalBase;
    }

    public String getNmCor()
    {
        return nmCor;
    }

    public Integer getCdCartela()
    {
        return cdCartela;
    }

    public String getNmCliente()
    {
        return nmCliente;
    }

    public Integer getNrPedido()
    {
        return nrPedido;
    }

    public Integer getSqItemPedido()
    {
        return sqItemPedido;
    }

    public String getNrPedidoCliente()
    {
        return nrPedidoCliente;
    }

    public String getNrReservaProducao()
    {
        return nrReservaProducao;
    }

    public Integer getSqReservaItemProducao()
    {
        return sqReservaItemProducao;
    }

    public String getDmSituacao()
    {
        return dmSituacao;
    }

    public LocalDate getDtAprovaCancela()
    {
        return dtAprovaCancela;
    }

    public LocalDate getDtEntrega()
    {
        return dtEntrega;
    }

    public LocalDate getDtDeadLine()
    {
        return dtDeadLine;
    }

    public LocalDate getDtDeadLineEntregaCartela()
    {
        return dtDeadLineEntregaCartela;
    }

    public LocalDate getDtDeadLineEntregaAmostra()
    {
        return dtDeadLineEntregaAmostra;
    }

    public String getNmCompanhia()
    {
        return nmCompanhia;
    }

    public void setCdProduto(String cdProduto)
    {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public void setNmProduto(String nmProduto)
    {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida)
    {
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue,
            cdUnidadeMedida);
    }

    public void setNmArtigo(String nmArtigo)
    {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public void setNmTipoAcabado(String nmTipoAcabado)
    {
        Object oldValue = this.nmTipoAcabado;
        this.nmTipoAcabado = nmTipoAcabado;
        changeSupport.firePropertyChange("nmTipoAcabado", oldValue,
            nmTipoAcabado);
    }

    public void setNmAnimalBase(String nmAnimalBase)
    {
        Object oldValue = this.nmAnimalBase;
        this.nmAnimalBase = nmAnimalBase;
        changeSupport.firePropertyChange("nmAnimalBase", oldValue,
            nmAnimalBase);
    }

    public void setNmCor(String nmCor)
    {
        Object oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public void setCdCartela(Integer cdCartela)
    {
        Object oldValue = this.cdCartela;
        this.cdCartela = cdCartela;
        changeSupport.firePropertyChange("cdCartela", oldValue, cdCartela);
    }

    public void setNmCliente(String nmCliente)
    {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public void setNrPedido(Integer nrPedido)
    {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    public void setSqItemPedido(Integer sqItemPedido)
    {
        Object oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        changeSupport.firePropertyChange("sqItemPedido", oldValue,
            sqItemPedido);
    }

    public void setNrPedidoCliente(String nrPedidoCliente)
    {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue,
            nrPedidoCliente);
    }

    public void setNrReservaProducao(String nrReservaProducao)
    {
        Object oldValue = this.nrReservaProducao;
        this.nrReservaProducao = nrReservaProducao;
        changeSupport.firePropertyChange("nrReservaProducao", oldValue,
            nrReservaProducao);
    }

    public void setSqReservaItemProducao(Integer sqReservaItemProducao)
    {
        Object oldValue = this.sqReservaItemProducao;
        this.sqReservaItemProducao = sqReservaItemProducao;
        changeSupport.firePropertyChange("sqReservaItemProducao", oldValue,
            sqReservaItemProducao);
    }

    public void setDmSituacao(String dmSituacao)
    {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public void setDtAprovaCancela(LocalDate dtAprovaCancela)
    {
        Object oldValue = this.dtAprovaCancela;
        this.dtAprovaCancela = dtAprovaCancela;
        changeSupport.firePropertyChange("dtAprovaCancela", oldValue,
            dtAprovaCancela);
    }

    public void setDtEntrega(LocalDate dtEntrega)
    {
        Object oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
    }

    public void setDtDeadLine(LocalDate dtDeadLine)
    {
        Object oldValue = this.dtDeadLine;
        this.dtDeadLine = dtDeadLine;
        changeSupport.firePropertyChange("dtDeadLine", oldValue, dtDeadLine);
    }

    public void setDtDeadLineEntregaCartela(LocalDate dtDeadLineEntregaCartela)
    {
        Object oldValue = this.dtDeadLineEntregaCartela;
        this.dtDeadLineEntregaCartela = dtDeadLineEntregaCartela;
        changeSupport.firePropertyChange("dtDeadLineEntregaCartela", oldValue,
            dtDeadLineEntregaCartela);
    }

    public void setDtDeadLineEntregaAmostra(LocalDate dtDeadLineEntregaAmostra)
    {
        Object oldValue = this.dtDeadLineEntregaAmostra;
        this.dtDeadLineEntregaAmostra = dtDeadLineEntregaAmostra;
        changeSupport.firePropertyChange("dtDeadLineEntregaAmostra", oldValue,
            dtDeadLineEntregaAmostra);
    }

    public void setNmCompanhia(String nmCompanhia)
    {
        Object oldValue = this.nmCompanhia;
        this.nmCompanhia = nmCompanhia;
        changeSupport.firePropertyChange("nmCompanhia", oldValue, nmCompanhia);
    }

    public Double getQtReservaInicial()
    {
        return qtReservaInicial;
    }

    /**
     * The parameter is a boxed Double, so null is accepted and replaces the 0 default. Listeners
     * then receive old 0.0 and new null.
     */
    public void setQtReservaInicial(Double qtReservaInicial)
    {
        Object oldValue = this.qtReservaInicial;
        this.qtReservaInicial = qtReservaInicial;
        changeSupport.firePropertyChange("qtReservaInicial", oldValue,
            qtReservaInicial);
    }

    public Double getQtReservaFat()
    {
        return qtReservaFat;
    }

    public void setQtReservaFat(Double qtReservaFat)
    {
        Object oldValue = this.qtReservaFat;
        this.qtReservaFat = qtReservaFat;
        changeSupport.firePropertyChange("qtReservaFat", oldValue,
            qtReservaFat);
    }

    public Double getQtSaldo()
    {
        return qtSaldo;
    }

    /**
     * Stored as given and never computed from qtReservaInicial and qtReservaFat. A caller that
     * changes either of those must set the balance itself.
     */
    public void setQtSaldo(Double qtSaldo)
    {
        Object oldValue = this.qtSaldo;
        this.qtSaldo = qtSaldo;
        changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
    }

    /**
     * hashCode follows the same id, so two equal rows land together in a HashSet or under one
     * HashMap key.
     */
    @Override public boolean equals(Object obj)
    {
        // Identity is the only way a row with a null idReservaProducao can equal anything.
        if (this == obj) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals an instance of this class,
        // even with the same id.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        ConsultaReservaProducaoView other = (ConsultaReservaProducaoView) obj;
        // Both ids must be non-null and equal. For example, rows with ids 7 and 7 match whatever
        // their other columns hold, while rows with ids 7 and null do not.
        if ((this.idReservaProducao != null) &&
                (other.idReservaProducao != null)) {
            return this.idReservaProducao.equals(other.idReservaProducao);
        }
        // Reached when either id is null: such a row is unequal even to a copy with identical
        // column values.
        return false;

    }

    /**
     * Returns the id's hash when an id is set and the identity hash otherwise. This matches
     * equals, where an id-less row equals only itself, so a per-object hash keeps such rows apart.
     */
    @Override public int hashCode()
    {
        return (idReservaProducao != null) ? idReservaProducao.hashCode()
            : System.identityHashCode(this);
    }
}
