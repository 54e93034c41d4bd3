/*
 * Holds the parameter sets of one company, or, with no company, serves as a template. Each
 * parameter set given to the constructor is linked back to this setup. create copies every
 * template parameter, keeping name, view class and enabled flag, and builds a new setup for the
 * given company from those copies.
 */
package com.belrifen.antara.setup;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Um objeto setup armazena todas as configurações/parametros disponiveis no Antara.
 */
@SuppressWarnings("serial")
public class AntaraSetup implements Serializable {

    private static final ParameterSet[] EMPTY_PARAMETERS = new ParameterSet[] {};

    private Integer idAntaraSetup;

    private Empresa empresa;
    private List<ParameterSet> parameters;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public AntaraSetup(Empresa empresa, ParameterSet[] parameters) {
        this.empresa = empresa;
        // Arrays.asList wraps the given array, so the list is fixed-size and changes to the array
        // show through it.
        this.parameters = (parameters == null) ? null : this.linkParametersToSetup(Arrays.asList(parameters));
    }

    private List<ParameterSet> linkParametersToSetup(List<ParameterSet> parameters) {
        for (final ParameterSet parameter : parameters) {
            parameter.setSetup(this);
        }
        return parameters;
    }

    public AntaraSetup() {
        this(null, null);
    }

    public AntaraSetup(ParameterSet[] parameters) {
        this(null, parameters);
    }

    /**
     * Obter todos os parametros
     * 
     * @return parametros do setup, ou um array vazio
     */
    public ParameterSet[] parametersAvailable() {
        // toArray gives a new array on each call, so callers can change it without touching the
        // list, while the empty constant is shared by all setups.
        return (this.parameters == null) ? AntaraSetup.EMPTY_PARAMETERS : this.parameters.toArray(new ParameterSet[] {});
    }

    public static AntaraSetup create(Empresa empresa, AntaraSetup template) {
        final ParameterSet[] parametersTemplate = template.parametersAvailable();
        final ParameterSet[] parametersCopy = new ParameterSet[parametersTemplate.length];

        for (int i = 0; i < parametersTemplate.length; i++) {
            final ParameterSet parameterTemplate = parametersTemplate[i];
            // The copy has no setup link of its own; the constructor called below sets it to the
            // new setup.
            parametersCopy[i] = parameterTemplate.createCopy();
        }

        return new AntaraSetup(empresa, parametersCopy);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    /**
     * Criar um template (sem empresa) com os parametros informados.
     * 
     * @param parameters
     * @return template
     */
    public static AntaraSetup createTemplate(ParameterSet... parameters) {
        return new AntaraSetup(parameters);
    }

    public boolean isTemplate() {
        // A null company is what marks a template, the same state the no-argument and
        // parameter-only constructors produce.
        return this.empresa == null;
    }

    public List<ParameterSet> getParameters() {
        return Collections.unmodifiableList(this.parameters);
    }
}
