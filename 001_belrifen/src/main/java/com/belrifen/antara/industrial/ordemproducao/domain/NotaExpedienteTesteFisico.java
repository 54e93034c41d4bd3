/*
 * Groups a list of ItemNotaExpedienteTesteFisico entries under one source, either an
 * ItemNotaFornecedor or a LoteExpediente, plus a GrupoTeste, an evaluation date, an evaluator name
 * and a situation. Setters keep the old value and fire a PropertyChangeEvent through the shared
 * changeSupport so bound listeners track edits. Through GrupoTesteBase it exposes its item list as
 * TesteFisicoBase entries and creates new ones with addNovoTesteFisico, which links each item back
 * to this object. canEnableActionDetailBar and toFormattedString both read the two source
 * references, and in the text the supplier item takes precedence.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class NotaExpedienteTesteFisico implements Serializable, GrupoTesteBase {

	private Integer idNotaExpedienteTesteFisico;
	private LoteExpediente loteExpediente;
	private String usuarioStamp;
	private Date dataStamp;
	
	private ItemNotaFornecedor itemNotaFornecedor;
	/**
	 * Null until set; addNovoTesteFisico needs it to be a non-null, modifiable list.
	 */
	private List<ItemNotaExpedienteTesteFisico> itensNotaExpedienteTestesFisicos;
	
	private LocalDate dataAvaliacao;
	private String nmUsuarioAvaliacao;
	private GrupoTeste grupoTeste;
	private SituacaoTesteFisico situacao;

    /**
     * Uses this object as the event source; no event is sent when old and new values are equal and
     * non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdNotaExpedienteTesteFisico() {
        return idNotaExpedienteTesteFisico;
    }

    public void setIdNotaExpedienteTesteFisico(Integer idNotaExpedienteTesteFisico) {
        Integer oldValue = this.idNotaExpedienteTesteFisico;
        this.idNotaExpedienteTesteFisico = idNotaExpedienteTesteFisico;
        changeSupport.firePropertyChange("idNotaExpedienteTesteFisico", oldValue,
                this.idNotaExpedienteTesteFisico);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, this.loteExpediente);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }


    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    /**
     * Replaces the list reference and fires one event; later additions to the list, including
     * those from addNovoTesteFisico, fire nothing.
     */
    public void setItensNotaExpedienteTestesFisicos(
			List<ItemNotaExpedienteTesteFisico> itensNotaExpedienteTestesFisicos) {
    	List<ItemNotaExpedienteTesteFisico> oldValue = this.itensNotaExpedienteTestesFisicos;
		this.itensNotaExpedienteTestesFisicos = itensNotaExpedienteTestesFisicos;
		changeSupport.firePropertyChange("itensNotaExpedienteTestesFisicos", oldValue,
				this.itensNotaExpedienteTestesFisicos);
	}

	public List<ItemNotaExpedienteTesteFisico> getItensNotaExpedienteTestesFisicos() {
		return itensNotaExpedienteTestesFisicos;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue,
                itemNotaFornecedor);
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setGrupoTeste(GrupoTeste grupoTeste) {
		GrupoTeste oldValue = this.grupoTeste;
		this.grupoTeste = grupoTeste;
		changeSupport.firePropertyChange("grupoTeste", oldValue,
                grupoTeste);
	}

	public GrupoTeste getGrupoTeste() {
		return grupoTeste;
	}	
	
	public SituacaoTesteFisico getSituacao() {
		return situacao;
	}
	
	public void setSituacao(SituacaoTesteFisico situacao) {
		SituacaoTesteFisico oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	public LocalDate getDataAvaliacao() {
		return dataAvaliacao;
	}

	public void setDataAvaliacao(LocalDate dataAvaliacao) {
		LocalDate oldValue = this.dataAvaliacao;
        this.dataAvaliacao = dataAvaliacao;
        changeSupport.firePropertyChange("dataAvaliacao", oldValue, dataAvaliacao);
	}

	public String getNmUsuarioAvaliacao() {
		return nmUsuarioAvaliacao;
	}

	public void setNmUsuarioAvaliacao(String nmUsuarioAvaliacao) {
		String oldValue = this.nmUsuarioAvaliacao;
        this.nmUsuarioAvaliacao = nmUsuarioAvaliacao;
        changeSupport.firePropertyChange("nmUsuarioAvaliacao", oldValue, nmUsuarioAvaliacao);
	}


	/**
	 * Returns the same list instance typed as TesteFisicoBase, so callers through the interface
	 * see the items held here.
	 */
	public List<? extends TesteFisicoBase> getListTesteFisico() {
		return getItensNotaExpedienteTestesFisicos();
	}

	/**
	 * Builds an item pointing back to this object, stamps it with nmUsuario and the current date,
	 * then appends it to the held list; a null list throws NullPointerException and an
	 * unmodifiable one throws UnsupportedOperationException.
	 */
	public TesteFisicoBase addNovoTesteFisico(String nmUsuario) {
		
		ItemNotaExpedienteTesteFisico itemNotaExpedienteTesteFisico = new ItemNotaExpedienteTesteFisico();
		itemNotaExpedienteTesteFisico.setNotaExpedienteTesteFisico(this);
		itemNotaExpedienteTesteFisico.setUsuarioStamp(nmUsuario);
		// Joda new LocalDate() gives the current date in the default time zone.
		itemNotaExpedienteTesteFisico.setDtTeste(new LocalDate());
		
		// Appends straight to the list, so listeners receive no property change for the new item.
		getItensNotaExpedienteTestesFisicos().add(itemNotaExpedienteTesteFisico);		
		return itemNotaExpedienteTesteFisico;
	}

	public boolean canEnableActionDetailBar() {
		// Needs a source, either the supplier item or the lote, and a test group. Example: lote
		// set, item null and grupoTeste set gives true; grupoTeste null gives false whatever the
		// sources hold.
		return (getItemNotaFornecedor() != null || getLoteExpediente() != null) && getGrupoTeste() != null;
	}
	
	public String toFormattedString(){
		StringBuilder builder = new StringBuilder();
		
		// The supplier item wins when both sources are set; with neither set the result is an
		// empty string.
		if(getItemNotaFornecedor() != null){
			// The item's NotaFornecedor must be non-null here, or the next appends throw
			// NullPointerException.
			NotaFornecedor notaFornecedor = getItemNotaFornecedor().getNotaFornecedor();
			// Labels come from DefaultMessages keys, so the text reads as label, ": ", invoice
			// number, " - ", series.
			builder.append(DefaultMessages.get("NOTA_FORNECEDOR")).append(": ");
			builder.append(notaFornecedor.getNrNotaFiscalFornecedor()).append(" - ");
			builder.append(notaFornecedor.getNrSerieFornecedor());
			
		}else if (getLoteExpediente() != null){
            builder.append(DefaultMessages.get("EXPEDIENTE")).append(": ");
			builder.append(getLoteExpediente().toFormatedString());
        }

		return builder.toString();
	}
}
