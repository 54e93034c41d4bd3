/*
 * Holds one scheduling step of a FtTonalidade: its Operacao, sequence number, planned and urgent
 * day counts and audit stamps, with each setter firing an event named after the field. The
 * sequence number drives getFtOperacionaisItens. That method walks the tonality's operational
 * items, groups consecutive ones by their origin operation for the Empresa of the owning
 * FichaTecnica, and returns the group whose position equals that number. Equality rests on the
 * persisted id, so unsaved instances are equal only to themselves.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FtProgramacaoItem implements Serializable {

    private Integer idFtProgramacaoItem;
    private FtTonalidade ftTonalidade;
    private Operacao operacao;
    private Integer sqFtProgramacaoItem;
    private Integer nrDiasPrevisto;
    private Date dataStamp;
    private String usuarioStamp;
    private Integer nrDiasUrgente;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Operacao getOperacao() {
        return this.operacao;
    }

    public void setOperacao(final Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao",oldValue,operacao);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(final String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    public Integer getSqFtProgramacaoItem() {
        return this.sqFtProgramacaoItem;
    }

    public void setSqFtProgramacaoItem(final Integer sqFtProgramacaoItem) {
        Integer oldValue = this.sqFtProgramacaoItem;
        this.sqFtProgramacaoItem = sqFtProgramacaoItem;
        changeSupport.firePropertyChange("sqFtProgramacaoItem",oldValue,sqFtProgramacaoItem);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(final Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    public Integer getNrDiasPrevisto() {
        return this.nrDiasPrevisto;
    }

    public void setNrDiasPrevisto(final Integer nrDiasPrevisto) {
        Integer oldValue = this.nrDiasPrevisto;
        this.nrDiasPrevisto = nrDiasPrevisto;
        changeSupport.firePropertyChange("nrDiasPrevisto",oldValue,nrDiasPrevisto);
    }

    public FtTonalidade getFtTonalidade() {
        return this.ftTonalidade;
    }

    public void setFtTonalidade(final FtTonalidade ftTonalidade) {
        FtTonalidade oldValue = this.ftTonalidade;
        this.ftTonalidade = ftTonalidade;
        changeSupport.firePropertyChange("ftTonalidade",oldValue,ftTonalidade);
    }

    public Integer getIdFtProgramacaoItem() {
        return this.idFtProgramacaoItem;
    }

    public void setIdFtProgramacaoItem(final Integer idFtProgramacaoItem) {
        Integer oldValue = this.idFtProgramacaoItem;
        this.idFtProgramacaoItem = idFtProgramacaoItem;
        changeSupport.firePropertyChange("idFtProgramacaoItem",oldValue,idFtProgramacaoItem);
    }

    public Integer getNrDiasUrgente() {
        return nrDiasUrgente;
    }

    public void setNrDiasUrgente(final Integer nrDias) {
        final Integer oldValue = this.nrDiasUrgente;
        this.nrDiasUrgente = nrDias;
        changeSupport.firePropertyChange("nrDiasUrgente", oldValue, this.nrDiasUrgente);

    }

    /**
     * Itens operacionais da tonalidade que pertencem a esta sequência de programação,
     * contando uma nova sequência a cada troca da operação de origem.
     */
    public List<FtOperacionalItem> getFtOperacionaisItens(){
        // Starting from a null origin and a count of 0 makes the first item with a non-null origin
        // open sequence 1, provided Operacao.equals returns false for null as its contract
        // requires.
        Operacao operacaoCorrente = null;
        int sequenciaProgramacao = 0;
        final List<FtOperacionalItem> opOperacionais = new ArrayList<FtOperacionalItem>();
        for (final FtOperacionalItem ftOperacionalItem : getFtTonalidade().getFtOperacionaisItens()) {
        	Operacao operacaoProgramacao = null;
			try {
				// Whenever an item has an operation, the whole chain from tonality to FichaTecnica
				// must be non-null. Items without an operation give a null origin and are skipped.
				operacaoProgramacao = ftOperacionalItem.getOperacao()==null?null:ftOperacionalItem.getOperacao().getOperacaoOrigem(this.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getEmpresa());
			} catch (BusinessRuleException e) {
				// Wraps the checked exception, keeping its message and cause, so this getter needs
				// no throws clause.
				throw new BusinessRuntimeException(e.getMessage(),e);
			}

            // Items whose origin is null neither count nor replace the current origin, so they
            // never split a group: origins A, null, A form one sequence.
            if (operacaoProgramacao != null) {
                // A new sequence starts on every change of origin, not on every distinct origin.
                // Origins A, A, B, B, A with sqFtProgramacaoItem 2 give counts 1, 1, 2, 2, 3, so
                // the third and fourth items are returned and the loop stops at the fifth.
                if (!operacaoProgramacao.equals(operacaoCorrente)) {
                    sequenciaProgramacao++;
                }
                // Unboxes sqFtProgramacaoItem, so a null sequence number throws
                // NullPointerException here. A value of zero or less never matches, and the first
                // counted item triggers the early return with an empty list.
                if (sequenciaProgramacao == getSqFtProgramacaoItem()) {
                    opOperacionais.add(ftOperacionalItem);
                } else {
                    if (sequenciaProgramacao > getSqFtProgramacaoItem()) {
                        // The count never decreases, so once it passes the requested sequence no
                        // later item can match.
                        return opOperacionais;
                    }
                }
                operacaoCorrente = operacaoProgramacao;
            }
        }
        // Reached when the requested sequence is the last one or lies beyond the last; in the
        // latter case the list is empty.
        return opOperacionais;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof FtProgramacaoItem)) {
            return false;
        }
        FtProgramacaoItem castedObj = (FtProgramacaoItem)o;
        // Two instances without ids are never equal, even with identical fields; once both have
        // ids, the ids alone decide.
        if (this.getIdFtProgramacaoItem() != null && castedObj.getIdFtProgramacaoItem() != null) {
            return this.getIdFtProgramacaoItem().equals(castedObj.getIdFtProgramacaoItem());
        }
        return false;
    }

    public int hashCode() {
        // Computed from the class name and the same id that equals compares.
        return BeanUtils.calculateHashcode(getClass().getName(),idFtProgramacaoItem);
    }

    public String toString() {
        // Omits ftTonalidade, operacao and nrDiasUrgente, so printing never navigates into related
        // objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FtProgramacaoItem:");
        buffer.append(" idFtProgramacaoItem: ");
        buffer.append(idFtProgramacaoItem);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" sqFtProgramacaoItem: ");
        buffer.append(sqFtProgramacaoItem);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" nrDiasPrevisto: ");
        buffer.append(nrDiasPrevisto);
        buffer.append("]");
        return buffer.toString();
    }

}
