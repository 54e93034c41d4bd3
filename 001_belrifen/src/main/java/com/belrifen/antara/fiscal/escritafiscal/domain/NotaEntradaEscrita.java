/*
 * Models an entry note record: supplier note number and series, party, company, state, species,
 * dates, status flags, fiscal seal data and audit stamps, with every setter firing a
 * PropertyChangeSupport event under its property name. The note owns lists of ItemEntradaEscrita
 * and OperacaoImportacao and points to its NotaFornecedor parent. The getVl* methods derive note
 * totals by summing per-item values through DecimalUtil.somar or DecimalFunctions.somar with the
 * argument 4, and the ICMS totals keep only items whose dmIcms is "1". Most of these totals
 * iterate itensEntradasEscritas without a null check, so that list must be set before they are
 * called. Equality and hashing use idNotaEntradaEscrita alone.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class NotaEntradaEscrita implements Serializable{

    private Integer idNotaEntradaEscrita;
    private String nrNotaFiscalFornecedor;
    private String nrSerieFornecedor;
    
    private Pessoa pessoa;
    private Empresa empresa;
    private UnidadeFederativa unidadeFederativa;
    private EspecieNotaFiscal especieNotaFiscal;

    private LocalDate dtEntrada;
    private LocalDate dtEmissao;
    private java.lang.String dmSituacao;
    private Integer nrSeloFiscal;
    private String nrSerieSeloFiscal;
    private java.lang.String dmLancamentoEfetivado;
    private Integer usuaIdLancamentoEfetivado;
    private java.lang.String dmNotaLiberada;
    private String nrCnpjCpf;
    private String nrInscricaoEstadual;

    /**
     * Parent note. Unlike the item totals, getVlDescontoAcrescimoItens reads its items from this
     * parent, so this field must be set before that method is called.
     */
    private NotaFornecedor notaFornecedor;

    	// COLLECTIONS
    private List<OperacaoImportacao> operacoesImportacoes;
    /**
     * Source for every item-based total below. A null list makes the for-each loops and the stream
     * in getVlMercadoriaBrutoSped throw NullPointerException, while an empty list gives 0.0.
     */
    private List<ItemEntradaEscrita> itensEntradasEscritas;

    //	AUDIT DATA AND PROPERTIES
    private Date dataStamp;
    private String usuarioStamp;


    //BEGIN COLUMN CHANGE NOTIFICATION
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	//END COLUMN CHANGE NOTIFICATION

    public NotaEntradaEscrita() {
    }

    public Integer getIdNotaEntradaEscrita() {
        return idNotaEntradaEscrita;
    }

    public void setIdNotaEntradaEscrita(Integer newValue) {
        Integer oldValue = this.idNotaEntradaEscrita;
        this.idNotaEntradaEscrita = newValue;
        changeSupport.firePropertyChange("idNotaEntradaEscrita",oldValue,newValue);
    }

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String newValue) {
        String oldValue = this.nrNotaFiscalFornecedor;
        this.nrNotaFiscalFornecedor = newValue;
        changeSupport.firePropertyChange("nrNotaFiscalFornecedor",oldValue,newValue);
    }

    public String getNrSerieFornecedor() {
        return nrSerieFornecedor;
    }

    public void setNrSerieFornecedor(String newValue) {
        String oldValue = this.nrSerieFornecedor;
        this.nrSerieFornecedor = newValue;
        changeSupport.firePropertyChange("nrSerieFornecedor",oldValue,newValue);
    }
    
    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa newValue) {
        Pessoa oldValue = this.pessoa;
        this.pessoa = newValue;
        changeSupport.firePropertyChange("pessoa",oldValue,newValue);
    }
    
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa newValue) {
        Empresa oldValue = this.empresa;
        this.empresa = newValue;
        changeSupport.firePropertyChange("empresa",oldValue,newValue);
    }
    
    public UnidadeFederativa getUnidadeFederativa() {
        return unidadeFederativa;
    }

    public void setUnidadeFederativa(UnidadeFederativa newValue) {
        UnidadeFederativa oldValue = this.unidadeFederativa;
        this.unidadeFederativa = newValue;
        changeSupport.firePropertyChange("unidadeFederativa",oldValue,newValue);
    }
    
    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(EspecieNotaFiscal newValue) {
        EspecieNotaFiscal oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = newValue;
        changeSupport.firePropertyChange("especieNotaFiscal",oldValue,newValue);
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate newValue) {
        LocalDate oldValue = this.dtEntrada;
        this.dtEntrada = newValue;
        changeSupport.firePropertyChange("dtEntrada",oldValue,newValue);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate newValue) {
        LocalDate oldValue = this.dtEmissao;
        this.dtEmissao = newValue;
        changeSupport.firePropertyChange("dtEmissao",oldValue,newValue);
    }
    
    public java.lang.String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(java.lang.String newValue) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = newValue;
        changeSupport.firePropertyChange("dmSituacao",oldValue,newValue);
    }

    public Integer getNrSeloFiscal() {
        return nrSeloFiscal;
    }

    public void setNrSeloFiscal(Integer newValue) {
        Integer oldValue = this.nrSeloFiscal;
        this.nrSeloFiscal = newValue;
        changeSupport.firePropertyChange("nrSeloFiscal",oldValue,newValue);
    }

    public String getNrSerieSeloFiscal() {
        return nrSerieSeloFiscal;
    }

    public void setNrSerieSeloFiscal(String newValue) {
        String oldValue = this.nrSerieSeloFiscal;
        this.nrSerieSeloFiscal = newValue;
        changeSupport.firePropertyChange("nrSerieSeloFiscal",oldValue,newValue);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date newValue) {
        Date oldValue = this.dataStamp;
        this.dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp",oldValue,newValue);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String newValue) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,newValue);
    }

    public java.lang.String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(java.lang.String newValue) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = newValue;
        changeSupport.firePropertyChange("dmLancamentoEfetivado",oldValue,newValue);
    }

    public Integer getUsuaIdLancamentoEfetivado() {
        return usuaIdLancamentoEfetivado;
    }

    public void setUsuaIdLancamentoEfetivado(Integer newValue) {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = newValue;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado",oldValue,newValue);
    }

    public java.lang.String getDmNotaLiberada() {
        return dmNotaLiberada;
    }

    public void setDmNotaLiberada(java.lang.String newValue) {
        String oldValue = this.dmNotaLiberada;
        this.dmNotaLiberada = newValue;
        changeSupport.firePropertyChange("dmNotaLiberada",oldValue,newValue);
    }

    public String getNrCnpjCpf() {
        return nrCnpjCpf;
    }

    public void setNrCnpjCpf(String newValue) {
        String oldValue = this.nrCnpjCpf;
        this.nrCnpjCpf = newValue;
        changeSupport.firePropertyChange("nrCnpjCpf",oldValue,newValue);
    }

    public String getNrInscricaoEstadual() {
        return nrInscricaoEstadual;
    }

    public void setNrInscricaoEstadual(String newValue) {
        String oldValue = this.nrInscricaoEstadual;
        this.nrInscricaoEstadual = newValue;
        changeSupport.firePropertyChange("nrInscricaoEstadual",oldValue,newValue);
    }


	public  NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }

    /**
     * Set: notaFornecedor - PARENT OBJECT
     */
    public void setNotaFornecedor( NotaFornecedor newValue) {
        NotaFornecedor oldValue = this.notaFornecedor;
        this.notaFornecedor = newValue;
        changeSupport.firePropertyChange("notaFornecedor",oldValue,newValue);
    }

    public List<OperacaoImportacao> getOperacoesImportacoes() {
        return operacoesImportacoes;
    }

    /**
     * Set: operacoesImportacoes - COLLECTION OBJECT
     */
    public void setOperacoesImportacoes(List<OperacaoImportacao> lsOperacoesImportacoes) {
        List<OperacaoImportacao> oldValue = this.operacoesImportacoes;
        this.operacoesImportacoes = lsOperacoesImportacoes;
        changeSupport.firePropertyChange("operacoesImportacoes",oldValue, lsOperacoesImportacoes);
    }

    public List<ItemEntradaEscrita> getItensEntradasEscritas() {
        return itensEntradasEscritas;
    }
    
	/**
     * Set: itensEntradasEscritas - COLLECTION OBJECT
     */
    public void setItensEntradasEscritas(List<ItemEntradaEscrita> itensEntradasEscritas) {
        List<ItemEntradaEscrita> oldValue = this.itensEntradasEscritas;
        this.itensEntradasEscritas = itensEntradasEscritas;
        changeSupport.firePropertyChange("itensEntradasEscritas",oldValue,itensEntradasEscritas);
    }

    public boolean equals(Object obj) {
        if ( this == obj ) { return true; }
        if ( obj == null ) return false;

        if ( !(obj instanceof NotaEntradaEscrita) ) return false;

        NotaEntradaEscrita castedObj = (NotaEntradaEscrita) obj;
        // An unsaved note with a null id equals only itself, even when compared with another note
        // that also has a null id.
        if (idNotaEntradaEscrita == null || castedObj.getIdNotaEntradaEscrita() == null) return false;
        else {return idNotaEntradaEscrita.equals(castedObj.getIdNotaEntradaEscrita()); }
    }

    public int hashCode() {
        // Mixes the runtime class name with the id. Two instances of the same class with the same
        // id therefore hash alike, which matches equals for that case.
        return BeanUtils.calculateHashcode(this.getClass()
			.getName(),idNotaEntradaEscrita);
    }

    public String toString(){
        StringBuffer buffer = new StringBuffer();

        buffer.append("[NotaEntradaEscrita:");
        buffer.append(" idNotaEntradaEscrita: ").append(idNotaEntradaEscrita);
        buffer.append(" nrNotaFiscalFornecedor: ").append(nrNotaFiscalFornecedor);
        buffer.append(" nrSerieFornecedor: ").append(nrSerieFornecedor);
        buffer.append(" dtEntrada: ").append(dtEntrada);
        buffer.append(" dtEmissao: ").append(dtEmissao);
        buffer.append(" dmSituacao: ").append(dmSituacao);
        buffer.append(" nrSeloFiscal: ").append(nrSeloFiscal);
        buffer.append(" nrSerieSeloFiscal: ").append(nrSerieSeloFiscal);
        buffer.append(" dmLancamentoEfetivado: ").append(dmLancamentoEfetivado);
        buffer.append(" usuaIdLancamentoEfetivado: ").append(usuaIdLancamentoEfetivado);
        buffer.append(" dmNotaLiberada: ").append(dmNotaLiberada);
        buffer.append(" nrCnpjCpf: ").append(nrCnpjCpf);
        buffer.append(" nrInscricaoEstadual: ").append(nrInscricaoEstadual);        
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }



	/**
	 * Starts from 0.0 and adds each item's vlContabil in list order. Two items of 100.5 and 20.25
	 * give 120.75.
	 */
	public Double getVlDocumento() {
		Double result = new Double(0);
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			result = DecimalUtil.somar(result, itemEntradaEscrita.getVlContabil(), 4);
		}
		
		return result;
	}

	public Double getVlBaseIcmsTributado() {
		Double result = new Double(0);
		
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			// The literal comes first, so an item with a null dmIcms is skipped rather than
			// throwing. Only items flagged "1" contribute their ICMS base.
			if ("1".equals(itemEntradaEscrita.getDmIcms()))
				result = DecimalUtil.somar(result, itemEntradaEscrita.getVlBaseIcms(), 4);
		}
		
		return result;
	}

	/**
	 * Same filter as getVlBaseIcmsTributado, but each selected item supplies its
	 * deferral-inclusive base from getVlBaseIcmsTributadoComDiferimento.
	 */
	public Double getVlBaseIcmsTributadoComDiferimento() {
		Double result = new Double(0);
		
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			if ("1".equals(itemEntradaEscrita.getDmIcms()))
				result = DecimalUtil.somar(result, itemEntradaEscrita.getVlBaseIcmsTributadoComDiferimento(), 4);
		}
		
		return result;
	}
	
	/**
	 * Sums vlIcms over the items whose dmIcms is "1", using the same filter as the two ICMS base
	 * totals.
	 */
	public Double getVlIcmsTributado() {
		Double result = new Double(0);
		
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			if ("1".equals(itemEntradaEscrita.getDmIcms()))
				result = DecimalUtil.somar(result, itemEntradaEscrita.getVlIcms(), 4);
		}
		
		return result;
	}

	/**
	 * Sums getVlIpi over every item, with no flag filter.
	 */
	public Double getVlIpi() {
		Double result = new Double(0);
		
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			result = DecimalUtil.somar(result, itemEntradaEscrita.getVlIpi(), 4);
		}
		
		return result;
	}
	
	/**
	 * Differs from getVlIpi only in the item value read: each item contributes getVlIPIDestacado
	 * instead of getVlIpi.
	 */
	public Double getVlIpiTributado() {
		Double result = new Double(0);
		
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			result = DecimalUtil.somar(result, itemEntradaEscrita.getVlIPIDestacado(), 4);
		}
		
		return result;
	}

	/**
	 * Sums getVlBaseIpi over every item, with no flag filter.
	 */
	public Double getVlBaseIpi() {
		Double result = new Double(0);
		
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			result = DecimalUtil.somar(result, itemEntradaEscrita.getVlBaseIpi(), 4);
		}
		
		return result;
	}
	/**
	 * Adds each item's getVlPis in order, starting from 0.0.
	 */
	public Double getVlPis(IndiceEconomico indiceEmpresa) {
		Double result = new Double(0);
		
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			result = DecimalUtil.somar(result, itemEntradaEscrita.getVlPis(), 4);
		}
		
		return result;
	}

	/**
	 * Adds each item's getVlCofins in order, starting from 0.0.
	 */
	public Double getVlCofins(IndiceEconomico indiceEmpresa) {
		Double result = new Double(0);
		
		for (ItemEntradaEscrita itemEntradaEscrita : itensEntradasEscritas) {
			result = DecimalUtil.somar(result, itemEntradaEscrita.getVlCofins(), 4);
		}
		
		return result;
	}
	
	/**
	 * Reduces with identity 0D and the operator returned by DecimalFunctions.somar(4). An empty
	 * item list yields 0.0.
	 */
	public Double getVlMercadoriaBrutoSped() {
		return itensEntradasEscritas.stream()
				.map(ItemEntradaEscrita::getVlMercadoriaBrutoSped)
				.reduce(0D, DecimalFunctions.somar(4));
	}

	/**
	 * Answers true as soon as any item's ItemNatureza has dmTransfereIcms equal to "S", and false
	 * when no item does.
	 */
	public boolean transfereIcms() {
		// The guard lets a note with no items answer false without entering the loop.
		if(CollectionsUtil.isEmpty(this.getItensEntradasEscritas())) {
			return false;
		}
		for (ItemEntradaEscrita itemEntradaEscrita : this.getItensEntradasEscritas()) {
			// Each item must carry a non-null ItemNatureza, otherwise this throws
			// NullPointerException. A null flag is simply not "S".
			if("S".equals(itemEntradaEscrita.getItemNatureza().getDmTransfereIcms())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Totals discounts and surcharges from the parent NotaFornecedor's items, viewed through the
	 * index given by indiceEmpresa, not from itensEntradasEscritas.
	 */
	public Double getVlDescontoAcrescimoItens(IndiceEconomico indiceEmpresa) {
		return getNotaFornecedor().getItensNotasFornecedores().stream()
			.mapToDouble(itnf -> 
				Math.abs(itnf.getItemNotaFornecedorIdx(indiceEmpresa).getVlDescontoAcrescimo().doubleValue())
			)
			.reduce(DecimalUtil::somar)
			.orElse(0D);
	}

}
