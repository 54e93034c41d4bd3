package com.belrifen.antara.materiais.comprascouro.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Flat data holder for one purchase-order line within an expediente. It carries company, supplier,
 * hide attributes, quantities and values, plus nested lists of the same type. Only txObservacao
 * notifies listeners; every other setter just assigns the field. A bound UI therefore sees changes
 * to other fields only if it re-reads them itself.
 */
public class ExpedientePedidoCompra implements Serializable {
    private Integer cdEmpresa;
    private String nmEmpresa;
    private Integer idExpediente;
    private Integer idLoteExpediente;
    private Integer idPedidoCompra;
    private Integer idItemPedidoCompra;
    private String nmFornecedor;
    private String nmAnimalBase;
    private Integer nrExpediente;
    private Integer nrPedidoCompra;
    private String nmPaisOrigem;
    private String nmAgenciador;
    private LocalDate dtExpedientePedidoCompra;
    private Integer sqExpedientePedidoCompra;
    private String nmEstadoPele;
    private String nmCaracteristicaPele;
    private String nmSubCaracteristicaPele;
    private String nmCaracteristicaMedida;
    private String nmConservacaoPele;
    private String nmArtigo;
    private String nmCor;
    private String nmPais;
    private String nmClasse;
    private String nmTamanho;
    private Double qtPeles;
    private Double qtLoteExpedientePedidoCompra;
    private Double qtPesQuadrados;
    private String cdUnidadeMedida;
    private Double peExpedientePedidoCompra;
    private Double vlTotal;
    private Double vlUnitarioPele;
    private Double vlUnitarioPes;
    private Double vlPrecoTarifa;
    private Double vlRendimento;
    private Double peRendimento;
    /**
     * Raw List, so the element type is not checked at compile time. Callers must cast what they
     * read, and a wrong element type only fails at the cast.
     */
    private List listLotesExpedientesPedidos;
    /**
     * Holds rows of this same class, so an instance can act as a parent whose children are also
     * ExpedientePedidoCompra. The setter stores the given reference, so later changes to the
     * caller's list show through here.
     */
    private List<ExpedientePedidoCompra> listClasses;
    /**
     * Same self-typed nesting as listClasses. The setter keeps the caller's list object rather
     * than a copy of it.
     */
    private List<ExpedientePedidoCompra> listTamanhos;
    /**
     * Created per instance with this object as the event source, so events always name this row.
     * PropertyChangeSupport is Serializable and writes only listeners that are themselves
     * Serializable. Others are dropped when the object is serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private String txObservacao;

    /**
     * Listeners registered here receive events only from setTxObservacao, the single setter in
     * this class that fires.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removing a listener that was never added has no effect under PropertyChangeSupport.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Get the value of cdEmpresa
     *
     * @return the value of cdEmpresa
     */
    public final Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * Set the value of cdEmpresa
     *
     * @param cdEmpresa new value of cdEmpresa
     */
    public final void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    /**
     * Get the value of nmEmpresa
     *
     * @return the value of nmEmpresa
     */
    public final String getNmEmpresa() {
        return nmEmpresa;
    }

    /**
     * Set the value of nmEmpresa
     *
     * @param nmEmpresa new value of nmEmpresa
     */
    public final void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    /**
     * Get the value of idExpediente
     *
     * @return the value of idExpediente
     */
    public final Integer getIdExpediente() {
        return idExpediente;
    }

    /**
     * Set the value of idExpediente
     *
     * @param idExpediente new value of idExpediente
     */
    public final void setIdExpediente(Integer idExpediente) {
        this.idExpediente = idExpediente;
    }

    /**
     * Get the value of idItemPedidoCompra
     *
     * @return the value of idItemPedidoCompra
     */
    public final Integer getIdItemPedidoCompra() {
        return idItemPedidoCompra;
    }

    /**
     * Set the value of idItemPedidoCompra
     *
     * @param idItemPedidoCompra new value of idItemPedidoCompra
     */
    public final void setIdItemPedidoCompra(Integer idItemPedidoCompra) {
        this.idItemPedidoCompra = idItemPedidoCompra;
    }

    /**
     * Get the value of idLoteExpediente
     *
     * @return the value of idLoteExpediente
     */
    public final Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    /**
     * Set the value of idLoteExpediente
     *
     * @param idLoteExpediente new value of idLoteExpediente
     */
    public final void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    /**
     * Get the value of idPedidoCompra
     *
     * @return the value of idPedidoCompra
     */
    public final Integer getIdPedidoCompra() {
        return idPedidoCompra;
    }

