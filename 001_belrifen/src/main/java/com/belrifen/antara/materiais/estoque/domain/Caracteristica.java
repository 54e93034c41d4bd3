package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * Principal objetivo desta classe é montar a característica que identificará o produto, da mesma forma que podemos ter n características
 * também podemos ter dentro das caracteristicas vários tamanhos, e especificações, como por exemplo: cabedal, vaqueta, biqueira, por, reforço, etc
 */
public class Caracteristica implements Serializable {

    //Atributos
    @LookupFilter(maxLenght=5)
    private Integer idCaracteristica;
    /**
     * Set and fired like every other field, and printed by toString, but it plays no part in
     * equals or hashCode.
     */
    private Integer sqCaracteristica;
    @LookupProperty(maxLenght=20)
    private String nmCaracteristica;
    /**
     * A self-reference that lets characteristics form a tree. isExisteCaracteristicaPai is true
     * exactly when this is non-null.
     */
    private Caracteristica caracteristicaPai;    
    private String dmSituacao;
    private String dmMontaNomeProduto;
    private List<DetalheCaracteristica> detalhesCaracteristicas;
    private List<CaracteristicaIdioma> caracteristicasIdiomas;
    
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Not marked transient, so serializing this bean also serializes the support object and any
     * serializable listeners registered on it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    /**
     * @return Date
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp
     */
    public void setDataStamp(final Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Id númerico caracterizando uma característica.
     * @return Integer
     */
    public Integer getIdCaracteristica() {
        return idCaracteristica;
    }

    /**
     * Id númerico caracterizando uma característica.
     * @param idCaracteristica
     */
    public void setIdCaracteristica(final Integer idCaracteristica) {
        final Integer oldValue = this.idCaracteristica;
        this.idCaracteristica = idCaracteristica;
        changeSupport.firePropertyChange("idCaracteristica", oldValue, idCaracteristica);
    }

    /**
     * @return String
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * @param dmSituacao
     */
    public void setDmSituacao(final String dmSituacao) {
        final String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    
    /**
     * @return List
     */
    public List<DetalheCaracteristica> getDetalhesCaracteristicas() {
        return detalhesCaracteristicas;
    }

    /**
     * @param detalhesCaracteristicas
     */
    public void setDetalhesCaracteristicas(final List<DetalheCaracteristica> detalhesCaracteristicas) {
        final List<DetalheCaracteristica> oldValue = this.detalhesCaracteristicas;
        this.detalhesCaracteristicas = detalhesCaracteristicas;
        changeSupport.firePropertyChange("detalhesCaracteristicas", oldValue, detalhesCaracteristicas);
    }

    /**
     * @return List
     */
    public List<CaracteristicaIdioma> getCaracteristicasIdiomas() {
        return caracteristicasIdiomas;
    }

    /**
     * @param caracteristicasIdiomas
     */
    public void setCaracteristicasIdiomas(final List<CaracteristicaIdioma> caracteristicasIdiomas) {
        final List<CaracteristicaIdioma> oldValue = this.caracteristicasIdiomas;
        this.caracteristicasIdiomas = caracteristicasIdiomas;
        changeSupport.firePropertyChange("caracteristicasIdiomas", oldValue, caracteristicasIdiomas);
    }

    /**
     * Essa descrição irá aparecer no nome do produto formado pelas características sendo ou não utilizada.
     * Caso seja utilizado será necessário preencher a descrição da embalagem conforme o tamanho setado na definição do mesmo.
     * @return String
     */
    public String getDmMontaNomeProduto() {
        return dmMontaNomeProduto;
    }

    /**
     * Essa descrição irá aparecer no nome do produto formado pelas características sendo ou não utilizada.
     * Caso seja utilizado será necessário preencher a descrição da embalagem conforme o tamanho setado na definição do mesmo.
     * @param dmMontaNomeProduto
     */
    public void setDmMontaNomeProduto(final String dmMontaNomeProduto) {
        final String oldValue = this.dmMontaNomeProduto;
        this.dmMontaNomeProduto = dmMontaNomeProduto;
        changeSupport.firePropertyChange("dmMontaNomeProduto", oldValue, dmMontaNomeProduto);
    }

    /**
     * @return Integer
     */
    public Integer getSqCaracteristica() {
        return sqCaracteristica;
    }

    /**
     * @param sqCaracteristica
     */
    public void setSqCaracteristica(final Integer sqCaracteristica) {
        final Integer oldValue = this.sqCaracteristica;
        this.sqCaracteristica = sqCaracteristica;
        changeSupport.firePropertyChange("sqCaracteristica", oldValue, sqCaracteristica);
    }
    

    /**
     * Atributo preenchido automaticamente pelo sistema com o nome do usuário/nick logado. Quem e quando foi feita a última atualização (Sistema)
     * @return String
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Atributo preenchido automaticamente pelo sistema com o nome do usuário/nick logado. Quem e quando foi feita a última atualização (Sistema)
     * @param usuarioStamp
     */
    public void setUsuarioStamp(final String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    /**
     * Nome da Característica.
     * @return String
     */
    public String getNmCaracteristica() {
        return nmCaracteristica;
    }

    /**
     * Nome da Característica.
     * @param nmCaracteristica
     */
    public void setNmCaracteristica(final String nmCaracteristica) {
        final String oldValue = this.nmCaracteristica;
        this.nmCaracteristica = nmCaracteristica;
        changeSupport.firePropertyChange("nmCaracteristica",oldValue, nmCaracteristica);
    }

    /**
     * @return Caracteristica
     */
    public Caracteristica getCaracteristicaPai() {
        return caracteristicaPai;
    }

    /**
     * @param caracteristica
     */
    public void setCaracteristicaPai(Caracteristica caracteristica) {
        Object oldValue = this.caracteristicaPai;
        this.caracteristicaPai = caracteristica;
        // This fires the field after assignment, which holds the same reference as the parameter,
        // so the event carries the new parent as intended.
        changeSupport.firePropertyChange("caracteristicaPai", oldValue, caracteristicaPai);
    }

    /**
     * Returns the translated name for the given language abbreviation. Falls back to the base name
     * when the language is null, has no matching translation, or the translation list is missing.
     */
    public String getNmCaracteristicaIdioma(final String idioma) {
        if(idioma!=null) {
            CaracteristicaIdioma caracIdioma = getCaracteristicaIdioma(idioma);
            if(caracIdioma!=null) {
                // A matching translation whose own name is null still returns null here; the base
                // name is not used in that case.
                return caracIdioma.getNmCaracteristica();
            }
        }
        return getNmCaracteristica();
    }

    /**
     * Performs a linear search and returns the first translation whose Idioma abbreviation equals
     * the argument. An entry with a null Idioma would throw a NullPointerException when reached.
     */
    private CaracteristicaIdioma getCaracteristicaIdioma(final String idioma) {
        if(idioma!=null && caracteristicasIdiomas!=null && caracteristicasIdiomas.size()>0 ) {
            for(CaracteristicaIdioma carac : caracteristicasIdiomas) {
                if(idioma.equals(carac.getIdioma().getNmAbreviacao())) {
                    return carac;
                }
            }
        }
        return null;
    }

    // Construtores
    public Caracteristica(){        
    }

    /**
     * Builds one empty translation per language, each already pointing back to this
     * characteristic. A null list throws on iteration; an empty list leaves an empty, non-null
     * translation list.
     */
    public Caracteristica(final List<Idioma> idiomas){
        List<CaracteristicaIdioma> caracteristicasIdiomas = new ArrayList<>();
        for(Idioma idioma : idiomas) {
            CaracteristicaIdioma caracteristicaIdioma = new CaracteristicaIdioma();
            caracteristicaIdioma.setIdioma(idioma);
            caracteristicaIdioma.setCaracteristica(this);
            caracteristicasIdiomas.add(caracteristicaIdioma);
        }
        // Goes through the setter so listeners registered later are not involved; at construction
        // no listener exists yet, so nothing is notified.
        setCaracteristicasIdiomas(caracteristicasIdiomas);
    }
    

    //Metodos para verificar equals, hashCode e o toString
    @Override
    public boolean equals(final Object o) {

       if (this==o)
           return true;
       if (o==null)
           return false;
       if (!(o instanceof Caracteristica))
           return false;

       Caracteristica castedObj = (Caracteristica) o;
        // Two unsaved instances with null ids are never equal, even if every other field matches,
        // and an instance with a null id is equal only to itself.
        if( this.getIdCaracteristica()==null || castedObj.getIdCaracteristica()==null ) {
            return false;
        }
        return this.getIdCaracteristica().equals(castedObj.getIdCaracteristica());
    }

    @Override
    public int hashCode() {
        // The hash depends only on the class name and the id. Assigning an id after the object is
        // placed in a HashSet or HashMap key changes its hash and strands it.
        return BeanUtils.calculateHashcode(getClass().getName(), idCaracteristica);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Caracteristica:");
        buffer.append(" idCaracteristica: ");
        buffer.append(idCaracteristica);
        buffer.append(" sqCaracteristica: ");
        buffer.append(sqCaracteristica);
        buffer.append(" nmCaracteristica: ");
        buffer.append(nmCaracteristica);
        buffer.append(" dmMontaNomeProduto: ");
        buffer.append(dmMontaNomeProduto);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
    
    //Métodos utilitários
    
    public static List<DetalheCaracteristica> preparaDetalhesCaracteristicas(
    		final List<DetalheCaracteristica> detalhesCaracteristicas) {
		List<DetalheCaracteristica> result = new ArrayList<>();
		
		for(DetalheCaracteristica detalheCaracteristica:detalhesCaracteristicas) {
			if(detalheCaracteristica == null) {
				continue;
			}
			
			result.add(detalheCaracteristica);
		}

    	return result;
	}

	
    public boolean isExisteCaracteristicaPai() {
    	return getCaracteristicaPai() != null;
    }
    
    
}
