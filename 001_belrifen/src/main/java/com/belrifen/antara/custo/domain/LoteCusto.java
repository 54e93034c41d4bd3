/*
 * Cost-lot entity linking a batch, a production order, a product, a company and a stock location,
 * with each change announced to registered PropertyChangeListeners. Two lookups resolve values
 * through the batch first. The production order comes from an ORDEM_PRODUCAO batch, and the
 * company comes from the batch, then the order, then the lot itself. extraiLoteExpediente walks
 * from the batch to its LoteExpediente, following a VOLUME batch back to its origin batch.
 * Equality and hashing use only idLoteCusto.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LoteCusto implements Serializable {
	
	private Long idLoteCusto;
	private Batch batch;
	private OrdemProducao ordemProducao;
	private Produto produto;
	private Empresa empresa;
	private LocalizacaoEstoque localizacaoEstoque;

	private Date dataStamp;
	
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * @return Returns the idLoteCusto.
	 */
	public Long getIdLoteCusto() {
		return idLoteCusto;
	}
	/**
	 * @param idLoteCusto
	 *            The idLoteCusto to set.
	 */
	public void setIdLoteCusto(Long idLoteCusto) {
		// Java evaluates arguments left to right, so the second argument reads the old id before
		// the third assigns the new one and passes it on as the new value.
		this.changeSupport.firePropertyChange("idLoteCusto",this.idLoteCusto,this.idLoteCusto = idLoteCusto);
	}
	/**
	 * @return Returns the batch.
	 */
	public Batch getBatch() {
		return batch;
	}
	/**
	 * @param batch
	 *            The batch to set.
	 */
	public void setBatch(Batch batch) {
		this.changeSupport.firePropertyChange("batch",this.batch,this.batch = batch);
	}

	/**
	 * @return dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	/**
	 * @param dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		this.changeSupport.firePropertyChange("dataStamp",this.dataStamp,this.dataStamp = dataStamp);
	}
	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}
	
	
	/**
	 * Usa a ordem de producao do batch, quando for de ordem de producao; senao, a propria.
	 * @return
	 */
	public OrdemProducao getOrdemProducaoConsultaBatch() {
		// When the batch is of type ORDEM_PRODUCAO, it is cast to OrdemProducaoBatch and its order
		// wins, even if this lot's own order differs. With no batch, or a batch of any other type,
		// the lot's own order is returned.
		return this.batch!=null && this.batch.getType() == BatchType.ORDEM_PRODUCAO ? ((OrdemProducaoBatch) this.batch).getOrdemProducao() : this.getOrdemProducao();
		
		
	}	
	
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao",oldValue,ordemProducao);
	}
	public Produto getProduto() {
		return this.produto;
	}
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto",oldValue,produto);
	}
	public Empresa getEmpresa() {
		return this.empresa;
	}
	
	/**
	 * Consulta dentro da batch
	 * @return
	 */
	public Empresa getEmpresaConsultaBatch() {
		  // Precedence is batch, then production order, then the lot's own company. A lot with a
		  // batch always returns the batch's company, even when that company is null.
		  if (this.getBatch() != null) {
			  return this.getBatch().getEmpresa();
		  } else if (this.getOrdemProducao() != null){
			  return this.getOrdemProducao().getEmpresa();
		  }
		  return this.getEmpresa();
	}
		
	
	
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return this.localizacaoEstoque;
	}

	
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (!(obj instanceof LoteCusto)) {
			return false;
		} else {
			LoteCusto castedObj = (LoteCusto) obj;
			// A lot without an id equals only itself, so two new lots never compare equal.
			if (this.getIdLoteCusto() != null && castedObj.getIdLoteCusto() != null) {
				return this.getIdLoteCusto().equals(castedObj.getIdLoteCusto());
			} else {
				return false;
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Consistent with equals, since both depend only on idLoteCusto.
		return BeanUtils.calculateHashcode(getClass().getName(), getIdLoteCusto());
	}

	
	public boolean possuiBatch() {
		return this.getBatch() != null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Shows only the id; the linked entities are not printed.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LoteCusto:");
		buffer.append(" idLoteCusto: ");
		buffer.append(idLoteCusto);
		buffer.append("]");
		return buffer.toString();
	}
	
	
	/**
	 * Returns null when there is no batch, or when the batch type is anything other than
	 * LOTE_EXPEDIENTE or VOLUME. For VOLUME, the batch is cast to VolumeBatch and its origin batch
	 * to LoteExpedienteBatch. That branch therefore needs the origin to be a lote-expediente
	 * batch, or the cast throws ClassCastException.
	 */
	public LoteExpediente extraiLoteExpediente() {
		if (this.getBatch() == null) {
			return null;
		} else if (this.getBatch().getType() == BatchType.LOTE_EXPEDIENTE) {
			return ((LoteExpedienteBatch)this.getBatch()).getLoteExpediente();
		} else if (this.getBatch().getType() == BatchType.VOLUME) {
			// Recupera o batch de origem e da uma segunda olhada
			return ((LoteExpedienteBatch)((VolumeBatch)this.getBatch()).getBatchOrigem()).getLoteExpediente();
		} else {
		  return null;	
		}
	}

}
