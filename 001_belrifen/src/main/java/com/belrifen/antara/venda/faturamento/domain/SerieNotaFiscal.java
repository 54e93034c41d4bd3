package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Bean for a nota fiscal series, with a number range, a next number and a validity window. Every
 * setter except setNmEspecieNotaFiscal fires a PropertyChangeEvent named after its field, so
 * listeners see each change after the field is already updated.
 */
public class SerieNotaFiscal implements Serializable{

    /**
     * Created per instance and bound to this object, so events report this series as their source.
     * Listeners are not carried over to copies made by other means.
     */
    private PropertyChangeSupport  changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * Serie da nota fiscal.
     */
    private java.lang.Integer idSerieNotaFiscal;
    /**
     * Estabelecimento qual a série está ligada.
     */
    private Empresa empresa;
    /**
     * Espécie de nota fiscal que está série se refere.
     */
    private EspecieNotaFiscal especieNotaFiscal;
    /**
     * Tipo de nota fiscal: Saída (S) / Entrada (E).
     */
    private String dmTipoNotaFiscal;
    /**
     * Número de série da nota fiscal.
     */
    @LookupFilter(maxLenght = 3)
    private String nrSerie;
    /**
     * Número inicial do formulário de nota fiscal.
     */
    private Integer nrNumeroInicial;
    /**
     * Número final do formulário da nota fiscal.
     */
    private Integer nrNumeroFinal;
    /**
     * Informa qual será o próximo número a ser utilizado do formulário atual de nota fiscal.
     */
    private Integer nrProximoNumero;
    /**
     * Informa qual será o data inicial do formulário atual de nota fiscal.
     */
    private LocalDate dtInicial;
    /**
     * Informa qual será o data final do formulário atual de nota fiscal.
     */
    private LocalDate dtFinal;
    /**
     * Situação do registro: Ativo (A) / Inativo (I).
     */
    private String dmSituacao;
    /**
     * Informa a data da última alteração da série.
     */
    private java.util.Date dataStamp;
    /**
     * Informa o usuário da última alteração da série.
     */
    private String usuarioStamp;

    /**
     * The getter never returns this field; it reads the name from especieNotaFiscal. The setter
     * only fills this field and fires no event.
     */
    @LookupProperty(maxLenght = 50)
    private String nmEspecieNotaFiscal;

    public SerieNotaFiscal() {
    }

    /**
     * Construtor
     * @param dmSituacao
     * Situação inicial
     */
    public SerieNotaFiscal(String dmSituacao) {
        // Goes through the setter, but no listener can be registered yet, so the event reaches
        // nobody.
        this.setDmSituacao(dmSituacao);
    }

    /**
     * Método de acesso a propriedade idSerieNotaFiscal
     * @return java.lang.Integer
     */
    public Integer getIdSerieNotaFiscal() {
        return idSerieNotaFiscal;
    }

    public void setIdSerieNotaFiscal(Integer idSerieNotaFiscal) {
        Integer oldValue = this.idSerieNotaFiscal;
        this.idSerieNotaFiscal = idSerieNotaFiscal;
        // PropertyChangeSupport skips the event when old and new values are equal and both
        // non-null, so re-setting the same id notifies nothing.
        changeSupport.firePropertyChange("idSerieNotaFiscal", oldValue, idSerieNotaFiscal);
    }

