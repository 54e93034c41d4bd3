/*
 * Models a program record as a bound JavaBean: code, name, order, String flag codes, audit stamps,
 * and links to users, other programs and per-locale ProgramaIdioma titles. Each setter stores the
 * new value and then fires a PropertyChangeEvent through the shared changeSupport, so registered
 * listeners see every change with its old value. The display title is not stored in a field here.
 * It is looked up in programasIdiomas by the default locale's language_country key, and
 * toFormattedString builds on that lookup. Equality and hashing rest only on idPrograma.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Programa implements Serializable{

	private Long idPrograma; /* Id do programa. */
	
	@LookupFilter(maxLenght=20)
	private String cdPrograma; /* Codigo do programa. */
	private String nmPrograma; /* Descricao do programa. */
	private Integer nrOrdem; /* Ordem do programa.  */
	private String dmSugestaoOperacaoEstoque; /* Se o programa sugere operacao de estoque ("S"). */
	private String dmAnaliticoSintetico; /* Enumerador que identifica se o programa é analitico ou sintetico. */
	/**
	 * No rule in this class reads this code; it is only stored, broadcast and printed by toString.
	 */
	private String dmVisivel;
	private String dmSituacao; /* Enumerador de Situacao do Programa. */
    /**
     * Points at another Programa; setting it does not add this program to that one's programas
     * list, so callers must keep both sides in step themselves.
     */
    private Programa programaSuperior;
	private Date dataStamp; /* Data de geracao do registro no Banco de Dados. */
	private String usuarioStamp; /* Usuario atualizador do registro. */

	private List<UsuarioAntara> usuarios;

	private List<Programa> programas;

	/**
	 * Per-locale titles searched linearly by getProgramaIdioma, getNmCompleto and setNmCompleto,
	 * each taking the first entry whose nmIdiomaPais matches, so a later entry with the same key
	 * is never reached.
	 */
	private List<ProgramaIdioma> programasIdiomas;
	
	/**
	 * Kept as a SimNao enum rather than a String code like the dm* fields, and left out of
	 * toString.
	 */
	private SimNao customizado;
	
	/**
	 * Titulo do programa no idioma do locale padrao.
	 */
	
	@LookupProperty(maxLenght=255)	
	private transient String nmCompleto;

	/**
	 * Shared by all setters of this class; PropertyChangeSupport fires nothing when old and new
	 * values are equal and non-null, so setting the same value again notifies no one.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Integer getNrOrdem() {
		return this.nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		Integer oldValue = this.nrOrdem;
		this.nrOrdem = nrOrdem;
		this.changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
	}

	public String getNmPrograma() {
		return this.nmPrograma;
	}

	public void setNmPrograma(String nmPrograma) {
		String oldValue = this.nmPrograma;
		this.nmPrograma = nmPrograma;
		this.changeSupport.firePropertyChange("nmPrograma", oldValue, nmPrograma);
	}

	public Long getIdPrograma() {
		return this.idPrograma;
	}

	public void setIdPrograma(Long idPrograma) {
		Long oldValue = this.idPrograma;
		this.idPrograma = idPrograma;
		this.changeSupport.firePropertyChange("idPrograma", oldValue, idPrograma);
	}

	public String getDmSugestaoOperacaoEstoque() {
		return this.dmSugestaoOperacaoEstoque;
	}

	public void setDmSugestaoOperacaoEstoque(String dmSugestaoOperacaoEstoque) {
		String oldValue = this.dmSugestaoOperacaoEstoque;
		this.dmSugestaoOperacaoEstoque = dmSugestaoOperacaoEstoque;
		this.changeSupport.firePropertyChange("dmSugestaoOperacaoEstoque", oldValue, dmSugestaoOperacaoEstoque);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getDmAnaliticoSintetico() {
		return this.dmAnaliticoSintetico;
	}

	public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
		String oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		this.changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmVisivel() {
		return this.dmVisivel;
	}

	public void setDmVisivel(String dmVisivel) {
		String oldValue = this.dmVisivel;
		this.dmVisivel = dmVisivel;
		this.changeSupport.firePropertyChange("dmVisivel", oldValue, dmVisivel);
	}

	public List<UsuarioAntara> getUsuarios() {
		return this.usuarios;
	}

	public void setUsuarios(List<UsuarioAntara> usuarios) {
		List<UsuarioAntara> oldValue = this.usuarios;
		this.usuarios = usuarios;
		this.changeSupport.firePropertyChange("usuarios", oldValue, usuarios);
	}

	public List<Programa> getProgramas() {
		return this.programas;
	}

	/**
	 * Matches on locale.toString(), e.g. new Locale("pt", "BR") gives "pt_BR"; returns null when
	 * the list is null or nothing matches, and a null locale throws only when the list has at
	 * least one entry.
	 */
	public ProgramaIdioma getProgramaIdioma(Locale locale) {
		if (this.programasIdiomas != null) {
			for (ProgramaIdioma programaIdioma : this.programasIdiomas) {
				if (locale.toString().equals
						(programaIdioma.getNmIdiomaPais())) {
					return programaIdioma;
				}
			}
		}
		return null;
	}

	public void setProgramas(List<Programa> programas) {
		List<Programa> oldValue = this.programas;
		this.programas = programas;
		this.changeSupport.firePropertyChange("programas", oldValue, programas);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Case-sensitive: only exactly "S" yields true; null, "s" or "N" all yield false.
	 */
	public Boolean sugereOperacaoEstoque() {
		if("S".equals(this.dmSugestaoOperacaoEstoque)) {
			return true;
		}
		return false;
	}
	
	public List<ProgramaIdioma> getProgramasIdiomas() {
		return this.programasIdiomas;
	}
	
	public void setProgramasIdiomas(List<ProgramaIdioma> programasIdiomas) {
		List<ProgramaIdioma> oldValue = this.programasIdiomas;
        this.programasIdiomas = programasIdiomas;
		this.changeSupport.firePropertyChange("programasIdiomas", oldValue, programasIdiomas);
	}
    
	public Programa getProgramaSuperior() {
		return this.programaSuperior;
	}
	
	public void setProgramaSuperior(Programa programaSuperior) {
		Programa oldValue = this.programaSuperior;
        this.programaSuperior = programaSuperior;
        this.changeSupport.firePropertyChange("programaSuperior", oldValue, programaSuperior);
	}
	
	public String getCdPrograma() {
		return this.cdPrograma;
	}
	
	public void setCdPrograma(String cdPrograma) {
		String oldValue = this.cdPrograma;
		this.cdPrograma = cdPrograma;
		this.changeSupport.firePropertyChange("cdPrograma", oldValue, cdPrograma);
	}
	
	public SimNao getCustomizado() {
		return this.customizado;
	}
	
	public void setCustomizado(SimNao customizado) {
		Object oldValue = this.customizado;
		this.customizado = customizado;
		this.changeSupport.firePropertyChange("customizado", oldValue, customizado);
	}
	
	/**
	 * Equal only when both ids are non-null and equal, so objects not yet given an id equal only
	 * themselves; hashCode likewise uses only idPrograma with the class name.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof Programa)) {
			return false;
		}

		Programa castedObj = (Programa) o;

		if (this.idPrograma != null && castedObj.getIdPrograma() != null) {
			return this.idPrograma.equals(castedObj.getIdPrograma());
		}

		return false;
	}
	
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idPrograma);
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Programa:");
		buffer.append(" idPrograma: ");
		buffer.append(this.idPrograma);
		buffer.append(" cdPrograma: ");
		buffer.append(this.cdPrograma);
		buffer.append(" nmPrograma: ");
		buffer.append(this.nmPrograma);
		buffer.append(" nrOrdem: ");
		buffer.append(this.nrOrdem);
		buffer.append(" dmAnaliticoSintetico: ");
		buffer.append(this.dmAnaliticoSintetico);
		buffer.append(" dmVisivel: ");
		buffer.append(this.dmVisivel);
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
	 * Returns null when programasIdiomas is null, the first matching title when an entry matches
	 * the default locale, and an empty string when none does.
	 */
	public String getNmCompleto() {
		if(this.getProgramasIdiomas() == null) {
			return null;
		}
		
		// The key is language, underscore, country, e.g. "pt_BR"; a default locale with no country
		// gives "en_", which matches only an entry stored exactly that way.
		String linguagemPais = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
		Iterator<ProgramaIdioma> itIdiomas = this.getProgramasIdiomas().iterator();
		
		while (itIdiomas.hasNext()) {
			ProgramaIdioma idioma = itIdiomas.next();
			// Each entry needs a non-null nmIdiomaPais, since equals is called on it.
			if(idioma.getNmIdiomaPais().equals(linguagemPais)) {
				return idioma.getNmTituloPrograma();
			}
		}
		
		return "";
	}
	
	/**
	 * Writes the title into the entry matching the default locale; with no list or no match it
	 * does nothing and never adds an entry. The change event comes from that ProgramaIdioma, not
	 * from this Programa.
	 */
	public void setNmCompleto(String nmCompleto) {
		
		if(this.getProgramasIdiomas() == null) {
			return;
		}
		
		String linguagemPais = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
		Iterator<ProgramaIdioma> itIdiomas = this.getProgramasIdiomas().iterator();
		
		while (itIdiomas.hasNext()) {
			ProgramaIdioma idioma = itIdiomas.next();
			if(idioma.getNmIdiomaPais().equals(linguagemPais)) {
				idioma.setNmTituloPrograma(nmCompleto);
				return;
			}
		}
	}
	
	/**
	 * E.g. code "CAD01" with title "Cadastro" gives "CAD01-Cadastro"; a null title list gives
	 * "CAD01-null" and no matching locale gives "CAD01-".
	 */
	public String toFormattedString() {
		return this.getCdPrograma() + "-" + this.getNmCompleto();
	}
}
