/*
 * Holds a record of company, year, base animal characteristic, economic index, country, indexer
 * value, three observation texts and audit stamp, along with its list of ValorizacaoEstoqueVersao
 * entries. One PropertyChangeSupport notifies listeners of every change. Each setter keeps the old
 * value, assigns the new one, then fires an event under the field's name. novaVersao and
 * removeUltimaVersao instead fire an "ultimaVersao" event carrying the latest version before and
 * after the change. Both call getUltimaVersao, which sorts the held list in place by version
 * number, so reading the latest version reorders the list.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ValorizacaoEstoque implements Serializable {

    private Integer idValorizacaoEstoque;
    private Empresa empresa;

    @LookupFilter(maxLenght=4)
    private Integer nrAno;
    private DetalheCaracteristica animalBase;
    private IndiceEconomico indiceEconomico;
    private Pais pais;
    private Double vlIndexador;
    @LookupProperty(maxLenght=40)
    private String txDescricao;
    private String txObservacao1;
    private String txObservacao2;
    private String txObservacao3;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * The constructor starts this as an empty ArrayList, but the setter accepts any list,
     * including null. novaVersao needs it non-null and able to grow, and getUltimaVersao reorders
     * it.
     */
    private List<ValorizacaoEstoqueVersao> valorizacoesEstoquesVersoes;

    /**
     * Shared by every setter and both version methods, so a listener registered here sees all of
     * this object's events. PropertyChangeSupport sends no event when old and new values are equal
     * and non-null, so setting a field to its current value notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

    public ValorizacaoEstoque() {
        valorizacoesEstoquesVersoes = new ArrayList();
    }

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

    public Integer getIdValorizacaoEstoque() {
        return idValorizacaoEstoque;
    }

    public void setIdValorizacaoEstoque(Integer idValorizacaoEstoque) {
		Integer oldValue = this.idValorizacaoEstoque;
        this.idValorizacaoEstoque = idValorizacaoEstoque;
		changeSupport.firePropertyChange("idValorizacaoEstoque", oldValue, idValorizacaoEstoque);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
        this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
        this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
		Pais oldValue = this.pais;
        this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public Double getVlIndexador() {
        return vlIndexador;
    }

    public void setVlIndexador(Double vlIndexador) {
		Double oldValue = this.vlIndexador;
        this.vlIndexador = vlIndexador;
		changeSupport.firePropertyChange("vlIndexador", oldValue, vlIndexador);
    }

    public String getTxDescricao() {
        return txDescricao;
    }

    public void setTxDescricao(String txDescricao) {
		String oldValue = this.txDescricao;
        this.txDescricao = txDescricao;
		changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);
    }

    public String getTxObservacao1() {
        return txObservacao1;
    }

    public void setTxObservacao1(String txObservacao1) {
		String oldValue = this.txObservacao1;
        this.txObservacao1 = txObservacao1;
		changeSupport.firePropertyChange("txObservacao1", oldValue, txObservacao1);
    }

    public String getTxObservacao2() {
        return txObservacao2;
    }

    public void setTxObservacao2(String txObservacao2) {
		String oldValue = this.txObservacao2;
        this.txObservacao2 = txObservacao2;
		changeSupport.firePropertyChange("txObservacao2", oldValue, txObservacao2);
    }

    public String getTxObservacao3() {
        return txObservacao3;
    }

    public void setTxObservacao3(String txObservacao3) {
		String oldValue = this.txObservacao3;
        this.txObservacao3 = txObservacao3;
		changeSupport.firePropertyChange("txObservacao3", oldValue, txObservacao3);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<ValorizacaoEstoqueVersao> getValorizacoesEstoquesVersoes() {
        return valorizacoesEstoquesVersoes;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later sorting and appending by
     * this class act on the caller's list.
     */
    public void setValorizacoesEstoquesVersoes(List<ValorizacaoEstoqueVersao> valorizacoesEstoquesVersoes) {
		List<ValorizacaoEstoqueVersao> oldValue = this.valorizacoesEstoquesVersoes;
        this.valorizacoesEstoquesVersoes = valorizacoesEstoquesVersoes;
		changeSupport.firePropertyChange("valorizacoesEstoquesVersoes", oldValue, valorizacoesEstoquesVersoes);
    }

    /**
     * Returns the version with the highest version number, or null when the list is null or empty.
     * Example: versions numbered 1, 3, 2 are sorted to 1, 2, 3 and the one numbered 3 is returned.
     * Collections.sort is stable, so when two versions share the highest number, the one that sat
     * later in the list is returned.
     */
    public ValorizacaoEstoqueVersao getUltimaVersao() {

        if ( valorizacoesEstoquesVersoes != null && valorizacoesEstoquesVersoes.size() > 0 ) {

            Comparator<ValorizacaoEstoqueVersao> comparator = new Comparator<ValorizacaoEstoqueVersao>() {

                @Override
                public int compare(ValorizacaoEstoqueVersao versao1, ValorizacaoEstoqueVersao versao2) {

                    if ( versao1.getNrVersao() < versao2.getNrVersao() ) {
                        return -1;
                    } else if ( versao1.getNrVersao() > versao2.getNrVersao() ) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            };

            // Sorting changes the held list itself, so anyone iterating it afterwards sees
            // ascending version order.
            Collections.sort(valorizacoesEstoquesVersoes,comparator);

            return valorizacoesEstoquesVersoes.get(valorizacoesEstoquesVersoes.size() - 1);

        } else {
            return null;
        }
    }

    /**
     * Built from the class name and id only, matching equals, which compares ids.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(),idValorizacaoEstoque);
    }

    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (o == null)
            return false;

        if (!(o instanceof ValorizacaoEstoque))
            return false;

        ValorizacaoEstoque castedObj = (ValorizacaoEstoque) o;

        // Two distinct objects without an id are never equal, so an unsaved instance equals only
        // itself through the identity check above.
        if ((idValorizacaoEstoque == null) || (castedObj.getIdValorizacaoEstoque() == null))
            return false;

        return idValorizacaoEstoque.equals(castedObj.getIdValorizacaoEstoque());
    }


    /**
     * Prints scalar fields only. The company, animalBase, indiceEconomico, pais and the version
     * list are left out, so printing never walks into related objects.
     */
    public String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("[ValorizacaoEstoque:");
        buffer.append(" idValorizacaoEstoque: ");
        buffer.append(idValorizacaoEstoque);
        buffer.append(" nrAno: ");
        buffer.append(nrAno);
        buffer.append(" vlIndexador: ");
        buffer.append(vlIndexador);
        buffer.append(" txDescricao: ");
        buffer.append(txDescricao);
        buffer.append(" txObservacao1: ");
        buffer.append(txObservacao1);
        buffer.append(" txObservacao2: ");
        buffer.append(txObservacao2);
        buffer.append(" txObservacao3: ");
        buffer.append(txObservacao3);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();

    }

    /**
     * Removes the current highest-numbered version, then fires "ultimaVersao" from it to the new
     * highest, or to null when none remains. With versions 1, 2, 3, version 3 is removed and the
     * event carries 3, then 2. On an empty or null list nothing happens.
     */
    public void removeUltimaVersao() {
        ValorizacaoEstoqueVersao versao = getUltimaVersao();
        if ( versao != null ) {
            valorizacoesEstoquesVersoes.remove(versao);
            changeSupport.firePropertyChange("ultimaVersao",versao,getUltimaVersao());
        }
	}

    /**
     * Links the new version back to this object, appends it, and fires "ultimaVersao" from the
     * previous latest (null if there was none) to the new one. A later getUltimaVersao picks by
     * version number, not by insertion order. The list must not be null here.
     */
    public void novaVersao(ValorizacaoEstoqueVersao novaVersao) {
        // Read before appending so the event's old value is the version that was latest until now;
        // this call also sorts the list.
        ValorizacaoEstoqueVersao versao = getUltimaVersao();
        novaVersao.setValorizacaoEstoque(this);
        valorizacoesEstoquesVersoes.add(novaVersao);
        changeSupport.firePropertyChange("ultimaVersao",versao, novaVersao);
    }

    public boolean ValorizacaoEstoqueVersaoJaUtilizada(ValorizacaoEstoqueVersao valorizacaoEstoqueVersao) throws AntaraException {
        return false;
    }


}