    /**
     * Método de acesso a propriedade empresa
     * @return Empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Método de acesso a propriedade especieNotaFiscal
     * @return EspecieNotaFiscal
     */
    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
        EspecieNotaFiscal oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
    }

    /**
     * Método de acesso a propriedade dmTipoNotaFiscal
     * @return java.lang.String
     */
    public String getDmTipoNotaFiscal() {
        return dmTipoNotaFiscal;
    }

    public void setDmTipoNotaFiscal(String dmTipoNotaFiscal) {
        String oldValue = this.dmTipoNotaFiscal;
        this.dmTipoNotaFiscal = dmTipoNotaFiscal;
        changeSupport.firePropertyChange("dmTipoNotaFiscal", oldValue, dmTipoNotaFiscal);
    }

    /**
     * Método de acesso a propriedade nrSerie
     * @return java.lang.String
     */
    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        String oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
    }

    /**
     * Método de acesso a propriedade nrNumeroInicial
     * @return java.lang.Integer
     */
    public Integer getNrNumeroInicial() {
        return nrNumeroInicial;
    }

    public void setNrNumeroInicial(Integer nrNumeroInicial) {
        Integer oldValue = this.nrNumeroInicial;
        this.nrNumeroInicial = nrNumeroInicial;
        changeSupport.firePropertyChange("nrNumeroInicial", oldValue, nrNumeroInicial);
    }

    /**
     * Método de acesso a propriedade nrNumeroFinal
     * @return java.lang.Integer
     */
    public Integer getNrNumeroFinal() {
        return nrNumeroFinal;
    }

    public void setNrNumeroFinal(Integer nrNumeroFinal) {
        Integer oldValue = this.nrNumeroFinal;
        this.nrNumeroFinal = nrNumeroFinal;
        changeSupport.firePropertyChange("nrNumeroFinal", oldValue, nrNumeroFinal);
    }

    /**
     * Método de acesso a propriedade nrProximoNumero
     * @return java.lang.Integer
     */
    public Integer getNrProximoNumero() {
        return nrProximoNumero;
    }

    public void setNrProximoNumero(Integer nrProximoNumero) {
        Integer oldValue = this.nrProximoNumero;
        this.nrProximoNumero = nrProximoNumero;
        changeSupport.firePropertyChange("nrProximoNumero", oldValue, nrProximoNumero);
    }

    /**
     * Método de acesso a propriedade dtInicial
     * @return org.joda.time.LocalDate
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * Método de acesso a propriedade dtFinal
     * @return org.joda.time.LocalDate
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * Método de acesso a propriedade dmSituacao
     * @return java.lang.String
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * Método de acesso a propriedade dataStamp
     * @return java.util.Date
     */
    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Método de acesso a propriedade usuarioStamp
     * @return java.lang.String
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getNmEspecieNotaFiscal() {
        // Derived from especieNotaFiscal, so a value passed to setNmEspecieNotaFiscal is never
        // read back here. It returns null when no espécie is set.
        return especieNotaFiscal == null ? null : especieNotaFiscal.getNmEspecieNotaFiscal();
    }

    public void setNmEspecieNotaFiscal(String nmEspecieNotaFiscal) {
        this.nmEspecieNotaFiscal = nmEspecieNotaFiscal;
    }
    
    /**
     * Sobrecarga de equals
     */
    @Override
    public boolean equals(Object o) {
        // Identity is decided only by idSerieNotaFiscal. Two unsaved series, with null ids, are
        // never equal to each other, but an instance is always equal to itself.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof SerieNotaFiscal)) {
            return false;
        }
        SerieNotaFiscal castedObj = (SerieNotaFiscal) o;
        // A null id on either side gives false, so unsaved series in a Set or Map key are told
        // apart only by reference.
        if ((this.idSerieNotaFiscal == null) || (castedObj.getIdSerieNotaFiscal() == null)) {
            return false;
        } else {
            return this.idSerieNotaFiscal.equals(castedObj.getIdSerieNotaFiscal());
        }

    }

    /**
     * Sobrecarga de toString
     * @return String
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SerieNotaFiscal:");
        buffer.append(" idSerieNotaFiscal: ");
        buffer.append(this.idSerieNotaFiscal);
        buffer.append(" dmTipoNotaFiscal: ");
        buffer.append(this.dmTipoNotaFiscal);
        buffer.append(" nrSerie: ");
        buffer.append(this.nrSerie);
        buffer.append(" nrNumeroInicial: ");
        buffer.append(this.nrNumeroInicial);
        buffer.append(" nrNumeroFinal: ");
        buffer.append(this.nrNumeroFinal);
        buffer.append(" nrProximoNumero: ");
        buffer.append(this.nrProximoNumero);
        buffer.append(" dtInicial: ");
        buffer.append(this.dtInicial);
        buffer.append(" dtFinal: ");
        buffer.append(this.dtFinal);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Sobrecarga de hashCode
     * @return int
     */
    @Override
    public int hashCode() {
        // The hash uses only the class name and the id, in line with equals. If the id is set
        // while the object sits in a HashSet or HashMap, the entry can no longer be found.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idSerieNotaFiscal);
    }

    /**
     * Indica se a serie está finalizada (a mesma pode não estar ativa, mas a qualquer a momento a série poderá voltar
     * a ser usada)
     *
     * @return true se a série já está usada completamente.
     */
    public boolean isFinnished() {
        // Evaluation stops at an inactive situation "I", so an inactive series never touches the
        // numbers. On an active series, a null nrProximoNumero or nrNumeroFinal throws
        // NullPointerException. The series is also finished when the next number has reached the
        // final one: with a final number of 500 and a next number of 500, it counts as finished
        // even though 500 itself was never used.
        return "I".equals(dmSituacao) || nrProximoNumero.intValue() >= nrNumeroFinal.intValue();
    }
    
    

}
