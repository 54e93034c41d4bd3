/*
 * A serializable bean that links a TipoOrdemProducao, Empresa, Programa, EstruturaGerencial,
 * estadoPele and Embalagem to up to five OperacaoEstoque references (saida, entrada, transferencia
 * and two regularizacao ones), plus an audit user and date. Every setter keeps the old value,
 * assigns the new one and then fires a property change through one shared PropertyChangeSupport,
 * so registered listeners see each edit. Identity rests only on idSugestaoOperEstoque in equals
 * and hashCode. getDsOperacaoEstoque builds display text from the order type and the single
 * operation chosen by getOperacaoEstoquePreenchida.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SugestaoOperacaoEstoque implements Serializable {
	
	@LookupFilter(maxLenght=5)
	private Integer idSugestaoOperEstoque;
	private Programa programa;
	private String dmAlteraEstruturaGerencial;
	private Date dataStamp;
	private Empresa empresa;
	private String usuarioStamp;
	private TipoOrdemProducao tipoOrdemProducao;
	private OperacaoEstoque operacaoEstoqueSaida;
	private OperacaoEstoque operacaoEstoqueEntrada;
	private OperacaoEstoque operacaoEstoqueTransferencia;
	private OperacaoEstoque operacaoEstoqueRegularizacaoEntrada;
	private OperacaoEstoque operacaoEstoqueRegularizacaoSaida;
	private EstruturaGerencial estruturaGerencial;
	private DetalheCaracteristica estadoPele;
	private Embalagem embalagem;
	
	public SugestaoOperacaoEstoque() {
	}
	
    /**
     * Built by a field initializer, which Java runs before the constructor body, so it is ready
     * although it is declared below the constructor; every event it fires carries this bean as its
     * source.
     */
    private PropertyChangeSupport changeSupport =	new PropertyChangeSupport(this);
		
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Programa getPrograma() {
		return programa;
	}

	/**
	 * Setters keep one order: save the old value, assign, then fire, so a listener that reads the
	 * getter sees the new value; PropertyChangeSupport sends no event when old and new are equal
	 * and non-null, so setting the same Programa twice notifies only once.
	 */
	public void setPrograma(Programa programa) {
		Programa oldValue = this.programa;
		this.programa = programa;
		changeSupport.firePropertyChange("programa", oldValue, programa);
	}

	public com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}

	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		OperacaoEstoque oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
	}

	public String getDmAlteraEstruturaGerencial() {
		return dmAlteraEstruturaGerencial;
	}

	public void setDmAlteraEstruturaGerencial(String dmAlteraEstruturaGerencial) {
		String oldValue = this.dmAlteraEstruturaGerencial;
		this.dmAlteraEstruturaGerencial = dmAlteraEstruturaGerencial;
		changeSupport.firePropertyChange("dmAlteraEstruturaGerencial", oldValue, dmAlteraEstruturaGerencial);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
    public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
    public Integer getIdSugestaoOperEstoque() {
        return this.idSugestaoOperEstoque;
    }
    public void setIdSugestaoOperEstoque(Integer idSugestaoOperEstoque) {
		Integer oldValue = this.idSugestaoOperEstoque;
        this.idSugestaoOperEstoque = idSugestaoOperEstoque;
		changeSupport.firePropertyChange("idSugestaoOperEstoque", oldValue, idSugestaoOperEstoque);
    }
    public TipoOrdemProducao getTipoOrdemProducao() {
        return this.tipoOrdemProducao;
    }
    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		TipoOrdemProducao oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
    }
    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return this.operacaoEstoqueEntrada;
    }
    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		OperacaoEstoque oldValue = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
    }
    public OperacaoEstoque getOperacaoEstoqueTransferencia() {
        return this.operacaoEstoqueTransferencia;
    }
    public void setOperacaoEstoqueTransferencia(
    		OperacaoEstoque operacaoEstoqueTransferencia) {
		OperacaoEstoque oldValue = this.operacaoEstoqueTransferencia;
        this.operacaoEstoqueTransferencia = operacaoEstoqueTransferencia;
		changeSupport.firePropertyChange("operacaoEstoqueTransferencia", oldValue, operacaoEstoqueTransferencia);
    }
    public OperacaoEstoque getOperacaoEstoqueRegularizacaoEntrada() {
        return this.operacaoEstoqueRegularizacaoEntrada;
    }
    public void setOperacaoEstoqueRegularizacaoEntrada(
    		OperacaoEstoque operacaoEstoqueRegularizacaoEntrada) {
		Object oldValue = this.operacaoEstoqueRegularizacaoEntrada;
        this.operacaoEstoqueRegularizacaoEntrada = operacaoEstoqueRegularizacaoEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueRegularizacaoEntrada", oldValue, operacaoEstoqueRegularizacaoEntrada);
    }
    public OperacaoEstoque getOperacaoEstoqueRegularizacaoSaida() {
        return this.operacaoEstoqueRegularizacaoSaida;
    }
    public void setOperacaoEstoqueRegularizacaoSaida(
    		OperacaoEstoque operacaoEstoqueRegularizacaoSaida) {
		Object oldValue = this.operacaoEstoqueRegularizacaoSaida;
        this.operacaoEstoqueRegularizacaoSaida = operacaoEstoqueRegularizacaoSaida;
		changeSupport.firePropertyChange("operacaoEstoqueRegularizacaoSaida", oldValue, operacaoEstoqueRegularizacaoSaida);
    }
	public EstruturaGerencial getEstruturaGerencial() {
		return this.estruturaGerencial;
	}
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
    /**
     * Two distinct instances are equal only when both have a non-null idSugestaoOperEstoque and
     * the ids match, so a bean with a null id equals only itself through the this == o check; the
     * instanceof test also accepts subclasses.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        
        if (! (o instanceof SugestaoOperacaoEstoque))
            return false;
        
        SugestaoOperacaoEstoque castedObj = (SugestaoOperacaoEstoque)o;
        if (idSugestaoOperEstoque == null || castedObj.getIdSugestaoOperEstoque() == null)
            return false;
    
        return (idSugestaoOperEstoque.equals(castedObj.getIdSugestaoOperEstoque()));
    }
    
    /**
     * The hash input is just the runtime class name and idSugestaoOperEstoque, so a bean whose id
     * changes after it goes into a HashSet or HashMap keeps sitting under its old hash.
     */
    public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idSugestaoOperEstoque);
    }

    /**
     * Prints only the scalar fields, leaving out the related entities and operations, so building
     * the text never walks into them.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SugestaoOperacaoEstoque:");
        buffer.append(" idSugestaoOperEstoque: ");
        buffer.append(idSugestaoOperEstoque);
        buffer.append(" dmAlteraEstruturaGerencial: ");
        buffer.append(dmAlteraEstruturaGerencial);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

	public Embalagem getEmbalagem() {
		return embalagem;
	}
	
	public void setEmbalagem(Embalagem embalagem) {
		Embalagem oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}
	
	/**
	 * Picks one operation by fixed priority: saida, else entrada, else transferencia, and
	 * transferencia is returned even when null; the two regularizacao operations are never looked
	 * at. With saida null and both entrada and transferencia set, entrada wins; with all three
	 * null the result is null.
	 */
	public OperacaoEstoque getOperacaoEstoquePreenchida(){
		if(operacaoEstoqueSaida != null){ 
			return operacaoEstoqueSaida;
		} else if(operacaoEstoqueEntrada != null){ 
			return operacaoEstoqueEntrada;
		}
		return operacaoEstoqueTransferencia;
	}
	
	/**
	 * Joins two optional parts: the TIPO_ORDEM_PRODUCAO label with the order type name, and after
	 * a " | " separator the OPERACAO_ESTOQUE label with the chosen operation's name. With only an
	 * operation set the text starts with " | "; with neither set it is an empty string. Label
	 * wording comes from DefaultMessages.
	 */
	@LookupProperty(maxLenght=200)
	public String getDsOperacaoEstoque() {
		StringBuilder s = new StringBuilder();
		if(tipoOrdemProducao != null){
			s.append(DefaultMessages.get("TIPO_ORDEM_PRODUCAO")).append(": ").append(tipoOrdemProducao.getNmTipoOrdemProducao());
		}
		// getOperacaoEstoquePreenchida runs twice here, once for the null check and once for the
		// name; both calls read the same fields, so they return the same operation.
		if(getOperacaoEstoquePreenchida() != null){
			s.append(" | ").append(DefaultMessages.get("OPERACAO_ESTOQUE")).append(": ").append(getOperacaoEstoquePreenchida().getNmOperacaoEstoque());
		}
		return s.toString();
	}
	
}