    /**
     * Set the value of idPedidoCompra
     *
     * @param idPedidoCompra new value of idPedidoCompra
     */
    public final void setIdPedidoCompra(Integer idPedidoCompra) {
        this.idPedidoCompra = idPedidoCompra;
    }

    /**
     * Get the value of cdUnidadeMedida
     *
     * @return the value of cdUnidadeMedida
     */
    public final String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    /**
     * Set the value of cdUnidadeMedida
     *
     * @param cdUnidadeMedida new value of cdUnidadeMedida
     */
    public final void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    /**
     * Get the value of dtExpedientePedidoCompra
     *
     * @return the value of dtExpedientePedidoCompra
     */
    public final LocalDate getDtExpedientePedidoCompra() {
        return dtExpedientePedidoCompra;
    }

    /**
     * Set the value of dtExpedientePedidoCompra
     *
     * @param dtExpedientePedidoCompra new value of dtExpedientePedidoCompra
     */
    public final void setDtExpedientePedidoCompra(LocalDate dtExpedientePedidoCompra) {
        this.dtExpedientePedidoCompra = dtExpedientePedidoCompra;
    }

    /**
     * Get the value of nmAgenciador
     *
     * @return the value of nmAgenciador
     */
    public final String getNmAgenciador() {
        return nmAgenciador;
    }

    /**
     * Set the value of nmAgenciador
     *
     * @param nmAgenciador new value of nmAgenciador
     */
    public final void setNmAgenciador(String nmAgenciador) {
        this.nmAgenciador = nmAgenciador;
    }

    /**
     * Get the value of nmAnimalBase
     *
     * @return the value of nmAnimalBase
     */
    public final String getNmAnimalBase() {
        return nmAnimalBase;
    }

    /**
     * Set the value of nmAnimalBase
     *
     * @param nmAnimalBase new value of nmAnimalBase
     */
    public final void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    /**
     * Get the value of nmArtigo
     *
     * @return the value of nmArtigo
     */
    public final String getNmArtigo() {
        return nmArtigo;
    }

    /**
     * Set the value of nmArtigo
     *
     * @param nmArtigo new value of nmArtigo
     */
    public final void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    /**
     * Get the value of nmCor
     *
     * @return the value of nmCor
     */
    public final String getNmCor() {
        return nmCor;
    }

    /**
     * Set the value of nmCor
     *
     * @param nmCor new value of nmCor
     */
    public final void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    /**
     * Get the value of nmCaracteristicaPele
     *
     * @return the value of nmCaracteristicaPele
     */
    public final String getNmCaracteristicaPele() {
        return nmCaracteristicaPele;
    }

    /**
     * Set the value of nmCaracteristicaPele
     *
     * @param nmCaracteristicaPele new value of nmCaracteristicaPele
     */
    public final void setNmCaracteristicaPele(String nmCaracteristicaPele) {
        this.nmCaracteristicaPele = nmCaracteristicaPele;
    }

    /**
     * Get the value of nmCaracteristicaMedida
     *
     * @return the value of nmCaracteristicaMedida
     */
    public final String getNmCaracteristicaMedida() {
        return nmCaracteristicaMedida;
    }

    /**
     * Set the value of nmCaracteristicaMedida
     *
     * @param nmCaracteristicaMedida new value of nmCaracteristicaMedida
     */
    public final void setNmCaracteristicaMedida(String nmCaracteristicaMedida) {
        this.nmCaracteristicaMedida = nmCaracteristicaMedida;
    }

    /**
     * Get the value of nmClasse
     *
     * @return the value of nmClasse
     */
    public final String getNmClasse() {
        return nmClasse;
    }

    /**
     * Set the value of nmClasse
     *
     * @param nmClasse new value of nmClasse
     */
    public final void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    /**
     * Get the value of nmConservacaoPele
     *
     * @return the value of nmConservacaoPele
     */
    public final String getNmConservacaoPele() {
        return nmConservacaoPele;
    }

    /**
     * Set the value of nmConservacaoPele
     *
     * @param nmConservacaoPele new value of nmConservacaoPele
     */
    public final void setNmConservacaoPele(String nmConservacaoPele) {
        this.nmConservacaoPele = nmConservacaoPele;
    }

    /**
     * Get the value of nmEstadoPele
     *
     * @return the value of nmEstadoPele
     */
    public final String getNmEstadoPele() {
        return nmEstadoPele;
    }

