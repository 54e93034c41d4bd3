package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SomaSubtraiEnum;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Defect linked to a production phase with grouping, sub-grouping and action; identity is
 * idDefeito alone.
 */
public class DefeitoFase implements Serializable {

    /**
     * Lookup filter limits idDefeito input to five characters.
     */
    @LookupFilter(maxLenght=5)
    private Integer idDefeito;
    private FaseProducao fase;
    private DetalheCaracteristica agrupacao;
    private DetalheCaracteristica subAgrupacao;
    private DetalheCaracteristica defeito;
    private String dmSituacao;
    private SomaSubtraiEnum dmAcao;
    private SimNao dmSomaHorizontal;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Listener support is part of the serialized state, so registered listeners must be
     * serializable for the entity to serialize.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
    * Obtem campo dataStamp definido para a entidade 'defeitoFase'.
    * 
    * @return Date com o conteudo do campo.
    */
    public Date getDataStamp() {
        return this.dataStamp;
    }
    
    /**
    * Obtem campo idDefeito definido para a entidade 'defeitoFase'.
    * 
    * @return Integer com o conteudo do campo.
    */
    public Integer getIdDefeito() {
        return this.idDefeito;
    }

    /**
    * Obtem campo usuarioStamp definido para a entidade 'defeitoFase'.
    * 
    * @return String com o conteudo do campo.
    */
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public DetalheCaracteristica getDefeito() {
        return defeito;
    }

    public void setDefeito(DetalheCaracteristica defeito) {
        DetalheCaracteristica oldValue = this.defeito;
        this.defeito = defeito;
        changeSupport.firePropertyChange("defeito",oldValue, defeito);
    }

    public DetalheCaracteristica getAgrupacao() {
        return agrupacao;
    }

    public void setAgrupacao(DetalheCaracteristica agrupacao) {
        DetalheCaracteristica oldValue = this.agrupacao;
        this.agrupacao = agrupacao;
        changeSupport.firePropertyChange("agrupacao",oldValue, agrupacao);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao",oldValue, dmSituacao);
    }

    public SomaSubtraiEnum getDmAcao() {
        return dmAcao;
    }

    public void setDmAcao(SomaSubtraiEnum dmAcao) {
        SomaSubtraiEnum oldValue = this.dmAcao;
        this.dmAcao = dmAcao;
        changeSupport.firePropertyChange("dmAcao",oldValue, dmAcao);
    }

    public FaseProducao getFase() {
        return fase;
    }

    public void setFase(FaseProducao fase) {
        FaseProducao oldValue = this.fase;
        this.fase = fase;
        changeSupport.firePropertyChange("fase",oldValue, fase);
    }

    public DetalheCaracteristica getSubAgrupacao() {
        return subAgrupacao;
    }

    public void setSubAgrupacao(DetalheCaracteristica subAgrupacao) {
        DetalheCaracteristica oldValue = this.subAgrupacao;
        this.subAgrupacao = subAgrupacao;
        changeSupport.firePropertyChange("subAgrupacao",oldValue, subAgrupacao);
    }

    /**
    * Define campo dataStamp para a entidade 'defeitoFase'.
    * 
    * @param dataStamp
    *            Date para o campo.
    */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
    }
    
    /**
    * Define campo idDefeito para a entidade 'defeitoFase'.
    * 
    * @param idDefeito
    *            Integer para o campo.
    */
    public void setIdDefeito(Integer idDefeito) {
        Integer oldValue = this.idDefeito;
        this.idDefeito = idDefeito;
        changeSupport.firePropertyChange("idDefeito",oldValue, idDefeito);
    }
    
    /**
    * Define campo usuarioStamp para a entidade 'defeitoFase'.
    * 
    * @param usuarioStamp
    *            String para o campo.
    */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);
    }

    /**
     * @return hashCode baseado na PK da entidade.
     */
    @Override
    public int hashCode() {
        // Hash depends only on the class name and idDefeito, so two unsaved defects with null id
        // share a hash; changing the id after inserting into a hash collection loses the entry.
        return BeanUtils.calculateHashcode(this.getClass().getName(),idDefeito);
    }

    /**
     * @return String com conteudo dos campos para debug e log de erro.
     */
    @Override
    public String toString() {
        // Lists only id, situacao and stamp fields; the related fase and caracteristica objects
        // are left out to keep log output short.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[DefeitoFase:");
        buffer.append(" idDefeito: ");
        buffer.append(idDefeito);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
    
    /**
     * Realiza comparação das PKs da entidade com demais objetos da mesma entidade.
     * 
     * @param o Object a ser comparado.
     * @return true se pertencerem a mesma entidade e possuirem os mesmos dados de PK
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof DefeitoFase) {
            DefeitoFase castedObj = (DefeitoFase) o;
            // When either id is null the result is false, even for two new defects with identical
            // data; only the same reference is equal then.
            if (idDefeito != null && castedObj.getIdDefeito() != null) {
                return this.idDefeito.equals(castedObj.getIdDefeito());
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * dmSomaHorizontal is typed SimNao while dmSituacao stays a raw String; listeners receive the
     * enum values in events.
     */
    public void setDmSomaHorizontal(SimNao dmSomaHorizontal) {
        Object oldValue = this.dmSomaHorizontal;
        this.dmSomaHorizontal = dmSomaHorizontal;
        changeSupport.firePropertyChange("dmSomaHorizontal",oldValue, dmSomaHorizontal);
    }

    public SimNao getDmSomaHorizontal() {
        return dmSomaHorizontal;
    }
    
}
