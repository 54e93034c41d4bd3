/*
 * Holds an invoice item on the outgoing side: it ties the item to its NotaFiscalSaida, which
 * getNotaFiscal returns as the general NotaFiscal. It adds ten DetalheCaracteristica references,
 * nrPedido with sqItemPedido, a codigoFCI string and a list of ExportacaoItemNotaFiscal. Every
 * setter follows the same order: it saves the old value, assigns the new one, then fires a
 * bound-property event through the class's own PropertyChangeSupport. No setter checks or derives
 * any value.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeSupport;
import java.util.List;

public class ItemNotaFiscalSaida extends ItemNotaFiscal {

    private NotaFiscalSaida notaFiscalSaida;

    /**
     * The ten DetalheCaracteristica fields are independent: none is required, none is checked
     * against another, and each setter fires only under its own name, such as "dcCor".
     */
    private DetalheCaracteristica dcAcabado;
    private DetalheCaracteristica dcAnimalBase;
    private DetalheCaracteristica dcArtigo;
    private DetalheCaracteristica dcClasse;
    private DetalheCaracteristica dcCor;
    private DetalheCaracteristica dcEstadoPele;
    private DetalheCaracteristica dcQualidade;
    private DetalheCaracteristica dcSubTipo;
    private DetalheCaracteristica dcTamanho;
    private DetalheCaracteristica dcTipoPelo;
    private String nrPedido;
    private Integer sqItemPedido;
    private String codigoFCI;

    private List<ExportacaoItemNotaFiscal> exportacoesItensNotasFiscais;

    public DetalheCaracteristica getDcAcabado() {
        return dcAcabado;
    }

    /**
     * Whether replacing a DetalheCaracteristica with an equal one fires an event depends on that
     * class's equals. The old value is read before the assignment so the event carries both
     * values.
     */
    public void setDcAcabado(DetalheCaracteristica dcAcabado) {
		DetalheCaracteristica oldValue =this.dcAcabado;
        this.dcAcabado = dcAcabado;
		changeSupport.firePropertyChange("dcAcabado", oldValue, dcAcabado);
    }

    public DetalheCaracteristica getDcAnimalBase() {
        return dcAnimalBase;
    }

    public void setDcAnimalBase(DetalheCaracteristica dcAnimalBase) {
		DetalheCaracteristica oldValue =this.dcAnimalBase;
        this.dcAnimalBase = dcAnimalBase;
		changeSupport.firePropertyChange("dcAnimalBase", oldValue, dcAnimalBase);
    }

    public DetalheCaracteristica getDcArtigo() {
        return dcArtigo;
    }

    public void setDcArtigo(DetalheCaracteristica dcArtigo) {
		DetalheCaracteristica oldValue =this.dcArtigo;
        this.dcArtigo = dcArtigo;
		changeSupport.firePropertyChange("dcArtigo", oldValue, dcArtigo);
    }

    public DetalheCaracteristica getDcClasse() {
        return dcClasse;
    }

    public void setDcClasse(DetalheCaracteristica dcClasse) {
		DetalheCaracteristica oldValue =this.dcClasse;
        this.dcClasse = dcClasse;
		changeSupport.firePropertyChange("dcClasse", oldValue, dcClasse);
    }

    public DetalheCaracteristica getDcCor() {
        return dcCor;
    }

    public void setDcCor(DetalheCaracteristica dcCor) {
		DetalheCaracteristica oldValue =this.dcCor;
        this.dcCor = dcCor;
		changeSupport.firePropertyChange("dcCor", oldValue, dcCor);
    }

    public DetalheCaracteristica getDcEstadoPele() {
        return dcEstadoPele;
    }

    public void setDcEstadoPele(DetalheCaracteristica dcEstadoPele) {
		DetalheCaracteristica oldValue =this.dcEstadoPele;
        this.dcEstadoPele = dcEstadoPele;
		changeSupport.firePropertyChange("dcEstadoPele", oldValue, dcEstadoPele);
    }

    public DetalheCaracteristica getDcQualidade() {
        return dcQualidade;
    }

    public void setDcQualidade(DetalheCaracteristica dcQualidade) {
		DetalheCaracteristica oldValue =this.dcQualidade;
        this.dcQualidade = dcQualidade;
		changeSupport.firePropertyChange("dcQualidade", oldValue, dcQualidade);
    }

    public DetalheCaracteristica getDcSubTipo() {
        return dcSubTipo;
    }

    public void setDcSubTipo(DetalheCaracteristica dcSubTipo) {
		DetalheCaracteristica oldValue =this.dcSubTipo;
        this.dcSubTipo = dcSubTipo;
		changeSupport.firePropertyChange("dcSubTipo", oldValue, dcSubTipo);
    }

    public DetalheCaracteristica getDcTamanho() {
        return dcTamanho;
    }

    public void setDcTamanho(DetalheCaracteristica dcTamanho) {
		DetalheCaracteristica oldValue =this.dcTamanho;
        this.dcTamanho = dcTamanho;
		changeSupport.firePropertyChange("dcTamanho", oldValue, dcTamanho);
    }

    public DetalheCaracteristica getDcTipoPelo() {
        return dcTipoPelo;
    }

    public void setDcTipoPelo(DetalheCaracteristica dcTipoPelo) {
		DetalheCaracteristica oldValue =this.dcTipoPelo;
        this.dcTipoPelo = dcTipoPelo;
		changeSupport.firePropertyChange("dcTipoPelo", oldValue, dcTipoPelo);
    }

    /**
	 * @return the changeSupport
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * @param changeSupport the changeSupport to set
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		// Swapping in a new support object leaves all listeners of the old one behind, and from
		// then on the setters fire only to listeners of the replacement. Passing null makes the
		// next setter call throw NullPointerException.
		this.changeSupport = changeSupport;
	}

	/** utilitarios para mandar mudanças para esta class
     * 
     */

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

	/**
	 * Sets the back-reference that getNotaFiscal returns; until this runs, getNotaFiscal returns
	 * null.
	 */
	public void setNotaFiscalSaida(NotaFiscalSaida notaFiscalSaida) {
		NotaFiscalSaida oldValue =this.notaFiscalSaida;
		this.notaFiscalSaida = notaFiscalSaida;
		changeSupport.firePropertyChange("notaFiscalSaida", oldValue, notaFiscalSaida);
	}

	public NotaFiscalSaida getNotaFiscalSaida() {
		return notaFiscalSaida;
	}

	public String getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(String nrPedido) {
		String oldValue =this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	/**
	 * sqItemPedido is an Integer compared with equals, so setting 7 over 7 is silent even when the
	 * boxed objects differ, while setting null over null still fires.
	 */
	public void setSqItemPedido(Integer sqItemPedido) {
		Integer oldValue =this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
	}

	/**
	 * Returns notaFiscalSaida, so callers holding an ItemNotaFiscal reach the outgoing note
	 * without a cast.
	 */
	@Override
	public NotaFiscal getNotaFiscal() {
		return notaFiscalSaida;
	}

	public String getCodigoFCI() {
		return codigoFCI;
	}

	public void setCodigoFCI(String codigoFCI) {
		String oldValue =this.codigoFCI;
		this.codigoFCI = codigoFCI;
		changeSupport.firePropertyChange("codigoFCI", oldValue, codigoFCI);
	}

	public List<ExportacaoItemNotaFiscal> getExportacoesItensNotasFiscais() {
		return exportacoesItensNotasFiscais;
	}

	/**
	 * Stores the caller's list reference as is, without copying it. Later changes to that list's
	 * contents show through getExportacoesItensNotasFiscais but fire no event. Passing the same
	 * list again is silent because a list equals itself, and so is a different list holding equal
	 * elements in the same order.
	 */
	public void setExportacoesItensNotasFiscais(
			List<ExportacaoItemNotaFiscal> exportacoesItensNotasFiscais) {
		List<ExportacaoItemNotaFiscal> oldValue =this.exportacoesItensNotasFiscais;
		this.exportacoesItensNotasFiscais = exportacoesItensNotasFiscais;
		changeSupport.firePropertyChange("exportacoesItensNotasFiscais", oldValue, exportacoesItensNotasFiscais);
	}


}
