/*
 * Holds one line of a purchase cost apportionment tied to an expediente lot: identifiers and
 * code/name pairs that describe the skin item, quantities, purchase and sale values, and the
 * apportioned results. Every setter stores the new value and then fires a PropertyChangeEvent
 * through the shared changeSupport, so listeners registered with addPropertyChangeListener see
 * each old/new pair. getVlBaseRateio derives the apportionment base from the sale price and skin
 * count on each call instead of storing it. toFormatedStringExpediente joins the expediente fields
 * into one dash-separated label, and toString gives a partial dump for logs.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Objetos para manipulação do rateio do custo de compra conforme expediente
 * vinculado a uma compra.
 */
public class RateioCustoCompraExpediente implements Serializable
{
    /**
     * Company code. It is stored and announced like every other field, but neither the label nor
     * toString includes it.
     */
    private Integer cdEmpresa;
    /**
     * Identifier of the expediente lot. The readable label is built from nrAno, nrExpediente,
     * sqLoteExpediente and cdLetraEmpresaExpediente, not from this id.
     */
    private Integer idLoteExpediente;
    private Integer idExpediente;
    private Integer nrExpediente;
    private Integer nrAno;
    /**
     * Sequence of the lot inside the expediente. It is the third part of the label and is printed
     * as "null" there when unset.
     */
    private Integer sqLoteExpediente;
    private String cdLetraEmpresaExpediente;
    /**
     * The id/cd/nm triples below (classe, modulo, tamanho, estado, animal, caracteristica, pais)
     * are independent fields. No setter keeps the parts of a triple in step, so callers must set
     * all three.
     */
    private Integer idClasse;
    private String cdClasse;
    private String nmClasse;
    private Integer idModuloClasse;
    private String cdModuloClasse;
    private String nmModuloClasse;
    private Integer idTamanho;
    private String cdTamanho;
    private String nmTamanho;
    private Integer idEstadoPele;
    private String cdEstadoPele;
    private String nmEstadoPele;
    private Integer idAnimalBase;
    private String cdAnimalBase;
    private String nmAnimalBase;
    private Integer idCaracteristicaPele;
    private String cdCaracteristicaPele;
    private String nmCaracteristicaPele;
    private Integer idAgenciador;
    private String nmAgenciador;
    private Integer idPais;
    private String cdPais;
    private String nmPais;
    /**
     * Starts at 0 rather than null, so getVlBaseRateio returns a real product of 0 until a count
     * is set. Setting null sends the base to its else branch, which also returns 0.
     */
    private Double qtPeles = 0d;
    /**
     * Quantidade de peles na unidade de medida do expediente
     */
    private Double qtPelesExpediente = 0d;
    /**
     * Unlike the numeric quantities, this has no default and stays null until set.
     */
    private Integer idUnidadeMedidaExpediente;
    /**
     * Valor unitario do item na nota de entrada
     */
    private Double vlUnitarioCompra = 0d;
    /**
     * Valor total do item na nota de entrada
     */
    private Double vlTotalCompra;
    /**
     * Preco de venda do produto/tamanho/pais
     */
    private Double vlPrecoVenda = 0d;
    /**
     * Starts at 0. In this class only setVlCustoRateiado writes it, so nothing here keeps it
     * consistent with getVlBaseRateio or vlUnitarioRateiado.
     */
    private Double vlCustoRateiado = 0d;
    /**
     * Valor unitario rateado
     */
    private Double vlUnitarioRateiado = 0d;
    /**
     * Situação do item
     */
    private String situacao;
    /**
     * Campo para controle de ordenação da lista
     */
    private String ordenacao;
    private String cdProduto;
    private String nmProduto;
    /**
     * Propriedade do tipo de fase operacional utilizado no controle da OP
     */
    private String dmTipoFaseOp;
    /**
     * Valor unitário peso quadro
     */
    private Double vlUnitarioPesQuad = 0d;

    /**
     * Created with this as the event source, so every event reports this object. The field is not
     * transient, so it is serialized along with the data.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Registers a listener for every property name this class fires. Because the support is per
     * instance, a listener must be added to each row it wants to watch.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a listener added through addPropertyChangeListener. Listeners added through
     * getChangeSupport can be removed here too, since both paths use the same support object.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return vlUnitarioPesQuad - Valor unitário peso quadro
     */
    public Double getVlUnitarioPesQuad() {
        return vlUnitarioPesQuad;
    }

