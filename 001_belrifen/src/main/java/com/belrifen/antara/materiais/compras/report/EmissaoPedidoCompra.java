/*
 * Represents one purchase order in an order-issuing list: identifiers, issue date, supplier and
 * employee codes, status flags and the supplier's contact e-mails. Every setter fires a property
 * change event through a per-instance PropertyChangeSupport. Identity rests on idPedidoCompra
 * alone, because equals and hashCode look only at that id, so two rows for the same order match
 * even when their flags differ. getEmails flattens the contact list into one ";"-separated string.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.compras.dto.ContatoEmailFornecedorDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class EmissaoPedidoCompra implements Serializable, CheckTableInterface {

    private Integer idPedidoCompra;
    /**
     * Initialized to "N", so getDmSelecionada returns "N", never null, until a setter changes it.
     * The first setDmSelecionada call reports "N" as the old value.
     */
    private String dmSelecionada = "N";
    private String dmEnviado;
    private LocalDate dtEmissao;
    private Integer nrPedidoCompra;
    private String nmRazaoSocial;
    private Integer cdEmpresa;
    private Integer cdPessoaFornecedor;
    private Integer cdPessoaFuncionario;
    private String txEmail;
    private String dmSituacao;
    private String dmImpresso;
    
    private List<ContatoEmailFornecedorDTO> listEmails;

    /**
     * Per-instance event support with this object as the source; all setters fire through it,
     * setListEmails included.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public String getDmEnviado() {
        return dmEnviado;
    }

    public void setDmEnviado(String dmEnviado) {
        Object oldValue = this.dmEnviado;
        this.dmEnviado = dmEnviado;
        this.changeSupport.firePropertyChange("dmEnviado", oldValue, dmEnviado);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmImpresso() {
        return dmImpresso;
    }

    public void setDmImpresso(String dmImpresso) {
        Object oldValue = this.dmImpresso;
        this.dmImpresso = dmImpresso;
        this.changeSupport.firePropertyChange("dmImpresso", oldValue, dmImpresso);
    }

    
    public Integer getIdPedidoCompra() {
        return idPedidoCompra;
    }

    public void setIdPedidoCompra(Integer idPedidoCompra) {
        Object oldValue = this.idPedidoCompra;
        this.idPedidoCompra = idPedidoCompra;
        this.changeSupport.firePropertyChange("idPedidoCompra", oldValue, idPedidoCompra);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Integer getCdPessoaFornecedor() {
        return cdPessoaFornecedor;
    }

    public void setCdPessoaFornecedor(Integer cdPessoaFornecedor) {
        Object oldValue = this.cdPessoaFornecedor;
        this.cdPessoaFornecedor = cdPessoaFornecedor;
        this.changeSupport.firePropertyChange("cdPessoaFornecedor", oldValue, cdPessoaFornecedor);
    }

    public Integer getCdPessoaFuncionario() {
        return cdPessoaFuncionario;
    }

    public void setCdPessoaFuncionario(Integer cdPessoaFuncionario) {
        Object oldValue = this.cdPessoaFuncionario;
        this.cdPessoaFuncionario = cdPessoaFuncionario;
        this.changeSupport.firePropertyChange("cdPessoaFuncionario", oldValue, cdPessoaFuncionario);
    }

    public Integer getNrPedidoCompra() {
        return nrPedidoCompra;
    }

    public void setNrPedidoCompra(Integer nrPedidoCompra) {
        Object oldValue = this.nrPedidoCompra;
        this.nrPedidoCompra = nrPedidoCompra;
        this.changeSupport.firePropertyChange("nrPedidoCompra", oldValue, nrPedidoCompra);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        this.changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        Object oldValue = this.nmRazaoSocial;
        this.nmRazaoSocial = nmRazaoSocial;
        this.changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
    }

    public String getTxEmail() {
        return txEmail;
    }

    public void setTxEmail(String txEmail) {
        Object oldValue = this.txEmail;
        this.txEmail = txEmail;
        this.changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
    }

    /**
     * Implementação do equals. Aqui usa a chave primária natural,
     * podendo ser sobrecarregado se necessário.
     * @param $obj - Objeto para a comparação
     * @return boolean - O resultado de igualdade entre os objetos
     */
    public boolean equals(Object $obj) {
    	// A reference to the same object is equal before any id is checked, so an instance with a
    	// null id still equals itself.
    	if(this == $obj) return true;
    	
        if ($obj == null) {
            return false;
        }

        if (!($obj instanceof EmissaoPedidoCompra)) {
            return false;
        } else {
        	EmissaoPedidoCompra castedObj = (EmissaoPedidoCompra)$obj;
            // Equality needs both ids to be non-null and equal: ids 7 and 7 match, 7 and 8 do not,
            // and two distinct instances whose ids are both null are never equal. The instanceof
            // test also accepts subclasses.
            if (this.idPedidoCompra != null && castedObj.getIdPedidoCompra() != null) {
                return (this.idPedidoCompra.equals(castedObj.getIdPedidoCompra()));
            } else {
                return false; 
            }
        }
    }

    /**
     * Implementacao do metodo toString.
     * @return String - O estado do objeto
     */
    public String toString(){
        // Only the id, order number, issue date, sent and selected flags, company name and e-mail
        // go into the text. cdEmpresa, the person codes, dmSituacao, dmImpresso and listEmails are
        // left out, and null fields print as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(EmissaoPedidoCompra.class.getSimpleName());
        buffer.append(":");
        buffer.append(" idPedidoCompra: ");
        buffer.append(this.idPedidoCompra);
        buffer.append(" nrPedidoCompra: ");
        buffer.append(this.nrPedidoCompra);
        buffer.append(" dtEmissao: ");
        buffer.append(this.dtEmissao);
        buffer.append(" dmEnviado: ");
        buffer.append(this.dmEnviado);
        buffer.append(" dmSelecionada: ");
        buffer.append(this.dmSelecionada);
        buffer.append(" nmRazaoSocial: ");
        buffer.append(this.nmRazaoSocial);
        buffer.append(" txEmail: ");
        buffer.append(this.txEmail);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Implementação do hash code. Aqui usa a chave primária natural,
     * podendo ser sobrecarregado se necessário.
     * @return int - O hashcode
     */
    public int hashCode() {
        // Built from the runtime class name and idPedidoCompra only, so it follows the id that
        // equals compares. If idPedidoCompra changes while the instance is held as a HashSet
        // element or HashMap key, the instance stays filed under its old hash.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idPedidoCompra);
    }

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
	 * getEmails without any event being fired.
	 */
	public void setListEmails(List<ContatoEmailFornecedorDTO> listEmails) {
		Object oldValue = this.listEmails;
	    this.listEmails = listEmails;
	    this.changeSupport.firePropertyChange("listEmails", oldValue, listEmails);
	}

	public List<ContatoEmailFornecedorDTO> getListEmails() {
		return listEmails;
	}
	
	public String getEmails(){
		// Starts empty, and stays empty when CollectionsUtil.isNotEmpty rejects the list, so
		// callers get "" for no contacts.
		String txEmails = new String();
		
		if(CollectionsUtil.isNotEmpty(listEmails)){
			for(ContatoEmailFornecedorDTO dto : listEmails){
				// The separator is added only once text has already been built, so contacts with
				// e-mails A and B give "A;B", with no leading or trailing ";".
				txEmails = ((StringUtils.isEmpty(txEmails) ? "" : txEmails+";") + dto.getTxEmail());
			}
		}
		return txEmails;
	}

}
