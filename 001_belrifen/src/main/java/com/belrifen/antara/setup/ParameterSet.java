package com.belrifen.antara.setup;

import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe que contém todas as informações de uma configuração (Parâmetro)
 */
@SuppressWarnings("serial")
public class ParameterSet implements Serializable {

    private Integer idParameterSet;
    private String name;
    protected String parameterViewClass;

    private boolean enable;
    private AntaraSetup antaraSetup;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Name do Parâmetro
     * 
     * @return nome traduzido a partir da classe view
     */
    public String getName() {
        // The message key comes from the view class's last name segment, e.g. a.b.FooView gives
        // PARAMS_MENU_ANTARA_FOOVIEW. The stored name field is not used here.
        final String parClassKey = this.lastUpper(this.parameterViewClass);
        return DefaultMessages.get(parClassKey);
    }

    /**
     * Formata o nome
     * 
     * @param in
     * @return chave de mensagem
     */
    private String lastUpper(String in) {
        // parameterViewClass must not be null. A class name without a dot is used whole.
        final String[] parts = in.split("\\.");
        final String lastPart = parts[parts.length - 1];

        final String formarted = "PARAMS_MENU_ANTARA_" + lastPart.toUpperCase().toString();
        return formarted;
    }

    /**
     * Habilitar (ativado, desativado, etc..)
     * 
     * @return se está habilitado
     */
    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Instanciar uma parameterview baseado na classe view.
     * 
     * @return ParameterView
     */
    public ParameterView createParameterView() {
        try {
            // Needs an accessible no-argument constructor. A class that does not implement
            // ParameterView fails with ClassCastException at this cast.
            return (ParameterView) Class.forName(this.parameterViewClass).newInstance();
        } catch (final InstantiationException e) {
            throw new RuntimeException("Error during creation of Parameter View: " + this.parameterViewClass);
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException("Parameter View not created");
        } catch (final ClassNotFoundException e) {
            throw new RuntimeException("Parameter View does not exists: " + this.parameterViewClass);
        }
    }

    /**
     * Obter a classe do view do parâmetro.
     * 
     * @return Class<? extends ParameterView>
     */
    @SuppressWarnings("unchecked")
    public Class<? extends ParameterView> createParameterViewClass() {
        try {
            // The cast is unchecked, so a class that is not a ParameterView is returned here
            // without error.
            return (Class<? extends ParameterView>) Class.forName(this.parameterViewClass);
        } catch (final ClassNotFoundException e) {
            throw new RuntimeException("Parameter View does not exists: " + this.parameterViewClass);
        }
    }

    /**
     * Criar uma cópia do parâmetro atual.
     * 
     * @return cópia do parâmetro atual
     */
    public ParameterSet createCopy() {
        // The copy has no id, timestamp or setup. The setup that receives it links it.
        final ParameterSet parameter = new ParameterSet();
        parameter.name = this.name;
        parameter.parameterViewClass = this.parameterViewClass;
        parameter.enable = this.enable;
        return parameter;
    }

    /**
     * Associar o setup ao parâmetros
     * 
     * @param setup
     */
    public void setSetup(AntaraSetup setup) {
        // AntaraSetup calls this for each parameter it is built with.
        this.antaraSetup = setup;
    }

}