    /**
     * Set the value of nmEstadoPele
     *
     * @param nmEstadoPele new value of nmEstadoPele
     */
    public final void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    /**
     * Get the value of nmFornecedor
     *
     * @return the value of nmFornecedor
     */
    public final String getNmFornecedor() {
        return nmFornecedor;
    }

    /**
     * Set the value of nmFornecedor
     *
     * @param nmFornecedor new value of nmFornecedor
     */
    public final void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    /**
     * Get the value of nmPais
     *
     * @return the value of nmPais
     */
    public final String getNmPais() {
        return nmPais;
    }

    /**
     * Set the value of nmPais
     *
     * @param nmPais new value of nmPais
     */
    public final void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    /**
     * Get the value of nmPaisOrigem
     *
     * @return the value of nmPaisOrigem
     */
    public final String getNmPaisOrigem() {
        return nmPaisOrigem;
    }

    /**
     * Set the value of nmPaisOrigem
     *
     * @param nmPaisOrigem new value of nmPaisOrigem
     */
    public final void setNmPaisOrigem(String nmPaisOrigem) {
        this.nmPaisOrigem = nmPaisOrigem;
    }

    /**
     * Get the value of nmSubCaracteristicaPele
     *
     * @return the value of nmSubCaracteristicaPele
     */
    public final String getNmSubCaracteristicaPele() {
        return nmSubCaracteristicaPele;
    }

    /**
     * Set the value of nmSubCaracteristicaPele
     *
     * @param nmSubCaracteristicaPele new value of nmSubCaracteristicaPele
     */
    public final void setNmSubCaracteristicaPele(String nmSubCaracteristicaPele) {
        this.nmSubCaracteristicaPele = nmSubCaracteristicaPele;
    }

    /**
     * Get the value of nmTamanho
     *
     * @return the value of nmTamanho
     */
    public final String getNmTamanho() {
        return nmTamanho;
    }

