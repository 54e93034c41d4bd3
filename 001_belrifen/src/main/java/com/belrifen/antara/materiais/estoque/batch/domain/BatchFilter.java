/*
 * Batch search criteria kept as bindable properties: each setter fires a PropertyChangeEvent so
 * screens can react, and values are read back through the getters. onlyBalance starts true and
 * batchTypes starts with every BatchType; a BatchUsage callback, replaceable via setBatchUsage,
 * tells whether a batch is in use and by default answers false. clearFilter resets the number,
 * product and date criteria, while clearEspecializationFilters resets the order, lot, expediente
 * and volume references; the two are independent and neither touches location, type or id lists.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Set;

import org.joda.time.LocalDate;

public class BatchFilter implements Serializable {

	private Long nrBatch;
	private Integer nrAno;
	private Produto produto;
	private String nrContrato;

	/**
	 * Creation and expiry ranges count as set only when both bounds are present; see
	 * hasCreationPeriod and hasExpirationPeriod.
	 */
	private LocalDate dtCriacaoInicial;
	private LocalDate dtCriacaoFinal;
	private LocalDate dtValidadeInicial;
	private LocalDate dtValidadeFinal;

	/**
	 * Starts true; hasOnlyBalance and getOnlyBalance both return this Boolean, which can be null
	 * after setOnlyBalance(null).
	 */
	private Boolean onlyBalance = true;

	private LocalizacaoEstoque localizacaoEstoque;
	private BatchType batchType;

	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private Expediente expediente;
	
	private PosicaoDeposito posicaoDeposito;

	private Volume volume;

	private String idsOrdensProducoes;
	private String idsBatchs;
	private Set<Integer> idsVolumes;

	private Empresa empresa;

	/**
	 * Defaults to every BatchType value, so validate accepts any batch until setBatchTypes narrows
	 * the array.
	 */
	private BatchType[] batchTypes = BatchType.values();

	/**
	 * Set only through the two-argument constructor; no setter exists for it.
	 */
	private BatchParameterManager batchParameterManager;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private String nrsVolumes;
	/**
	 * Starts false; its setter, unlike the others here, fires no property event.
	 */
	private Boolean enabledBatchsFromOtherCompanies = false;

	/**
	 * The default reports every batch as not in use. Being transient, the field is skipped by
	 * serialization and comes back null after deserialization, so setBatchUsage must be called
	 * before isInUse on a deserialized filter.
	 */
	private transient BatchUsage batchUsage = new BatchUsage() {
		
		@Override
		public boolean isInUse(Batch batch) {
			return false;
		}
	};

	
	/**
	 * Final accessor so subclasses fire events through the same support that listeners are
	 * registered on, as setNrContrato does.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}
	
	public void setEnabledBatchsFromOtherCompanies(Boolean enabled) {
		this.enabledBatchsFromOtherCompanies = enabled;
	}

	public Boolean getEnabledBatchsFromOtherCompanies() {
		return enabledBatchsFromOtherCompanies;
	}

	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void clearEspecializationFilters() {
		//The clearFilter method is not called.
		setLoteExpediente(null);
		// Each setter fires its own event, so listeners see up to four separate changes, with none
		// for a value that was already null.
		setExpediente(null);
		setOrdemProducao(null);
		setVolume(null);
	}

	public BatchFilter(Empresa empresaLogada, BatchParameterManager batchParameterManager) {
		// Fields are assigned directly, so no property events fire; no listener can be registered
		// yet at this point anyway.
		this();
		this.empresa = empresaLogada;
		this.batchParameterManager = batchParameterManager; 
	}

	public BatchFilter() {
	}

	public Long getNrBatch() {
		return nrBatch;
	}

	public void setNrBatch(Long nrBatch) {
		final Long oldValue = this.nrBatch;
		this.nrBatch = nrBatch;
		changeSupport.firePropertyChange("nrBatch", oldValue, nrBatch);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		final Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		final Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtCriacaoInicial() {
		return dtCriacaoInicial;
	}

	public void setDtCriacaoInicial(LocalDate dtCriacaoInicial) {
		final LocalDate oldValue = this.dtCriacaoInicial;
		this.dtCriacaoInicial = dtCriacaoInicial;
		changeSupport.firePropertyChange("dtCriacaoInicial", oldValue, dtCriacaoInicial);
	}

	public LocalDate getDtCriacaoFinal() {
		return dtCriacaoFinal;
	}

	public void setDtCriacaoFinal(LocalDate dtCriacaoFinal) {
		final LocalDate oldValue = this.dtCriacaoFinal;
		this.dtCriacaoFinal = dtCriacaoFinal;
		changeSupport.firePropertyChange("dtCriacaoFinal", oldValue, dtCriacaoFinal);
	}

	public LocalDate getDtValidadeInicial() {
		return dtValidadeInicial;
	}

	public void setDtValidadeInicial(LocalDate dtValidadeInicial) {
		final LocalDate oldValue = this.dtValidadeInicial;
		this.dtValidadeInicial = dtValidadeInicial;
		changeSupport.firePropertyChange("dtValidadeInicial", oldValue, dtValidadeInicial);
	}

	public LocalDate getDtValidadeFinal() {
		return dtValidadeFinal;
	}

	public void setDtValidadeFinal(LocalDate dtValidadeFinal) {
		final LocalDate oldValue = this.dtValidadeFinal;
		this.dtValidadeFinal = dtValidadeFinal;
		changeSupport.firePropertyChange("dtValidadeFinal", oldValue, dtValidadeFinal);
	}

	public Boolean getOnlyBalance() {
		return onlyBalance;
	}

	public void setOnlyBalance(Boolean onlyBalance) {
		final Object oldValue = this.onlyBalance;
		this.onlyBalance = onlyBalance;
		changeSupport.firePropertyChange("onlyBalance", oldValue, onlyBalance);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		final OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		final LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public Expediente getExpediente() {
		return expediente;
	}

	public void setExpediente(Expediente expediente) {
		final Expediente oldValue = this.expediente;
		this.expediente = expediente;
		changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		final Volume oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public String getIdsOrdensProducoes() {
		return idsOrdensProducoes;
	}

	public void setIdsOrdensProducoes(String idsOrdensProducoes) {
		final Object oldValue = this.idsOrdensProducoes;
		this.idsOrdensProducoes = idsOrdensProducoes;
		changeSupport.firePropertyChange("idsOrdensProducoes", oldValue, idsOrdensProducoes);
	}

	public BatchType getBatchType() {
		return batchType;
	}

	public void setBatchType(BatchType batchType) {
		final Object oldValue = this.batchType;
		this.batchType = batchType;
		changeSupport.firePropertyChange("batchType", oldValue, batchType);
	}

	public boolean hasExpirationPeriod() {
		// Both bounds are required; a filter with only dtValidadeInicial set reports no expiration
		// period.
		return dtValidadeInicial != null && dtValidadeFinal != null;
	}

	public boolean hasCreationPeriod() {
		return dtCriacaoInicial != null && dtCriacaoFinal != null;
	}

	@SuppressWarnings("unchecked")
	public Class<? extends Batch> getBatchClass() {
		// A null batchType means no type restriction and answers the abstract Batch class;
		// otherwise the class given by BatchType.getBatchClass is returned.
		return batchType != null ? batchType.getBatchClass() : Batch.class;
	}

	public BatchParameterManager getBatchParameterManager() {
		return batchParameterManager; 
	}

	public void setBatchTypes(BatchType[] batchTypes) {
		final Object oldValue = this.batchTypes;
		this.batchTypes = batchTypes;
		changeSupport.firePropertyChange("batchTypes", oldValue, batchTypes);
	}

	public BatchType[] getBatchTypes() {
		return batchTypes;
	}

	public boolean validate(final Batch batch) { 
		// Checks whether the batch's own type is in batchTypes via BatchType.existsIn; a null
		// batch throws NullPointerException.
		return batch.getType().existsIn(batchTypes);
	}

	public void clearFilter() {
		// Resets only number, year, product and the four date bounds, each firing an event;
		// onlyBalance, type, location, position, contract, id lists and the specialization
		// references stay as they are.
		setNrAno(null);
		setNrBatch(null);
		setProduto(null);
		setDtCriacaoFinal(null);
		setDtCriacaoInicial(null);
		setDtValidadeFinal(null);
		setDtValidadeInicial(null);
	}

	public Boolean hasOnlyBalance() {
		return onlyBalance;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		final Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setIdsBatchs(String idsBatchs) {
		final String oldValue = this.idsBatchs;
		this.idsBatchs = idsBatchs;
		changeSupport.firePropertyChange("idsBatchs", oldValue, idsBatchs);
	}

	public String getIdsBatchs() {
		return idsBatchs;
	}

	public void setNrsVolumes(String nrsVolumes) {
		final Object oldValue = this.nrsVolumes;
		this.nrsVolumes = nrsVolumes;
		changeSupport.firePropertyChange("nrsVolumes", oldValue, nrsVolumes);
	}

	public String getNrsVolumes() {
		return nrsVolumes;
	}

	public void setBatchUsage(BatchUsage batchUsage) {
		this.batchUsage = batchUsage;
	}
	
	public BatchUsage getBatchUsage() {
		return batchUsage;
	}
	
	public boolean isInUse(Batch batch) {
		// Delegates to the current BatchUsage; with the default one this is always false.
		return batchUsage.isInUse(batch);
	}

	public Set<Integer> getIdsVolumes() {
		return idsVolumes;
	}

	public void setIdsVolumes(Set<Integer> idsVolumes) {
		final Object oldValue = this.idsVolumes;
		this.idsVolumes = idsVolumes;
		changeSupport.firePropertyChange("idsVolumes", oldValue, idsVolumes);
	}

	@Override
	public String toString() {
	    // Number and year joined by a dash, e.g. nrBatch 15 and nrAno 21 give "15-21"; unset
	    // values print as null.
	    return getNrBatch() + "-" + getNrAno();
	}

	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		final Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}

	public String getNrContrato() {
		return nrContrato;
	}

	public void setNrContrato(String nrContrato) {
		final Object oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		// Reaches the same PropertyChangeSupport the other setters use, through the accessor.
		getChangeSupport().firePropertyChange("nrContrato", oldValue, nrContrato);
	}

}
