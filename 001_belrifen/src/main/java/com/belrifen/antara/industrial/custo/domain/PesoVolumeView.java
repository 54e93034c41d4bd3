/*
 * Holds one weighing of a volume as a bean for screens. The constructor copies fields from a
 * PesoVolume, the annotated getters feed table columns, and each setter notifies listeners through
 * one shared PropertyChangeSupport. The same object also serves as a search filter, and
 * validaParaPesquisa decides whether any criterion is filled in. The constructor assigns fields
 * directly and fires no events, so listeners only see changes made later through setters.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class PesoVolumeView implements Serializable {

	private Integer idPesoVolume;
	/**
	 * Kept apart from volume. The constructor fills both from the same Volume, but setIdVolume and
	 * setVolume change them independently, so the two can differ afterwards.
	 */
	private Integer idVolume;
	private Volume volume;
	private Balanca balanca;
	private LocalDate dtPesagem;
	private com.belrifen.antara.materiais.estoque.domain.Embalagem embalagem;
	private com.belrifen.antara.materiais.estoque.domain.Produto produto;
	private Double pesoLiquido;
	private Double pesoBruto;
	private Double PesoTara;
	private Date dataStamp;
	private String usuarioStamp;
	private Empresa empresa;
    private Double altura;

    
    /**
     * One PropertyChangeSupport per instance, with this bean as the event source. Every setter and
     * all four add and remove methods go through it, so listeners registered by property name must
     * use the names the setters fire.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }
    
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
        changeSupport.addPropertyChangeListener(propertyName,listener);
    }
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener){        
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
	
	/**
	 * Leaves every field null, which is the state in which validaParaPesquisa returns false.
	 */
	public PesoVolumeView(){}
	
	/**
	 * Calls pesoVolume.getVolume() twice, so a null pesoVolume or a PesoVolume without a volume
	 * throws NullPointerException. dataStamp is not copied and stays null.
	 */
	public PesoVolumeView(PesoVolume pesoVolume){
		this.idPesoVolume = pesoVolume.getIdPesoVolume();
		this.idVolume = pesoVolume.getVolume().getIdVolume();
		this.volume = pesoVolume.getVolume();
		this.balanca = pesoVolume.getBalanca();
		this.dtPesagem = pesoVolume.getDtPesagem();
		// The packaging comes from the volume, not from the weighing itself.
		this.embalagem = pesoVolume.getVolume().getEmbalagem();
		this.produto = pesoVolume.getProduto();
		this.pesoLiquido = pesoVolume.getPesoLiquido();
		this.pesoBruto = pesoVolume.getPesoBruto();
		this.PesoTara = pesoVolume.getPesoTara();
		this.usuarioStamp = pesoVolume.getUsuarioStamp();
		this.empresa = pesoVolume.getEmpresa();		
		this.altura = pesoVolume.getAltura();
	}

	public Integer getIdPesoVolume() {
		return idPesoVolume;
	}

	public void setIdPesoVolume(Integer idPesoVolume) {
		Integer oldValue = this.idPesoVolume;
		this.idPesoVolume = idPesoVolume;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same id twice notifies listeners once.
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
	
	/**
	 * Table column indexes run from 0 to 4 across five getters: VOLUME 0, DATA 1, PESO_BRUTO 2,
	 * PESO_LIQUIDO 3, PESO_TARA 4. They do not follow declaration order, so a new column needs an
	 * index that fits into this sequence.
	 */
	@AnnotatedTableColumn(column = 1, columnNameKey = "DATA") 
	public LocalDate getDtPesagem() {
		return dtPesagem;
	}

	public void setDtPesagem(LocalDate dataPesagem) {
		LocalDate oldValue = this.dtPesagem;
		this.dtPesagem = dataPesagem;
		changeSupport.firePropertyChange("dtPesagem", oldValue, dataPesagem);
	}

	public com.belrifen.antara.materiais.estoque.domain.Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(com.belrifen.antara.materiais.estoque.domain.Embalagem embalagem) {
		com.belrifen.antara.materiais.estoque.domain.Embalagem oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}

	public com.belrifen.antara.materiais.estoque.domain.Produto getProduto() {
		return produto;
	}

	public void setProduto(
			com.belrifen.antara.materiais.estoque.domain.Produto produto) {
		com.belrifen.antara.materiais.estoque.domain.Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	@AnnotatedTableColumn(column = 3, columnNameKey = "PESO_LIQUIDO") 
	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		Double oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
		changeSupport.firePropertyChange("pesoLiquido", oldValue, pesoLiquido);
	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "PESO_BRUTO") 
	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		Double oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
		changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);
	}

	@AnnotatedTableColumn(column = 4, columnNameKey = "PESO_TARA") 
	public Double getPesoTara() {
		return PesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		Double oldValue = this.PesoTara;
		this.PesoTara = pesoTara;
		// The event is named "pesoTara" although the field is PesoTara, so listeners must register
		// under the lower-case name.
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

	public void setIdVolume(Integer idVolume) {
		Integer oldValue = this.idVolume;
		this.idVolume = idVolume;
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}

	public Integer getIdVolume() {
		return idVolume;
	}
	
	@AnnotatedTableColumn(column = 0, columnNameKey = "VOLUME")    		
	public String getVolumeToString(){
		// Dereferences volume without a check, so a bean built with the no-arg constructor throws
		// NullPointerException here until setVolume is called.
		return this.getVolume().toFormatedString();
	}
	
	/**
	 * True when at least one of date, volume, product, volume id or packaging is set. Balanca, the
	 * weights, empresa and altura do not count as criteria, so a bean with only a weight filled in
	 * still returns false.
	 */
	public boolean validaParaPesquisa(){
		if (this.dtPesagem!=null ||
			this.volume!=null ||
			this.produto!=null ||
			this.idVolume!=null ||
			this.embalagem!=null)
		{
			return true;
		} else {
			return false;
		}
	}
	
	public Double getAltura() { return altura; }

	public void setAltura(Double altura) {
		Double oldValue = this.altura;
		this.altura = altura;
		changeSupport.firePropertyChange("altura", oldValue, altura);
	}
	
}
