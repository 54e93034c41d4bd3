/*
 * Records a consumption movement of a product against a company, management structure and machine,
 * with a movement date, end date, situation, quantity and unit, plus user and timestamp audit
 * fields. Every setter captures the prior value, assigns, and fires a PropertyChangeEvent named
 * after the field, so listeners added through addPropertyChangeListener see each change until
 * removed. Equality and hashing both rest on idMovimentoMaterialConsumo alone, so two instances
 * with the same id are the same movement whatever their other fields hold.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.SituacaoMovimentoMaterialConsumoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class MovimentoMaterialConsumo implements Serializable {

    private Integer idMovimentoMaterialConsumo;
    private Empresa empresa;
    private EstruturaGerencial estruturaGerencial;
    private Maquina maquina;
    private Produto produto;
    /**
     * Joda LocalDate values carry no time of day or zone, unlike dataStamp, which is a
     * java.util.Date instant.
     */
    private LocalDate dtMovimento;
    private LocalDate dtFim;
    private SituacaoMovimentoMaterialConsumoEnum dmSituacao;
    /**
     * A boxed Double, so null means no quantity has been set; PropertyChangeSupport fires no event
     * when 5.0 is set over an equal 5.0.
     */
    private Double qtMovimento;
    private UnidadeMedida unidadeMedida;

    private String usuarioStamp;
    private Date dataStamp;

    /**
     * One support instance per movement; listeners registered here receive events from every
     * setter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes a listener that was added with addPropertyChangeListener; events fired afterward no
	 * longer reach it.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

    public Integer getIdMovimentoMaterialConsumo() {
        return idMovimentoMaterialConsumo;
    }

    public void setIdMovimentoMaterialConsumo(Integer idMovimentoMaterialConsumo) {
        Object oldValue = this.idMovimentoMaterialConsumo;
        this.idMovimentoMaterialConsumo = idMovimentoMaterialConsumo;
        changeSupport.firePropertyChange("idMovimentoMaterialConsumo", oldValue, this.idMovimentoMaterialConsumo);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }
    
    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, this.estruturaGerencial);
    }
    
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        Object oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, this.dtMovimento);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        Object oldValue = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim", oldValue, this.dtFim);
    }

    public SituacaoMovimentoMaterialConsumoEnum getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(SituacaoMovimentoMaterialConsumoEnum dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        Object oldValue = this.qtMovimento;
        this.qtMovimento = qtMovimento;
        changeSupport.firePropertyChange("qtMovimento", oldValue, this.qtMovimento);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, this.unidadeMedida);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
        // Passing the parameter as the new value is equivalent to this.maquina here, since it was
        // just assigned.
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

    @Override
    public int hashCode() {
        // Passes the class name and the id to BeanUtils.calculateHashcode; the id is also the only
        // field equals compares, so set it before placing the object in a hash-based collection.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idMovimentoMaterialConsumo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof MovimentoMaterialConsumo)) {
            return false;
        }
        MovimentoMaterialConsumo castedObj = (MovimentoMaterialConsumo) o;
        // A movement without an id equals only itself through the identity check, so two fresh
        // instances with identical data stay distinct.
        if (this.idMovimentoMaterialConsumo == null || castedObj.getIdMovimentoMaterialConsumo() == null) {
            return false;
        }
        // Integer.equals compares values, so ids 42 and 42 match even when boxed into separate
        // objects.
        return this.idMovimentoMaterialConsumo.equals(castedObj.getIdMovimentoMaterialConsumo());
    }

}
