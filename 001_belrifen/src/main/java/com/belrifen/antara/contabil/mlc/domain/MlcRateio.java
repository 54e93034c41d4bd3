/*
 * Holds one MlcRateio record as a JavaBean. Every setter reports the old and new value to
 * registered PropertyChangeListeners under the field's own name, so bound editors can follow each
 * edit. The record carries line numbers and kinds, two column ranges, a status, audit stamps and
 * an EstruturaGerencial, and owns a list of MlcRateioItem children. Children are attached through
 * addMlcRateioItem, which also points each child back to this record. Identity for equals and
 * hashCode rests only on idMlcRateio.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoColunaMlc;
import com.belrifen.antara.enums.TipoLinhaMlc;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MlcRateio implements Serializable{

	/**
	 * Identity key: equals and hashCode read only this field, so keep it fixed while the object
	 * sits in a hash-based collection.
	 */
	private Integer idMlcRateio;
	private MlcMapaCusto mlcMapaCusto;
	private Empresa empresa;
	private Integer nrLinha;
	private TipoLinhaMlc dmTipoLinha;
	private String nmDescricao;
	private TipoColunaMlc dmTipoColuna;
	private Integer nrColunaInicial;
	private Integer nrColunaFinal;
	private Integer nrLinha1;
	private Integer nrLinha2;
	private Integer nrColunaRateioInicial;
	private Integer nrColunaRateioFinal;
	private AtivoInativo dmSituacao;
	private String usuarioStamp;
	private Date dataStamp;
	private EstruturaGerencial estruturaGerencial;

	/* Relacionamentos */
	private List<MlcRateioItem> mlcRateiosItens;
	
	/**
	 * Per-instance event hub with this object as the event source; each setter passes its field
	 * name and old value, so listeners see both sides of a change.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdMlcRateio() {
		return this.idMlcRateio;
	}

	/**
	 * Same pattern as every setter here: keep the old value, assign, then fire.
	 * PropertyChangeSupport drops the event when old and new are equal and non-null, so setting 5
	 * over 5 notifies nobody, while null over null still fires.
	 */
	public void setIdMlcRateio(Integer idMlcRateio) {
		Integer oldValue = this.idMlcRateio;
		this.idMlcRateio = idMlcRateio;
		changeSupport.firePropertyChange("idMlcRateio", oldValue, idMlcRateio);
	}

	public MlcMapaCusto getMlcMapaCusto() {
		return mlcMapaCusto;
	}

	public void setMlcMapaCusto(MlcMapaCusto mlcMapaCusto) {
		Object oldValue = this.mlcMapaCusto;
		this.mlcMapaCusto = mlcMapaCusto;
		changeSupport.firePropertyChange("mlcMapaCusto", oldValue, mlcMapaCusto);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getNrLinha() {
		return this.nrLinha;
	}

	public void setNrLinha(Integer nrLinha) {
		Integer oldValue = this.nrLinha;
		this.nrLinha = nrLinha;
		changeSupport.firePropertyChange("nrLinha", oldValue, nrLinha);
	}

	public TipoLinhaMlc getDmTipoLinha() {
		return this.dmTipoLinha;
	}

	public void setDmTipoLinha(TipoLinhaMlc dmTipoLinha) {
		Object oldValue = this.dmTipoLinha;
		this.dmTipoLinha = dmTipoLinha;
		changeSupport.firePropertyChange("dmTipoLinha", oldValue, dmTipoLinha);
	}
	
	/**
	 * Null-safe display text: an empty string when dmTipoLinha is null, otherwise the enum's
	 * toString. Changing dmTipoLinha fires only "dmTipoLinha", never an event under this derived
	 * name.
	 */
	public String getTxDmTipoLinha(){
		
		return getDmTipoLinha() == null ? "" : getDmTipoLinha().toString();
	}

	public String getNmDescricao() {
		return this.nmDescricao;
	}

	public void setNmDescricao(String nmDescricao) {
		String oldValue = this.nmDescricao;
		this.nmDescricao = nmDescricao;
		changeSupport.firePropertyChange("nmDescricao", oldValue, nmDescricao);
	}

	public TipoColunaMlc getDmTipoColuna() {
		return this.dmTipoColuna;
	}

	public void setDmTipoColuna(TipoColunaMlc dmTipoColuna) {
		Object oldValue = this.dmTipoColuna;
		this.dmTipoColuna = dmTipoColuna;
		changeSupport.firePropertyChange("dmTipoColuna", oldValue, dmTipoColuna);
	}
	
	/**
	 * Same null-to-empty rule as getTxDmTipoLinha, applied to dmTipoColuna.
	 */
	public String getTxDmTipoColuna(){
		
		return getDmTipoColuna() == null ? "" : getDmTipoColuna().toString();
	}


	public Integer getNrColunaInicial() {
		return this.nrColunaInicial;
	}

	public void setNrColunaInicial(Integer nrColunaInicial) {
		Integer oldValue = this.nrColunaInicial;
		this.nrColunaInicial = nrColunaInicial;
		changeSupport.firePropertyChange("nrColunaInicial", oldValue, nrColunaInicial);
	}

	public Integer getNrColunaFinal() {
		return this.nrColunaFinal;
	}

	public void setNrColunaFinal(Integer nrColunaFinal) {
		Integer oldValue = this.nrColunaFinal;
		this.nrColunaFinal = nrColunaFinal;
		changeSupport.firePropertyChange("nrColunaFinal", oldValue, nrColunaFinal);
	}

	public Integer getNrColunaRateioInicial() {
		return this.nrColunaRateioInicial;
	}

	public void setNrColunaRateioInicial(Integer nrColunaRateioInicial) {
		Integer oldValue = this.nrColunaRateioInicial;
		this.nrColunaRateioInicial = nrColunaRateioInicial;
		changeSupport.firePropertyChange("nrColunaRateioInicial", oldValue, nrColunaRateioInicial);
	}

	public Integer getNrColunaRateioFinal() {
		return this.nrColunaRateioFinal;
	}

	public void setNrColunaRateioFinal(Integer nrColunaRateioFinal) {
		Integer oldValue = this.nrColunaRateioFinal;
		this.nrColunaRateioFinal = nrColunaRateioFinal;
		changeSupport.firePropertyChange("nrColunaRateioFinal", oldValue, nrColunaRateioFinal);
	}
		
	public Integer getNrLinha1() {
		return nrLinha1;
	}

	public void setNrLinha1(Integer nrLinha1) {
		Integer oldValue = this.nrLinha1;
		this.nrLinha1 = nrLinha1;
		changeSupport.firePropertyChange("nrLinha1", oldValue, nrLinha1);
	}

	public Integer getNrLinha2() {
		return nrLinha2;
	}

	public void setNrLinha2(Integer nrLinha2) {
		Integer oldValue = this.nrLinha2;
		this.nrLinha2 = nrLinha2;
		changeSupport.firePropertyChange("nrLinha2", oldValue, nrLinha2); 
	}

	public AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}
	/**
	 * Empty string when estruturaGerencial is null, otherwise that object's own description;
	 * listeners wanting this value must watch "estruturaGerencial".
	 */
	public String getDsEstruturaGerencial()
	{
		return this.getEstruturaGerencial() == null ? "" : getEstruturaGerencial().getDsEstruturaGerencial();
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Two instances with id 7 are equal whatever their other fields hold. If either id is null the
	 * result is false, so an unsaved instance equals only itself by reference.
	 */
	@Override
	public boolean equals(Object o) {
		
		if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof MlcRateio)) {
            return false;
        }

        MlcRateio castedObj = (MlcRateio) o;

        if (this.idMlcRateio != null && castedObj.getIdMlcRateio() != null) {
            return this.idMlcRateio.equals(castedObj.getIdMlcRateio());
        }

        return false;
	}

    /**
     * Built from the class name and idMlcRateio only, matching equals; changing the id of an
     * object already held in a HashSet leaves it in its old bucket.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idMlcRateio);
    }

    /**
     * Prints scalar fields and stamps only; the linked objects, dmSituacao and the item list are
     * left out, so printing never calls their toString.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(" idMlcRateio: ").append(this.idMlcRateio);
        buffer.append(" nrLinha: ").append(this.nrLinha);
        buffer.append(" dmTipoLinha: ").append(this.dmTipoLinha);
        buffer.append(" nmDescricao: ").append(this.nmDescricao);
        buffer.append(" dmTipoColuna: ").append(this.dmTipoColuna);
        buffer.append(" nrColunaInicial: ").append(this.nrColunaInicial);
        buffer.append(" nrColunaFinal: ").append(this.nrColunaFinal);
        buffer.append(" nrLinha1: ").append(this.nrLinha1);
        buffer.append(" nrLinha2: ").append(this.nrLinha2);
        buffer.append(" nrColunaRateioInicial: ").append(this.nrColunaRateioInicial);
        buffer.append(" nrColunaRateioFinal: ").append(this.nrColunaRateioFinal);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append(" dataStamp: ").append(this.dataStamp).append("]");
        return buffer.toString();
    }

	public List<MlcRateioItem> getMlcRateiosItens() {
		return mlcRateiosItens;
	}

	/**
	 * Replaces the whole list reference and fires one event; unlike addMlcRateioItem, it does not
	 * set each item's back-reference to this record.
	 */
	public void setMlcRateiosItens(List<MlcRateioItem> mlcRateiosItens) {
		List<MlcRateioItem> oldValue = this.mlcRateiosItens;
		this.mlcRateiosItens = mlcRateiosItens;
		changeSupport.firePropertyChange("mlcRateiosItens", oldValue, mlcRateiosItens);
	}

	/**
	 * Creates the list lazily by writing the field directly, so neither the creation nor the add
	 * fires an event on this object. A null item throws NullPointerException, possibly after the
	 * list was created, and the same item can be added twice.
	 */
	public void addMlcRateioItem(MlcRateioItem item)
	{
		if (this.getMlcRateiosItens() == null){
			this.mlcRateiosItens = new ArrayList<MlcRateioItem>();
		}
		// Setting the parent first fires the item's own "mlcRateio" event while the item is not
		// yet in this list.
		item.setMlcRateio(this);
		this.mlcRateiosItens.add(item);
	}

	
}
