/*
 * Bean for a Portador record keyed by cdPortador, holding names, address, CNPJ, two Double limit
 * values, flags, an export date, a linked supplier Pessoa and audit stamps. Each setter stores the
 * value and then fires a PropertyChangeEvent through changeSupport, so listeners see every change
 * with its old and new values. cdPortador drives equality and hashing and is also what isBanrisul
 * and isBradesco test. It must therefore be set before those checks or toFormattedString are
 * called.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class Portador implements Serializable {

    @LookupFilter(maxLenght = 3)
	private Integer cdPortador;
    @LookupProperty(maxLenght = 50)
	private String nmRazaoSocial;
	private String dmCnpj;
	private String nmBairro;
	private Double vlLimiteDescontoCheque;
	private Date dataStamp;
	private String dmSituacao;
	private String dmCep;
	private String usuarioStamp;
	private String txEndereco;
	private Double vlLimiteVendor;
	private String dmListaChequePre;
	private String nmFantasia;
    private LocalDate dtExportacao;
    private Pessoa pessoaFornecedor;

	/**
	 * Shared by all setters. An event is skipped when the old and new values are equal and
	 * non-null; for example, calling setDmSituacao with the value it already holds fires nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public String getDmCnpj() {
		return dmCnpj;
	}
	
	public void setDmCnpj(String dmCnpj) {
		String oldValue = this.dmCnpj;
		this.dmCnpj = dmCnpj;
		changeSupport.firePropertyChange("dmCnpj", oldValue, dmCnpj);
	}
	
	public String getNmBairro() {
		return nmBairro;
	}
	
	public void setNmBairro(String nmBairro) {
		String oldValue = this.nmBairro;
		this.nmBairro = nmBairro;
		changeSupport.firePropertyChange("nmBairro", oldValue, nmBairro);
	}
	
	public Double getVlLimiteDescontoCheque() {
		return vlLimiteDescontoCheque;
	}
	
	public void setVlLimiteDescontoCheque(Double vlLimiteDescontoCheque) {
		Double oldValue = this.vlLimiteDescontoCheque;
		this.vlLimiteDescontoCheque = vlLimiteDescontoCheque;
		changeSupport.firePropertyChange("vlLimiteDescontoCheque", oldValue, vlLimiteDescontoCheque);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public String getDmSituacao() {
		return dmSituacao;
	}
	
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	
	public String getDmCep() {
		return dmCep;
	}
	
	public void setDmCep(String dmCep) {
		String oldValue = this.dmCep;
		this.dmCep = dmCep;
		changeSupport.firePropertyChange("dmCep", oldValue, dmCep);
	}
	
	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}
	
	public void setNmRazaoSocial(String nmRazaoSocial) {
		String oldValue = this.nmRazaoSocial;
		this.nmRazaoSocial = nmRazaoSocial;
		changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
	}
	
	public Integer getCdPortador() {
		return cdPortador;
	}
	
	public void setCdPortador(Integer cdPortador) {
		Integer oldValue = this.cdPortador;
		this.cdPortador = cdPortador;
		changeSupport.firePropertyChange("cdPortador", oldValue, cdPortador);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public String getTxEndereco() {
		return txEndereco;
	}
	
	public void setTxEndereco(String txEndereco) {
		String oldValue = this.txEndereco;
		this.txEndereco = txEndereco;
		changeSupport.firePropertyChange("txEndereco", oldValue, txEndereco);
	}
	
	public Double getVlLimiteVendor() {
		return vlLimiteVendor;
	}
	
	public void setVlLimiteVendor(Double vlLimiteVendor) {
		Double oldValue = this.vlLimiteVendor;
		this.vlLimiteVendor = vlLimiteVendor;
		changeSupport.firePropertyChange("vlLimiteVendor", oldValue, vlLimiteVendor);
	}
	
	public String getDmListaChequePre() {
		return dmListaChequePre;
	}
	
	public void setDmListaChequePre(String dmListaChequePre) {
		String oldValue = this.dmListaChequePre;
		this.dmListaChequePre = dmListaChequePre;
		changeSupport.firePropertyChange("dmListaChequePre", oldValue, dmListaChequePre);
	}
	
	public String getNmFantasia() {
		return nmFantasia;
	}
	
	public void setNmFantasia(String nmFantasia) {
		String oldValue = this.nmFantasia;
		this.nmFantasia = nmFantasia;
		changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
	}

    public LocalDate getDtExportacao() {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDate dtExportacao) {
        LocalDate oldValue = this.dtExportacao;
        this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao",oldValue,dtExportacao);
    }


    public Pessoa getPessoaFornecedor() {
        return pessoaFornecedor;
    }

    public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
        // Java evaluates arguments left to right, so this.pessoaFornecedor is read as the old
        // value before the third argument assigns the new one and yields it. Swapping those two
        // arguments would report the new value as both old and new.
        changeSupport.firePropertyChange("pessoaFornecedor",this.pessoaFornecedor,this.pessoaFornecedor=pessoaFornecedor);
    }

    @Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// instanceof also accepts subclasses of Portador, so a subclass instance with the same
		// cdPortador compares equal.
		if (!(o instanceof Portador))
			return false;
		final Portador castedObj = (Portador) o;
		// Needs both codes to be set. With either cdPortador null the result is false unless the
		// references matched above, so two new beans that both lack a code are unequal.
		if (this.cdPortador != null && castedObj.cdPortador != null) {
			return (this.cdPortador.equals(castedObj.cdPortador));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Uses the class name and cdPortador, the same field that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), cdPortador);
	}


	@Override
	public String toString() {
		// Lists the scalar fields and the audit stamps, leaving out dtExportacao and
		// pessoaFornecedor.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[Portador:");
		buffer.append(" cdPortador: ");
		buffer.append(cdPortador);
		buffer.append(" nmFantasia: ");
		buffer.append(nmFantasia);
		buffer.append(" nmRazaoSocial: ");
		buffer.append(nmRazaoSocial);
		buffer.append(" dmCnpj: ");
		buffer.append(dmCnpj);
		buffer.append(" txEndereco: ");
		buffer.append(txEndereco);
		buffer.append(" nmBairro: ");
		buffer.append(nmBairro);
		buffer.append(" dmCep: ");
		buffer.append(dmCep);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" vlLimiteDescontoCheque: ");
		buffer.append(vlLimiteDescontoCheque);
		buffer.append(" vlLimiteVendor: ");
		buffer.append(vlLimiteVendor);
		buffer.append(" dmListaChequePre: ");
		buffer.append(dmListaChequePre);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

    /** verificar se o portador é banrisul */
    public boolean isBanrisul() {
        // Precondition: cdPortador must be non-null. The int literal is boxed to Integer, so
        // equals compares values; for example, a cdPortador holding 41 gives true.
        return this.cdPortador.equals(41);
    }

    /** verificar se o portador é bradesco */
    public boolean isBradesco() {
    	// Same check as isBanrisul against a different code. Boxing makes this a value comparison,
    	// and cdPortador must not be null here either.
    	return this.cdPortador.equals(237);
    }
     public String toFormattedString(){
            // Builds "cdPortador - nmFantasia"; for example, code 41 with nmFantasia "X" gives "41
            // - X". Both fields must be non-null, since the code is converted with toString and
            // concat rejects a null argument.
            return getCdPortador().toString().concat(" - ").concat(getNmFantasia());
        }
}