    /**
     * Set the value of nmTamanho
     *
     * @param nmTamanho new value of nmTamanho
     */
    public final void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
    }

    /**
     * Get the value of nrExpediente
     *
     * @return the value of nrExpediente
     */
    public final Integer getNrExpediente() {
        return nrExpediente;
    }

    /**
     * Set the value of nrExpediente
     *
     * @param nrExpediente new value of nrExpediente
     */
    public final void setNrExpediente(Integer nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    /**
     * Get the value of nrPedidoCompra
     *
     * @return the value of nrPedidoCompra
     */
    public final Integer getNrPedidoCompra() {
        return nrPedidoCompra;
    }

    /**
     * Set the value of nrPedidoCompra
     *
     * @param nrPedidoCompra new value of nrPedidoCompra
     */
    public final void setNrPedidoCompra(Integer nrPedidoCompra) {
        this.nrPedidoCompra = nrPedidoCompra;
    }

    /**
     * Get the value of peExpedientePedidoCompra
     *
     * @return the value of peExpedientePedidoCompra
     */
    public final Double getPeExpedientePedidoCompra() {
        return peExpedientePedidoCompra;
    }

    /**
     * Set the value of peExpedientePedidoCompra
     *
     * @param peExpedientePedidoCompra new value of peExpedientePedidoCompra
     */
    public final void setPeExpedientePedidoCompra(Double peExpedientePedidoCompra) {
        this.peExpedientePedidoCompra = peExpedientePedidoCompra;
    }

    /**
     * Get the value of vlPrecoTarifa
     *
     * @return the value of vlPrecoTarifa
     */
    public final Double getVlPrecoTarifa() {
        return vlPrecoTarifa;
    }

    /**
     * Set the value of vlPrecoTarifa
     *
     * @param vlPrecoTarifa new value of vlPrecoTarifa
     */
    public final void setVlPrecoTarifa(Double vlPrecoTarifa) {
        this.vlPrecoTarifa = vlPrecoTarifa;
    }

    /**
     * Get the value of vlRendimento
     *
     * @return the value of vlRendimento
     */
    public final Double getVlRendimento() {
        return vlRendimento;
    }

    /**
     * Set the value of vlRendimento
     *
     * @param vlRendimento new value of vlRendimento
     */
    public final void setVlRendimento(Double vlRendimento) {
        this.vlRendimento = vlRendimento;
    }

    /**
     * Get the value of peRendimento
     *
     * @return the value of peRendimento
     */
    public final Double getPeRendimento() {
        return peRendimento;
    }

    /**
     * Set the value of peRendimento
     *
     * @param peRendimento new value of peRendimento
     */
    public final void setPeRendimento(Double peRendimento) {
        this.peRendimento = peRendimento;
    }

    /**
     * Get the value of qtLoteExpedientePedidoCompra
     *
     * @return the value of qtLoteExpedientePedidoCompra
     */
    public final Double getQtLoteExpedientePedidoCompra() {
        return qtLoteExpedientePedidoCompra;
    }

    /**
     * Set the value of qtLoteExpedientePedidoCompra
     *
     * @param qtLoteExpedientePedidoCompra new value of qtLoteExpedientePedidoCompra
     */
    public final void setQtLoteExpedientePedidoCompra(Double qtLoteExpedientePedidoCompra) {
        this.qtLoteExpedientePedidoCompra = qtLoteExpedientePedidoCompra;
    }

    /**
     * Get the value of qtPeles
     *
     * @return the value of qtPeles
     */
    public final Double getQtPeles() {
        return qtPeles;
    }

    /**
     * Set the value of qtPeles
     *
     * @param qtPeles new value of qtPeles
     */
    public final void setQtPeles(Double qtPeles) {
        this.qtPeles = qtPeles;
    }

    /**
     * Get the value of qtPesQuadrados
     *
     * @return the value of qtPesQuadrados
     */
    public final Double getQtPesQuadrados() {
        return qtPesQuadrados;
    }

    /**
     * Set the value of qtPesQuadrados
     *
     * @param qtPesQuadrados new value of qtPesQuadrados
     */
    public final void setQtPesQuadrados(Double qtPesQuadrados) {
        this.qtPesQuadrados = qtPesQuadrados;
    }

    /**
     * Get the value of sqExpedientePedidoCompra
     *
     * @return the value of sqExpedientePedidoCompra
     */
    public final Integer getSqExpedientePedidoCompra() {
        return sqExpedientePedidoCompra;
    }

    /**
     * Set the value of sqExpedientePedidoCompra
     *
     * @param sqExpedientePedidoCompra new value of sqExpedientePedidoCompra
     */
    public final void setSqExpedientePedidoCompra(Integer sqExpedientePedidoCompra) {
        this.sqExpedientePedidoCompra = sqExpedientePedidoCompra;
    }

    /**
     * Get the value of vlTotal
     *
     * @return the value of vlTotal
     */
    public final Double getVlTotal() {
        return vlTotal;
    }

    /**
     * Set the value of vlTotal
     *
     * @param vlTotal new value of vlTotal
     */
    public final void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }

    /**
     * Get the value of vlUnitarioPele
     *
     * @return the value of vlUnitarioPele
     */
    public final Double getVlUnitarioPele() {
        return vlUnitarioPele;
    }

    /**
     * Set the value of vlUnitarioPele
     *
     * @param vlUnitarioPele new value of vlUnitarioPele
     */
    public final void setVlUnitarioPele(Double vlUnitarioPele) {
        this.vlUnitarioPele = vlUnitarioPele;
    }

    /**
     * Get the value of vlUnitarioPes
     *
     * @return the value of vlUnitarioPes
     */
    public final Double getVlUnitarioPes() {
        return vlUnitarioPes;
    }

    /**
     * Set the value of vlUnitarioPes
     *
     * @param vlUnitarioPes new value of vlUnitarioPes
     */
    public final void setVlUnitarioPes(Double vlUnitarioPes) {
        this.vlUnitarioPes = vlUnitarioPes;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this object's
     * state.
     */
    public final List getListLotesExpedientesPedidos() {
        return listLotesExpedientesPedidos;
    }

    /**
     * Stores the reference as given; null is accepted and later returned unchanged by the getter.
     */
    public final void setListLotesExpedientesPedidos(List listLotesExpedientesPedidos) {
        this.listLotesExpedientesPedidos = listLotesExpedientesPedidos;
    }

    public final List<ExpedientePedidoCompra> getListClasses() {
        return listClasses;
    }

    public final void setListClasses(List<ExpedientePedidoCompra> listClasses) {
        this.listClasses = listClasses;
    }

    public final List<ExpedientePedidoCompra> getListTamanhos() {
        return listTamanhos;
    }

    public final void setListTamanhos(List<ExpedientePedidoCompra> listTamanhos) {
        this.listTamanhos = listTamanhos;
    }

    /**
     * Unlike the other accessors this pair is not final, so a subclass may override it.
     */
    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * Reads the old value before assigning so the event carries both values. PropertyChangeSupport
     * does not fire when old and new are equal and non-null. It still fires when both are null.
     */
    public void setTxObservacao(String txObservacao) {
        String oldTxObservacao = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldTxObservacao, txObservacao);
    }


}
