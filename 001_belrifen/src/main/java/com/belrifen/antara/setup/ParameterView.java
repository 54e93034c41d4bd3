/*
 * Editing screen for one parameter: load it for a company, expose its component, report changes
 * and apply them.
 */
package com.belrifen.antara.setup;

import com.belrifen.antara.geral.domain.Empresa;

import java.awt.Component;

/**
 * View de cada parâmetros.
 */
public interface ParameterView {

    public void showForCompany(Empresa empresa);

    public void apply();

    public Component getView();

    public boolean isModified();

}
