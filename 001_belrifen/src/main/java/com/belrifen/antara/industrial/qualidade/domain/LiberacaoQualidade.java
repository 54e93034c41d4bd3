/*
 * Holds a quality-release configuration: company, short code and description, observation,
 * active/inactive status, audit user and date, three yes/no blocking flags and a list of types.
 * Every setter fires a bound-property event named after its field through one shared
 * PropertyChangeSupport. Listeners can subscribe to all properties or to a single property name.
 * mustBlock maps a TipoBloqueioQualidade to its matching flag and answers true only when that flag
 * is SimNao.SIM. toString builds a debug text and toFormattedString builds a display text.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/******************************************************************
 * Classe Bean de entidade LiberacaoQualidade                       *
 * banco de dados (Domain).
 *******************************************************************/
public class LiberacaoQualidade implements Serializable {

	private Integer idLiberacaoQualidade;

    private Empresa empresa;
    
    /**
     * Annotated as a lookup filter of at most 3 characters; setCodigo itself does not check the
     * length.
     */
    @LookupFilter(maxLenght=3)
    private String codigo;

    /**
     * Annotated as a lookup property of at most 50 characters; setDescricao does not enforce that
     * length.
     */
    @LookupProperty(maxLenght=50)
    private String descricao;
    
    private String txObservacao;
    
    private AtivoInativo situacao;
    
    private Date dataStamp;
    
    private String usuarioStamp;

    /**
     * mustBlock reads this flag for APONTAMENTO. A null value counts as not blocking.
     */
    private SimNao bloqueiaApontamento;
    
    /**
     * mustBlock reads this flag for ENCERRAMENTO. A null value counts as not blocking.
     */
    private SimNao bloqueiaEncerramento;
    
    /**
     * mustBlock reads this flag for LIBERACAO_MATERIA_PRIMA. A null value counts as not blocking.
     */
    private SimNao bloqueiaLiberacaoMatPrima;
    
    private List<LiberacaoQualidadeTipo> liberacoesQualidadesTipos;
    
    /**
     * All listeners, general and per-name, register on this one support object, and each setter
     * fires through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Per-name listeners get only the events whose name matches the string a setter passes, such
     * as "codigo" or "situacao".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener){
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener){
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
    public Integer getIdLiberacaoQualidade() {
		return idLiberacaoQualidade;
	}

	public void setIdLiberacaoQualidade(Integer idLiberacaoQualidade) {
		Object oldValue = this.idLiberacaoQualidade;
		this.idLiberacaoQualidade = idLiberacaoQualidade;
        changeSupport.firePropertyChange("idLiberacaoQualidade", oldValue, idLiberacaoQualidade);
	}

	/**
	 * @return codigo - String
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * @param codigo String
	 */
	public void setCodigo(String codigo) {
		Object oldValue = this.codigo;
		this.codigo = codigo;
        changeSupport.firePropertyChange("codigo", oldValue, codigo);
	}
	
	/**
	 * @return descricao - String
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @param descricao String
	 */
	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}
	
	/**
	 * getter of empresa
	 * @return Empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * setter of empresa
	 * @param empresa Empresa
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	
	
	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public AtivoInativo getSituacao() {
		return situacao;
	}

	public void setSituacao(AtivoInativo situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	/**
	 * @return the liberacoesQualidadesTipos - List<LiberacaoQualidadeTipo>
	 */
	public List<LiberacaoQualidadeTipo> getLiberacoesQualidadesTipos() {
		return liberacoesQualidadesTipos;
	}

	/**
	 * @param liberacoesQualidadesTipos - List<LiberacaoQualidadeTipo>
	 */
	public void setLiberacoesQualidadesTipos(List<LiberacaoQualidadeTipo> liberacoesQualidadesTipos) {
		Object oldValue = this.liberacoesQualidadesTipos;
		this.liberacoesQualidadesTipos = liberacoesQualidadesTipos;
		// A new list that is equal by content to the current one fires no event, because
		// PropertyChangeSupport compares the two values with equals.
		changeSupport.firePropertyChange("liberacoesQualidadesTipos", oldValue, liberacoesQualidadesTipos);
	}
	
	/**
	 * @return the bloqueiaApontamento - SimNao
	 */
	public SimNao getBloqueiaApontamento() {
		return bloqueiaApontamento;
	}

	/**
	 * @param bloqueiaApontamento - SimNao
	 */
	public void setBloqueiaApontamento(SimNao bloqueiaApontamento) {
		Object oldValue = this.bloqueiaApontamento;
		this.bloqueiaApontamento = bloqueiaApontamento;
		changeSupport.firePropertyChange("bloqueiaApontamento", oldValue, bloqueiaApontamento);
	}
	
	/**
	 * @return the bloqueiaEncerramento - SimNao
	 */
	public SimNao getBloqueiaEncerramento() {
		return bloqueiaEncerramento;
	}

	/**
	 * @param bloqueiaEncerramento - SimNao
	 */
	public void setBloqueiaEncerramento(SimNao bloqueiaEncerramento) {
		Object oldValue = this.bloqueiaEncerramento;
		this.bloqueiaEncerramento = bloqueiaEncerramento;
		changeSupport.firePropertyChange("bloqueiaEncerramento", oldValue, bloqueiaEncerramento);
	}
	
	/**
	 * @return the bloqueiaLiberacaoMatPrima - SimNao
	 */
	public SimNao getBloqueiaLiberacaoMatPrima() {
		return bloqueiaLiberacaoMatPrima;
	}

	/**
	 * @param bloqueiaLiberacaoMatPrima - SimNao
	 */
	public void setBloqueiaLiberacaoMatPrima(SimNao bloqueiaLiberacaoMatPrima) {
		Object oldValue = this.bloqueiaLiberacaoMatPrima;
		this.bloqueiaLiberacaoMatPrima = bloqueiaLiberacaoMatPrima;
		changeSupport.firePropertyChange("bloqueiaLiberacaoMatPrima", oldValue, bloqueiaLiberacaoMatPrima);
	}

	@Override
	public String toString() {
        // Lists only the id, code, description, audit user and date; the company, flags, status,
        // observation and type list are left out. Null fields print as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[LiberacaoQualidade:");

        buffer.append(" idLiberacaoQualidade: ");
        buffer.append(idLiberacaoQualidade);

		buffer.append(" codigo: ");
        buffer.append(codigo);

        buffer.append(" descricao: ");
        buffer.append(descricao);

        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);

        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);

        buffer.append("]");

        return buffer.toString();
    }

	public String toFormattedString() {
		// Null parts print literally. For example, code "A1" with no description gives "A1 -
		// null".
		return codigo+" - "+descricao;
	}
	
	/**
	 * The enum constants are compared by identity, and the flag is checked with SIM.equals, so a
	 * null flag yields false. For example, ENCERRAMENTO with bloqueiaEncerramento SIM gives true,
	 * and with null gives false.
	 */
	public boolean mustBlock(TipoBloqueioQualidade tipoBloqueioQualidade){
		if(TipoBloqueioQualidade.APONTAMENTO == tipoBloqueioQualidade){
			return SimNao.SIM.equals(getBloqueiaApontamento());
		}else if(TipoBloqueioQualidade.ENCERRAMENTO == tipoBloqueioQualidade){
			return SimNao.SIM.equals(getBloqueiaEncerramento());
		}else if(TipoBloqueioQualidade.LIBERACAO_MATERIA_PRIMA == tipoBloqueioQualidade){
			return SimNao.SIM.equals(getBloqueiaLiberacaoMatPrima());
		}
		// A null type, or any type other than the three handled, never blocks.
		return false;
	}
        
}
