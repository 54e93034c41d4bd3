/*
 * Gathers the criteria for a ChemicalBatch report: empresa, two LocalDate ranges, a
 * LocalizacaoEstoque, chosen batches, bin locations, produto, nrLoteFornecedor and two SimNao
 * choices. Every field starts null and each setter stores its value and announces it through
 * java.beans change support, so a bound form can react to each edit. Two helper getters reduce the
 * chosen batches and bin locations to lists of their ids, and they never return null, which lets
 * query code work with plain ids instead of entity lists.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

public class ChemicalBatchReportFilter implements Serializable
{
	private Empresa empresa;
	
	/**
	 * Start of a range paired with dtCriacaoFim; the two ends are set independently and are not
	 * compared here, and the same holds for the dtVencimento pair.
	 */
	private LocalDate dtCriacaoInicio;
	
	private LocalDate dtCriacaoFim;

	private LocalDate dtVencimentoInicio;
	
	private LocalDate dtVencimentoFim;

	private LocalizacaoEstoque localizacaoEstoque;
	
	/**
	 * May be null or empty; getIdsChemicalBatches treats both the same way.
	 */
	private List<ChemicalBatch> batchesEspecificos;
	
	private List<PosicaoDeposito> binLocations;
	
	private Produto produto;
	
	private String nrLoteFornecedor;
	
	/**
	 * Nullable SimNao values, so each of these two criteria has three states: yes, no or unset.
	 */
	private SimNao comSaldo;
	
	private SimNao jaImpressos;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l )
	{
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l )
	{
		changeSupport.removePropertyChangeListener( l );
	}

	public Empresa getEmpresa(){
		return empresa;
	}

	public String getNrLoteFornecedor()
	{
		return nrLoteFornecedor;
	}

	public void setNrLoteFornecedor( String nrLoteFornecedor )
	{
		Object oldValue = this.nrLoteFornecedor;
		this.nrLoteFornecedor = nrLoteFornecedor;
		changeSupport.firePropertyChange("nrLoteFornecedor", oldValue, nrLoteFornecedor );
	}

	public SimNao getJaImpressos(){
		return jaImpressos;
	}
	
	public void setJaImpressos( SimNao jaImpressos ){
		Object oldValue = this.jaImpressos;
		this.jaImpressos = jaImpressos;
		changeSupport.firePropertyChange("jaImpressos", oldValue, jaImpressos );
	}
	public void setEmpresa( Empresa empresa ){
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange( "empresa", oldValue, empresa );
	}

	public LocalDate getDtCriacaoInicio(){
		return dtCriacaoInicio;
	}

	public void setDtCriacaoInicio( LocalDate dtCriacaoInicio ){
		Object oldValue = this.dtCriacaoInicio;
		this.dtCriacaoInicio = dtCriacaoInicio;
		changeSupport.firePropertyChange( "dtCriacaoInicio", oldValue, dtCriacaoInicio );
	}

	public LocalDate getDtCriacaoFim(){
		return dtCriacaoFim;
	}

	public void setDtCriacaoFim( LocalDate dtCriacaoFim ){
		Object oldValue = this.dtCriacaoFim;
		this.dtCriacaoFim = dtCriacaoFim;
		changeSupport.firePropertyChange( "dtCriacaoFim", oldValue, dtCriacaoFim );
	}

	public LocalDate getDtVencimentoInicio(){
		return dtVencimentoInicio;
	}

	public void setDtVencimentoInicio( LocalDate dtVencimentoInicio ){
		Object oldValue = this.dtVencimentoInicio;
		this.dtVencimentoInicio = dtVencimentoInicio;
		changeSupport.firePropertyChange( "dtVencimentoInicio", oldValue, dtVencimentoInicio );
	}

	public LocalDate getDtVencimentoFim(){
		return dtVencimentoFim;
	}

	public void setDtVencimentoFim( LocalDate dtVencimentoFim ){
		Object oldValue = this.dtVencimentoFim;
		this.dtVencimentoFim = dtVencimentoFim;
		changeSupport.firePropertyChange( "dtVencimentoFim", oldValue, dtVencimentoFim );
	}

	public LocalizacaoEstoque getLocalizacaoEstoque(){
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque( LocalizacaoEstoque localizacaoEstoque ){
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange( "localizacaoEstoque", oldValue, localizacaoEstoque );
	}

	public List<ChemicalBatch> getBatchesEspecificos(){
		return batchesEspecificos;
	}

	public void setBatchesEspecificos( List<ChemicalBatch> batchesEspecificos ){
		// For lists, change support compares with equals, so replacing a list with another holding
		// equal elements fires no event, and changing the held list in place fires none either.
		Object oldValue = this.batchesEspecificos;
		this.batchesEspecificos = batchesEspecificos;
		changeSupport.firePropertyChange( "batchesEspecificos", oldValue, batchesEspecificos );
	}

	public Produto getProduto()
	{
		return produto;
	}

	public void setProduto( Produto produto )
	{
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto );
	}
	
	public SimNao getComSaldo()
	{
		return comSaldo;
	}

	public void setComSaldo( SimNao comSaldo )
	{
		Object oldValue = this.comSaldo;
		this.comSaldo = comSaldo;
		changeSupport.firePropertyChange("comSaldo", oldValue, comSaldo );
	}

	public List<Long> getIdsChemicalBatches(){
		// Returns an immutable empty list when no batches are chosen, whether the field is null or
		// empty; otherwise it returns a new list of ids in the same order, where a batch without
		// an id adds a null entry. For batches with ids 5 and 9 it returns [5, 9].
		return CollectionUtils.isNotEmpty( getBatchesEspecificos() ) ?
				getBatchesEspecificos().stream().map( batch -> batch.getIdChemicalBatch() )
					.collect( Collectors.toList() ) : Collections.emptyList();
	}
	
	public List<Integer> getIdsBinLocations(){
		// Same shape as getIdsChemicalBatches, mapping each PosicaoDeposito to its Integer id; the
		// empty result cannot be added to, so callers needing a mutable list must copy it.
		return CollectionUtils.isNotEmpty( getBinLocations() ) ?
				getBinLocations().stream().map( bin -> bin.getIdPosicaoDeposito() )
					.collect( Collectors.toList() ) : Collections.emptyList();
	}

	public List<PosicaoDeposito> getBinLocations(){
		return binLocations;
	}

	public void setBinLocations( List<PosicaoDeposito> binLocations ){
		// Stored as given, not copied, so later changes made by the caller through the same list
		// reference show up in getIdsBinLocations.
		Object oldValue = this.binLocations;
		this.binLocations = binLocations;
		changeSupport.firePropertyChange( "binLocations", oldValue, binLocations );
	}
}
