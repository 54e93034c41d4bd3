/*
 * One line of a stock movement, with an entry side and an exit side. Each side carries its own
 * stock operation, location, batch, quantity and second "Gerencial" quantity, plus one
 * EstruturaGerencial shared by both sides. The line points back to its MovimentacaoProduto header,
 * a link that MovimentacaoProduto.addMovimentacaoProdutoItem sets when it appends the line.
 * possuiEntrada and possuiSaida tell which sides are present by testing only the operation fields.
 * Each setter assigns its field and then fires a property change named after it, through a change
 * support object that, unlike the other beans here, is protected and can be read or replaced.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

	public class MovimentacaoProdutoItem  implements Serializable {
		
		
		// Attributes
	    
		private Long idMovimentacaoProdutoItem;
		/**
		 * Back-reference to the header whose list holds this line. The two objects refer to each
		 * other, and Java serialization writes such a cycle as one object graph.
		 */
		private MovimentacaoProduto movimentacaoProduto;
		private OperacaoEstoque operacaoEstoqueEntrada;
		private OperacaoEstoque operacaoEstoqueSaida;
		private LocalizacaoEstoque localizacaoEstoqueEntrada;
		private LocalizacaoEstoque localizacaoEstoqueSaida;
		private Batch batchEntrada;
		private Batch batchSaida;
	    private EstruturaGerencial estruturaGerencial; 
		/**
		 * Quantities are nullable Double wrappers; nothing here checks their sign or range, and a
		 * null quantity stays null.
		 */
		private Double quantidadeEntrada;
		private Double quantidadeEntradaGerencial;
		private Double quantidadeSaida;
		private Double quantidadeSaidaGerencial;
	    private String usuarioStamp;
		private Date dataStamp;

		// Fields

		protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

		
		// Methods

		public MovimentacaoProdutoItem() {
			super();
		}

		public void addPropertyChangeListener(PropertyChangeListener l)
		{
		    changeSupport.addPropertyChangeListener(l);
		}
		
		public void removePropertyChangeListener(PropertyChangeListener l)
		{
		    changeSupport.removePropertyChangeListener(l);
		}

		public Long getIdMovimentacaoProdutoItem() {
			return idMovimentacaoProdutoItem;
		}

		public void setIdMovimentacaoProdutoItem(Long newIdMovimentacaoProdutoItemParam)
		{
				Object oldValue = idMovimentacaoProdutoItem;
		    	idMovimentacaoProdutoItem = newIdMovimentacaoProdutoItemParam; 
		    	changeSupport.firePropertyChange("idMovimentacaoProdutoItem", oldValue, newIdMovimentacaoProdutoItemParam);  
		    	}
				

		public MovimentacaoProduto getMovimentacaoProduto() {
			return movimentacaoProduto;
		}

		/**
		 * Called by MovimentacaoProduto.addMovimentacaoProdutoItem. Setting it directly does not
		 * add this line to the header's list, so the caller must keep both sides in step.
		 */
		public void setMovimentacaoProduto(MovimentacaoProduto newMovimentacaoProdutoParam)
		{
				Object oldValue = movimentacaoProduto;
		    	movimentacaoProduto = newMovimentacaoProdutoParam;
		    	changeSupport.firePropertyChange("movimentacaoProduto", oldValue, newMovimentacaoProdutoParam);  
		    	}
				

		public OperacaoEstoque getOperacaoEstoqueEntrada() {
			return operacaoEstoqueEntrada;
		}

		public void setOperacaoEstoqueEntrada(OperacaoEstoque newOperacaoEstoqueEntradaParam)
		{
				Object oldValue = operacaoEstoqueEntrada;
		    	operacaoEstoqueEntrada = newOperacaoEstoqueEntradaParam;
		    	changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, newOperacaoEstoqueEntradaParam);	}
	    
		/**
		 * True as soon as an entry operation is set, even if quantidadeEntrada, the entry location
		 * or the entry batch is still null.
		 */
		public boolean possuiEntrada()
		{
			return getOperacaoEstoqueEntrada() != null;
		}

		public OperacaoEstoque getOperacaoEstoqueSaida() {
			return operacaoEstoqueSaida;
		}

		public void setOperacaoEstoqueSaida(OperacaoEstoque newOperacaoEstoqueSaidaParam)
		{
				Object oldValue = operacaoEstoqueSaida;
		    	operacaoEstoqueSaida = newOperacaoEstoqueSaidaParam;
		    	changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, newOperacaoEstoqueSaidaParam);	}
	    
		/**
		 * Same test for the exit side, checking only operacaoEstoqueSaida, so a line may report
		 * both sides, one side, or neither.
		 */
		public boolean possuiSaida()
		{
			return getOperacaoEstoqueSaida() != null;
		}

	    public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
			return localizacaoEstoqueEntrada;
		}

		public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntradaParam)
	    {
				// The old value is captured first so the event reports the replaced location.
				// PropertyChangeSupport skips the event when old and new are equal and non-null,
				// but setting null over null still fires.
				Object oldValue = localizacaoEstoqueEntrada;
		    	localizacaoEstoqueEntrada = localizacaoEstoqueEntradaParam;
		    	changeSupport.firePropertyChange("localizacaoEstoqueEntrada", oldValue, localizacaoEstoqueEntradaParam);
	    }

		public LocalizacaoEstoque getLocalizacaoEstoqueSaida() {
			return localizacaoEstoqueSaida;
		}

		public void setLocalizacaoEstoqueSaida(LocalizacaoEstoque localizacaoEstoqueSaidaParam)
	    {
				Object oldValue = localizacaoEstoqueSaida;
		    	localizacaoEstoqueSaida = localizacaoEstoqueSaidaParam;
		    	changeSupport.firePropertyChange("localizacaoEstoqueSaida", oldValue, localizacaoEstoqueSaidaParam);
	    }
	    
		public Batch getBatchEntrada() {
			return batchEntrada;
		}

		public void setBatchEntrada(Batch newBatchEntradaParam)
		{
				Object oldValue = batchEntrada;
		    	batchEntrada = newBatchEntradaParam;
		    	changeSupport.firePropertyChange("batchEntrada", oldValue, newBatchEntradaParam);	}
		

		public Batch getBatchSaida() {
			return batchSaida;
		}

		public void setBatchSaida(Batch newBatchSaidaParam)
		{
				Object oldValue = batchSaida;
		    	batchSaida = newBatchSaidaParam;
		    	changeSupport.firePropertyChange("batchSaida", oldValue, newBatchSaidaParam);	}
		

		public EstruturaGerencial getEstruturaGerencial() {
			return estruturaGerencial;
		}

		public void setEstruturaGerencial(EstruturaGerencial newEstruturaGerencialParam)
		{
				Object oldValue = estruturaGerencial;
		    	estruturaGerencial = newEstruturaGerencialParam;
		    	changeSupport.firePropertyChange("estruturaGerencial", oldValue, newEstruturaGerencialParam);	}
		

		public Double getQuantidadeEntrada() {
			return quantidadeEntrada;
		}

		public void setQuantidadeEntrada(Double newQuantidadeEntradaParam)
		{
				Object oldValue = quantidadeEntrada;
		    	quantidadeEntrada = newQuantidadeEntradaParam;
		    	changeSupport.firePropertyChange("quantidadeEntrada", oldValue, newQuantidadeEntradaParam);	}
		

		public Double getQuantidadeEntradaGerencial() {
			return quantidadeEntradaGerencial;
		}

		public void setQuantidadeEntradaGerencial(Double newQuantidadeEntradaGerencialParam)
		{
				Object oldValue = quantidadeEntradaGerencial;
		    	quantidadeEntradaGerencial = newQuantidadeEntradaGerencialParam;
		    	// Gerencial quantities are set separately from the plain ones; neither setter
		    	// derives one value from the other.
		    	changeSupport.firePropertyChange("quantidadeEntradaGerencial", oldValue, newQuantidadeEntradaGerencialParam);
		    }
		

		public Double getQuantidadeSaida() {
			return quantidadeSaida;
		}

		public void setQuantidadeSaida(Double newQuantidadeSaidaParam)
		{
				Object oldValue = quantidadeSaida;
		    	quantidadeSaida = newQuantidadeSaidaParam;
		    	changeSupport.firePropertyChange("quantidadeSaida", oldValue, newQuantidadeSaidaParam);	}
		

		public Double getQuantidadeSaidaGerencial() {
			return quantidadeSaidaGerencial;
		}

		public void setQuantidadeSaidaGerencial(Double newQuantidadeSaidaGerencialParam)
		{
				Object oldValue = quantidadeSaidaGerencial;
		    	quantidadeSaidaGerencial = newQuantidadeSaidaGerencialParam;
		    	changeSupport.firePropertyChange("quantidadeSaidaGerencial", oldValue, newQuantidadeSaidaGerencialParam);
		    }
		

		public String getUsuarioStamp() {
			return usuarioStamp;
		}

		public void setUsuarioStamp(String newUsuarioStampParam)
		{
				Object oldValue = usuarioStamp;
		    	usuarioStamp = newUsuarioStampParam;
		    	changeSupport.firePropertyChange("usuarioStamp", oldValue, newUsuarioStampParam);	}
		

		public Date getDataStamp() {
			return dataStamp;
		}

		public void setDataStamp(Date newDataStampParam)
		{
				Object oldValue = dataStamp;
		    	dataStamp = newDataStampParam;
		    	changeSupport.firePropertyChange("dataStamp", oldValue, newDataStampParam);	}
		

		/**
		 * Exposes the live support object, so a caller can register listeners or fire events for
		 * this line directly.
		 */
		public PropertyChangeSupport getChangeSupport() {
			return changeSupport;
		}

		public void setChangeSupport(PropertyChangeSupport newChangeSupportParam)
		{
				Object oldValue = changeSupport;
		    	changeSupport = newChangeSupportParam;
		    	// The field is replaced before firing, so the "changeSupport" event goes to
		    	// listeners of the new object, not the old one. Listeners added to the old object
		    	// are not carried over. A null argument is stored and then throws
		    	// NullPointerException here.
		    	changeSupport.firePropertyChange("changeSupport", oldValue, newChangeSupportParam);	}
		
	}