    /**
     * Valor unitário peso quadro
     * 
     * @param vlUnitarioPesQuad
     *            Valor unitário peso quadro
     */
    public void setVlUnitarioPesQuad(Double vlUnitarioPesQuad) {
        // The old value must be read before assigning. Reading it afterwards would pass the new
        // value twice, and PropertyChangeSupport drops events whose old and new values are equal
        // and non-null.
        Object oldValue = this.vlUnitarioPesQuad;
        this.vlUnitarioPesQuad = vlUnitarioPesQuad;
        changeSupport.firePropertyChange("vlUnitarioPesQuad", oldValue,
                this.vlUnitarioPesQuad);
    }


    public Double getQtPeles() {
        return qtPeles;
    }

    /**
     * Changing the count also changes getVlBaseRateio, but no event is fired under a vlBaseRateio
     * name. A listener that shows the base must watch qtPeles and vlPrecoVenda.
     */
    public void setQtPeles(Double qtPeles) {
        Object oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

    public Double getQtPelesExpediente() {
        return qtPelesExpediente;
    }

    /**
     * Unlike qtPeles, this count does not feed getVlBaseRateio.
     */
    public void setQtPelesExpediente(Double qtPelesExpediente) {
        Object oldValue = this.qtPelesExpediente;
        this.qtPelesExpediente = qtPelesExpediente;
        changeSupport.firePropertyChange("qtPelesExpediente", oldValue,
                qtPelesExpediente);
    }

    /**
     * @param idUnidadeMedida
     *            the idUnidadeMedida to set
     */
    public void setIdUnidadeMedidaExpediente(final Integer idUnidadeMedida)
    {
        // Captured before the assignment for the same reason as in the other setters, so the event
        // carries the previous unit.
        final Object oldValue = this.idUnidadeMedidaExpediente;
        this.idUnidadeMedidaExpediente = idUnidadeMedida;
        this.changeSupport.firePropertyChange("idUnidadeMedidaExpediente",
                oldValue, idUnidadeMedida);
    }

    /**
     * @return the idUnidadeMedida
     */
    public Integer getIdUnidadeMedidaExpediente()
    {
        return this.idUnidadeMedidaExpediente;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    /**
     * Also the first part of the expediente label. A null year prints as "null" there while
     * nrExpediente is set.
     */
    public void setNrAno(Integer nrAno) {
        Integer oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public Double getVlUnitarioCompra() {
        return vlUnitarioCompra;
    }

    /**
     * Only stores and announces the value. Nothing here recomputes vlTotalCompra from it and the
     * quantities.
     */
    public void setVlUnitarioCompra(Double vlUnitarioCompra) {
        Double oldValue = this.vlUnitarioCompra;
        this.vlUnitarioCompra = vlUnitarioCompra;
        changeSupport.firePropertyChange("vlUnitarioCompra", oldValue,
                vlUnitarioCompra);
    }

    public Double getVlUnitarioRateiado() {
        return vlUnitarioRateiado;
    }

    public void setVlUnitarioRateiado(Double vlUnitarioRateiado) {
        Double oldValue = this.vlUnitarioRateiado;
        this.vlUnitarioRateiado = vlUnitarioRateiado;
        changeSupport.firePropertyChange("vlUnitarioRateiado", oldValue,
                vlUnitarioRateiado);
    }

    /**
     * The only purchase value without a default, so getVlTotalCompra returns null until this is
     * called.
     */
    public void setVlTotalCompra(Double vlTotalCompra) {
        Object oldValue = this.vlTotalCompra;
        this.vlTotalCompra = vlTotalCompra;
        changeSupport.firePropertyChange("vlTotalCompra", oldValue,
                vlTotalCompra);
    }

    public Double getVlTotalCompra() {
        return vlTotalCompra;
    }

    public Double getVlPrecoVenda() {
        return vlPrecoVenda;
    }

    /**
     * Feeds getVlBaseRateio together with qtPeles, so changing the price changes the base.
     */
    public void setVlPrecoVenda(Double vlPrecoVenda) {
        Double oldValue = this.vlPrecoVenda;
        this.vlPrecoVenda = vlPrecoVenda;
        changeSupport.firePropertyChange("vlPrecoVenda", oldValue,
                vlPrecoVenda);
    }

    /**
     * Retorna o preço de venda X a quantidade de peles
     */
    public Double getVlBaseRateio() {
        // Both factors are checked for null before multiplying, so a row missing either the price
        // or the count yields a base of 0 instead of failing. For example, a price of 12.5 and 40
        // skins give a base of 500.
        if (getVlPrecoVenda() != null && getQtPeles() != null) {
            return DecimalUtil
                    .multiplicar(getVlPrecoVenda(), getQtPeles());
        } else {
            // Returned when either factor is null. The row then adds nothing to the apportionment
            // base.
            return 0d;
        }
    }

    public Double getVlCustoRateiado() {
        return vlCustoRateiado;
    }

    /**
     * Stores the cost share given to this row. The share is worked out outside this class,
     * presumably in proportion to getVlBaseRateio.
     */
    public void setVlCustoRateiado(Double vlCustoRateiado) {
        Double oldValue = this.vlCustoRateiado;
        this.vlCustoRateiado = vlCustoRateiado;
        changeSupport.firePropertyChange("vlCustoRateiado", oldValue,
                vlCustoRateiado);
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    /**
     * Holds a key used to order the rows of a list. The class keeps no rule of its own for what
     * the key contains.
     */
    public void setOrdenacao(String ordenacao) {
        String oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public String getSituacao() {
        return situacao;
    }

    /**
     * Item status as free text. No value is checked or restricted here.
     */
    public void setSituacao(String situacao) {
        String oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        String oldValue = this.cdAnimalBase;
        this.cdAnimalBase = cdAnimalBase;
        changeSupport.firePropertyChange("cdAnimalBase", oldValue,
                cdAnimalBase);
    }

    public String getCdCaracteristicaPele() {
        return cdCaracteristicaPele;
    }

    public void setCdCaracteristicaPele(String cdCaracteristicaPele) {
        String oldValue = this.cdCaracteristicaPele;
        this.cdCaracteristicaPele = cdCaracteristicaPele;
        changeSupport.firePropertyChange("cdCaracteristicaPele", oldValue,
                cdCaracteristicaPele);
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        String oldValue = this.cdClasse;
        this.cdClasse = cdClasse;
        changeSupport.firePropertyChange("cdClasse", oldValue, cdClasse);
    }

    public String getCdModuloClasse() {
        return cdModuloClasse;
    }

    public void setCdModuloClasse(String cdModuloClasse) {
        String oldValue = this.cdModuloClasse;
        this.cdModuloClasse = cdModuloClasse;
        changeSupport.firePropertyChange("cdModuloClasse", oldValue,
                cdModuloClasse);
    }

    /**
     * Returns the company code. No label or toString output includes it.
     */
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        String oldValue = this.cdEstadoPele;
        this.cdEstadoPele = cdEstadoPele;
        changeSupport.firePropertyChange("cdEstadoPele", oldValue,
                cdEstadoPele);
    }

    /**
     * Last part of the label from toFormatedStringExpediente.
     */
    public String getCdLetraEmpresaExpediente() {
        return cdLetraEmpresaExpediente;
    }

    /**
     * Old and new values go to listeners the same way as in the numeric setters.
     */
    public void setCdLetraEmpresaExpediente(String cdLetraEmpresaExpediente) {
        String oldValue = this.cdLetraEmpresaExpediente;
        this.cdLetraEmpresaExpediente = cdLetraEmpresaExpediente;
        changeSupport.firePropertyChange("cdLetraEmpresaExpediente",
                oldValue, cdLetraEmpresaExpediente);
    }

    public Integer getIdPais() {
        return idPais;
    }

    /**
     * Country id. Its code and name are held apart in cdPais and nmPais.
     */
    public void setIdPais(Integer idPais) {
        Integer oldValue = this.idPais;
        this.idPais = idPais;
        changeSupport.firePropertyChange("idPais", oldValue, idPais);
    }

    public String getCdPais() {
        return cdPais;
    }

    public void setCdPais(String cdPais) {
        String oldValue = this.cdPais;
        this.cdPais = cdPais;
        changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getCdTamanho() {
        return cdTamanho;
    }

    public void setCdTamanho(String cdTamanho) {
        String oldValue = this.cdTamanho;
        this.cdTamanho = cdTamanho;
        changeSupport.firePropertyChange("cdTamanho", oldValue, cdTamanho);
    }

    /**
     * Exposes the shared support object itself. Outside code can then fire events or register
     * listeners for a single named property, which add/removePropertyChangeListener do not offer.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public Integer getIdAgenciador() {
        return idAgenciador;
    }

    public void setIdAgenciador(Integer idAgenciador) {
        Integer oldValue = this.idAgenciador;
        this.idAgenciador = idAgenciador;
        changeSupport.firePropertyChange("idAgenciador", oldValue,
                idAgenciador);
    }

    public Integer getIdAnimalBase() {
        return idAnimalBase;
    }

    public void setIdAnimalBase(Integer idAnimalBase) {
        Integer oldValue = this.idAnimalBase;
        this.idAnimalBase = idAnimalBase;
        changeSupport.firePropertyChange("idAnimalBase", oldValue,
                idAnimalBase);
    }

    public Integer getIdCaracteristicaPele() {
        return idCaracteristicaPele;
    }

    public void setIdCaracteristicaPele(Integer idCaracteristicaPele) {
        Integer oldValue = this.idCaracteristicaPele;
        this.idCaracteristicaPele = idCaracteristicaPele;
        changeSupport.firePropertyChange("idCaracteristicaPele", oldValue,
                idCaracteristicaPele);
    }

    public Integer getIdClasse() {
        return idClasse;
    }

    public void setIdClasse(Integer idClasse) {
        Integer oldValue = this.idClasse;
        this.idClasse = idClasse;
        changeSupport.firePropertyChange("idClasse", oldValue, idClasse);
    }

    public Integer getIdModuloClasse() {
        return idModuloClasse;
    }

    public void setIdModuloClasse(Integer idModuloClasse) {
        Integer oldValue = this.idModuloClasse;
        this.idModuloClasse = idModuloClasse;
        changeSupport.firePropertyChange("idModuloClasse", oldValue,
                idModuloClasse);
    }

    public Integer getIdEstadoPele() {
        return idEstadoPele;
    }

    public void setIdEstadoPele(Integer idEstadoPele) {
        Integer oldValue = this.idEstadoPele;
        this.idEstadoPele = idEstadoPele;
        changeSupport.firePropertyChange("idEstadoPele", oldValue,
                idEstadoPele);
    }

    public Integer getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Integer idExpediente) {
        Integer oldValue = this.idExpediente;
        this.idExpediente = idExpediente;
        changeSupport.firePropertyChange("idExpediente", oldValue,
                idExpediente);
    }

    /**
     * Returns the lot identifier. It is kept apart from the label fields.
     */
    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    /**
     * Like the other identifier setters, it accepts null and fires the change event with null as
     * the new value.
     */
    public void setIdLoteExpediente(Integer idLoteExpediente) {
        Integer oldValue = this.idLoteExpediente;
        this.idLoteExpediente = idLoteExpediente;
        changeSupport.firePropertyChange("idLoteExpediente", oldValue,
                idLoteExpediente);
    }

    public Integer getIdTamanho() {
        return idTamanho;
    }

    public void setIdTamanho(Integer idTamanho) {
        Integer oldValue = this.idTamanho;
        this.idTamanho = idTamanho;
        changeSupport.firePropertyChange("idTamanho", oldValue, idTamanho);
    }

    public String getNmAgenciador() {
        return nmAgenciador;
    }

    public void setNmAgenciador(String nmAgenciador) {
        String oldValue = this.nmAgenciador;
        this.nmAgenciador = nmAgenciador;
        changeSupport.firePropertyChange("nmAgenciador", oldValue,
                nmAgenciador);
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        String oldValue = this.nmAnimalBase;
        this.nmAnimalBase = nmAnimalBase;
        changeSupport.firePropertyChange("nmAnimalBase", oldValue,
                nmAnimalBase);
    }

    public String getNmCaracteristicaPele() {
        return nmCaracteristicaPele;
    }

    public void setNmCaracteristicaPele(String nmCaracteristicaPele) {
        String oldValue = this.nmCaracteristicaPele;
        this.nmCaracteristicaPele = nmCaracteristicaPele;
        changeSupport.firePropertyChange("nmCaracteristicaPele", oldValue,
                nmCaracteristicaPele);
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        String oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
    }

    public String getNmModuloClasse() {
        return nmModuloClasse;
    }

    public void setNmModuloClasse(String nmModuloClasse) {
        String oldValue = this.nmModuloClasse;
        this.nmModuloClasse = nmModuloClasse;
        changeSupport.firePropertyChange("nmModuloClasse", oldValue,
                nmModuloClasse);
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        String oldValue = this.nmEstadoPele;
        this.nmEstadoPele = nmEstadoPele;
        changeSupport.firePropertyChange("nmEstadoPele", oldValue,
                nmEstadoPele);
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        String oldValue = this.nmPais;
        this.nmPais = nmPais;
        changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        String oldValue = this.nmTamanho;
        this.nmTamanho = nmTamanho;
        changeSupport.firePropertyChange("nmTamanho", oldValue, nmTamanho);
    }

    /**
     * Also the guard of toFormatedStringExpediente: while this is null, the label is empty.
     */
    public Integer getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Integer nrExpediente) {
        Integer oldValue = this.nrExpediente;
        this.nrExpediente = nrExpediente;
        changeSupport.firePropertyChange("nrExpediente", oldValue,
                nrExpediente);
    }

    /**
     * A null argument is ignored, so the current value stays and no event fires. Otherwise the
     * number is narrowed with intValue and goes through setNrExpediente, which fires the event. A
     * value outside the int range wraps: 4294967297L becomes 1.
     */
    public void setNrExpedienteLong(Long nrExpedienteLong) {
        if (nrExpedienteLong != null) {
            setNrExpediente(nrExpedienteLong.intValue());
        }
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    /**
     * Third part of the label. Changing it fires an event, but no event is fired for the label
     * itself.
     */
    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        Integer oldValue = this.sqLoteExpediente;
        this.sqLoteExpediente = sqLoteExpediente;
        changeSupport.firePropertyChange("sqLoteExpediente", oldValue,
                sqLoteExpediente);
    }

    public String toFormatedStringExpediente() {
        // Only nrExpediente is checked for null. The other parts are joined as they are, so nrAno
        // n, expediente 123, lot 2 and letter A give "n-123-2-A", while a missing lot gives
        // "n-123-null-A".
        return (getNrExpediente() == null ? "" : getNrAno() + "-"
                + getNrExpediente() + "-" + getSqLoteExpediente() + "-"
                + getCdLetraEmpresaExpediente());
    }

    public String getDmTipoFaseOp() {
        return dmTipoFaseOp;
    }

    /**
     * Stored as a plain string. No allowed values are enforced.
     */
    public void setDmTipoFaseOp(String dmTipoFaseOp) {
        String oldValue = this.dmTipoFaseOp;
        this.dmTipoFaseOp = dmTipoFaseOp;
        changeSupport.firePropertyChange("dmTipoFaseOp", oldValue,
                dmTipoFaseOp);
    }

    /**
     * Only the quantities, nrAno, the unit and apportioned values, situacao and ordenacao are
     * printed. Identifiers, names, vlTotalCompra and vlUnitarioPesQuad are left out.
     */
    @Override
    public String toString() {
        // Null fields are appended as the text "null" instead of being skipped.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[RateioCustoCompraExpediente:");
        buffer.append(" qtPeles: ");
        buffer.append(this.qtPeles);
        buffer.append(" qtPelesExpediente: ");
        buffer.append(this.qtPelesExpediente);
        buffer.append(" nrAno: ");
        buffer.append(this.nrAno);
        buffer.append(" vlUnitarioCompra: ");
        buffer.append(this.vlUnitarioCompra);
        buffer.append(" vlPrecoVenda: ");
        buffer.append(this.vlPrecoVenda);
        buffer.append(" vlCustoRateiado: ");
        buffer.append(this.vlCustoRateiado);
        buffer.append(" vlUnitarioRateiado: ");
        buffer.append(this.vlUnitarioRateiado);
        buffer.append(" situacao: ");
        buffer.append(this.situacao);
        buffer.append(" ordenacao: ");
        buffer.append(this.ordenacao);
        buffer.append("]");
        return buffer.toString();
    }

}
