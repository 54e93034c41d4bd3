/*
 * Describes a kind of packaging as a serializable bean: its code and name, its dimensions, weight
 * and capacity, a range of volume numbers, its names for export to the WMS, and flags about mixing
 * orders or products. Every setter stores the new value first and then fires a
 * PropertyChangeSupport event with the old and new values, so registered listeners see each change
 * after it is applied. Identity rests only on idEmbalagem: equals and hashCode use it, and isNew
 * treats a null id as not yet saved. The volume range fields feed isNumeracaoVolumePreenchida,
 * possuiRangeNumeracao and getNrDefault.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Embalagem implements Serializable

{
	/** identifier field */
	private Integer idEmbalagem;

	/**
	 * The LookupFilter annotation gives this code a maxLenght of 4, and nmEmbalagem below carries
	 * a LookupProperty with 40; nothing in this class checks these lengths itself.
	 */
	@LookupFilter(maxLenght = 4)
	private String cdEmbalagem;

	/** nullable persistent field */
	@LookupProperty(maxLenght = 40)
	private String nmEmbalagem;

	/** minimal constructor */
	public Embalagem() {
		super();
	}

	/**
	 * Has no default and stays null until setUsuarioStamp assigns it.
	 */
	private String usuarioStamp;

	/** nullable persistent field */
	private SimNao dmPermiteVariosPedidos;

	/** nullable persistent field */
	private Double vlComprimento;

	/** nullable persistent field */
	private Double vlLargura;

	/** nullable persistent field */
	private Double vlAltura;

	/** nullable persistent field */
	private Double vlPeso;

	/** persistent field */
	private Date dataStamp;

	/* Lista de Fornecedor Produto onde não deve ser usada esta embalagem */
	private List<FornecedorProduto> fornecedoresProduto;

	/** nullable persistent field */
	private Long nrInicialVolume;

	/** nullable persistent field */
	private Long nrFinalVolume;

	/**
	 * Guarda se é possível ou não juntar produtos diferentes nesta embalagem
	 */
	private SimNao dmPermiteProdutosDiferentes;

	/**
	 * nome da embalagem que será exportado para as WMS.
	 */
	private String nmEmbalagemExportacao;

	/**
	 * plural do nome da embalagem que será exportado para as WMS.
	 */
	private String nmEmbalagemExportacaoPlural;

	/** nullable persistent field */
	private MetodoAgrupamentoEmbalagem metodoAgrupamento;
	
	/** nullable persistent field */
	private Double qtCapacidade;

	/**
	 * Built with this object as the event source, so every event reports this Embalagem.
	 * PropertyChangeSupport is serializable and writes only those listeners that are themselves
	 * Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * The listener added here gets an event from every setter in this class.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Retorna altura
	 * @return
	 */
	public Double getVlAltura() {
		return this.vlAltura;
	}

	public void setVlAltura(Double vlAltura) {
		Double oldValue = this.vlAltura;
		this.vlAltura = vlAltura;
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
		// Calling setVlAltura(2.0) twice fires only the first time, while going from null to null
		// still fires.
		changeSupport.firePropertyChange("vlAltura", oldValue, vlAltura);
	}

	/**
	 * Retorna comprimento
	 * @return
	 */
	public Double getVlComprimento() {
		return this.vlComprimento;
	}

	public void setVlComprimento(Double vlComprimento) {
		Double oldValue = this.vlComprimento;
		this.vlComprimento = vlComprimento;
		changeSupport.firePropertyChange("vlComprimento", oldValue, vlComprimento);
	}

	/**
	 * Retorna largura
	 * @return
	 */
	public Double getVlLargura() {
		return this.vlLargura;
	}

	public void setVlLargura(Double vlLargura) {
		Double oldValue = this.vlLargura;
		this.vlLargura = vlLargura;
		changeSupport.firePropertyChange("vlLargura", oldValue, vlLargura);
	}

	/**
	 * Retorna peso
	 * @return
	 */
	public Double getVlPeso() {
		return this.vlPeso;
	}

	public void setVlPeso(Double vlPeso) {
		Double oldValue = this.vlPeso;
		this.vlPeso = vlPeso;
		changeSupport.firePropertyChange("vlPeso", oldValue, vlPeso);
	}

	public String getNmEmbalagem() {
		return this.nmEmbalagem;
	}

	public void setNmEmbalagem(String nmEmbalagem) {
		String oldValue = this.nmEmbalagem;
		this.nmEmbalagem = nmEmbalagem;
		changeSupport.firePropertyChange("nmEmbalagem", oldValue, nmEmbalagem);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getCdEmbalagem() {
		return cdEmbalagem;
	}

	public void setCdEmbalagem(String cdEmbalagem) {
		String oldValue = this.cdEmbalagem;
		this.cdEmbalagem = cdEmbalagem;
		changeSupport.firePropertyChange("cdEmbalagem", oldValue, cdEmbalagem);
	}

	/**
	 * Retorna idEmbalagem
	 * @return Value of property idEmbalagem.
	 */
	public Integer getIdEmbalagem() {
		return this.idEmbalagem;
	}

	public void setIdEmbalagem(Integer idEmbalagem) {
		Integer oldValue = this.idEmbalagem;
		this.idEmbalagem = idEmbalagem;
		changeSupport.firePropertyChange("idEmbalagem", oldValue, idEmbalagem);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public SimNao getDmPermiteVariosPedidos() {
		return this.dmPermiteVariosPedidos;
	}

	public void setDmPermiteVariosPedidos(SimNao dmPermiteVariosPedidos) {
		// The old value is held as Object because firePropertyChange takes Object arguments, so
		// its declared type makes no difference to the event.
		Object oldValue = this.dmPermiteVariosPedidos;
		this.dmPermiteVariosPedidos = dmPermiteVariosPedidos;
		changeSupport.firePropertyChange("dmPermiteVariosPedidos", oldValue, dmPermiteVariosPedidos);
	}

	public List<FornecedorProduto> getFornecedoresProduto() {
		return this.fornecedoresProduto;
	}

	public void setFornecedoresProduto(List<FornecedorProduto> fornecedoresProduto) {
		List<FornecedorProduto> oldValue = this.fornecedoresProduto;
		this.fornecedoresProduto = fornecedoresProduto;
		// The lists are compared with equals, so a different list with equal contents fires
		// nothing. Because the getter returns this same list, changes made to it in place also
		// fire no event.
		changeSupport.firePropertyChange("fornecedoresProduto", oldValue, fornecedoresProduto);
	}

	/**
	 * Two instances are equal only when both ids are set and match, or when they are the same
	 * reference. Two new instances with null ids are never equal, even if every other field
	 * matches. The instanceof test also accepts subclasses with the same id.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof Embalagem)) return false;
		Embalagem castedObj = (Embalagem)o;

		if (this.getIdEmbalagem() != null && castedObj.getIdEmbalagem() != null) {
			return this.getIdEmbalagem().equals(castedObj.getIdEmbalagem());
		}

		return false;
	}

	public int hashCode() {
		// Uses the runtime class name together with the id, the same id that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdEmbalagem());
	}

	public String toString() {
		// Shows only the identity, name, stamp and volume range fields; the dimensions, weight,
		// flags and export names are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Embalagem:");
		buffer.append(" idEmbalagem: ");
		buffer.append(this.idEmbalagem);
		buffer.append(" cdEmbalagem: ");
		buffer.append(this.cdEmbalagem);
		buffer.append(" nmEmbalagem: ");
		buffer.append(this.nmEmbalagem);

		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);

		buffer.append(" nrInicialVolume: ");
		buffer.append(this.nrInicialVolume);

		buffer.append(" nrFinalVolume: ");
		buffer.append(this.nrFinalVolume);

		buffer.append("]");

		return buffer.toString();
	}

	public String toFormattedString() {
		// Joins with plain string concatenation, so a missing part shows as the text null: a code
		// "CX" with a null name gives "CX - null".
		return this.cdEmbalagem + " - " + this.nmEmbalagem;
	}

	public Long getNrInicialVolume() {
		return this.nrInicialVolume;
	}

	public void setNrInicialVolume(Long nrInicialVolume) {
		Long oldValue = this.nrInicialVolume;
		this.nrInicialVolume = nrInicialVolume;
		changeSupport.firePropertyChange("nrInicialVolume", oldValue, nrInicialVolume);
	}

	public Long getNrFinalVolume() {
		return this.nrFinalVolume;
	}

	public void setNrFinalVolume(Long nrFinalVolume) {
		Long oldValue = this.nrFinalVolume;
		this.nrFinalVolume = nrFinalVolume;
		changeSupport.firePropertyChange("nrFinalVolume", oldValue, nrFinalVolume);
	}

	public SimNao getDmPermiteProdutosDiferentes() {
		return dmPermiteProdutosDiferentes;
	}

	public void setDmPermiteProdutosDiferentes(SimNao dmPermiteProdutosDiferentes) {
		Object oldValue = this.dmPermiteProdutosDiferentes;
		this.dmPermiteProdutosDiferentes = dmPermiteProdutosDiferentes;
		changeSupport.firePropertyChange("dmPermiteProdutosDiferentes", oldValue, dmPermiteProdutosDiferentes);
	}

	public String getNmEmbalagemExportacao() {
		return nmEmbalagemExportacao;
	}

	public void setNmEmbalagemExportacao(String nmEmbalagemExportacao) {
		Object oldValue = this.nmEmbalagemExportacao;
		this.nmEmbalagemExportacao = nmEmbalagemExportacao;
		changeSupport.firePropertyChange("nmEmbalagemExportacao", oldValue, nmEmbalagemExportacao);

	}

	/**
	 * Indica se a numeração da embalagem está preenchida
	 * @return
	 */
	public boolean isNumeracaoVolumePreenchida() {
		// Both bounds must be set: a start of 1 with no end gives false. This is the same test as
		// possuiRangeNumeracao.
		if (this.nrInicialVolume != null && this.nrFinalVolume != null)
			return true;
		return false;
	}

	public boolean isNew() {
		// An instance with a null id counts as new; setIdEmbalagem changes the answer.
		return this.idEmbalagem == null;

	}

	/**
	 * Same condition as isNumeracaoVolumePreenchida, so the two methods always agree.
	 */
	public boolean possuiRangeNumeracao() {
		if (this.nrInicialVolume != null && this.nrFinalVolume != null)
			return true;
		return false;
	}

	public Long getNrDefault() {
		// Falls back to 1 when there is no start and ignores nrFinalVolume: a start of 50 gives
		// 50, and null gives 1.
		return nrInicialVolume == null ? 1L : nrInicialVolume.longValue();
	}

	public String getNmEmbalagemExportacaoPlural() {
		return nmEmbalagemExportacaoPlural;
	}

	public void setNmEmbalagemExportacaoPlural(String nmEmbalagemExportacaoPlural) {
		Object oldValue = this.nmEmbalagemExportacaoPlural;
		this.nmEmbalagemExportacaoPlural = nmEmbalagemExportacaoPlural;
		changeSupport.firePropertyChange("nmEmbalagemExportacaoPlural", oldValue, nmEmbalagemExportacaoPlural);
	}

	public MetodoAgrupamentoEmbalagem getMetodoAgrupamento() {
		return this.metodoAgrupamento;
	}

	public void setMetodoAgrupamento(MetodoAgrupamentoEmbalagem metodoAgrupamento) {
		Object oldValue = this.metodoAgrupamento;
		this.metodoAgrupamento = metodoAgrupamento;
		changeSupport.firePropertyChange("metodoAgrupamento", oldValue, metodoAgrupamento);
	}

	public Double getQtCapacidade() {
		return this.qtCapacidade;
	}
	
	public void setQtCapacidade(Double qtCapacidade){
		Object oldValue = this.qtCapacidade;
		this.qtCapacidade = qtCapacidade;
		changeSupport.firePropertyChange("qtCapacidade", oldValue, qtCapacidade);

	}

}
