/*
 * Records one set of weights read while weighing a volume: gross, tare and net weight, the
 * product, the scale, the weighing date and an audit stamp, plus optional height, lot and quantity
 * values. Fields marked @NotNull must be filled before Bean Validation passes, and the unmarked
 * ones may stay null. Every setter reports the old and new values through a shared
 * PropertyChangeSupport, so bound screens follow edits. Identity rests only on the id: equals and
 * hashCode ignore every other field.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

import org.joda.time.LocalDate;

/**
 * Armazena os pesos lidos durante o processo de pesagem
 **/
public class PesoVolume implements Serializable{
	/**
	 * Compared by equals. While it is null, the instance equals no object except itself.
	 */
	private Integer idPesoVolume;
	
	@NotNull
	private Volume volume;
	
	private Balanca balanca;
	
	@NotNull
	private LocalDate dtPesagem;
	
	@NotNull
	private Produto produto;
	
	/**
	 * The three weights are stored independently. No setter here derives net from gross and tare,
	 * or checks that the three agree.
	 */
	@NotNull
	private Double pesoLiquido;
	
	@NotNull
	private Double pesoBruto;
	
	@NotNull
	private Double pesoTara;
	
	/**
	 * An audit stamp made of a date-time and a user name, both required for validation.
	 */
	@NotNull
	private Date dataStamp;
	
	@NotNull
	private String usuarioStamp;
	
	@NotNull
	private Empresa empresa;

	private Double altura;

    private LotePesoVolume lotePesoVolume;
    
    private Double quantidade;

	private Double quantidadeGerencial;
	
	/**
	 * Created per instance with this bean as the event source. An event is skipped when the old
	 * and new values are equal and non-null, so setting pesoBruto from 10.0 to 10.0 notifies no
	 * listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);   
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Integer getIdPesoVolume() {
		return idPesoVolume;
	}

	public void setIdPesoVolume(Integer idPesoVolume) {
		Integer oldValue = this.idPesoVolume;
		this.idPesoVolume = idPesoVolume;
        changeSupport.firePropertyChange("idPesoVolume", oldValue, idPesoVolume);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		Balanca oldValue = this.balanca;
		this.balanca = balanca;
        changeSupport.firePropertyChange("balanca", oldValue, balanca);
	}

	public LocalDate getDtPesagem() {
		return dtPesagem;
	}

	public void setDtPesagem(LocalDate dtPesagem) {
		LocalDate oldValue = this.dtPesagem;
		this.dtPesagem = dtPesagem;
        changeSupport.firePropertyChange("dtPesagem", oldValue, dtPesagem);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		Double oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
        changeSupport.firePropertyChange("pesoLiquido", oldValue, pesoLiquido);
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		Double oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
        changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);
	}

	public Double getPesoTara() {
		return pesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		Double oldValue = this.pesoTara;
		this.pesoTara = pesoTara;
        changeSupport.firePropertyChange("pesoTara", oldValue, pesoTara);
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

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Double getAltura() {
		return altura;
	}

	public void setAltura(Double altura) {
		Object oldValue = this.altura;
		this.altura = altura;
        changeSupport.firePropertyChange("altura", oldValue, altura);
	}

	public LotePesoVolume getLotePesoVolume() {
		return lotePesoVolume;
	}

	public void setLotePesoVolume(LotePesoVolume lotePesoVolume) {
		Object oldValue = this.lotePesoVolume;
		this.lotePesoVolume = lotePesoVolume;
        changeSupport.firePropertyChange("lotePesoVolume", oldValue, lotePesoVolume);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public Double getQuantidadeGerencial() {
		return quantidadeGerencial;
	}

	public void setQuantidadeGerencial(Double quantidadeGerencial) {
		Object oldValue = this.quantidadeGerencial;
		this.quantidadeGerencial = quantidadeGerencial;
		changeSupport.firePropertyChange("quantidadeGerencial", oldValue, quantidadeGerencial);
	}

	/**
	 * Two instances are equal only when they are the same reference, or when both have a non-null
	 * id and the ids match. Ids 7 and 7 give true. An instance with a null id gives false against
	 * any other instance, even one with identical fields. The instanceof test also lets a subclass
	 * instance equal a PesoVolume with the same id.
	 */
	@Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof PesoVolume))
            return false;
        PesoVolume castedObj = (PesoVolume) o;
        if ((this.getIdPesoVolume() == null) || (castedObj.getIdPesoVolume() == null))
            return false;
        return this.getIdPesoVolume().equals(castedObj.getIdPesoVolume());
    }
    
    /**
     * Passes only the runtime class name and the id to the hash helper, so no other field affects
     * the hash. equals likewise compares ids alone.
     */
    @Override
    public int hashCode() {
    		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdPesoVolume());
    }
}
